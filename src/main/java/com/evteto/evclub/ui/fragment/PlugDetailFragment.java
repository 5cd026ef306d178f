/*
 * Shows the details of one charging plug inside a parent fragment that implements IndexEvents. The
 * plug arrives through the arguments built by newInstance and is read back in onCreate.
 * onCreateView inflates and injects the views, onViewCreated takes the parent as host, and
 * onActivityCreated shows loading and calls refreshPlug with the host's plug. refreshPlug merges
 * the new data into the stored plug and, once the host reports its load finished, either fills the
 * views through bindPlugDetails or shows the failure state. setPlug lets the host push later
 * updates down the same path.
 */
package com.evteto.evclub.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.model.LatLng;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.Operator;
import com.evteto.evclub.bean.Picture;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.activity.PhotoActivity;
import com.evteto.evclub.ui.map.fragment.PlugComplainFragment;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.utils.Logger;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 充电桩详情
 */
public class PlugDetailFragment extends BaseFragment {


    @InjectView(R.id.service_desc) TextView serviceDesc;
    @InjectView(R.id.service_time) TextView serviceTime;
    @InjectView(R.id.address) TextView address;
    @InjectView(R.id.operator_logo) ImageView operatorLogo;
    @InjectView(R.id.operator) TextView operator;
    @InjectView(R.id.pay_desc) TextView payDesc;
    @InjectView(R.id.park_fee) TextView parkFee;
    @InjectView(R.id.picture_info) ImageView mPictureInfo;
    @InjectView(R.id.picture_count_text) TextView mPictureCountText;
    @InjectView(R.id.pic_load_bar) ProgressBar mPicLoadBar;
    @InjectView(R.id.picture_layout) FrameLayout mPictureLayout;
    @InjectView(R.id.report_error) TextView reportError;
    @InjectView(R.id.plug_navigation) TextView plugNavigation;
    @InjectView(R.id.pay_detail_info_layout) View mPayDetailInfoLayout;
    @InjectView(R.id.plug_repair_status) ImageView mPlugRepairStatus;

