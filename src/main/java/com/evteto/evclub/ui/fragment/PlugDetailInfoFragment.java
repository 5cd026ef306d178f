/*
 * Shows a charging point's details: service hours, usage restriction, address, rating, contact
 * options, charging and parking fees, photos, verified car brands and a notice. The plug arrives
 * as a fragment argument, and the parent host later reports load progress through updatePlug and
 * checkLoadInfo, which merge the new data into that plug and bind the views once loading has
 * succeeded. bindPlugInfo chooses between an owner-shared layout and an operator list based on the
 * operator map icon value, building one OperatorViewHolder row per operator. Views are injected in
 * onCreateView, a few are looked up by hand in onActivityCreated and all are released in
 * onDestroyView. One onClick method handles every tappable row.
 */
package com.evteto.evclub.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.BrandVerifys;
import com.evteto.evclub.bean.Charger;
import com.evteto.evclub.bean.Operator;
import com.evteto.evclub.bean.Picture;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.activity.PhotoActivity;
import com.evteto.evclub.ui.map.fragment.BrandVerifyFragment;
import com.evteto.evclub.ui.map.fragment.PlugComplainFragment;
import com.obvezo.Navigator;
import com.obvezo.ImageLoader;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.utils.Logger;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail page for one charging point. It binds only after the parent fragment reports both the
 * plug and its operators as loaded. The parent must implement IndexEvents, or host stays
 * null.
 */
public class PlugDetailInfoFragment extends BaseFragment {

    /**
     * The stored score is divided by this for the rating bar and the label, so a score of 90 shows
     * as 4.5.
     */
    private final static int SCORE_SCALE = 20;
    private final static int INITIAL_TAB = 4;

    /**
     * These fields are filled in onCreateView by ButterKnife.inject and set back to null in
     * onDestroyView.
     */
    @InjectView(R.id.owner_text)
    TextView mOwnerText;
    @InjectView(R.id.service_time)
    TextView mServiceTime;
    @InjectView(R.id.address)
    TextView mAddress;
    @InjectView(R.id.restriction_text)
    TextView mRestrictionText;
    @InjectView(R.id.rated_bar)
    RatingBar mRatedBar;
    @InjectView(R.id.tv_score_des)
    TextView mTvSscoreDdes;
    @InjectView(R.id.dial_layout)
    LinearLayout mDialLayout;
    @InjectView(R.id.picture_info)
    ImageView mPictureInfo;
    @InjectView(R.id.picture_count_text)
    TextView mPictureCountText;
    @InjectView(R.id.picture_layout)
    FrameLayout mPictureLayout;
    @InjectView(R.id.message_layout)
    LinearLayout mMessageLayout;
    @InjectView(R.id.ll_operators)
    LinearLayout mLlOperators;
    @InjectView(R.id.pay_detail_info_layout)
    View mPayDetailInfoLayout;
    @InjectView(R.id.ll_parking_fee)
    View ll_parking_fee;
    @InjectView(R.id.pay_desc)
    TextView mPayDesc;
    @InjectView(R.id.pic_load_bar)
    ProgressBar mPicLoadBar;
    @InjectView(R.id.pay_type_text)
    TextView mPayTypeText;
    @InjectView(R.id.price_park_text)
    TextView price_park_text;
    @InjectView(R.id.layout_notice)
    LinearLayout layoutNotice;
    @InjectView(R.id.plug_notice)
    TextView plugNotice;
    @InjectView(R.id.user_check_count)
    TextView mUserCheckCount;
    @InjectView(R.id.offcial_verify_number)
    TextView mOffcialVerifyNumber;
    @InjectView(R.id.rl_complain)
    View mRlComplain;
    @InjectView(R.id.park_divider)
    View park_divider;

    /**
     * These four views are not injected. They are looked up in onActivityCreated, and
     * refreshBrandVerifys depends on that having already happened.
     */
    LinearLayout supportBrandList;
    View supportBrandLayout;
    View moreSupportBrand;
    View noVerifyDes;

    /**
     * Comes from the "plug" argument in onCreate and is then updated in place by checkLoadInfo
     * each time the host reports new data.
     */
    private Plug plug;
    private float rating;
    private com.evteto.evclub.ui.adapter.BrandAdapter brandAdapter;
    private com.evteto.evclub.ui.adapter.ChargerAdapter chargerAdapter;
    private Type plugType; // 电桩类型
    /**
     * Set when the notice is closed. It keeps later rebinds from showing the notice again while
     * this fragment instance lives.
     */
    private boolean noticeClosed = false; // 电桩公告关闭标识
    /**
     * Its loadFinished, loadSucceeded and plug fields decide when and with what data this fragment
     * binds.
     */
    IndexEvents host;
    private List<Charger> chargers = new ArrayList<>();

