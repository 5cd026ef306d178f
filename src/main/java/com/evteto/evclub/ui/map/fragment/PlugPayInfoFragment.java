/*
 * Shows an editable form for correcting a charging point's fee description, payment types and
 * parking fee, prefilled from the Plug passed in the arguments under "notice_plug". onCreate reads
 * the Plug, onCreateView inflates and injects the views, and onViewCreated fills them. Payment
 * types live as a variable list of rows inside mPayTypeRoot, split from and later joined back into
 * one "、"-separated string. OnClick either appends an empty row or validates the fields and queues
 * a submitError request built from them.
 */
package com.evteto.evclub.ui.map.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.ErrorCollect;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SwipeRefreshLayout;

/**
 * 充电桩收费方式等信息纠错界面
 */
public class PlugPayInfoFragment extends BaseFragment {

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.pay_type_root)
    LinearLayout mPayTypeRoot;
    @InjectView(R.id.pay_info_desc)
    EditText mPayInfoDesc;
    @InjectView(R.id.park_pay_info)
    EditText mParkPayInfo;
    /**
     * Set in onCreate and read without null checks by fillPayInfo and the submit branch, so the
     * argument must be present.
     */
    private Plug plug;

    @Override
    protected String getTitle() {
        return "PlugPayInfoFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plug = (Plug)getArguments().getSerializable("notice_plug");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plug_pay_info, null);
        // Injection must follow inflation so the fields are bound before the refresh listener
        // below is attached.
        ButterKnife.inject(this, rootView);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // There is nothing to reload, so a pull just stops the spinner at once.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float fraction) {
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, when both the injected views and plug are available.
        fillPayInfo();
    }

    private void fillPayInfo() {
        if (!TextUtils.isEmpty(plug.getElectricizePrice())) {
            mPayInfoDesc.setText(plug.getElectricizePrice());
        }

        // pay types are stored as one string separated by "、"
        for (String s : plug.getPayTypeDesc().split("、")) {
            // Empty pieces from doubled or trailing separators are skipped, so "A、、B、" yields just
            // the rows A and B.
            if (!TextUtils.isEmpty(s)) {
                addPayTypeItem(s);
            }
        }

        if (!TextUtils.isEmpty(plug.getPriceParking())) {
            mParkPayInfo.setText(plug.getPriceParking());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeader.setTitle("收费方式/支付方式纠错", null);
    }

    @Override
    public void onDestroyView() {
        // Clears the injected fields when the view goes away, since the fragment instance can
        // outlive it.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.add_item, R.id.submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                ErrorCollect errorCollect = new ErrorCollect();
                errorCollect.setPlugId(plug.getId());
                errorCollect.setType(ErrorCollect.PAY_TYPE_ACTION);

                // The fee description is required: after trimming it must be 1 to 50 characters,
                // otherwise a toast is shown and break leaves without sending.
                if (!TextUtils.isEmpty(mPayInfoDesc.getText().toString().trim())) {
                    if (mPayInfoDesc.getText().toString().trim().length() > 50) {
                        ToastUtils.show(activity, "输入长度超过限制");
                        break;
                    } else {
                        errorCollect.setChargeDetail(mPayInfoDesc.getText().toString().trim());
                    }
                } else {
                    ToastUtils.show(activity, "请输入该充电点收费方式");
                    break;
                }

                // Parking fee is optional; it is only length-checked and set when non-blank.
                if (!TextUtils.isEmpty(mParkPayInfo.getText().toString().trim())) {
                    if (mParkPayInfo.getText().toString().trim().length() > 50) {
                        ToastUtils.show(activity, "输入长度超过限制");
                        break;
                    } else {
                        errorCollect.setParkingCharge(mParkPayInfo.getText().toString().trim());
                    }
                }

                // Non-blank rows are joined with a trailing separator, e.g. rows "A", "", "B" give
                // "A、B、"; with no filled rows the pay type is an empty string.
                StringBuilder payTypes = new StringBuilder();
                for (int groupindex = 0; groupindex < mPayTypeRoot.getChildCount(); groupindex++) {
                    View groupItem = mPayTypeRoot.getChildAt(groupindex);
                    // Each row is an inflated item_pay_type layout, so the text field is found per
                    // row rather than injected.
                    EditText payTypeText = (EditText) groupItem.findViewById(R.id.pay_type_text);
                    if (!TextUtils.isEmpty(payTypeText.getText().toString().trim())) {
                        payTypes.append(payTypeText.getText().toString().trim()).append("、");
                    }
                }
                errorCollect.setPayType(payTypes.toString());

                ApiRequest request = PlugApi.submitErrorCollect(activity, errorCollect);
                request.setTag(requestTag);
                RequestManager.getInstance().add(request);
                break;
            case R.id.add_item:
                // The limit of 10 applies only to rows added with this button; rows created by
                // fillPayInfo are not counted against it.
                if (mPayTypeRoot.getChildCount() < 10) {
                    addPayTypeItem("");
                } else {
                    ToastUtils.show(activity, "支付方式最多只能添加10个");
                }
                break;
        }

    }

    private void addPayTypeItem(String s) {

        // The row is inflated without a parent and only attached to mPayTypeRoot at the end of
        // this method.
        final View item = activity.getLayoutInflater().inflate(R.layout.item_pay_type, null);
        EditText payTypeText = (EditText) item.findViewById(R.id.pay_type_text);
        payTypeText.setText(s);

        View delete = item.findViewById(R.id.delete);
        // The final item is captured so each delete button removes exactly its own row, whatever
        // its position at the time.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPayTypeRoot.removeView(item);
            }
        });

        mPayTypeRoot.addView(item);

    }

}
