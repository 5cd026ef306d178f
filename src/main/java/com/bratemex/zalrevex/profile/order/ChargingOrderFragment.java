/*
 * Shows the user's current unfinished charging order and moves the screen through the status codes
 * the server reports for it. On every resume, getUnfinishedOrders loads the first unfinished
 * order, stores its id and sets the views for status 200 (isInCharging set, wave animation, live
 * ticker), 250 (button greyed), 800/900 (fee totals with a pay button) or 2000 (finish dialog).
 * While status is 200, startQuery runs a one-second ticker that advances finishTime on screen and
 * calls getRealTimeInfo every 30 counted seconds. A realtime status of 250, 800 or 900 cancels
 * both subscriptions and reloads the order. The stop button opens a confirm dialog that calls
 * stopCharging, which after a one-second delay starts getChargeOrderDetail polling until the
 * status leaves 200/250; id, orderId, finishTime, isInCharging and both disposables are shared
 * state across all these callbacks.
 */
package com.bratemex.zalrevex.profile.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.zalrevex.ProgressFragment;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.ChargeDetailBean;
import com.bratemex.zalrevex.common.bean.ChargeOrderBean;
import com.bratemex.zalrevex.common.bean.OrderStatesEvent;
import com.bratemex.zalrevex.common.bean.RealTimeOrderInfoBean;
import com.bratemex.zalrevex.common.bean.StopChargeBean;
import com.bratemex.zalrevex.common.dialog.Dialogs;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.util.AppLog;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.common.util.Utils;
import com.bratemex.zalrevex.main.MainActivity;
import com.bratemex.zalrevex.main.scanner.CaptureActivity;
import com.obvezo.view.LoadingWaveView;
import com.obvezo.view.WaveAnimator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 充电中的订单
 */
public class ChargingOrderFragment extends ProgressFragment {

    @BindView(R.id.stopCharging)
    TextView stopCharging;
    @BindView(R.id.chager_time_year)
    TextView chager_time_year;
    @BindView(R.id.areaName)
    TextView areaName;
    @BindView(R.id.parkNo)
    TextView parkNo;
    @BindView(R.id.orderNo)
    TextView orderNo;
    @BindView(R.id.charging_tips)
    TextView charging_tips;
    @BindView(R.id.totalFeeLayout)
    View totalFeeLayout;
    /**
     * Spinner shown while a getChargeOrderDetail or stopCharging request is in flight, and hidden
     * again on completion or error.
     */
    @BindView(R.id.charging_refresh_progress)
    FrameLayout mRefreshCircle;