    /**
     * Read from the arguments in onCreate and updated in place by refreshPlug. The click handlers
     * read it at click time, so they see the latest merged data.
     */
    private Plug plug;
    /**
     * The parent fragment, set in onViewCreated when it implements IndexEvents. refreshPlug reads
     * its loadFinished and loadSucceeded flags, and onActivityCreated reads its plug.
     */
    IndexEvents host;
    /**
     * 将充电桩信息对象存入参数
     */
    public static PlugDetailFragment newInstance(Plug plug) {
        // The plug travels in the arguments Bundle under the key "plug", which onCreate reads
        // back. Arguments are kept when Android re-creates the fragment, so the plug is still
        // there afterwards.
        PlugDetailFragment fragment = new PlugDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("plug", plug);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the inherited rootView and injected before the base method
        // runs, because injection looks the ids up in rootView; the base method's result is what
        // gets returned.
        rootView = inflater.inflate(R.layout.fragment_plug_detail_simple, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Fills the detail views from plug and wires the image, complaint and navigation click
     * handlers. It is called from refreshPlug only after the host's load has succeeded.
     */
    private void bindPlugDetails() {
        String functionDesc;
        // Service codes 0, 1 and 2 map to string resources. Any other code, for example 5, falls
        // back to the fixed unknown-scope text.
        switch (plug.getServiceCode()) {
            case 0:
                functionDesc = activity.getString(R.string.restriction_internal_use);
                break;
            case 1:
                functionDesc = activity.getString(R.string.restriction_all_person);
                break;
            case 2:
                functionDesc = activity.getString(R.string.restriction_order_use);
                break;
            default:
                functionDesc = "使用范围未知";
        }
        serviceDesc.setText(functionDesc);
        serviceTime.setText(plug.getBusinessTime());
        address.setText(plug.getAddress());
        // The first entry of the operators list takes precedence. The single operator field is
        // used only when that list is null or empty.
        Operator operator = plug.getOperator();
        if (plug.getOperators() != null && plug.getOperators().size() > 0){
            operator = plug.getOperators().get(0);
        }
        if (operator != null) {
            this.operator.setText(operator.getName());
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(operator.getLogo())).fit().centerInside().transform(new ImageTransform(2)).into(this.operatorLogo);
        } else {
            this.operator.setVisibility(View.GONE);
            this.operatorLogo.setVisibility(View.GONE);
            this.parkFee.setVisibility(View.GONE);
        }
        payDesc.setText(plug.getChargeDesc());
        parkFee.setText("停车费：" + plug.getPriceParking());

        // Only this exact status value shows the repair badge; any other value hides it.
        if (plug.getStatus() == -9999) {
            mPlugRepairStatus.setVisibility(View.VISIBLE);
        } else {
            mPlugRepairStatus.setVisibility(View.GONE);
        }
        // Only the first image is loaded as the preview. A null list, an empty list, or an empty
        // first filename all lead to the placeholder branches, which also remove any earlier click
        // listener.
        if (plug.getImages() != null && plug.getImages().size() > 0) {
            if (!TextUtils.isEmpty(plug.getImages().get(0).getFilename())) {
                String imageUrl =  plug.getImages().get(0).getFilename().contains("http://") ?
                        (plug.getImages().get(0).getFilename()) : ImageUrls.getImageUrl( plug.getImages().get(0).getFilename());
                ImageLoader.getInstance().load(imageUrl).fit().centerCrop().transform(new ImageTransform(6)).into(mPictureInfo, new com.squareup.picasso.Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        // The image loads asynchronously, so onDestroyView may already have reset
                        // the views to null; this check keeps the callback from touching them.
                        if (mPicLoadBar == null) return;
                        mPicLoadBar.setVisibility(View.GONE);
                        // The count label appears only when there is more than one image. With
                        // three images it shows the page_count string formatted with 3.
                        if (plug.getImages().size() <= 1) {
                            mPictureCountText.setVisibility(View.GONE);
                        } else {
                            mPictureCountText.setVisibility(View.VISIBLE);
                            mPictureCountText.setText(getString(R.string.page_count, plug.getImages().size()));
                        }
                        // The photo viewer can be opened only after the preview has loaded. It
                        // receives the URLs of all images, built with the same rule as the
                        // preview, and starts at position 0.
                        mPictureLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, PhotoActivity.class);
                                ArrayList<String> urls = new ArrayList<>();
                                for (Picture picture : plug.getImages()) {
                                    String imageUrl = picture.getFilename().contains("http://") ?
                                            (picture.getFilename()) : ImageUrls.getImageUrl(picture.getFilename());
                                    urls.add(imageUrl);
                                }
                                intent.putStringArrayListExtra("urls", urls);
                                intent.putExtra("position", 0);
                                activity.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        // Uses the same null guard as onSuccess. On failure the placeholder
                        // replaces the picture and no click listener is attached.
                        if (mPicLoadBar == null) return;
                        mPicLoadBar.setVisibility(View.GONE);
                        mPictureCountText.setVisibility(View.GONE);
                        mPictureInfo.setImageResource(R.drawable.ic_no_picture);
                    }
                });
            } else {
                mPicLoadBar.setVisibility(View.GONE);
                mPictureCountText.setVisibility(View.GONE);
                mPictureInfo.setImageResource(R.drawable.ic_no_picture);
                mPictureLayout.setOnClickListener(null);
            }
        } else {
            mPicLoadBar.setVisibility(View.GONE);
            mPictureCountText.setVisibility(View.GONE);
            mPictureInfo.setImageResource(R.drawable.ic_no_picture);
            mPictureLayout.setOnClickListener(null);
        }

        reportError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Complaints require a login, so a logged-out user is sent to LoginActivity
                // instead. The complaint screen receives the current plug under the same "plug"
                // key.
                EventTracker.track(activity, "compain");
                if (!App.getInstance().isLogin()) {
                    LoginActivity.start(activity);
                } else if (plug != null) {
                    Bundle args = new Bundle();
                    args.putSerializable("plug", plug);
                    Navigator.start(activity, PlugComplainFragment.class, args);
                }
            }
        });

        Drawable drawable = activity.getResources().getDrawable(R.drawable.navigation_small);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so the icon
        // gets a fixed 50 by 50 pixel box here.
        drawable.setBounds(0, 0, 50, 50);
        plugNavigation.setCompoundDrawables(drawable, null, null, null);
        // The locate event carries the plug's lat and lng as read at click time. Whatever
        // subscribes on the default EventBus decides what happens next.
        plugNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(activity, "navigation");
                // 发送定位到该充电桩的事件
                EventBus.getDefault().post(new IndexEvents.PlugLocateEvent(new LatLng(plug.getLat(), plug.getLng())));
            }
        });
    }

    /**
     * Merges new data into the stored plug, then redraws only while the fragment is active and the
     * host has finished loading. While the host is still loading, nothing is drawn and the loading
     * indicator stays up. Expects host to have been set in onViewCreated.
     */
    private void refreshPlug(Plug plug) {
        // Without a plug from the arguments there is nothing to merge into; onCreate has already
        // finished the activity in that case.
        if (this.plug == null) return;
        this.plug.updatePlug(plug);
        if (isActive()){
            Logger.debug("checkLoadInfo:"+host.loadFinished+"--"+host.loadSucceeded);
            if (host.loadFinished && host.loadSucceeded){
                Logger.debug("load ok");
                bindPlugDetails();
                hideLoading();
            }else if (host.loadFinished && !host.loadSucceeded){
                Logger.debug("load error");
                showLoadFailure();
            }
        }
    }

    /**
     * Leaves any earlier text in place, hides the payment-details block and the image spinner, and
     * shows the no-picture placeholder.
     */
    private void showLoadFailure() {
        hideLoading();
        mPayDetailInfoLayout.setVisibility(View.GONE);
        mPicLoadBar.setVisibility(View.GONE);
        mPictureCountText.setVisibility(View.GONE);
        mPictureInfo.setImageResource(R.drawable.ic_no_picture);
    }

    /**
     * Entry point for the host to push newer plug data; it goes through the same refreshPlug
     * checks.
     */
    public void setPlug(Plug plug){
        refreshPlug(plug);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("onActivityCreated");
        new LinearLayoutManager(activity).setOrientation(LinearLayoutManager.HORIZONTAL);
        new LinearLayoutManager(activity).setOrientation(LinearLayoutManager.HORIZONTAL);

        // onViewCreated has hidden the loading view by this point. It is shown again here and
        // stays up until refreshPlug sees a finished load.
        showLoading();
        refreshPlug(host.plug);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("onCreate");
        Bundle bundle = getArguments();
        // A missing plug finishes the hosting activity, because bindPlugDetails and every click
        // handler read plug.
        plug = (Plug) bundle.getSerializable("plug");
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (plug == null){
            activity.finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the injected fields before the base teardown. The null checks in the image
        // callbacks rely on this.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.debug("onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        loadingView.setVisibility(View.GONE);
        // Only a parent that implements IndexEvents becomes the host. This runs before
        // onActivityCreated, which reads host.plug.
        if (getParentFragment() instanceof IndexEvents) host = (IndexEvents) getParentFragment();
    }

}
