/*
 * Shows one charger's details along with its charge and stop buttons. When the charger_id argument
 * is non-empty, onCreate splits it into a connector id, a two-character pin and two flags, then
 * builds a BtOrderBook from these and the current user. onCreateView inflates the layout, injects
 * the views and registers with EventBus, and onViewCreated sets up the header and calls
 * setupButtons. onDestroyView undoes the injection and the registration and dismisses several
 * dialogs. The end button is shared state: its click handler disables it, and the dialogs or
 * countdownRunnable enable it again, while remainingMillis decides which path a tap takes.
 */
package com.evteto.evclub.ui.map.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.BtOrderBook;
import com.evteto.evclub.ui.MediaRecorder.PhoneUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.utils.Logger;
import com.obvezo.view.AlertPopup;
import com.obvezo.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class ChargerDetailInfoBtFragment extends BaseFragment {
    private static final long POLL_INTERVAL = 300;

    /**
     * Request code for the certify dialog; onActivityResult uses it to rebuild the button
     * listeners.
     */
    private static final int REQUEST_CERTIFY = 3;

    public static final int REQUEST_CHARGE = 200;

    @InjectView(R.id.pay_detail_info_text)
    TextView payDetailInfoText;
    @InjectView(R.id.charging_button)
    TextView mChargingButton;
    @InjectView(R.id.charger_end_button)
    TextView mChargerEndButton;
    @InjectView(R.id.pin_code_text)
    TextView mPinCodeText;
    @InjectView(R.id.notify_charging)
    TextView mNotifyCharging;
    @InjectView(R.id.info_parent_layout)
    LinearLayout mInfoParentLayout;
    @InjectView(R.id.unlock_button_text)
    TextView unlockBt;

    private static final int STATE_IDLE = 0;
    private static final int STATE_CHARGING = 1;
    private static final int STATE_FINISHED = 2;
    private static final long COUNTDOWN_TIMEOUT = 60000;
    /**
     * Raw charger_id argument, parsed once in onCreate.
     */
    private String chargerId;

    private BtOrderBook bookOrder;
    private LoadingDialog progressDialog;
    private Dialog reminderDialog;
    private Dialog timeoutDialog;
    private Dialog stopConfirmDialog;
    private Dialog loadingDialog;
    private Dialog paymentDialog;

    /**
     * Once true, the next tick of the startTimeoutDialog runnable cancels itself instead of
     * counting down.
     */
    private boolean isStopped = false;

    private String pinCode;
    private String connectorId;

    private List<byte[]> pendingPackets = new ArrayList<byte[]>();

    @Override
    protected String getTitle() {
        return "ChargerDetailInfoBtFragment";
    }

    /**
     * Runs from onViewCreated and again after the certify request returns. Each run replaces both
     * click listeners, so it needs the views already injected.
     */
    private void setupButtons() {
        mChargingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The certify dialog opens only when the user has no certification yet and the
                // stored cell number passes PhoneUtils.isPhoneNumber. Otherwise the tap does
                // nothing.
                if (App.getInstance().getCurrentUser().getCertifiedNum() < 1
                        && PhoneUtils.isPhoneNumber(App.getInstance().getCurrentUser().getProfile().getContact().getCell())) {
                    DialogHelper.showCertifyDialog(activity, ChargerDetailInfoBtFragment.this, REQUEST_CERTIFY);
                }
            }
        });

        // Starts disabled; countdownRunnable or a dialog's dismiss listener turns it back on.
        mChargerEndButton.setEnabled(false);
        mChargerEndButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so that repeat taps do nothing while a dialog is up. While time
                // is left on the countdown, the tips dialog opens. At 0, listeners are only
                // attached to stopConfirmDialog, and each of them re-enables the button.
                mChargerEndButton.setEnabled(false);
                if (remainingMillis > 0) {
                    showStopChargingTips(activity);
                } else {
                    stopConfirmDialog.findViewById(R.id.stop_charger_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mChargerEndButton.setEnabled(true);
                            Logger.debug("confirm stop..");
                            stopConfirmDialog.dismiss();
                        }
                    });
                    stopConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mChargerEndButton.setEnabled(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the timeout dialog once a 20-second budget runs out, counted by a one-second Handler
     * tick. Each tick reschedules itself and then does one of three things: when the budget is
     * spent it dismisses any reminder and shows the dialog, if isStopped it cancels itself, and
     * otherwise it subtracts 1000 ms. Example: the first tick at 1 s takes 20000 to 19000, the
     * twentieth at 20 s reaches 0, and the twenty-first at about 21 s shows the dialog.
     */
    private void startTimeoutDialog() {
        timeoutDialog = DialogHelper.createTimeoutDialog(activity);
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            private long remaining = 20 * 1000;

            @Override
            public void run() {
                // Rescheduled before the checks, so the removeCallbacks calls below cancel this
                // just-posted next tick.
                handler.postDelayed(this, 1000);

                if (remaining <= 0) {
                    if (reminderDialog != null) {
                        reminderDialog.dismiss();
                    }
                    timeoutDialog.show();
                    handler.removeCallbacks(this);
                } else if (isStopped) {
                    handler.removeCallbacks(this);
                } else {
                    remaining = remaining - 1000;
                }
            }
        };
        handler.postDelayed(runnable, 1000);

        // Dismissing the dialog also cancels any pending tick.
        timeoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(runnable);
            }
        });
    }

    /**
     * Milliseconds left on the countdown. Above 0, a stop tap shows the tips dialog; at 0 it takes
     * the stop-confirm path.
     */
    private long remainingMillis = 0;

    /**
     * Each run redraws the end button and enables it. Above 0 it shows the label with the time
     * formatted by DistanceFormatter on the countdown background, then subtracts 1000. At 0 or
     * below it switches to the stop background, the bare label and white text. It never reposts
     * itself, so a caller must post it each second. Example: starting from 2000, the runs show
     * 2000, then 1000, and the third run shows the final look.
     */
    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            mChargerEndButton.setText("结束充电\n(" + DistanceFormatter.format(remainingMillis) + ")");
            if (remainingMillis <= 0) {
                mChargerEndButton.setEnabled(true);
                mChargerEndButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_stop_charging));
                mChargerEndButton.setText("结束充电");
                mChargerEndButton.setTextColor(Color.WHITE);
            } else {
                mChargerEndButton.setEnabled(true);
                mChargerEndButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_stop_charging_countdown));
                remainingMillis = remainingMillis - 1000;
            }
        }
    };

    /**
     * Set true when the third character after the dash is 1; the catch in onCreate clears it.
     */
    private boolean isCertified = false;
    /**
     * Defaults to true and keeps that value unless onCreate reads a fourth character after the
     * dash.
     */
    private boolean isAutoStart = true;

    /**
     * The close and sure buttons both only dismiss the dialog, and outside taps do not dismiss it.
     * Whatever route dismisses it re-enables the end button that the click handler disabled.
     */
    public void showStopChargingTips(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.stop_charging_tips_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mChargerEndButton.setEnabled(true);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Any result for REQUEST_CERTIFY, whatever its resultCode, rebuilds the button listeners;
     * other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CERTIFY:
                setupButtons();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chargerId = getArguments().getString("charger_id");
        // bookOrder starts null, so a new instance parses chargerId. The else branch only copies
        // the connector and pin back from an order that is already set.
        if (bookOrder == null) {
            // charger id format: "<connectorId>-<pin(2)><certified flag><auto start flag>"
            if(!TextUtils.isEmpty(chargerId)) {
                // Example: "A12-3411" gives connectorId A12 and pinCode 34, and sets isCertified
                // and isAutoStart to true. A part shorter than four characters throws inside this
                // block. The catch only clears isCertified, so values set before the throw keep
                // their values.
                try {
                    // An id without exactly one dash skips parsing, leaving connectorId and
                    // pinCode null.
                    if (chargerId.contains("-") && chargerId.split("-").length == 2) {
                        connectorId = chargerId.split("-")[0].trim();
                        pinCode = chargerId.split("-")[1].trim().substring(0, 2);
                        if (chargerId.split("-")[1].trim().substring(2, 3).equals("1")) {
                            isCertified = true;
                        }
                        if (chargerId.split("-")[1].trim().substring(3, 4).equals("1")) {
                            isAutoStart = true;
                        } else {
                            isAutoStart = false;
                        }
                    }
                } catch (Exception e) {
                    isCertified = false;
                }

                // Built for any non-empty chargerId, even after a failed parse. It needs a current
                // user with a profile to supply the card and user ids.
                bookOrder = new BtOrderBook();
                bookOrder.setConnectorId(connectorId);
                bookOrder.setPin_code(pinCode);
                bookOrder.setCardId(App.getInstance().getCurrentUser().getProfile().getCardId());
                bookOrder.setUser_id(App.getInstance().getCurrentUser().getId());
            }
        } else {
            connectorId = bookOrder.getConnectorId();
            pinCode = bookOrder.getPin_code();
        }
    }

    private StringBuilder logBuffer = new StringBuilder();

    /**
     * Sets rootView before delegating to BaseFragment.onCreateView. The EventBus registration made
     * here is removed in onDestroyView, so the two must stay paired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_charger_detail_info_bt, null);
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Nulls the injected views and unregisters from EventBus. It then dismisses the progress,
     * loading, payment and reminder dialogs and loadingPopup, each only when set, before the base
     * teardown.
     */
    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (paymentDialog != null) {
            paymentDialog.dismiss();
        }
        if (reminderDialog != null) {
            reminderDialog.dismiss();
        }
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        super.onDestroyView();
    }

    private AlertPopup loadingPopup = null;

    /**
     * The back button finishes the host activity, and the right header view opens
     * ChargingInstructions. setupButtons comes last because it uses the views injected in
     * onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setTitle("充电桩详情", null);
        View headerRightView = LayoutInflater.from(activity).inflate(R.layout.charger_detail_info_header_right, null);
        mHeader.setRightView(headerRightView, ViewGroup.LayoutParams.WRAP_CONTENT, null);
        headerRightView.findViewById(R.id.header_right_instructions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.start(activity, ChargingInstructions.class);
            }
        });
        setupButtons();
    }
}
