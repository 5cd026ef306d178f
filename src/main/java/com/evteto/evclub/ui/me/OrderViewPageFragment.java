/*
 * Shows one charging order as a page: a station and parking-space header, a status area, fee rows,
 * and one action button whose label and behaviour follow the order's status string. A TradeRecord
 * reaches the page through setTradeRecord or is already stored when the view is created. Either
 * path fills the header, requests the charger, lays out fee rows from the record's cost details
 * and then calls updateViews, which branches on the status. For the charging and stopping states
 * it posts runnables on one Handler that tick the charge duration each second and poll the fee
 * endpoint. Each updateViews call and onDestroy remove those runnables first, so they never stack.
 * The button leads to the pay screen or, through confirm dialogs, to the stop-order request, whose
 * success is announced on EventBus.
 */
package com.evteto.evclub.ui.me;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.ChargerApi;
import com.evteto.evclub.api.InvoiceApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Charger;
import com.evteto.evclub.bean.OrderFeeInfo;
import com.evteto.evclub.bean.TradeRecord;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.util.CryptoUtils;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.api.ApiRequest;
import com.obvezo.utils.Logger;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.LoadingWaveView;
import com.obvezo.view.WaveAnimator;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * The injected fields are only valid between onCreateView's ButterKnife.inject and the view's
 * destruction. Any method below that touches them assumes the view exists.
 */
public class OrderViewPageFragment extends BaseFragment {

    @InjectView(R.id.areaName)
    TextView areaName;

    @InjectView(R.id.parkNo)
    TextView parkNo;

    @InjectView(R.id.orderNo)
    TextView orderNo;

    @InjectView(R.id.charge_time_layout)
    View charge_time_layout;

    @InjectView(R.id.chager_time_year)
    TextView chager_time_year;

    @InjectView(R.id.charge_time)
    TextView charge_time;

    @InjectView(R.id.center_image)
    View center_image;

    @InjectView(R.id.center_status)
    View center_status;

    @InjectView(R.id.status_icon)
    ImageView status_icon;

    @InjectView(R.id.totalFeeLayout)
    View totalFeeLayout;

    @InjectView(R.id.totalMoney)
    TextView totalMoney;

    @InjectView(R.id.spaceLine)
    View spaceLine;


    @InjectView(R.id.order_time_text)
    TextView order_time_text;

    @InjectView(R.id.order_time)
    TextView order_time;

    @InjectView(R.id.charging_tips)
    TextView charging_tips;


    @InjectView(R.id.fee_layout)
    LinearLayout fee_layout;

    @InjectView(R.id.stopCharging)
    TextView stopCharging;

    @InjectView(R.id.unclockCode_tips)
    TextView unclockCode_tips;

    @InjectView(R.id.unclockCode_tips_layout)
    LinearLayout unclockCode_tips_layout;

    @InjectView(R.id.connect_layout)
    FrameLayout connnectLayout;

    @InjectView(R.id.warvview_layout)
    FrameLayout waveViewLayout;

    @InjectView(R.id.warvview)
    LoadingWaveView waveView;

    @InjectView(R.id.charging_connect_out_tips)
    TextView connectOutTip;

    @InjectView(R.id.charging_connect_out_tips_layout)
    LinearLayout connectOutTipLayout;

    @InjectView(R.id.charging_connect_out_tips_service_phone)
    TextView connectOutTipServicePhone;

    /**
     * Kept as a field so that a later render of status 300 following 250 can dismiss the dialog
     * opened by showCloseGatesDialog.
     */
    Dialog gatesDialog = null;

    /**
     * A new animator is created on each render of status 200. Every updateViews call stops the
     * previous one first, so only one animates at a time.
     */
    private WaveAnimator waveAnimator;

    /**
     * The order being shown. All rendering reads it, and refreshRunnable dereferences it without a
     * null check, so polling must only start after it is set.
     */
    private TradeRecord tradeRecord;

    private long elapsedTime = 60000;

    private static final long ONE_MINUTE_MS = 60 * 1000;

    private static final long TWO_MINUTES_MS = 120 * 1000;

    /**
     * Status of the last render, starting at -1 before any render. The 300 and 800 branches
     * compare against 250 to tell a live transition from a page opened directly in that state.
     */
    private int statusCode = -1;

    private boolean timeUp = false;

    /**
     * Created without a looper argument, so it runs its runnables on the thread that constructed
     * the fragment.
     */
    private Handler handler = new Handler();

