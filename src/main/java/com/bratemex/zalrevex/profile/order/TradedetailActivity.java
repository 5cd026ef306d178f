/*
 * Shows one charging order. On creation it reads the "plugid" intent extra, requests that order's
 * detail and fills the bound text views from the returned ChargeDetailBean. The same response sets
 * plugId, which gates the charger_point click. That click fetches the plug's detail, caches it in
 * AppApplication.mAcache and opens SearchMapActivity with the plug id and coordinates. Both
 * requests go through RetrofitUtils and ApiService with the compatResult and bindToLifecycle
 * transformers, and only onNext does work. The top bar comes from the getTopBar override.
 */
package com.bratemex.zalrevex.profile.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.ChargeDetailBean;
import com.bratemex.zalrevex.common.bean.DetailPlugsBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.Utils;
import com.bratemex.zalrevex.main.search.SearchMapActivity;

import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TradedetailActivity extends BaseActivity {

    @BindView(R.id.use_channel)
    TextView mUseChannel;
    @BindView(R.id.order_no)
    TextView mOrderNo;
    @BindView(R.id.recordName)
    TextView mRecordName;
    @BindView(R.id.areaName)
    TextView mAreaName;
    @BindView(R.id.parkNo)
    TextView mParkNo;
    @BindView(R.id.charge_fee)
    TextView mChargeFee;
    @BindView(R.id.charge_time)
    TextView mChargeTime;
    @BindView(R.id.total_money)
    TextView mTotalMoney;
    @BindView(R.id.chargedetail)
    TextView mChargeDetail;
    @BindView(R.id.chargedetailfee)
    TextView mChargeDetailFee;
    @BindView(R.id.servicedetail)
    TextView mServiceDetail;
    @BindView(R.id.servicedetailfee)
    TextView mServiceDetailFee;
    /**
     * Value of the "plugid" extra, sent as the argument of getChargeOrderDetail.
     */
    private String id;
    /**
     * Holds the last order detail received. It starts as an empty bean, so it is not null before
     * the first response, and getDetailPlugs reads its plug id when building the map intent.
     */
    private ChargeDetailBean mChargeDetailBean = new ChargeDetailBean();
    /**
     * Coordinates of the plug from the latest getDetailPlugs response, forwarded to the map screen
     * as strings.
     */
    private double mDestinationLat;
    private double mDestinationLng;
    /**
     * Null until an order detail arrives; while it is null, taps on charger_point are ignored.
     */
    private String plugId;
    @BindView(R.id.trade_date)
    TextView mTradeDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradedetail);
        // getStringExtra returns null if the extra is absent, and that null is passed unchanged to
        // the request.
        id = getIntent().getStringExtra("plugid");
        getChargeOrderDetail(id);
    }

    @OnClick(R.id.charger_point)
    public void onClick(View view) {
        // Covers a tap before the detail response has set plugId, for example while the first
        // request is still in flight.
        if (plugId == null) {
            return;
        }
        getDetailPlugs(plugId);
    }

    /**
     * Fetches the order detail for the given id and binds it to the views. onFinished and
     * onComplete are empty, so every view update happens in onNext.
     */
    private void getChargeOrderDetail(String id) {
        RetrofitUtils.get().retrofit()
                .create(ApiService.class)
                .getChargeOrderDetail(id)
                .compose(RxHttpResponseCompat.<ChargeDetailBean>compatResult())
                .compose(this.<ChargeDetailBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<ChargeDetailBean>() {

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull ChargeDetailBean chargeDetailBean) {
                        mChargeDetailBean = chargeDetailBean;
                        // start_time is in seconds and is scaled to
                        // milliseconds for Date, e.g. 1500000000 s -> 1500000000000 ms.
                        long startSeconds = chargeDetailBean.getStart_time();
                        // SimpleDateFormat uses the device's default locale and time zone, so the
                        // same start_time can show a different clock time on devices set to
                        // different zones.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date = sdf.format(new Date(startSeconds * 1000L));
                        mTradeDate.setText(date + " 创建订单");
                        mOrderNo.setText(chargeDetailBean.getOrder_no());
                        mRecordName.setText(chargeDetailBean.getPlug_title());
                        mAreaName.setText("位置：" + chargeDetailBean.getArea_name());
                        mParkNo.setText("车位：" + chargeDetailBean.getParking_no());
                        mChargeFee.setText(chargeDetailBean.getCharge_temp_desc());
                        mChargeTime.setText(Utils.formatSeconds(chargeDetailBean.getCharged_span()));
                        // Amounts are joined to the currency sign by string concatenation, so they
                        // appear exactly as the bean's getter renders them.
                        mTotalMoney.setText("￥" + chargeDetailBean.getOrder_money());
                        mChargeDetail.setText("充电费\n" + chargeDetailBean.getElectricity_fee_desc());
                        mServiceDetail.setText("服务费\n" + chargeDetailBean.getService_fee_desc());

                        mChargeDetailFee.setText("￥" + chargeDetailBean.getElectricity_fee());
                        mServiceDetailFee.setText("￥" + chargeDetailBean.getService_fee());
                        mUseChannel.setText(chargeDetailBean.getCategory());
                        // plugId is set after every view has been filled, so the charger_point
                        // click only works once the screen shows the order.
                        plugId = chargeDetailBean.getPlug_id();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Loads the plug's detail and opens SearchMapActivity on success. The map screen gets its data
     * two ways: the title and bean through the shared cache, and the id and coordinates through
     * intent extras.
     */
    private void getDetailPlugs(String plugId) {
        RetrofitUtils.get().retrofit()
                .create(ApiService.class)
                .getDetailPlugs(plugId)
                .compose(RxHttpResponseCompat.<DetailPlugsBean>compatResult())
                .compose(this.<DetailPlugsBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<DetailPlugsBean>() {


                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull DetailPlugsBean detailPlugsBean) {
                        mDestinationLat = detailPlugsBean.getLat();
                        mDestinationLng = detailPlugsBean.getLng();
                        // The keys "searchResultTitle" and "detailPlug" must match the reader of
                        // the cache, and each call overwrites the entries from the previous one.
                        AppApplication.mAcache.put("searchResultTitle", detailPlugsBean.getTitle());
                        AppApplication.mAcache.put("detailPlug", detailPlugsBean);
                        Intent intent = new Intent(TradedetailActivity.this, SearchMapActivity.class);
                        Bundle bundle = new Bundle();
                        // The id comes from mChargeDetailBean rather than the plugId argument;
                        // both hold the same value, because plugId was copied from that bean.
                        bundle.putString("plugId", mChargeDetailBean.getPlug_id());
                        // Coordinates are sent as strings through String.valueOf, so 22.5 becomes
                        // "22.5" and the receiver must parse them back.
                        bundle.putString("plugLat", String.valueOf(mDestinationLat));
                        bundle.putString("plugLng", String.valueOf(mDestinationLng));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Supplies the top bar to BaseActivity: a Style_A_Factory title view with a centred caption,
     * whose left button closes this screen through finish().
     */
    @Override
    protected View getTopBar() {
        Style_A_Factory factory = new Style_A_Factory
                .Builder(this)
                .setCenterString("订单详情")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                })
                .build();
        return factory.getTitleView();
    }
}