    /**
     * Builds and fills one operator row. Each instance inflates its own item view, which the
     * fragment then adds to the operator list.
     */
    static class OperatorViewHolder {

        @InjectView(R.id.divider)
        View divider;

        /**
         * The view is inflated without a parent and injected right away, so the fields are ready
         * before bind is called.
         */
        OperatorViewHolder(Activity activity, Operator operator, Plug plug, int position) {
            this.operator = operator;
            this.activity = activity;
            this.plug = plug;
            this.position = position;
            itemView = View.inflate(activity, R.layout.plug_detail_operator_item, null);
            ButterKnife.inject(this, itemView);
        }

        @InjectView(R.id.iv_operator_icon)
        ImageView ivOperatorIcon;

        @InjectView(R.id.tv_operator_name)
        TextView tvOperatorName;

        @InjectView(R.id.tv_service_ask)
        TextView tvServiceAsk;

        @InjectView(R.id.tv_fee_des)
        TextView tvFeeDes;

        @InjectView(R.id.tv_pay_type)
        TextView tvPayType;

        View itemView;
        Operator operator;
        Activity activity;
        Plug plug;
        int position;

        @InjectView(R.id.ll_pay_type)
        View ll_pay_type;

        /**
         * Does nothing when operator is null, so the row keeps the layout's defaults. plug must
         * have a non-null operator list, because position is compared against its size.
         */
        public void bind() {
            if (operator != null) {
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(operator.getLogo())).fit().centerInside().transform(new ImageTransform(2)).into(ivOperatorIcon);
                // Operators whose map icon value is 6 show no logo.
                ivOperatorIcon.setVisibility(operator.getMapIcon() == 6 ? View.GONE : View.VISIBLE);
                tvOperatorName.setText(operator.getName());
                tvFeeDes.setText(operator.getChargeNote());
                tvPayType.setText(operator.getPayNote());
                // The pay-type row and the service button are hidden whenever their text is empty.
                ll_pay_type.setVisibility(TextUtils.isEmpty(operator.getPayNote()) ? View.GONE : View.VISIBLE);
                tvServiceAsk.setVisibility(TextUtils.isEmpty(operator.getServiceTel()) ? View.GONE : View.VISIBLE);
                // Only the last row hides its divider. With three operators the positions are 0, 1
                // and 2, and only position 2 loses it.
                if (position == plug.getOperators().size() - 1) {
                    divider.setVisibility(View.GONE);
                }

                // Tapping the service button opens a modal dialog with the operator's name, phone
                // number and optional service hours. Its OK button places the call and its cancel
                // button just dismisses the dialog.
                tvServiceAsk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //jump to alert phone dialog
                        final Dialog dialog = new Dialog(activity, R.style.dialog);
                        dialog.setContentView(R.layout.plug_detail_operator_service_dialog);

                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        TextView phoneNum = (TextView) dialog.findViewById(R.id.phone_num);
                        TextView tv_work_time = (TextView) dialog.findViewById(R.id.tv_work_time);
                        phoneNum.getPaint().setUnderlineText(true);//显示下划线
                        title.setText("联系" + operator.getName() + "客服");
                        phoneNum.setText(operator.getServiceTel());
                        tv_work_time.setText(operator.getServiceDesc());
                        tv_work_time.setVisibility(TextUtils.isEmpty(operator.getServiceDesc()) ? View.GONE : View.VISIBLE);
                        // Touches outside the dialog do not close it, so the dialog ends only
                        // through OK or cancel.
                        dialog.setCanceledOnTouchOutside(false); // 点击外部Dialog不消失

                        // 点击拨打电话
                        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The operator's own number is passed on as a "tel:" URI. The
                                // button that opens this dialog is visible only when that number
                                // is non-empty.
                                KeyboardUtils.call(activity, "tel:" + operator.getServiceTel().trim());
                                dialog.dismiss();
                            }
                        });
                        // 拨打取消
                        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                });
            }
        }
    }


    /**
     * Stores the plug as a serializable argument, and onCreate reads it back under the same "plug"
     * key.
     */
    public static PlugDetailInfoFragment newInstance(Plug plug) {
        PlugDetailInfoFragment plugDetailInfoFragment = new PlugDetailInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("plug", plug);
        plugDetailInfoFragment.setArguments(args);
        return plugDetailInfoFragment;
    }

    /**
     * Needs plug, the injected views and the hand-found brand views all to be set. It is reached
     * only from checkLoadInfo after a successful load and may run more than once, so each branch
     * sets visibility both ways where it matters.
     */
    private void bindPlugInfo() {
        if (TextUtils.isEmpty(plug.getBusinessTime())) {
            mServiceTime.setText(getResources().getString(R.string.no_service_time));
            mServiceTime.setVisibility(View.GONE);
        } else {
            mServiceTime.setText(plug.getBusinessTime());
        }

        // A plug whose black-list value is 1 always shows a red warning in the restriction line,
        // whatever its service description or code says.
        if (plug.getBlackList() == 1) {
            // 黑名单电桩
            mRestrictionText.setVisibility(View.VISIBLE);
            mRestrictionText.setText("该充电点接到投诉较多，请车友谨慎使用");
            mRestrictionText.setTextColor(Color.parseColor("#ff5656"));

        } else {
            mRestrictionText.setTextColor(activity.getResources().getColor(R.color.lighter_black));

            // A non-blank service description takes precedence over the service code.
            if (!TextUtils.isEmpty(plug.getServiceDesc().trim())) {
                mRestrictionText.setText(plug.getServiceDesc());
                mRestrictionText.setVisibility(View.VISIBLE);
            } else {
                // Codes 0, 1 and 2 map to fixed restriction strings, 99999 hides the line, and any
                // other code shows an "unknown scope" text.
                switch (plug.getServiceCode()) {
                    case 0:
                        mRestrictionText.setText(activity.getString(R.string.restriction_internal_use));
                        mRestrictionText.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        mRestrictionText.setText(activity.getString(R.string.restriction_all_person));
                        mRestrictionText.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        mRestrictionText.setText(activity.getString(R.string.restriction_order_use));
                        mRestrictionText.setVisibility(View.VISIBLE);
                        break;

                    case 99999:
                        mRestrictionText.setVisibility(View.GONE);
                        break;
                    default:
                        mRestrictionText.setText("使用范围未知");
                        mRestrictionText.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        mAddress.setText(plug.getAddress());

        // The label is first set from the scaled score. A score of exactly 0 then replaces it with
        // a grey "no rating" text.
        mRatedBar.setRating(plug.getScore() / (float) SCORE_SCALE);
        mTvSscoreDdes.setText(String.format("（%.1f分）", plug.getScore() / (float) SCORE_SCALE));
        if (plug.getScore() == 0) {
            mTvSscoreDdes.setText("(暂无评分)");
            mTvSscoreDdes.setTextColor(Color.parseColor("#ff999999"));
        }
        // When the operator map icon value is 6, a contact type of 1 shows the message row instead
        // of the dial row. In every other case the dial row appears only if a phone number exists.
        if (6 == plug.getOperatorMapIcon()) {
            if (plug.getContactType() == 1) {
                mMessageLayout.setVisibility(View.VISIBLE);
                mDialLayout.setVisibility(View.GONE);
            } else {
                mMessageLayout.setVisibility(View.GONE);

                if (TextUtils.isEmpty(plug.getPhone())) {
                    mDialLayout.setVisibility(View.GONE);
                } else {
                    mDialLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mMessageLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(plug.getPhone())) {
                mDialLayout.setVisibility(View.GONE);
            } else {
                mDialLayout.setVisibility(View.VISIBLE);
            }
        }
        price_park_text.setText(plug.getPriceParking());
        // With any icon value other than 6 the owner and the fee texts are hidden and the operator
        // rows are built instead. With 6 the owner name, charge description and pay type come
        // straight from the plug.
        if (6 != plug.getOperatorMapIcon()) {
            mOwnerText.setVisibility(View.GONE);
            mPayDesc.setVisibility(View.GONE);
            mPayTypeText.setVisibility(View.GONE);
            refreshOperators();
        } else {
            mOwnerText.setVisibility(View.VISIBLE);
            if (plug.getOwner() != null
                    && !TextUtils.isEmpty(plug.getOwner().getUsername())) {
                mOwnerText.setText("分享车主：" + plug.getOwner().getUsername());
            } else {
                mOwnerText.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(plug.getChargeDesc())) {
                mPayDesc.setText("收费情况未知");
                mPayTypeText.setVisibility(View.GONE);
            } else {
                mPayDesc.setText("收费方式:" + plug.getChargeDesc());
                mPayTypeText.setText("支付方式:" + plug.getPayTypeDesc());
                mPayTypeText.setVisibility(TextUtils.isEmpty(plug.getPayTypeDesc()) ? View.GONE : View.VISIBLE);
            }
            // Free charging hides the pay type even when a description was set just above.
            if (plug.getFree() == 1) {
                // 免费充电
                mPayTypeText.setVisibility(View.GONE);
            }
        }

        // The parking fee row shows only when a parking price exists, and without one the pay
        // description gets extra top padding.
        ll_parking_fee.setVisibility(TextUtils.isEmpty(plug.getPriceParking()) ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(plug.getPriceParking())) {
            int dimension = (int) activity.getResources().getDimension(R.dimen.distance_24px);
            mPayDesc.setPadding(0, dimension, 0, 0);
        }

        // The divider is hidden only when the parking row, the pay description and the pay type
        // are all gone. If any of the three is visible, the divider shows.
        if (ll_parking_fee.getVisibility() == View.GONE && mPayDesc.getVisibility() == View.GONE && mPayTypeText.getVisibility() == View.GONE) {
            park_divider.setVisibility(View.GONE);
        } else {
            park_divider.setVisibility(View.VISIBLE);
        }

        // A null or empty image list shows the placeholder with no count and clears the click
        // listener, so the photo area does nothing when tapped.
        if (plug.getImages() == null || plug.getImages().size() <= 0) {
            mPicLoadBar.setVisibility(View.GONE);
            mPictureCountText.setVisibility(View.GONE);
            mPictureInfo.setImageResource(R.drawable.ic_no_picture);
            mPictureLayout.setOnClickListener(null);
        } else {
            if (!TextUtils.isEmpty(plug.getImages().get(0).getFilename())) {
                String imageUrl = plug.getImages().get(0).getFilename()
                        .contains("http://") ? plug.getImages().get(0)
                        .getFilename() : ImageUrls.getImageUrl(plug.getImages().get(0)
                        .getFilename());
                ImageLoader.getInstance().load(imageUrl).fit().centerCrop().transform(new ImageTransform(6))
                        .into(mPictureInfo, new com.squareup.picasso.Callback.EmptyCallback() {

                            @Override
                            public void onSuccess() {
                                // This callback can arrive after the view is destroyed and its
                                // fields reset to null, so everything is guarded by isActive.
                                if (isActive()) {
                                    mPicLoadBar.setVisibility(View.GONE);
                                    // The count appears only for two or more images. With three
                                    // images, for example, page_count is formatted with 3.
                                    if (plug.getImages().size() <= 1) {
                                        mPictureCountText.setVisibility(View.GONE);
                                    } else {
                                        mPictureCountText.setVisibility(View.VISIBLE);
                                        mPictureCountText.setText(getString(R.string.page_count, plug.getImages().size()));
                                    }

                                    mPictureLayout.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent photoIntent = new Intent(
                                                    activity, PhotoActivity.class);
                                            ArrayList<String> urls = new ArrayList<String>();
                                            // Each filename becomes a URL by the same rule as the
                                            // thumbnail. The viewer opens at index 0 with the
                                            // whole list.
                                            for (Picture picture : plug.getImages()) {
                                                urls.add(picture
                                                        .getFilename()
                                                        .contains("http://") ? picture
                                                        .getFilename() : ImageUrls
                                                        .getImageUrl(picture.getFilename()));
                                            }
                                            photoIntent.putStringArrayListExtra(
                                                    "urls", urls);
                                            photoIntent.putExtra("position", 0);
                                            activity.startActivity(photoIntent);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError() {
                                // Like onSuccess, this checks isActive first and then falls back
                                // to the placeholder image and hides the count.
                                if (isActive()) {
                                    mPicLoadBar.setVisibility(View.GONE);
                                    mPictureCountText.setVisibility(View.GONE);
                                    mPictureInfo
                                            .setImageResource(R.drawable.ic_no_picture);
                                }
                            }
                        });
            } else {
                mPictureCountText.setVisibility(View.GONE);
                mPictureInfo.setImageResource(R.drawable.ic_no_picture);
                mPictureLayout.setOnClickListener(null);
            }
        }

        // Rebuilds the brand logo strip each time the plug is bound.
        refreshBrandVerifys();

        // The notice is only ever made visible here, so an empty notice leaves the layout's own
        // visibility as it was.
        if (!TextUtils.isEmpty(plug.getPlugNotice()) && !noticeClosed) {
            layoutNotice.setVisibility(View.VISIBLE);
            plugNotice.setText(plug.getPlugNotice());
        }

        // A count of 0 leaves the layout's default text in place.
        if (plug.getOffcialVerifyNum() != 0) {
            mOffcialVerifyNumber.setText("已验证" + plug.getOffcialVerifyNum() + "款车型");
        }
        if (plug.getUserCkCount() != 0) {
            mUserCheckCount.setText("已有" + plug.getUserCkCount() + "位车主进行验证");
        }

        // When the operator map icon value is 6 the complaint row is hidden, and no branch here
        // shows it again.
        if (6 == plug.getOperatorMapIcon()) {
            mRlComplain.setVisibility(View.GONE);
        }
    }

    /**
     * 检测数据加载是否完成
     */
    private void checkLoadInfo(Plug plug) {
        // The incoming plug is merged into this fragment's own plug before any check, so the data
        // is kept even when nothing is bound now.
        this.plug.updatePlug(plug);
        // When isActive is false, nothing is bound or hidden yet. A later call still binds the
        // merged data.
        if (isActive()) {
            Logger.debug("checkLoadInfo:" + host.loadFinished + "--" + host.loadSucceeded);
            // If the host has not finished loading, neither branch runs and the loading state
            // stays until another update arrives.
            if (host.loadFinished && host.loadSucceeded) {
                Logger.debug("load ok");
                bindPlugInfo();
                hideLoading();
            } else if (host.loadFinished && !host.loadSucceeded) {
                Logger.debug("load error");
                showLoadError();
            }
        }
    }

    /**
     * Clears the container first so a rebind does not stack duplicate rows. The position passed to
     * each holder tells it whether it is the last row.
     */
    private void refreshOperators() {
        mLlOperators.removeAllViews();
        if (plug.getOperators() != null && plug.getOperators().size() > 0) {
            int i = 0;
            for (Operator operator : plug.getOperators()) {
                OperatorViewHolder operatorViewHolder = new OperatorViewHolder(activity, operator, plug, i++);
                operatorViewHolder.bind();
                mLlOperators.addView(operatorViewHolder.itemView);
            }
        }
    }

    /**
     * Hides the payment details and the photo progress and count, then shows the placeholder
     * image.
     */
    private void showLoadError() {
        hideLoading();
        mPayDetailInfoLayout.setVisibility(View.GONE);
        mPicLoadBar.setVisibility(View.GONE);
        mPictureCountText.setVisibility(View.GONE);
        mPictureInfo.setImageResource(R.drawable.ic_no_picture);
    }

    /**
     * supportBrandList, moreSupportBrand and noVerifyDes must already be set by onActivityCreated,
     * and rootView must hold the ll_verify_banks view.
     */
    private void refreshBrandVerifys() {

        supportBrandList.removeAllViews();
        if (plug.getBrandVerify() != null && plug.getBrandVerify().size() > 0) {
            rootView.findViewById(R.id.ll_verify_banks).setVisibility(View.VISIBLE);
            moreSupportBrand.setVisibility(View.VISIBLE);
            noVerifyDes.setVisibility(View.GONE);
            boolean haveMoreVerify = false;

            // At most ten logos are shown. With 14 entries the first 10 appear, and with 7 all of
            // them appear.
            if (plug.getBrandVerify().size() > 10) {
                haveMoreVerify = true;
            }
            List<BrandVerifys> brands = new ArrayList<>();
            for (int i = 0; i < (haveMoreVerify ? 10 : plug.getBrandVerify().size()); i++) {
                brands.add(plug.getBrandVerify().get(i));
            }
            for (int i = 0; i < brands.size(); i++) {
                // Each logo gets its own item view, inflated without a parent and then added to
                // the strip in list order.
                View inflate = activity.getLayoutInflater().inflate(R.layout.item_plug_detail_support_car, null);
                ImageView iv_car_logo = (ImageView) inflate.findViewById(R.id.image);
                iv_car_logo.setBackgroundResource(R.drawable.bg_white_glay_border);
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(brands.get(i).getIcon())).fit().centerInside().transform(new ImageTransform(6)).into(iv_car_logo);
                supportBrandList.addView(inflate);
            }

        } else {
            rootView.findViewById(R.id.ll_verify_banks).setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTitle() {
        return "电桩信息";
    }

    /**
     * Called by the host whenever its load state changes, and passes the plug it holds on to
     * checkLoadInfo.
     */
    public void updatePlug(Plug plug) {
        checkLoadInfo(plug);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("onActivityCreated");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        new LinearLayoutManager(activity).setOrientation(LinearLayoutManager.HORIZONTAL);
        // These views come from rootView, so this has to run after onCreateView and before any
        // bindPlugInfo call.
        supportBrandList = (LinearLayout) rootView.findViewById(R.id.support_brand_list);
        supportBrandLayout = rootView.findViewById(R.id.support_brand_layout);
        moreSupportBrand = rootView.findViewById(R.id.more_support_brand);
        noVerifyDes = rootView.findViewById(R.id.tv_no_verify_des);

        // The loading state stays up until checkLoadInfo sees a finished load. Then a success
        // binds and hides it, and a failure shows the error layout.
        showLoading();
        // The host's plug is merged right away, so if the host has already finished loading the
        // views bind here without waiting for updatePlug.
        checkLoadInfo(host.plug);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {
            default:
                return;
        }

    }

    @OnClick({R.id.message_layout, R.id.layout_sign, R.id.official_record, R.id.support_brand_list, R.id.rl_complain,
            R.id.rl_navi, R.id.dial_layout, R.id.layout_close})
    public void onClick(View v) {
        // Every id listed in the OnClick annotation arrives here. Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.message_layout:
                KeyboardUtils.openPlugMessage(activity, plug);
                break;

            // Along with hiding the notice, this marks it closed so later binds keep it hidden.
            case R.id.layout_close:
                layoutNotice.setVisibility(View.GONE);
                noticeClosed = true;
                break;

            case R.id.dial_layout:
                KeyboardUtils.callPlug(activity, plug);
                break;

            case R.id.layout_sign:
                EventTracker.track(activity, "shareMyCharger");
                Bundle arg = new Bundle();
                arg.putSerializable("plug", plug);
                Navigator.start(activity, PlugSignUpPageFragment.class,
                        arg);
                break;

            case R.id.official_record:
                EventTracker.track(activity, "officialCheckInRecord");
                Bundle args = new Bundle();
                args.putSerializable("plug", plug);
                Navigator.start(activity, PlugOfficalVerifyRecordsFragment.class, args);
                break;

            case R.id.support_brand_list:        //支持该品牌车型
                EventTracker.track(activity, "verifyBrand");
                Bundle args2 = new Bundle();
                // This cast assumes getBrandVerify returns an ArrayList, because the list is put
                // into the bundle as a serializable ArrayList.
                ArrayList<BrandVerifys> brandVerifys = (ArrayList<BrandVerifys>) plug.getBrandVerify();
                args2.putSerializable("carbrand", brandVerifys);
                Navigator.start(activity, BrandVerifyFragment.class, args2);
                break;
            case R.id.rl_complain:        // 投诉电桩
                EventTracker.track(activity, "compain");
                // Only a logged-in user reaches the complaint screen. Anyone else is sent to the
                // login screen.
                if (App.getInstance().isLogin()) {
                    if (plug != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("plug", plug);
                        Navigator.start(activity,
                                PlugComplainFragment.class, bundle);
                    }
                } else {
                    LoginActivity.start(activity);
                }
                break;
            case R.id.rl_navi:
                EventTracker.track(activity, "navigation");
                // Navigation is not started here. A locate event with the plug's coordinates is
                // posted on the default EventBus for a subscriber to handle.
                EventBus.getDefault().post(new IndexEvents.PlugLocateEvent(new LatLng(plug.getLat(), plug.getLng())));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("onCreate");
        Bundle bundle = getArguments();

        // The argument stored by newInstance. If it is missing, the hosting activity is asked to
        // finish.
        plug = (Plug) bundle.getSerializable("plug");

        if (plug == null) {
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated into the rootView field without a parent, and injection fills the
        // annotated fields before the base class builds the returned view.
        rootView = inflater.inflate(R.layout.fragment_plug_detail_info_new, null);
        ButterKnife.inject(this, rootView);
        Logger.debug("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Nulls the injected fields before the base class tears the view down. Image callbacks
        // that arrive later rely on isActive to avoid them.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending requests tagged with this fragment's requestTag are cancelled whenever it is
        // paused.
        RequestManager.getInstance().cancelAll(requestTag);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.debug("onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // The base loading view is hidden here. onActivityCreated then shows the loading state
        // through showLoading.
        loadingView.setVisibility(View.GONE);

        // If the parent is not an IndexEvents, host stays null and onActivityCreated
        // fails on it.
        if (getParentFragment() instanceof IndexEvents) {
            host = (IndexEvents) getParentFragment();
        }
    }

}