    private long remainingTime = 0;

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(countdownRunnable);
            if (tradeRecord != null) {
                remainingTime -= 1000;
                if (remainingTime <= 0) {
                    timeUp = true;
                } else {
                    timeUp = false;
                    handler.postDelayed(countdownRunnable, 1000);
                }
            }
        }
    };

    /**
     * Shows the time since the order's start, both values in seconds. For example, a start of 1000
     * and a clock of 1090 format a 90-second duration. The label is not updated while the device
     * clock is not past the start, but the runnable still reschedules itself. It only stops when
     * updateViews or onDestroy removes it.
     */
    private Runnable chargeTimeRunnable = new Runnable() {

        @Override
        public void run() {
            if (tradeRecord != null) {
                long startTime = tradeRecord.getDetail().getStarttime();
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime > startTime) {
                    chargeTimeText = DistanceFormatter.formatDuration(currentTime - startTime).toString();
                    charge_time.setText(chargeTimeText);
                }
            }
            // 传递自己，每秒运行一次
            handler.postDelayed(chargeTimeRunnable, 1000);
        }
    };

    /**
     * Poll period in seconds, taken from the record's refresh time. Polling is only started when
     * the value is above zero.
     */
    private int refreshInterval;

    private long stopTime = 0;

    /**
     * The next run is scheduled before the request is issued, so polling keeps a steady cadence
     * regardless of when or whether the fee reply arrives. For example, an interval of 5 re-posts
     * every 5000 ms.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(refreshRunnable, refreshInterval * 1000);
            loadFeeInfo(tradeRecord.getOrderId());
        }
    };

    private Charger charger;

    private String chargeTimeText;

    private String firstFeeName;

    private String firstFeeDesc;

    /**
     * Fee amounts here and in totalFee are in the same unit as the API amounts. The display
     * divides them by 100, so 1250 is shown as 12.50.
     */
    private float firstFeeAmount;

    private String secondFeeName;

    private String secondFeeDesc;

    private float secondFeeAmount;

    /**
     * Sum of the amounts from the latest fee poll. updatePaidState prefers it over the record's
     * own amount when it is non-zero.
     */
    private float totalFee;

    /**
     * The bundle is attached as the fragment's arguments. The order itself is supplied separately
     * through setTradeRecord.
     */
    public static OrderViewPageFragment newInstance(Bundle bundle) {
        OrderViewPageFragment fragment = new OrderViewPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Resets everything a previous render may have started: it hides the connect and wave layouts,
     * stops the animator and removes all three runnables. It then shows the layout for the current
     * status. Because of this reset, calling it again for each new record never leaves two copies
     * of a ticking runnable.
     */
    private void updateViews(final TradeRecord.Detail detail) {
        connnectLayout.setVisibility(View.GONE);
        waveViewLayout.setVisibility(View.GONE);
        if (waveAnimator != null) {
            waveAnimator.stop();
        }
        handler.removeCallbacks(chargeTimeRunnable);
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(countdownRunnable);
        // A null detail leaves the page in the reset state, with no button listener attached.
        if (detail != null) {
            // 订单创建至今的时长
            if (System.currentTimeMillis() - tradeRecord.getCtime() * 1000L < 0) {
                elapsedTime = 0;
            } else {
                elapsedTime = System.currentTimeMillis() - tradeRecord.getCtime() * 1000L;
            }
            // Status -20 shows the connection-timeout help text and a dial link in place of fees
            // and the action button.
            if ("-20".equals(detail.getStatus())) {
                statusCode = -20;
                order_time_text.setVisibility(View.GONE);
                order_time.setText("连接超时，您可尝试:");
                status_icon.setImageResource(R.drawable.ic_charger_connect_out);
                stopCharging.setVisibility(View.GONE);
                spaceLine.setVisibility(View.INVISIBLE);
                fee_layout.setVisibility(View.GONE);
                charging_tips.setVisibility(View.GONE);
                connectOutTipLayout.setVisibility(View.VISIBLE);
                // charger is filled asynchronously by loadCharger. On the render that starts that
                // request, it still holds its previous value, null on first display, so the second
                // instruction text is used until a later render.
                if (this.charger != null && this.charger.getIsBoxOutside() == 0) {
                    connectOutTip.setText("1、先拔下车端充电电缆\n2、按下“开始充电”按钮\n3、按照提示连接充电电缆 ");
                } else {
                    connectOutTip.setText("1、先拔下车端充电电缆\n2、按下“使用电桩”按钮\n3、按照提示连接充电电缆 ");
                }

                connectOutTipServicePhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                connectOutTipServicePhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Uri uri = Uri.parse("tel:4000000000");
                        // 创建拨打电话的意图
                        Intent calIntent = new Intent(Intent.ACTION_DIAL, uri);
                        // 开启意图
                        activity.startActivity(calIntent);
                    }
                });
                if (needsUnlockCode(detail)) {
                    unclockCode_tips_layout.setVisibility(View.VISIBLE);
                    unclockCode_tips.setText("结束验证码：" + detail.getPin());
                }
            } else if ("100".equals(detail.getStatus()) || "0".equals(detail.getStatus())) {
                statusCode = 100;
                order_time.setText("开启充电中");
                charging_tips.setText("请保持充电电缆的连接并耐心等待");
                spaceLine.setVisibility(View.INVISIBLE);
                fee_layout.setVisibility(View.GONE);
                status_icon.setVisibility(View.GONE);
                connnectLayout.setVisibility(View.VISIBLE);
                unclockCode_tips_layout.setVisibility(View.GONE);
                elapsedTime = TWO_MINUTES_MS - elapsedTime;
                stopCharging.setVisibility(View.GONE);
                if (needsUnlockCode(detail)) {
                    unclockCode_tips_layout.setVisibility(View.VISIBLE);
                    unclockCode_tips.setText("结束验证码：" + detail.getPin());
                }
            } else if ("200".equals(detail.getStatus())) {
                // 充电中
                statusCode = 200;
                remainingTime = System.currentTimeMillis() -  detail.getStarttime() * 1000;
                spaceLine.setVisibility(View.VISIBLE);
                fee_layout.setVisibility(View.VISIBLE);
                stopCharging.setVisibility(View.VISIBLE);
                stopCharging.setText("结束充电");
                if (needsUnlockCode(detail)) {
                    unclockCode_tips_layout.setVisibility(View.VISIBLE);
                    unclockCode_tips.setText("结束验证码：" + detail.getPin());
                }
                status_icon.setVisibility(View.GONE);

                // Status 200 is the charging state: the wave animation, the per-second duration
                // tick and, when the interval is positive, fee polling all start here.
                waveAnimator = new WaveAnimator(waveView);
                waveViewLayout.setVisibility(View.VISIBLE);
                waveView.setWave(10, Color.parseColor("#44FFFFFF"));
                waveAnimator.start();

                order_time.setVisibility(View.GONE);
                order_time_text.setVisibility(View.GONE);
                charge_time_layout.setVisibility(View.VISIBLE);

                handler.post(chargeTimeRunnable);
                refreshInterval = tradeRecord.getRefreshTime();
                if (refreshInterval > 0) {
                    handler.post(refreshRunnable);
                }

                charging_tips.setVisibility(View.VISIBLE);

            } else if ("250".equals(detail.getStatus())) {
                // 正在关闭电闸
                statusCode = 250;
                spaceLine.setVisibility(View.VISIBLE);
                fee_layout.setVisibility(View.VISIBLE);
                // In status 250, the fee rows come from the record's cost details and are then
                // replaced by the first poll's reply when polling is enabled. The button stays
                // visible but disabled and grey.
                showCostDetails(detail);
                refreshInterval = tradeRecord.getRefreshTime();
                if (refreshInterval > 0) {
                    handler.post(refreshRunnable);
                }
                stopCharging.setVisibility(View.VISIBLE);
                stopCharging.setEnabled(false);
                stopCharging.setBackgroundColor(Color.parseColor("#b5b7bb"));

                status_icon.setVisibility(View.VISIBLE);
                status_icon.setImageResource(R.drawable.charging_stop_order_time_icon);

                order_time_text.setVisibility(View.GONE);
                order_time.setText("正在关闭电闸中...");
                charge_time_layout.setVisibility(View.VISIBLE);
                chager_time_year.setText("充电时长");
                handler.post(chargeTimeRunnable);

                if (needsUnlockCode(detail)) {
                    unclockCode_tips_layout.setVisibility(View.VISIBLE);
                    unclockCode_tips.setText("结束验证码：" + detail.getPin());
                }
                charging_tips.setVisibility(View.GONE);

            } else if ("300".equals(detail.getStatus())) {
                // 停止电闸完成
                if (waveAnimator != null) {
                    waveViewLayout.setVisibility(View.GONE);
                    waveAnimator.stop();
                }
                status_icon.setVisibility(View.VISIBLE);
                status_icon.setImageResource(R.drawable.charging_stop_order_time_icon);
                spaceLine.setVisibility(View.VISIBLE);
                fee_layout.setVisibility(View.VISIBLE);
                charge_time_layout.setVisibility(View.VISIBLE);
                chager_time_year.setText("充电时长");
                charge_time.setText(DistanceFormatter.formatDuration(detail.getStoptime() - detail.getStarttime()));
                charging_tips.setText("服务费按时长计算,驶离车位后可支付");
                charging_tips.setVisibility(View.VISIBLE);
                if (statusCode != 250) {
                    refreshInterval = tradeRecord.getRefreshTime();
                    if (refreshInterval > 0) {
                        handler.post(refreshRunnable);
                    }
                    order_time_text.setVisibility(View.GONE);
                    order_time.setText("正在关闭电闸中...");
                    charge_time_layout.setVisibility(View.VISIBLE);
                    chager_time_year.setText("充电时长");
                    charge_time.setText(DistanceFormatter.formatDuration(detail.getStoptime() - detail.getStarttime()));
                    charging_tips.setVisibility(View.GONE);
                } else {
                    statusCode = 300;
                    if (gatesDialog != null) {
                        gatesDialog.dismiss();
                    }
                }
                stopCharging.setEnabled(false);
                stopCharging.setBackgroundColor(Color.parseColor("#b5b7bb"));

                if (needsUnlockCode(detail)) {
                    unclockCode_tips_layout.setVisibility(View.VISIBLE);
                    unclockCode_tips.setText("结束验证码：" + detail.getPin());
                }

                updateChargingState(detail);
            } else if ("800".equals(detail.getStatus())) {
                // 充电结束，待确认支付
                charging_tips.setVisibility(View.INVISIBLE);
                // Status 800 stops fee polling; the fee rows are then drawn from the record's cost
                // details.
                handler.removeCallbacks(refreshRunnable);
                spaceLine.setVisibility(View.VISIBLE);
                fee_layout.setVisibility(View.VISIBLE);
                order_time.setText(DistanceFormatter.formatDuration(detail.getStoptime() - detail.getStarttime()));

                stopCharging.setVisibility(View.VISIBLE);
                // After a live 250 render, the charging-complete texts are shown first and
                // replaced by the paid state 1.5 s later. A page opened directly at 800 shows the
                // paid state at once.
                if (statusCode == 250) {
                    updateChargingState(detail);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updatePaidState(detail);
                            showCostDetails(detail);
                        }
                    }, 1500);
                } else {
                    updatePaidState(detail);
                    showCostDetails(detail);
                }
            } else if ("1000".equals(detail.getStatus()) || "2000".equals(detail.getStatus())) {
                // no view changes for these states
            } else {
                // Statuses not named above hide the action button; 1000 and 2000 keep whatever the
                // reset left.
                stopCharging.setVisibility(View.GONE);
            }
            // The listener captures the detail of this render and is replaced on each render, so a
            // click always acts on the status last shown. Status 100 clicks do nothing, 800 opens
            // the pay screen, and an empty order id shows a message and closes the activity.
            stopCharging.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"100".equals(detail.getStatus())) {
                        if ("800".equals(detail.getStatus())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", tradeRecord.getOrderId());
                            bundle.putInt("type", tradeRecord.getType());
                            Navigator.start(OrderViewPageFragment.this, ConfirmPayFragment.class, bundle);
                        } else if (!TextUtils.isEmpty(tradeRecord.getOrderId())) {
                            if ("200".equals(detail.getStatus())) {
                                // With zeroAlternate 0, a stop request within the first minute
                                // only shows a tips dialog. The start is in seconds, so it is
                                // scaled to milliseconds. For example, a start of 1000 with a
                                // clock of 1,090,000 ms gives 90,000 ms, above one minute, so the
                                // confirm dialog opens. If the device clock is behind the start,
                                // the record's curTime is used as the current time instead.
                                if (detail.getZeroAlternate() == 0) {
                                    long startTime = tradeRecord.getDetail().getStarttime();
                                    long currentTime = System.currentTimeMillis();
                                    if (currentTime < startTime * 1000) {
                                        currentTime = tradeRecord.getDetail().getCurTime();
                                    }
                                    long orderDuration  = currentTime - tradeRecord.getDetail().getStarttime() * 1000;
                                    if (orderDuration > ONE_MINUTE_MS) {
                                        showConfirmDialog(activity, tradeRecord.getOrderId(), tradeRecord.getUnlockCode());
                                    } else {
                                        showStopChargingTips(activity);
                                    }
                                } else {
                                    // Any non-zero zeroAlternate skips the one-minute check and
                                    // always offers the stop confirmation.
                                    showConfirmDialog(activity, tradeRecord.getOrderId(), tradeRecord.getUnlockCode());
                                }
                            }
                        } else {
                            ToastUtils.show(activity, "该交易已结束");
                            activity.finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * A successful reply sets the activity result to RESULT_OK, and after 1 s the loading dialog
     * closes and a new ChargingOrderFragment.RefreshEvent is posted on EventBus. A refused reply
     * or an error shows the fail dialog with the given unlock code.
     */
    private void stopChargingOrder(final String orderId, final String unlockCode) {
        final LoadingDialog loadingDialog = LoadingDialog.create(activity).setMessage(R.string.loading_wait);
        loadingDialog.show();
        ApiRequest request = InvoiceApi.stopOrder(orderId, new ApiRequest.ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                loadingDialog.showError(activity.getString(R.string.network_error_tips));
                showUnlockFailDialog(unlockCode);
            }

            @Override
            public void onResponse(Response<String> response) {
                // A reply that cannot be parsed also counts as refused, because isSuccess returns
                // false on a parse failure. The loading dialog is closed at once in that case.
                if (!isSuccess(response.result)) {
                    loadingDialog.dismiss();
                    showUnlockFailDialog(unlockCode);
                    return;
                }
                // The result is set before the delayed refresh, so the activity's caller sees
                // RESULT_OK even if the page closes within that second.
                activity.setResult(Activity.RESULT_OK);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        EventBus.getDefault().post(new ChargingOrderFragment.RefreshEvent());
                    }
                }, 1000);
            }
        });
        RequestManager.getInstance().add(request);
    }



    /** The stop reply, a JSON envelope, says that it succeeded. */
    private static boolean isSuccess(String reply) {
        // The reply is parsed with the app's shared Jackson ObjectMapper into BaseBean, and only
        // its success flag is read. Malformed JSON raises IOException and yields false.
        try {
            return App.getInstance().getObjectMapper().readValue(reply, BaseBean.class).isSuccess();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * On a successful reply, the fee rows are rebuilt from scratch: the layout is cleared and
     * totalFee is reset to 0 before summing. Repeated polls therefore replace rows and totals
     * instead of appending to them. Errors are only logged, so the previous rows stay visible.
     */
    private void loadFeeInfo(String orderId) {
        ApiRequest request = InvoiceApi.getOrderFee(orderId, new ApiRequest.ResponseListener<OrderFeeInfo>() {
            @Override
            public void onError(VolleyError error) {
                Logger.error(error.getMessage());
            }

            @Override
            public void onResponse(Response<OrderFeeInfo> response) {
                if (response.result.isSuccess()) {
                    OrderFeeInfo result = response.result;
                    fee_layout.removeAllViews();
                    totalFee = 0;
                    for (int i = 0; i < result.getData().size(); i++) {
                        OrderFeeInfo.FeeDetail feeDetail = result.getData().get(i);
                        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.charge_fee_detail_item, null);
                        TextView name = (TextView) view.findViewById(R.id.name);
                        final TextView numberDesc = (TextView) view.findViewById(R.id.numberDesc);
                        TextView total_money = (TextView) view.findViewById(R.id.total_money);
                        ImageView item_icon = (ImageView) view.findViewById(R.id.item_icon);

                        name.setText(feeDetail.getName());
                        numberDesc.setText(feeDetail.getNumberDesc());
                        // The first entry fills the first-fee fields. Every later entry overwrites
                        // the second-fee fields, so with three entries they hold the third.
                        if (i == 0) {
                            firstFeeName = feeDetail.getName();
                            firstFeeDesc = feeDetail.getNumberDesc();
                            firstFeeAmount = feeDetail.getAmount();
                        } else {
                            secondFeeName = feeDetail.getName();
                            secondFeeDesc = feeDetail.getNumberDesc();
                            secondFeeAmount = feeDetail.getAmount();
                        }
                        totalFee += feeDetail.getAmount();
                        // Amounts are divided by 100 and formatted with two decimals, so 1250
                        // becomes 12.50. A missing record or a non-zero isfree shows the free
                        // label instead.
                        if (tradeRecord != null && tradeRecord.getIsfree() == 0) {
                            DecimalFormat df = new DecimalFormat("0.00");
                            total_money.setText("￥" + df.format(feeDetail.getAmount() / 100f));
                        } else {
                            total_money.setText("免费");
                        }

                        // Unit type 1 gets the time icon and 2 the energy icon; other types keep
                        // the layout's default image.
                        if (feeDetail.getUnitType() == 1) {
                            item_icon.setImageResource(R.drawable.charging_time);
                        } else if (feeDetail.getUnitType() == 2) {
                            item_icon.setImageResource(R.drawable.charging_fee);
                        }
                        fee_layout.addView(view);
                    }
                    // The tip depends on the stored record's status, not on anything in the reply.
                    // In statuses 250 and 300, with calcFeeIng 0 from the reply, it shows the
                    // parking-fee note; otherwise it shows the reply's live current and voltage.
                    if (("250".equals(tradeRecord.getDetail().getStatus())
                            || "300".equals(tradeRecord.getDetail().getStatus())) && result.getInfo().getCalcFeeIng() == 0) {
                        charging_tips.setText("服务费按时长计算,驶离车位后可支付");

                    } else {
                        charging_tips.setText("实时电流: " + result.getInfo().getCurrent() + "A"
                                + "  实时电压: " + result.getInfo().getVoltage() + "V");
                    }
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * True only when supportLock is 1 and withConnector and connectorLock are not both 1. For
     * example, 1/1/0 needs the code, while 1/1/1 and any supportLock other than 1 do not.
     */
    private boolean needsUnlockCode(TradeRecord.Detail detail) {
        if (detail.getSupportLock() == 1) {
            return detail.getWithConnector() != 1 || detail.getConnectorLock() != 1;
        }
        return false;
    }

    /**
     * With calcFeeIng 0, the button becomes the pay button and the page shows the parking-occupied
     * state, keeping the stop time in stopTime. Otherwise the button reads "end charging" but is
     * disabled and grey, and the bill-pending text and the duration (stop minus start, in seconds)
     * are shown.
     */
    private void updateChargingState(TradeRecord.Detail detail) {
        if (detail != null) {
            stopCharging.setVisibility(View.VISIBLE);
            if (detail.getCalcFeeIng() == 0) {
                stopCharging.setText("我要支付");
                status_icon.setVisibility(View.VISIBLE);
                status_icon.setImageResource(R.drawable.icon_stop_charging_parking);

                order_time.setText("车位占用中...");
                order_time.setVisibility(View.GONE);
                charging_tips.setVisibility(View.VISIBLE);
                charging_tips.setText("车位占用中,驶离车位后可支付");
                order_time_text.setVisibility(View.GONE);

                unclockCode_tips_layout.setVisibility(View.VISIBLE);

                stopTime = detail.getStoptime();

            } else {
                stopCharging.setText("结束充电");
                stopCharging.setEnabled(false);
                stopCharging.setBackgroundColor(Color.parseColor("#b5b7bb"));

                order_time_text.setVisibility(View.GONE);
                order_time.setText("账单生成中...");

                charging_tips.setText("充电已完成，您可拔下电缆离开了");

                charge_time_layout.setVisibility(View.VISIBLE);
                chager_time_year.setText("充电时长");
                charge_time.setText(DistanceFormatter.formatDuration(detail.getStoptime() - detail.getStarttime()));
            }
        }
    }

    /**
     * Stores the charger's equipment only when the reply succeeds and carries data. Errors leave
     * the previous charger in place. Only the -20 branch of updateViews reads it.
     */
    private void loadCharger(String chargerId) {
        ApiRequest request = ChargerApi.getCharger(chargerId,
                new ApiRequest.ResponseListener<Charger.Info>() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onResponse(Response<Charger.Info> response) {
                        if (response.result.isSuccess()) {
                            if (response.result.getData() != null) {
                                charger = response.result.getData().getEquipment();
                            }
                        }
                    }
                });
        RequestManager.getInstance().add(request);
    }

    /**
     * Closes itself after 2 s unless the close button is pressed first.
     */
    private void showBillDialog() {
        Dialog confirmDialog = new Dialog(activity, R.style.dialog);
        confirmDialog.setContentView(R.layout.order_bill_dialog);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                confirmDialog.dismiss();
            }
        }, 2000);
    }

    /**
     * The total prefers totalFee from the latest poll and falls back to the record's amount when
     * that sum is 0. Both are divided by 100, so an amount of 3000 shows as 30.00. The date labels
     * use the creation time in seconds, scaled with 1000L.
     */
    private void updatePaidState(TradeRecord.Detail detail) {
        if (detail != null) {
            stopCharging.setText("我要支付");
            center_image.setVisibility(View.INVISIBLE);
            totalFeeLayout.setVisibility(View.VISIBLE);
            center_status.setVisibility(View.GONE);
            order_time_text.setVisibility(View.GONE);
            order_time.setVisibility(View.GONE);

            DecimalFormat df = new DecimalFormat("0.00");
            if (totalFee != 0) {
                totalMoney.setText(tradeRecord.getIsfree() == 0 ? "￥" + df.format(totalFee / 100f) : "免费");
            } else {
                totalMoney.setText(tradeRecord.getIsfree() == 0 ? "￥" + df.format(tradeRecord.getAmount() / 100f) : "免费");
            }

            charge_time_layout.setVisibility(View.VISIBLE);
            chager_time_year.setText(DistanceFormatter.YEAR_FORMAT.format(new Date(tradeRecord.getCtime() * 1000L)) + "年");
            charge_time.setText(DistanceFormatter.TIME_FORMAT.format(new Date(tradeRecord.getCtime() * 1000L)));

            stopCharging.setEnabled(true);
            stopCharging.setBackgroundResource(R.drawable.btn_bg_normal_rounded_corners_main);

            // The park status is Base64-decoded, decrypted and split on '|'. Only the first field
            // is compared. Any failure along the way, including bad Base64, a decrypt error or an
            // empty result, is caught and printed, leaving the tips text as it was.
            try {
                String asw = detail.getParkStatus();
                byte[] bytes = CryptoUtils.decrypt(Base64.decode(asw, Base64.DEFAULT));
                String msg = new String(bytes);
                String[] s = msg.split("\\|");

                if (s[0].equals("70")) {
                    charging_tips.setText("为保证更多车主使用充电设备，您可将爱车\n移至其他车位");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (needsUnlockCode(detail)) {
                unclockCode_tips_layout.setVisibility(View.VISIBLE);
                unclockCode_tips.setText("结束验证码：" + detail.getPin());
            }
        }
    }

    /**
     * Does nothing when the detail has no cost list; otherwise it replaces every row in
     * fee_layout.
     */
    private void showCostDetails(TradeRecord.Detail detail) {
        // Show all fee details
        if (detail.getCostDetail() != null) {
            fee_layout.removeAllViews();
            for (TradeRecord.Detail.CostDetail costDetail : detail.getCostDetail()) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.charge_fee_detail_item, null);
                TextView name = (TextView) view.findViewById(R.id.name);
                final TextView numberDesc = (TextView) view.findViewById(R.id.numberDesc);
                TextView total_money = (TextView) view.findViewById(R.id.total_money);
                ImageView item_icon = (ImageView) view.findViewById(R.id.item_icon);

                name.setText(costDetail.getName());
                total_money.setText(tradeRecord.getIsfree() == 0 ? "￥" + costDetail.getAmount() / 100f : "免费");
                if (costDetail.getUnitType() == 1) {
                    item_icon.setImageResource(R.drawable.charging_time);
                    // A negative number means no description is supplied, so the duration is
                    // derived from stop minus start in seconds. For example, 5430 s gives
                    // 5430/3600 = 1 hour and 5430/60 % 60 = 30 minutes, shown as "1时30分".
                    if (costDetail.getNumber() < 0) {
                        long minDuration = (detail.getStoptime() - detail.getStarttime()) / 60 % 60;
                        long hourDuration = (detail.getStoptime() - detail.getStarttime()) / 3600;
                        numberDesc.setText("计费时长：" + hourDuration + "时" + minDuration + "分");
                    } else {
                        numberDesc.setText(costDetail.getNumberDesc());
                    }
                } else if (costDetail.getUnitType() == 2) {
                    item_icon.setImageResource(R.drawable.charging_fee);
                    // For energy rows with a negative number, the text uses the detail's
                    // electricity value instead of the row description.
                    if (costDetail.getNumber() < 0) {
                        numberDesc.setText("计费电量：" + detail.getElectricity() + "kw");
                    } else {
                        numberDesc.setText(costDetail.getNumberDesc());
                    }
                }
                fee_layout.addView(view);
            }
        }
    }

    @Override
    protected String getTitle() {
        return "待处理订单";
    }

    public void showStopChargingTips(Activity activity) {
        Dialog confirmDialog = new Dialog(activity, R.style.dialog);
        confirmDialog.setContentView(R.layout.stop_charging_tips_dialog);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    public void showConfirmDialog(Activity activity, final String orderId, final String unlockCode) {
        Dialog confirmDialog = new Dialog(activity, R.style.dialog);
        confirmDialog.setContentView(R.layout.stop_charging_confirm_dialog);
        confirmDialog.setCanceledOnTouchOutside(false);

        TextView sure = (TextView) confirmDialog.findViewById(R.id.sure);

        confirmDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        TextView teslifeTips = (TextView) confirmDialog.findViewById(R.id.teslifeTips);

        // The tips line is shown if any comma-separated code bit equals "0" and hidden otherwise;
        // an empty list splits to one empty entry and hides it. Without a current user, the
        // visibility is left as the layout defines it.
        if (App.getInstance().getCurrentUser() != null) {
            String[] codeBits = App.getInstance().getCurrentUser().getCodeBitList().split(",");
            for (String codeBit : codeBits) {
                if (codeBit.equals("0")) {
                    teslifeTips.setVisibility(View.VISIBLE);
                    break;
                } else {
                    teslifeTips.setVisibility(View.GONE);
                }
            }
        }

        // The dialog is dismissed before the request starts, so the loading dialog from
        // stopChargingOrder is the only one visible.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                stopChargingOrder(orderId, unlockCode);
            }
        });

        confirmDialog.show();
    }

    /**
     * Stores the record on every call but only renders when isActive() is true. A record set
     * earlier is rendered by onViewCreated instead. Unlike that path, this one leaves the order
     * number label unchanged.
     */
    public void setTradeRecord(TradeRecord tradeRecord) {
        this.tradeRecord = tradeRecord;
        if (isActive()) {
            final TradeRecord.Detail detail = this.tradeRecord.getDetail();
            areaName.setText(detail.getCompany());

            String parkno = detail.getParkNo();
            String parkNoStr;
            if (TextUtils.isEmpty(parkno)) {
                parkNoStr = "暂无车位信息";
            } else {
                parkNoStr = detail.getParkNo();
            }
            parkNo.setText("车位：" + parkNoStr);



            // The charger request is only started here; its reply arrives after updateViews below
            // has already rendered.
            loadCharger(detail.getChargerId());
            showCostDetails(detail);

            updateViews(detail);
        }
    }

    /**
     * 显示结束充电失败弹窗
     */
    public void showUnlockFailDialog(String unlockCode) {
        Dialog confirmDialog = new Dialog(activity, R.style.dialog);
        confirmDialog.setContentView(R.layout.stop_charging_fail_dialog);
        confirmDialog.setCanceledOnTouchOutside(false);
        TextView unlockCodeTv = (TextView) confirmDialog.findViewById(R.id.unlockCode);
        // The code line is kept only when the stored order needs an unlock code; otherwise it is
        // removed from the dialog.
        if (tradeRecord != null && needsUnlockCode(tradeRecord.getDetail())) {
            unlockCodeTv.setText("结束验证码：" + unlockCode);
        } else {
            unlockCodeTv.setVisibility(View.GONE);
        }
        confirmDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * The dialog is kept in gatesDialog so a later 300 render can close it. The bill dialog opens
     * 2 s later whether or not this one was closed.
     */
    public void showCloseGatesDialog() {
        gatesDialog = new Dialog(activity, R.style.dialog);
        gatesDialog.setContentView(R.layout.close_gates_dialog);
        gatesDialog.setCanceledOnTouchOutside(false);
        gatesDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gatesDialog.dismiss();
            }
        });
        gatesDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBillDialog();
            }
        }, 2000);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is inflated and injected before the base class builds the returned view, so the
        // injected fields are set by the time onViewCreated uses them.
        rootView = inflater.inflate(R.layout.charging_order_layout, container, false);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the repeating runnables so none of them touch views or issue requests after
        // destruction.
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(countdownRunnable);
        handler.removeCallbacks(chargeTimeRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base header is hidden because the page draws its own station header.
        mHeader.setVisibility(View.GONE);
        // Renders a record that arrived before the view existed, following the same steps as
        // setTradeRecord plus the order number label.
        if (tradeRecord != null) {
            final TradeRecord.Detail detail = this.tradeRecord.getDetail();
            areaName.setText(detail.getCompany());

            String parkno = detail.getParkNo();
            String parkNoStr;
            if (TextUtils.isEmpty(parkno)) {
                parkNoStr = "暂无车位信息";
            } else {
                parkNoStr = detail.getParkNo();
            }
            parkNo.setText("车位：" + parkNoStr);
            orderNo.setText("订单号：" + detail.getOrderId());

            loadCharger(detail.getChargerId());

            showCostDetails(detail);

            updateViews(detail);
        }
    }
}
