/*
 * Shows one charging order's details. onCreate requests the order using the id from its intent,
 * and the response fills the text views, records the order's plug id and sets a status label.
 * Tapping the charger point then uses that plug id to request the plug's details, caches them in
 * AppApplication.mAcache, and opens SearchMapActivity with the plug's id and coordinates. The tap
 * does nothing until the order response has arrived, because plugId stays null until then. Both
 * requests are tied to this activity's lifecycle through bindToLifecycle.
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

public class WaitTradedetailActivity extends BaseActivity {
    @BindView(R.id.trade_date)
    TextView mTradeDate;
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
     * Order id read from the "plugid" intent extra; it is the argument to getChargeOrderDetail,
     * not a plug id.
     */
    private String id;
    /**
     * Starts as an empty bean and is replaced by each order response; getDetailPlugs reads its
     * plug id when building the map intent.
     */
    private ChargeDetailBean mChargeDetailBean = new ChargeDetailBean();
    /**
     * Destination coordinates copied from the plug response just before they are put into the map
     * intent as strings.
     */
    private double mDestinationLat;
    private double mDestinationLng;
    /**
     * Plug id from the latest order response; it stays null until then, which is what onClick
     * checks.
     */
    private String plugId;


    @Override
    protected View getTopBar() {
        // Title bar whose left button closes this screen with finish().
        return new Style_A_Factory.Builder(this)
                .setCenterString("订单详情")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                })
                .build()
                .getTitleView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waittradedetail);
        Intent intent = getIntent();
        // If the extra is missing, id is null and is still sent to getChargeOrderDetail.
        id = intent.getStringExtra("plugid");
        getChargeOrderDetail(id);
    }

    @OnClick(R.id.charger_point)
    public void onClick(View view) {
        // Uses the plug id from the latest order response; a tap before that response does nothing.
        if (plugId == null) {
            return;
        }
        getDetailPlugs(plugId);
    }

    private void getChargeOrderDetail(String id) {
        // Builds the API service, passes the response through RxHttpResponseCompat.compatResult
        // and binds it to this activity's lifecycle; only onNext does any work, since the finish
        // and complete callbacks are empty.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getChargeOrderDetail(id)
                .compose(RxHttpResponseCompat.<ChargeDetailBean>compatResult())
                .compose(this.<ChargeDetailBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<ChargeDetailBean>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull ChargeDetailBean chargeDetailBean) {
                        mChargeDetailBean = chargeDetailBean;
                        long start_time = chargeDetailBean.getStart_time();
                        // A new formatter is made for each response; the pattern gives
                        // year-month-day with 24-hour time.
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // start_time is taken as seconds and multiplied by 1000 for the
                        // millisecond Date constructor, so a value of 90 becomes 90000 ms. The
                        // product is computed as a long, and formatting uses the device's default
                        // time zone.
                        String stime = sf.format(new Date(start_time * 1000));
                        mTradeDate.setText(stime + " 创建订单");
                        mOrderNo.setText(chargeDetailBean.getOrder_no());
                        mRecordName.setText(chargeDetailBean.getPlug_title());
                        mAreaName.setText("位置：" + chargeDetailBean.getArea_name());
                        mParkNo.setText("车位：" + chargeDetailBean.getParking_no());
                        mChargeFee.setText(chargeDetailBean.getCharge_temp_desc());
                        mChargeTime.setText(Utils.formatSeconds(chargeDetailBean.getCharged_span()));
                        mChargeDetail.setText("充电费" + "\n" + chargeDetailBean.getElectricity_fee_desc());
                        mServiceDetail.setText("服务费" + "\n" + chargeDetailBean.getService_fee_desc());
                        mUseChannel.setText(chargeDetailBean.getCategory());
                        // Setting plugId here is what lets onClick go on to request the plug
                        // details.
                        plugId = chargeDetailBean.getPlug_id();
                        // Only the listed statuses set a label; any other status matches no case
                        // and there is no default, so mTotalMoney keeps whatever text it had.
                        switch (chargeDetailBean.getStatus())
                        {
                            case -5:
                                mTotalMoney.setText("系统繁忙");
                                break;
                            case -7:
                                mTotalMoney.setText("开启充电失败");
                                break;
                            case -10:
                                mTotalMoney.setText("打开电闸超时");
                                break;
                            case -20:
                                mTotalMoney.setText("链接超时");
                                break;
                            case -29:
                                mTotalMoney.setText("结束充电失败");
                                break;
                            case -30:
                                mTotalMoney.setText("关电超时");
                                break;
                            case -35:
                                mTotalMoney.setText("断电超时");
                                break;
                            case -40:
                                mTotalMoney.setText("上报超时");
                                break;
                            case -500:
                                mTotalMoney.setText("硬件故障");
                                break;
                            case 0:
                                mTotalMoney.setText("订单未激活");
                                break;
                        }
                    }
                });
    }

    private void getDetailPlugs(String plug_id) {
        // Uses the same request chain as getChargeOrderDetail; onNext is the only callback that
        // acts, so the map screen opens only after a plug response arrives.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getDetailPlugs(plug_id)
                .compose(RxHttpResponseCompat.<DetailPlugsBean>compatResult())
                .compose(this.<DetailPlugsBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<DetailPlugsBean>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull DetailPlugsBean detailPlugsBean) {
                        mDestinationLat = detailPlugsBean.getLat();
                        mDestinationLng = detailPlugsBean.getLng();
                        // The title and the whole bean are cached under fixed keys before
                        // startActivity; the intent itself carries only the id and the
                        // coordinates.
                        AppApplication.mAcache.put("searchResultTitle", detailPlugsBean.getTitle());
                        AppApplication.mAcache.put("detailPlug", detailPlugsBean);
                        Intent intent = new Intent(WaitTradedetailActivity.this, SearchMapActivity.class);
                        Bundle bundle = new Bundle();
                        // The id comes from mChargeDetailBean, the same response that set plugId.
                        // The coordinates travel as strings, so a latitude of 22.5 becomes "22.5".
                        bundle.putString("plugId", mChargeDetailBean.getPlug_id());
                        bundle.putString("plugLat", String.valueOf(mDestinationLat));
                        bundle.putString("plugLng", String.valueOf(mDestinationLng));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
    }
}