    @BindView(R.id.connect_layout)
    FrameLayout connnectLayout;
    @BindView(R.id.center_image)
    View center_image;
    @BindView(R.id.center_status)
    View center_status;
    @BindView(R.id.order_time)
    TextView order_time;
    @BindView(R.id.status_icon)
    ImageView status_icon;
    @BindView(R.id.charging_time_tips)
    TextView chargingTime;
    @BindView(R.id.last_charge_time)
    TextView chargeTime;
    @BindView(R.id.service_charge_time)
    TextView serviceTime;
    @BindView(R.id.totalMoney)
    TextView totalMoney;
    @BindView(R.id.charge_total_money)
    TextView chargeMoney;
    @BindView(R.id.service_total_money)
    TextView serviceMoney;
    @BindView(R.id.spaceLine)
    View spaceLine;
    @BindView(R.id.charging_connect_out_tips)
    TextView connectOutTip;
    @BindView(R.id.charging_connect_out_tips_layout)
    LinearLayout connectOutTipLayout;
    @BindView(R.id.charging_connect_out_tips_service_phone)
    TextView connectOutTipServicePhone;
    /**
     * Shows the order's pin, but only when the order's support_lock value is "1".
     */
    @BindView(R.id.unclockCode_tips)
    TextView unclockCode_tips;
    @BindView(R.id.unclockCode_tips_layout)
    LinearLayout unclockCode_tips_layout;
    /**
     * Elapsed-time text, rewritten on every ticker tick together with order_time.
     */
    @BindView(R.id.charge_time)
    TextView charge_day;
    @BindView(R.id.warvview_layout)
    FrameLayout waveViewLayout;
    /**
     * Content container shown while an unfinished order exists; mEmptyLayout replaces it when the
     * list is empty.
     */
    @BindView(R.id.chargeUnfinish)
    RelativeLayout RlContent;
    @BindView(R.id.charge_time_layout)
    View charge_time_layout;
    @BindView(R.id.fee_layout)
    LinearLayout fee_layout;
    /**
     * Animated by mWaveHelper only while the status is 200; waveViewLayout is hidden whenever the
     * animation is stopped.
     */
    @BindView(R.id.warvview)
    LoadingWaveView waveView;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    /**
     * Pager of the host activity, looked up in initView; the finish dialogs for status 2000 switch
     * it to page index 2, so the host layout must contain R.id.pager.
     */
    private ViewPager viewPager;
    final TradeRecordPageActivity mActivity = (TradeRecordPageActivity) getActivity();
    /**
     * Both receive the same order id from getUnfinishedOrders. id feeds the detail, realtime and
     * payment calls, while orderId is sent to stopCharge; both are reset to null when no order is
     * left.
     */
    private String id, orderId;
    /**
     * disposable holds the one-second ticker from startQuery; mRealTimeDisposable holds the newest
     * getRealTimeInfo subscription and is overwritten by each call.
     */
    private Disposable disposable, mRealTimeDisposable;
    /**
     * time is charged_span in whole minutes, hadtime is the raw charged_span, and finishTime is
     * the counter shown and advanced by the ticker and reset from each realtime response.
     */
    private long time, hadtime, finishTime;
    /**
     * Only one helper is kept; every site that creates a new one first stops the previous one.
     */
    private WaveAnimator mWaveHelper;
    /**
     * Decides what the stop button does in onClick: true after status 200 (stop flow), false after
     * 800/900 or an empty list (payment flow).
     */
    private Boolean isInCharging = false;
    long mStartTime;
    /**
     * Layout resource supplied to the ProgressFragment base class.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_chargingorder;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Cancels a ticker left from an earlier visit before getUnfinishedOrders can start a new one
     * through startQuery, which overwrites the field. The isDisposed check skips a subscription
     * that has already ended.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        getUnfinishedOrders();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserInvisible() {

    }

    /**
     * The pager lives in the host activity, not in this fragment's layout, so it is found through
     * getActivity().
     */
    @Override
    protected void initView() {
        super.initView();
        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);

    }

    /**
     * Both handlers run only when Utils.isFastClick() returns true.
     */
    @OnClick({R.id.scan, R.id.stopCharging})
    public void onClick(View v) {
        if (Utils.isFastClick()) {
            AppLog.d("2018-1-25-------", "结束充电");
            switch (v.getId()) {
                case R.id.stopCharging:
                    if (isInCharging) {//充电中
                        final Dialog dialog;
                        // The request is asynchronous, so the finishTime test below uses the value
                        // from the last tick or the last response, not the one this call returns;
                        // the call still refreshes the fee texts when its response arrives.
                        getRealTimeInfo(id);


                        // Under 60 counted seconds, only an informational dialog opens and
                        // stopCharging is never reached. For example, finishTime 45 opens
                        // charge_less_one_mini, while 60 or more opens the stop confirmation.
                        if (finishTime < 1 * 60) {
                            dialog = new Dialog(getActivity(), R.style.dialog);
                            dialog.setContentView(R.layout.charge_less_one_mini);
                            dialog.setCanceledOnTouchOutside(false);
                            View close = dialog.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            dialog = new Dialog(getActivity(), R.style.dialog);
                            dialog.setContentView(R.layout.charging_stop_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            TextView sure = (TextView) dialog.findViewById(R.id.sure);
                            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // stopCharging is asynchronous, so the dialog closes at once and
                            // progress is shown through mRefreshCircle.
                            sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    stopCharging();
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }


                    } else {
                        // Reached when the button reads "我要支付" after status 800/900. The order id
                        // goes to ConfirmPayActivity under "payorderid"; after an empty list, id
                        // is null.
                        Intent intent = new Intent(getActivity().getApplicationContext(), ConfirmPayActivity.class);
                        intent.putExtra("payorderid", id);
                        startActivity(intent);
                    }

                    break;
                case R.id.scan://扫码
                    // The host activity is finished after launching the scanner, so this screen is
                    // closed rather than left behind it.
                    CaptureActivity.startScan(getActivity());
                    getActivity().finish();
                    break;
            }
        }
    }


    /**
     * Reloads one order by id after a successful stop and repaints with the same status branches
     * as getUnfinishedOrders, plus -30/-40. onComplete reissues the request while the last status
     * was 200 or 250, with no delay between requests, so the method keeps polling until another
     * status arrives or a request fails.
     */
    private void getChargeOrderDetail(final String id) {
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getChargeOrderDetail(id)
                .compose(RxHttpResponseCompat.<ChargeDetailBean>compatResult())
                .compose(this.<ChargeDetailBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<ChargeDetailBean>() {
                    // Per-observer status; it stays 0 if no onNext arrives, and then onComplete
                    // does not request again.
                    int status;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mRefreshCircle != null) {
                            mRefreshCircle.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(
                            @NonNull ChargeDetailBean chargeDetailBean) {
                        // Integer division drops partial minutes: charged_span 150 gives time 2
                        // and hadtime 150.
                        time = chargeDetailBean.getCharged_span() / 60;
                        hadtime = chargeDetailBean.getCharged_span();
                        long startSeconds =  chargeDetailBean.getStart_time();
                        //初始化Date对象,startSeconds 乘以1000转换成毫秒
                        Date date = new Date(startSeconds*1000);
                        //格式化对象
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String day =sdf.format(date);
                        fee_layout.setVisibility(View.VISIBLE);
                        areaName.setText(chargeDetailBean.getPlug_title());
                        parkNo.setText("车位：" + chargeDetailBean.getParking_no());
                        orderNo.setText("订单号：" + chargeDetailBean.getOrder_no());
                        status = chargeDetailBean.getStatus();
                        // Unlike getUnfinishedOrders, this branch restarts only the wave and does
                        // not call startQuery, so the ticker cancelled by stopCharging stays off
                        // while this method polls.
                        if (200 == status) {
                            isInCharging = true;
                            totalFeeLayout.setVisibility(View.GONE);
                            charging_tips.setVisibility(View.VISIBLE);
                            chargingTime.setVisibility(View.VISIBLE);
                            stopCharging.setText("结束充电");
                            stopCharging.setBackgroundColor(Color.parseColor("#ee12ba28"));
                            status_icon.setVisibility(View.GONE);
                            // A new helper is created on each 200 response. The earlier helper, if
                            // any, is stopped before it is replaced.
                            if (mWaveHelper != null) {
                                mWaveHelper.stop();
                            }
                            mWaveHelper = new WaveAnimator(waveView);
                            waveViewLayout.setVisibility(View.VISIBLE);
                            waveView.setWave(10, Color.parseColor("#44FFFFFF"));
                            mWaveHelper.start();
                        }
                        // Greys the button and makes it unclickable, so no stop or pay action can
                        // start; isInCharging is left as it was.
                        if (250 == status) {
                            if (mWaveHelper != null) {
                                waveViewLayout.setVisibility(View.GONE);
                                mWaveHelper.stop();
                            }
                            charging_tips.setVisibility(View.GONE);
                            order_time.setVisibility(View.VISIBLE);
                            stopCharging.setClickable(false);
                            stopCharging.setBackgroundColor(Color.parseColor("#b5b7bb"));
                            status_icon.setVisibility(View.VISIBLE);
                            status_icon.setImageResource(R.drawable.charging_stop_order_time_icon);
                            order_time.setText("正在关闭电闸中...");
                        }
                        // Ends live updates by cancelling the ticker and the realtime request,
                        // shows the final fees, and posts OrderStatesEvent(1) on the default
                        // EventBus for its subscribers.
                        if (800 == status || 900 == status) {
                            isInCharging = false;

                            if (null != disposable) {
                                disposable.dispose();
                            }
                            if (mRealTimeDisposable != null) {
                                mRealTimeDisposable.dispose();
                            }
                            if (mWaveHelper != null) {
                                waveViewLayout.setVisibility(View.GONE);
                                mWaveHelper.stop();
                            }
                            charging_tips.setText("");
                            order_time.setVisibility(View.GONE);
                            totalFeeLayout.setVisibility(View.VISIBLE);
                            chager_time_year.setText(day);
                            charge_day.setText("");
                            chargingTime.setVisibility(View.GONE);
                            stopCharging.setText("我要支付");
                            stopCharging.setClickable(true);
                            stopCharging.setBackgroundColor(Color.parseColor("#ee12ba28"));
                            serviceMoney.setText("￥" + chargeDetailBean.getService_fee());
                            chargeMoney.setText("￥" + chargeDetailBean.getElectricity_fee());
                            chargeTime.setText(chargeDetailBean.getElectricity_fee_desc());
                            serviceTime.setText(chargeDetailBean.getService_fee_desc());
                            totalMoney.setText("￥" + chargeDetailBean.getOrder_money());
                            chargingTime.setVisibility(View.GONE);
                            EventBus.getDefault().post(new OrderStatesEvent(1));

                        }
                        // charger_order in the dialog returned by Dialogs.chargefinish switches
                        // the host pager to page index 2 and then dismisses the dialog.
                        if (2000 == status) {
                            final Dialog success = Dialogs.chargefinish(getActivity());
                            TextView chargerOrder = (TextView) success.findViewById(R.id.charger_order);
                            chargerOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewPager.setCurrentItem(2);
                                    success.dismiss();
                                }
                            });
                        }
                        // Shows the failure dialog with the order's pin; sure opens MainActivity.
                        // OrderStatesEvent(2) is posted instead of 1, and because these statuses
                        // are outside 200/250, polling ends here.
                        if (-30 == status || -40 == status) {
                            final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
                            dialog.setContentView(R.layout.stop_charging_fail_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            TextView code = (TextView) dialog.findViewById(R.id.unlockCode);
                            code.setText(chargeDetailBean.getPin());
                            View close = dialog.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    startActivity(new Intent(getActivity(), MainActivity.class));
                                }
                            });
                            dialog.show();
                            EventBus.getDefault().post(new OrderStatesEvent(2));

                        }


                    }

                    // In RxJava, onComplete is not called after onError, so a failed request also
                    // ends the polling loop.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mRefreshCircle != null) {
                            mRefreshCircle.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mRefreshCircle != null) {
                            mRefreshCircle.setVisibility(View.GONE);
                        }
                        // Polling condition: an immediate re-request on 200 or 250. For example,
                        // responses 250, 250, 800 give three requests, then the loop stops.
                        if (status == 200||status == 250) {
                            getChargeOrderDetail(id);
                        }

                    }
                });
    }

    /**
     * Loads the unfinished-order list with both query arguments null and paints only its first
     * element; an empty list switches to the empty layout.
     */
    private void getUnfinishedOrders() {
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getUnfinishedOrders(null, null)
                .compose(RxHttpResponseCompat.<ChargeOrderBean>compatResult())
                .compose(this.<ChargeOrderBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<ChargeOrderBean>() {
                    // Per-observer copy of the first order's status, used only inside onNext.
                    int status;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(
                            @NonNull ChargeOrderBean chargeOrderBean) {
                        // Only index 0 is read; any further orders in the list are not shown.
                        if (chargeOrderBean.getList().size() > 0) {
                            RlContent.setVisibility(View.VISIBLE);
                            mEmptyLayout.setVisibility(View.GONE);
                            time = chargeOrderBean.getList().get(0).getCharged_span() / 60;
                            hadtime = chargeOrderBean.getList().get(0).getCharged_span();
                            orderId = chargeOrderBean.getList().get(0).getId();
                            id = chargeOrderBean.getList().get(0).getId();
                            long startSeconds =  chargeOrderBean.getList().get(0).getStart_time();
                            //初始化Date对象,startSeconds 乘以1000转换成毫秒
                            Date date = new Date(startSeconds*1000);
                            //格式化对象
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String day =sdf.format(date);
                            fee_layout.setVisibility(View.VISIBLE);
                            areaName.setText(chargeOrderBean.getList().get(0).getPlug_title());
                            parkNo.setText("车位：" + chargeOrderBean.getList().get(0).getParking_no());
                            orderNo.setText("订单号：" + chargeOrderBean.getList().get(0).getOrder_no());
                            status = chargeOrderBean.getList().get(0).getStatus();
                            mStartTime = chargeOrderBean.getList().get(0).getStart_time();
                            chager_time_year.setText(day);
                            // Fills the 200 view. With charged_span 150, both fee lines read
                            // "计费时长：2分钟" and order_time/charge_day show Utils.formatSeconds(150).
                            // The current/voltage line is a fixed text until the first realtime
                            // response replaces it, and startQuery then begins the ticker.
                            if (200 == status) {
                                isInCharging = true;
                                totalFeeLayout.setVisibility(View.GONE);
                                charging_tips.setVisibility(View.VISIBLE);
                                chargingTime.setVisibility(View.VISIBLE);
                                stopCharging.setText("结束充电");
                                stopCharging.setClickable(true);
                                stopCharging.setBackgroundColor(Color.parseColor("#ee12ba28"));
                                chargeTime.setText("计费时长：" + time + "分钟");
                                serviceTime.setText("计费时长：" + time + "分钟");
                                serviceMoney.setText("￥" + chargeOrderBean.getList().get(0).getService_fee());
                                chargeMoney.setText("￥" + chargeOrderBean.getList().get(0).getElectricity_fee());
                                charging_tips.setText("实时电流：" + 0.0 + "A" + " " + "实时电压" + "220V");
                                charge_day.setText(Utils.formatSeconds(hadtime));
                                order_time.setVisibility(View.VISIBLE);
                                order_time.setText(Utils.formatSeconds(hadtime));
                                status_icon.setVisibility(View.GONE);
                                if (mWaveHelper != null) {
                                    mWaveHelper.stop();
                                }
                                mWaveHelper = new WaveAnimator(waveView);
                                waveViewLayout.setVisibility(View.VISIBLE);
                                waveView.setWave(10, Color.parseColor("#44FFFFFF"));
                                mWaveHelper.start();
                                // startQuery overwrites disposable, which is why onResume cancels
                                // the previous ticker before this method runs.
                                startQuery();

                            }
                            // Greys and locks the button, as in getChargeOrderDetail.
                            if (250 == status) {
                                if (mWaveHelper != null) {
                                    waveViewLayout.setVisibility(View.GONE);
                                    mWaveHelper.stop();
                                }
                                charging_tips.setVisibility(View.GONE);
                                order_time.setVisibility(View.VISIBLE);
                                stopCharging.setClickable(false);
                                stopCharging.setBackgroundColor(Color.parseColor("#b5b7bb"));
                                status_icon.setVisibility(View.VISIBLE);
                                status_icon.setImageResource(R.drawable.charging_stop_order_time_icon);
                                order_time.setText("正在关闭电闸中...");
                                // Requests the list again straight from onNext, with no delay, and
                                // repeats for every 250 response until the status changes or a
                                // request fails.
                                getUnfinishedOrders();
                            }
                            // Shows the final fee breakdown and total, turns the button into the
                            // pay action, and cancels the ticker and the realtime request. Unlike
                            // getChargeOrderDetail, no OrderStatesEvent is posted here.
                            if (800 == status || 900 == status) {
                                isInCharging = false;
                                order_time.setVisibility(View.GONE);
                                status_icon.setVisibility(View.GONE);
                                totalFeeLayout.setVisibility(View.VISIBLE);
                                chager_time_year.setText(day);
                                charge_day.setText("");
                                charging_tips.setText("");
                                chargingTime.setVisibility(View.GONE);
                                if (mWaveHelper != null) {
                                    waveViewLayout.setVisibility(View.GONE);
                                    mWaveHelper.stop();
                                }
                                totalMoney.setText("￥" + chargeOrderBean.getList().get(0).getOrder_money());
                                serviceMoney.setText("￥" + chargeOrderBean.getList().get(0).getService_fee());
                                chargeMoney.setText("￥" + chargeOrderBean.getList().get(0).getElectricity_fee());
                                chargeTime.setText(chargeOrderBean.getList().get(0).getElectricity_fee_desc());
                                serviceTime.setText(chargeOrderBean.getList().get(0).getService_fee_desc());
                                stopCharging.setText("我要支付");
                                stopCharging.setClickable(true);
                                stopCharging.setBackgroundColor(Color.parseColor("#ee12ba28"));
                                if (null != disposable) {
                                    disposable.dispose();
                                }
                                if (mRealTimeDisposable != null) {
                                    mRealTimeDisposable.dispose();
                                }
                            }
                            // Same finish dialog as in the other two status handlers.
                            if (2000 == status) {
                                final Dialog success = Dialogs.chargefinish(getActivity());
                                TextView chargerOrder = (TextView) success.findViewById(R.id.charger_order);
                                chargerOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        viewPager.setCurrentItem(2);
                                        success.dismiss();
                                    }
                                });
                            }

                            // Compared as the string "1"; any other value hides the pin with
                            // INVISIBLE, so the layout keeps its space.
                            if (chargeOrderBean.getList().get(0).getSupport_lock().equals("1")) {
                                unclockCode_tips_layout.setVisibility(View.VISIBLE);
                                unclockCode_tips.setText("结束验证码：" + chargeOrderBean.getList().get(0).getPin());
                            } else {
                                unclockCode_tips_layout.setVisibility(View.INVISIBLE);

                            }

                        } else {
                                   // When the list is empty, only the empty layout is shown. The
                                   // content is hidden and the previous order is cleared.
                                   RlContent.setVisibility(View.GONE);
                                   isInCharging = false;
                                   id = null;
                                   orderId = null;
                                   mEmptyLayout.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Refreshes fees, current, voltage and finishTime for the order. Each call replaces
     * mRealTimeDisposable with its own subscription, so cancelling that field cancels only the
     * newest request.
     */
    private void getRealTimeInfo(String id) {
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getRealTimeInfo(id)
                .compose(RxHttpResponseCompat.<RealTimeOrderInfoBean>compatResult())
                .compose(this.<RealTimeOrderInfoBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<RealTimeOrderInfoBean>() {
                    int status;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        mRealTimeDisposable = d;
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(
                            @NonNull RealTimeOrderInfoBean realTimeOrderInfoBean) {
                        // The electricity and service lines take the server's description and
                        // amount, replacing the minute-based text set by getUnfinishedOrders.
                        chargeTime.setText(realTimeOrderInfoBean.getElectricity_fee_info().getNumberDesc());
                        chargeMoney.setText("￥" + realTimeOrderInfoBean.getElectricity_fee_info().getAmount());
                        serviceTime.setText(realTimeOrderInfoBean.getService_fee_info().getNumberDesc());
                        serviceMoney.setText("￥" + realTimeOrderInfoBean.getService_fee_info().getAmount());
                        charging_tips.setText("实时电流：" + realTimeOrderInfoBean.getCurrent() + "A, 实时电压：" + realTimeOrderInfoBean.getVoltage() + "V");
                        // Resets the on-screen counter to the server's charge time; the ticker
                        // continues from this value. For example, 95 makes the next ticks show 96,
                        // 97, and so on.
                        finishTime = realTimeOrderInfoBean.getElectricity_fee_info().getChargeTime();
                        status = realTimeOrderInfoBean.getStatus();
                        // Cancels both subscriptions, posts OrderStatesEvent(1) and lets
                        // getUnfinishedOrders repaint the screen for the new status.
                        if (800 == status || 900 == status || 250 == status) {

                            if (mRealTimeDisposable != null && !mRealTimeDisposable.isDisposed()) {
                                mRealTimeDisposable.dispose();
                            }
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                            EventBus.getDefault().post(new OrderStatesEvent(1));

                            getUnfinishedOrders();
                        }
                        // Same finish dialog as in the other two status handlers; the
                        // subscriptions are not cancelled in this branch.
                        if (2000 == status) {
                            final Dialog success = Dialogs.chargefinish(getActivity());
                            TextView chargerOrder = (TextView) success.findViewById(R.id.charger_order);
                            chargerOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewPager.setCurrentItem(2);
                                    success.dismiss();
                                }
                            });

                        }
                    }
                });
    }

    /**
     * Ticker for the 200 state: the first tick comes without delay and then one per second,
     * delivered on the main thread and bound to the fragment lifecycle.
     */
    private void startQuery() {
        //每隔0秒后，每隔1秒执行一次
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindToLifecycle())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Storing d lets onResume, stopCharging and the status handlers stop the
                        // ticker. The immediate realtime request seeds finishTime from the server.
                        disposable = d;
                        getRealTimeInfo(id);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                        // Advances the local count by one second per tick between server
                        // refreshes.
                        finishTime += 1L;
                        Long markTime = finishTime;
                        if (charge_day != null) {
                            charge_day.setText(Utils.formatSeconds(markTime));
                            order_time.setText(Utils.formatSeconds(markTime));
                        }
                        // Refreshes on multiples of 30 in the counted time, not every 30 ticks
                        // from the start. If the count is seeded at 95, requests fire when it
                        // reaches 120, then 150.
                        if (markTime % 30 == 0) {
                            getRealTimeInfo(id);

                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the stop request for orderId. Unlike the other requests, it skips compatResult and
     * reads the code and message from StopChargeBean directly, with the response delivered on the
     * main thread.
     */
    private void stopCharging() {
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .stopCharge(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<StopChargeBean>bindToLifecycle())
                .subscribe(new Observer<StopChargeBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (mRefreshCircle != null) {
                            mRefreshCircle.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(@NonNull StopChargeBean stopChargeBean) {
                        // A code of 0 cancels live updates and, after 1000 ms, starts
                        // getChargeOrderDetail polling. new Handler() binds to the main looper
                        // because onNext is observed on the main thread.
                        if (stopChargeBean.getCode() == 0) {
                            if (null != disposable) {
                                disposable.dispose();
                            }

                            if (mRealTimeDisposable != null && !mRealTimeDisposable.isDisposed()) {
                                mRealTimeDisposable.dispose();
                            }
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    getChargeOrderDetail(id);
                                }
                            }, 1000);

                        } else {
                            // Any other code shows the server's message; the ticker and realtime
                            // updates keep running.
                            AppToast.showToast(getActivity(), stopChargeBean.getMessage());
                        }

                    }

                    // Hides the spinner only; no message is shown and no event is posted.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (mRefreshCircle != null) {
                            mRefreshCircle.setVisibility(View.GONE);
                        }
                    }

                    // Runs after onNext whatever the code was, so OrderStatesEvent(1) is posted
                    // even after a rejected stop.
                    @Override
                    public void onComplete() {
                        if (mRefreshCircle != null) {
                            mRefreshCircle.setVisibility(View.GONE);
                        }
                        EventBus.getDefault().post(new OrderStatesEvent(1));

                    }
                })
        ;
    }

    /**
     * Only delegates; the Rx subscriptions here are ended through bindToLifecycle rather than
     * disposed explicitly.
     */
    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


}
