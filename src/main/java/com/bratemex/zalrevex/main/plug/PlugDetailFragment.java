/*
 * Shows the detail card for a single charging site. After the layout is inflated and its views
 * bound, the site object is read from the application cache under "detailPlug". Its address,
 * access type, opening hours, fees, first image, maintenance badge and first operator are then
 * written into the views. Taps on the navigation label, the error-report label and the picture
 * open route planning, login or error reporting, and the image viewer. The site must already be
 * cached before the view is created, and the bound views are released when the view is destroyed.
 */
package com.bratemex.zalrevex.main.plug;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.DetailPlugsBean;
import com.bratemex.zalrevex.login.LoginActivity;
import com.evteto.evclub.ui.activity.nav.SingleRouteCalculateActivity;

public class PlugDetailFragment extends Fragment {
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.service_desc)
    TextView serviceType;
    @BindView(R.id.service_time)
    TextView serviceTime;
    @BindView(R.id.park_fee)
    TextView parkFee;
    @BindView(R.id.pay_desc)
    TextView payDesc;
    @BindView(R.id.picture_info)
    ImageView plugImg;
    @BindView(R.id.picture_count_text)
    TextView imgNums;
    @BindView(R.id.plug_navigation)
    TextView mNavi;
    @BindView(R.id.operator)
    TextView operatorName;
    @BindView(R.id.operator_logo)
    ImageView operatorLogo;
    @BindView(R.id.report_error)
    TextView mReportError;
    @BindView(R.id.plug_repair_status)
    ImageView plugRepair;
    /**
     * Set in onViewCreated and read again by the click handler for coordinates and image count.
     */
    private DetailPlugsBean detailPlug;
    /**
     * Kept so that onDestroyView can release the bound views.
     */
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plugdetail, container, false);
        // Binding here fills every @BindView field before onViewCreated writes into them.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched anew each time the view is created, so it reflects whatever was last cached
        // under this key.
        detailPlug = (DetailPlugsBean) AppApplication.mAcache.getAsObject("detailPlug");

        address.setText(detailPlug.getAddress());
        // Only the exact value "public" yields the external-use label; any other restriction shows
        // internal use.
        if (detailPlug.getRestriction().equals("public")) {
            serviceType.setText("外部使用");
        } else {
            serviceType.setText("内部使用");
        }
        // Builds two lines, the workday range and then the holiday range; for example, a start of
        // "08:00" and an end of "22:00" give "工作日 08:00~22:00".
        serviceTime.setText("工作日 " + detailPlug.getWorkday_start() + "~" + detailPlug.getWorkday_end() + "\n节假日 " + detailPlug.getWeekend_start() + "~" + detailPlug.getWeekend_end());
        payDesc.setText(detailPlug.getCharge_template_desc());
        parkFee.setText("停车费：" + detailPlug.getParking_price());
        // The count label is made visible only when there are images; with none it keeps the
        // visibility the layout gives it.
        if (detailPlug.getImages().size() > 0) {
            imgNums.setVisibility(View.VISIBLE);
            imgNums.setText(detailPlug.getImages().size() + "张");
        }
        // With no images a placeholder drawable fills the picture; otherwise only the first image
        // is loaded.
        if (detailPlug.getImages().size() <= 0) {
            Glide.with(getActivity()).load(R.drawable.ic_article_image).into(plugImg);
        } else {
            Glide.with(getActivity()).load(detailPlug.getImages().get(0)).into(plugImg);
        }
        // The repair badge is shown only for status "maintenance" and is never hidden again here.
        if (detailPlug.getStatus().equals("maintenance")) {
            plugRepair.setVisibility(View.VISIBLE);
        }
        // Only the first operator is displayed; with an empty list the name and logo stay as laid
        // out.
        if (detailPlug.getOperators().size() > 0) {
            operatorName.setText(detailPlug.getOperators().get(0).getName());
            Glide.with(getActivity()).load(detailPlug.getOperators().get(0).getLogo()).into(operatorLogo);
        }
    }

    /**
     * One handler serves all three clickable views and dispatches by view id.
     */
    @OnClick({R.id.plug_navigation, R.id.report_error, R.id.picture_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.plug_navigation:
                Intent mIntent = new Intent(getActivity(), SingleRouteCalculateActivity.class);
                Bundle mbundle = new Bundle();
                // The destination coordinates travel as extras under the keys "endlnt" and
                // "endlng".
                mbundle.putDouble("endlnt", detailPlug.getLat());
                mbundle.putDouble("endlng", detailPlug.getLng());
                mIntent.putExtras(mbundle);
                startActivity(mIntent);
                break;
            case R.id.report_error:
                // Error reports need a logged-in user; otherwise the login screen opens instead.
                if (!AppApplication.Instance().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CommitErrorActivity.class));
                }
                break;
            case R.id.picture_info:
                // Tapping the picture does nothing when there are no images.
                if (detailPlug.getImages().size() > 0) {
                    startActivity(new Intent(getActivity(), ShowPlugImgActivity.class));
                    // Passing 0 for both animations suppresses the enter and exit transitions for
                    // the image viewer.
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views at the end of the view's lifetime, because the fragment itself
        // can outlive its view.
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
