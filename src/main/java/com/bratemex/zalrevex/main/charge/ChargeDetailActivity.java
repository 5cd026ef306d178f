/*
 * Shows the details of a charger reached through a scanned URL and lets a logged-in user start
 * charging on it. onCreate fires two requests: getScanInfo fills the labels and stores the ids
 * that later calls need, and getUnfinishedOrders turns the charging button into an order-view link
 * when the first open order has status 200, 800 or 900. A start request that returns code 0 hands
 * its order id to getRealTimeInfo. That method polls once a second through mPollHandler while
 * isWaitCharge is true, and drives the confirm and confirmNext dialogs until status 200 shows
 * success or a negative status ends the wait. onDestroy cancels pending polls and dismisses both
 * dialogs.
 */
package com.bratemex.zalrevex.main.charge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.ChargeOrderBean;
import com.bratemex.zalrevex.common.bean.CheckOrderEvent;
import com.bratemex.zalrevex.common.bean.DetailPlugsBean;
import com.bratemex.zalrevex.common.bean.OrderStatesEvent;
import com.bratemex.zalrevex.common.bean.RealTimeOrderInfoBean;
import com.bratemex.zalrevex.common.bean.ScanInfoBean;
import com.bratemex.zalrevex.common.bean.StartChargeBean;
import com.bratemex.zalrevex.common.dialog.BlockDialog;
import com.bratemex.zalrevex.common.dialog.Dialogs;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_B_Callback;
import com.bratemex.zalrevex.common.topbar.Style_B_Factory;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.common.util.Utils;
import com.bratemex.zalrevex.login.LoginActivity;
import com.bratemex.zalrevex.main.search.SearchMapActivity;
import com.bratemex.zalrevex.profile.order.TradeRecordPageActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ChargeDetailActivity extends BaseActivity {

    @BindView(R.id.charging_button)
    TextView mChargingButton;
    @BindView(R.id.charger_current_layout)
    RelativeLayout mChargerCurrentLayout;
    @BindView(R.id.operator_text)
    TextView mOperatorText;
    @BindView(R.id.plug_layout_right_back)
    ImageView showInMap;
    @BindView(R.id.charger_id_text)
    TextView mChargerIdText;
    @BindView(R.id.company)
    TextView mCompany;
    @BindView(R.id.plug_layout)
    LinearLayout mPlugLayout;
    @BindView(R.id.type_text_new)
    TextView mTypeText;
    /**
     * chargerId and pin are passed to startCharging, and plugId to getDetailPlugs; all three stay
     * null until getScanInfo's onNext runs, so a click before that response sends nulls.
     */
    private String chargerId, pin;
    private String plugId, chargerUrl;
    /**
     * Coordinates of the plug, filled by getDetailPlugs and passed on as strings to the map
     * screen.
     */
    private double mDestinationLat;
    private double mDestinationLng;
    /**
     * Set to true while the real-time status is 0 or 100. onComplete of getRealTimeInfo reads it
     * to decide whether to schedule another poll, and onError reads it to decide whether to retry.
     */
    private boolean isWaitCharge = false;

    /**
     * Holds every delayed poll, so removeCallbacksAndMessages(null) cancels all pending
     * getRealTimeInfo calls at once.
     */
    private final Handler mPollHandler = new Handler();

    /**
     * Becomes true only in getUnfinishedOrders, and is read once, in that request's onComplete.
     */
    private Boolean mInCharging = false;
    @BindView(R.id.charger_current_text)
    TextView mChargerCurrentText;
    @BindView(R.id.pay_detail_info_text)
    TextView mPayDetailInfoText;
    @BindView(R.id.pay_type_text)
    TextView mPayTypeText;
    @BindView(R.id.pay_detail_info_layout)
    RelativeLayout mPayDetailInfoLayout;
    @BindView(R.id.pay_type_layout)
    RelativeLayout mPayTypeLayout;
    @BindView(R.id.Charge_refresh_progress)
    FrameLayout mRefersh;
    /**
     * First dialog of the connect flow, built at most once per activity because each creation site
     * checks for null first.
     */
    private Dialog confirm;
    /**
     * Second dialog, created when submit on confirm is pressed; while it is showing, a failed poll
     * is retried even if isWaitCharge is false.
     */
    private Dialog confirmNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargerdetailinfo);

        // The scanned URL serves as the key for the scan-info request and is forwarded to the
        // login screen when the user is not logged in.
        chargerUrl = getIntent().getStringExtra("scanurl");
        initView();
        // Both requests are asynchronous, and their order of arrival is not fixed;
        // getUnfinishedOrders may later replace the click listener set below.
        getUnfinishedOrders();
        getScanInfo(chargerUrl);
        showInMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses plugId from the scan response to fetch plug details, which then open the
                // map screen.
                getDetailPlugs(plugId);
            }
        });
        mChargingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user starts charging, and Utils.isFastClick gates the call so that
                // repeated taps do not send duplicate start requests; anyone else gets a prompt
                // that can lead to the login screen.
                if (AppApplication.Instance().isLogin()) {
                    if (Utils.isFastClick()) {
                        startCharging(chargerId, pin);
                    }
                } else {

                    final Dialog dialog = new Dialog(ChargeDetailActivity.this, R.style.dialog);
                    dialog.setContentView(R.layout.scan_no_login);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView sure = dialog.findViewById(R.id.sure);
                    dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ChargeDetailActivity.this, LoginActivity.class);
                            // The scan URL travels with the login intent so the login screen
                            // receives the same charger address that opened this one.
                            intent.putExtra("jumpid", "ScanLogin");
                            intent.putExtra("scanurl", chargerUrl);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Fetches charger data for the scanned URL and shows the refresh overlay while the request
     * runs; the overlay is hidden in onComplete on success and in onError on failure.
     */
    private void getScanInfo(String url) {
        RetrofitUtils.get().retrofit().create(ApiService.class).scanInfo(url).compose(RxHttpResponseCompat.<ScanInfoBean>compatResult())
                .compose(this.<ScanInfoBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<ScanInfoBean>() {
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRefersh.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AppToast.showToast(ChargeDetailActivity.this, "电桩不存在");
                        mRefersh.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(@NonNull ScanInfoBean scanInfoBean) {
                        mChargerIdText.setText("车位：" + scanInfoBean.getParking_no());
                        mOperatorText.setText(scanInfoBean.getOperator_name());
                        mCompany.setText(scanInfoBean.getPlug_title());

                        mChargerCurrentText.setText("电桩信息：" + scanInfoBean.getEquipment_name());
                        mPayDetailInfoText.setText("收费详情：" + scanInfoBean.getCharger_template_desc());
                        mPayTypeText.setText("支付方式：" + scanInfoBean.getPay_types());

                        // These three values feed startCharging and getDetailPlugs, so they must
                        // be set before either button can act on this charger.
                        chargerId = scanInfoBean.getId();
                        pin = scanInfoBean.getPin();
                        plugId = scanInfoBean.getPlug_id();
                    }

                    @Override
                    public void onComplete() {
                        mRefersh.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Makes the button and the info rows visible before any data arrives, so they show their
     * default text until getScanInfo fills them.
     */
    private void initView() {
        mChargingButton.setVisibility(View.VISIBLE);
        mChargerCurrentLayout.setVisibility(View.VISIBLE);
        mPayTypeLayout.setVisibility(View.VISIBLE);
        mPayDetailInfoLayout.setVisibility(View.VISIBLE);
        mChargingButton.setVisibility(View.VISIBLE);
    }

    /**
     * Looks only at the first order in the returned list, and an empty list leaves mInCharging
     * false. For example, a first order with status 800 sets the flag, and on completion the
     * charging button's label and click action switch to opening trade records in place of
     * starting a charge.
     */
    private void getUnfinishedOrders() {
        RetrofitUtils.get().retrofit().create(ApiService.class).getUnfinishedOrders(null, null).compose(RxHttpResponseCompat.<ChargeOrderBean>compatResult())
                .compose(this.<ChargeOrderBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<ChargeOrderBean>() {
                    int status;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull ChargeOrderBean chargeOrderBean) {
                        if (chargeOrderBean.getList().size() > 0) {
                            status = chargeOrderBean.getList().get(0).getStatus();
                            if ((200 == status) || (800 == status) || (900 == status)) {
                                mInCharging = true;
                            }
                        }
                    }

                    // Rewiring happens on completion instead of in onNext, so the listener is
                    // replaced once after the whole response is handled.
                    @Override
                    public void onComplete() {
                        if (mInCharging) {
                            mChargingButton.setText("查看订单");
                            mChargingButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(ChargeDetailActivity.this, TradeRecordPageActivity.class));
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 扫码开启充电
     */
    private void startCharging(String chargerId, String pin) {
        // The blocking dialog stays up until either onError or onComplete dismisses it.
        final BlockDialog blockDialog = Dialogs.block(this, "发送请求");

        // Uses a plain Observer without compatResult, so the full StartChargeBean, including its
        // code and message, reaches onNext and every code is branched here. The request runs on
        // the io scheduler and results arrive on the main thread.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .startCharge(chargerId, pin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<StartChargeBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showRefresh();
                    }

                    @Override
                    public void onNext(@NonNull StartChargeBean startChargeBean) {
                        int code = startChargeBean.getCode();
                        // Code 0 means the start was accepted and returns an order id that is then
                        // polled for its real-time status.
                        if (code == 0) {

                            getRealTimeInfo(startChargeBean.getData().getId());

                        } else if (code == 6) {
                            // Code 6 offers a jump to trade records; confirming opens that screen
                            // and closes this one.
                            final Dialog dialog = new Dialog(ChargeDetailActivity.this, R.style.dialog);
                            dialog.setContentView(R.layout.wait_pay_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            TextView sure = dialog.findViewById(R.id.sure);
                            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(ChargeDetailActivity.this, TradeRecordPageActivity.class));
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {

                            // Any other code shows the server's message in a dialog that closes
                            // only through its own button, since touches outside do not dismiss
                            // it.
                            final Dialog dialog = new Dialog(ChargeDetailActivity.this, R.style.dialog);
                            dialog.setContentView(R.layout.start_charge_error_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            TextView message = (TextView) dialog.findViewById(R.id.showMessage);
                            message.setText(startChargeBean.getMessage());
                            TextView sure = dialog.findViewById(R.id.sure);
                            sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }

                    // The refresh indicator and the blocking dialog are cleared on both the error
                    // and the completion paths, so neither stays on screen.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissRefresh();
                        AppToast.showToast(ChargeDetailActivity.this, "开启失败");
                        blockDialog.dismiss();

                    }

                    @Override
                    public void onComplete() {
                        dismissRefresh();
                        blockDialog.dismiss();
                    }
                });
    }

    /**
     * Closes both connect dialogs before showing the success dialog, so only one of them is
     * visible. After this the charging button opens trade records and posts CheckOrderEvent(true)
     * in place of starting another charge.
     */
    private void showConnectSuccess() {
        if (confirm != null) {
            confirm.dismiss();
        }

        if (confirmNext != null) {
            confirmNext.dismiss();
        }
        Dialog success = Dialogs.chargerConnected(this);
        TextView notify = (TextView) success.findViewById(R.id.notify_1);
        // The notify_1 text from the shared chargerConnected layout is blanked here.
        notify.setText("");
        TextView chargerOrder = (TextView) success.findViewById(R.id.charger_order);

        chargerOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChargeDetailActivity.this, TradeRecordPageActivity.class));
                finish();
            }
        });
        mChargingButton.setText("查看订单");
        mChargingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChargeDetailActivity.this, TradeRecordPageActivity.class));
                EventBus.getDefault().post(new CheckOrderEvent(true));
                finish();
            }
        });

    }

    /**
     * Caches the plug title and bean in AppApplication.mAcache before starting SearchMapActivity,
     * which also gets the plug id and coordinates as string extras.
     */
    private void getDetailPlugs(String id) {
        RetrofitUtils.get().retrofit().create(ApiService.class).getDetailPlugs(id).compose(RxHttpResponseCompat.<DetailPlugsBean>compatResult())
                .compose(this.<DetailPlugsBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<DetailPlugsBean>() {

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull DetailPlugsBean detailPlugsBean) {
                        mDestinationLat = detailPlugsBean.getLat();
                        mDestinationLng = detailPlugsBean.getLng();
                        AppApplication.mAcache.put("searchResultTitle", detailPlugsBean.getTitle());
                        AppApplication.mAcache.put("detailPlug", detailPlugsBean);
                        Intent intent = new Intent(ChargeDetailActivity.this, SearchMapActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("plugId", detailPlugsBean.getId());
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
     * Polls one order's real-time status. Each response runs onNext and then onComplete, which
     * schedules the next call one second later only while isWaitCharge is true. Example: status
     * 100 at time 0 sets isWaitCharge, and a poll follows at 1s; status 100 again, so another
     * follows at 2s; status 200 at 2s clears the flag and polling stops.
     */
    private void getRealTimeInfo(final String id) {

        RetrofitUtils.get().retrofit().create(ApiService.class).getRealTimeInfo(id).compose(RxHttpResponseCompat.<RealTimeOrderInfoBean>compatResult())
                .compose(this.<RealTimeOrderInfoBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<RealTimeOrderInfoBean>() {

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure skips onComplete, so the retry has to be scheduled here, and
                        // it happens only while waiting or while confirmNext is on screen.
                        if (isWaitCharge || (confirmNext != null && confirmNext.isShowing())) {
                            mPollHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getRealTimeInfo(id);
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onNext(@NonNull RealTimeOrderInfoBean realTimeOrderInfoBean) {
                        // Statuses not matched below fall to default and leave isWaitCharge as it
                        // was: after an earlier 0 or 100 polling continues, but if the very first
                        // response is such a status polling stops at once.
                        int status = realTimeOrderInfoBean.getStatus();
                        switch (status) {
                            case 0:
                            case 100:
                                // The confirm dialog and its handler are built once, and later
                                // polls with the same status skip this block and only keep
                                // isWaitCharge true.
                                if (confirm == null) {
                                    confirm = Dialogs.chargeConnectConfirm(ChargeDetailActivity.this);
                                    TextView submit = (TextView) confirm.findViewById(R.id.submit);

                                    submit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Pressing submit cancels the pending poll and polls
                                            // again at once. If the status is still 0 or 100, that
                                            // response sets isWaitCharge back to true and the
                                            // one-second loop resumes.
                                            isWaitCharge = false;
                                            mPollHandler.removeCallbacksAndMessages(null);
                                            confirmNext = Dialogs.chargeConnectTime(ChargeDetailActivity.this);
                                            confirm.dismiss();
                                            getRealTimeInfo(id);
                                        }
                                    });
                                }
                                // Set after the dialog setup so onComplete of this same response
                                // schedules the next poll.
                                isWaitCharge = true;
                                break;
                            case 200: // 已启动
                                // Clearing the flag before onComplete runs stops the polling loop
                                // once the charge has started.
                                isWaitCharge = false;
                                if (confirm == null) {
                                    confirm = Dialogs.chargeConnectConfirm(ChargeDetailActivity.this);
                                    TextView submit = (TextView) confirm.findViewById(R.id.submit);

                                    submit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            isWaitCharge = false;
                                            confirmNext.dismiss();
                                            confirm.dismiss();
                                        }
                                    });
                                }
                                // The previous cached order id is removed and replaced with the id
                                // of this started order.
                                AppApplication.mAcache.remove("orderid");
                                AppApplication.mAcache.put("orderid", id);
                                //充电启动后,回调主页面
                                EventBus.getDefault().post(new OrderStatesEvent(0));
                                // Dismisses both connect dialogs and switches the charging button
                                // to the order view.
                                showConnectSuccess();
                                break;

                            // Statuses -20, -30, -35, -40 and -500 share the same handling: stop
                            // polling, show a toast, and dismiss any open connect dialog; -20 and
                            // -500 show the same toast text.
                            case -20:
                                isWaitCharge = false;
                                AppToast.showToast(ChargeDetailActivity.this, "链接超时");
                                if (confirm != null) {
                                    confirm.dismiss();
                                }
                                if (confirmNext != null) {
                                    confirmNext.dismiss();
                                }

                                break;
                            case -30: //关电超时
                                isWaitCharge = false;
                                AppToast.showToast(ChargeDetailActivity.this, "关电超时");
                                if (confirm != null) {
                                    confirm.dismiss();
                                }
                                if (confirmNext != null) {
                                    confirmNext.dismiss();
                                }

                                break;
                            case -35:// 断电超时
                                isWaitCharge = false;
                                AppToast.showToast(ChargeDetailActivity.this, "断电超时");
                                if (confirm != null) {
                                    confirm.dismiss();
                                }
                                if (confirmNext != null) {
                                    confirmNext.dismiss();
                                }

                                break;
                            case -40: // 上报超时
                                isWaitCharge = false;
                                AppToast.showToast(ChargeDetailActivity.this, "上报超时");
                                if (confirm != null) {
                                    confirm.dismiss();
                                }
                                if (confirmNext != null) {
                                    confirmNext.dismiss();
                                }

                                break;
                            case -500: // 链接超时
                                isWaitCharge = false;
                                AppToast.showToast(ChargeDetailActivity.this, "链接超时");
                                if (confirm != null) {
                                    confirm.dismiss();
                                }
                                if (confirmNext != null) {
                                    confirmNext.dismiss();
                                }

                                break;

                            default:
                                break;
                        }

                    }

                    @Override
                    public void onComplete() {

                        // Schedules the next poll one second after each completed response, and
                        // only while waiting. A failed request goes to onError, which retries
                        // while the connection wait is still open.
                        if (isWaitCharge) {
                            // mPollHandler is bound to the main Looper when the activity is
                            // created, so the next poll runs on the main thread.
                            mPollHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getRealTimeInfo(id);
                                }
                            }, 1000);
                        }

                    }
                });
    }


    /**
     * Removing queued polls keeps getRealTimeInfo from running after the activity is gone, and
     * dismissing the dialogs avoids leaving windows attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPollHandler.removeCallbacksAndMessages(null);
        if (confirm != null) {
            confirm.dismiss();
        }
        if (confirmNext != null) {
            confirmNext.dismiss();
        }
    }


    /**
     * Builds the top bar: the left action closes this screen, and the right label opens
     * ChargeInstructionsActivity.
     */
    @Override
    protected View getTopBar() {
        return new Style_B_Factory.Builder(this).setCenterString("充电桩详情").setRightString("充电须知").setCallBack(new Style_B_Callback() {
            @Override
            public void leftClick() {
                ChargeDetailActivity.this.finish();
            }

            @Override
            public void rightClick() {
                startActivity(new Intent(ChargeDetailActivity.this, ChargeInstructionsActivity.class));
            }
        }).build().getTitleView();
    }
}
