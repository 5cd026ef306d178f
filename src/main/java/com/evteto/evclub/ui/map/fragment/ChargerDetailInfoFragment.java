/*
 * Shows one charger's details and lets a logged-in user unlock it or start charging. onCreate
 * parses the id argument for Bluetooth hints and calls loadChargerInfo, whose response stores
 * charger, equipment and plug. bindChargerInfo and refreshControls then fill the views, either
 * from the response or from onActivityCreated when the data came before the views existed. Clicks
 * pass certification and existing-order checks before requestCharge, whose dialogs and the
 * startChargingPending flag feed the failure dialog shown when an EventBus order-change event
 * reports a failed status. The event subscription lasts only from onResume to onPause, and
 * onDestroyView clears the views, cancels tagged requests and dismisses dialogs.
 */
package com.evteto.evclub.ui.map.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.api.ChargerApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Charger;
import com.evteto.evclub.bean.ChargerData;
import com.evteto.evclub.bean.ChargerOrder;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.MediaRecorder.PhoneUtils;
import com.evteto.evclub.ui.activity.ActivityStack;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.evteto.evclub.ui.me.RechargeFragment;
import com.evteto.evclub.ui.me.RegisteFragment;
import com.evteto.evclub.ui.me.TradeRecordPageFragment;
import com.obvezo.RequestManager;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.utils.Logger;
import com.obvezo.view.AlertPopup;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.LockStatusListener;
import com.evteto.evclub.ui.ToastUtils;
import de.greenrobot.event.EventBus;

public class ChargerDetailInfoFragment extends BaseFragment implements LockStatusListener {

    public static final int RESULT_SUCCESS = 100;
    public static final int RESULT_FAILURE = 200;
    /**
     * Argument keys read in onCreate. The id may carry a suffix after a dash that holds the
     * Bluetooth hints, while loadChargerInfo queries the URL, not the id.
     */
    public static final String EXTRA_CHARGER_ID = "charger_id";
    public static final String EXTRA_CHARGER_URL = "charger_url";
    public static final String EXTRA_DATA = "data";
    /**
     * Request codes passed to startForResult and to the certify dialog. onActivityResult
     * dispatches on them and never looks at resultCode.
     */
    private static final int REQUEST_LOGIN = 0;
    private static final int REQUEST_USER_REFRESH = 1;
    private static final int REQUEST_SCAN = 2;
    private static final int REQUEST_CERTIFICATION = 3;
    @InjectView(R.id.company)
    TextView mCompany;
    @InjectView(R.id.charger_current_text)
    TextView mChargerCurrentText;
    @InjectView(R.id.pay_detail_info_text)
    TextView mPayDetailInfoText;
    @InjectView(R.id.pay_type_text)
    TextView mPayTypeText;
    @InjectView(R.id.charger_id_text)
    TextView mChargerIdText;
    @InjectView(R.id.login_button)
    TextView mLoginButton;
    @InjectView(R.id.login_button_layout)
    FrameLayout mLoginButtonLayout;
    @InjectView(R.id.charging_button)
    TextView mChargingButton;
    @InjectView(R.id.unlock_button)
    TextView mUnlockButton;
    @InjectView(R.id.type_text_new)
    TextView mTypeText;
    @InjectView(R.id.operator_text)
    TextView mOperatorText;
    @InjectView(R.id.plug_layout_right_back)
    ImageView plugLayoutBack;
    @InjectView(R.id.plug_layout)
    LinearLayout mPlugLayout;
    @InjectView(R.id.charger_current_layout)
    RelativeLayout mChargerCurrentLayout;
    @InjectView(R.id.pay_detail_info_layout)
    RelativeLayout mPayDetailInfoLayout;
    @InjectView(R.id.pay_type_layout)
    RelativeLayout mPayTypeLayout;
    private Dialog reconnectDialog;
    private String chargerIdArg;  // 传进来的原始的ID，不一定是包含蓝牙信息的完整ID
    private String chargerUrl;
    private String chargerSerial;
    /**
     * chargerSerial and connectorCode are filled only when onCreate finds an id with two
     * dash-separated parts, and canBluetoothCharge needs both to be non-empty.
     */
    private String connectorCode;
    private boolean bluetoothChargeSupported = false;
    private boolean connectorFlag = true;
    private Charger charger;
    private Plug plug;
    private Charger equipment;
    private ChargerData chargerData;
    private Dialog boxOutsideDialog;
    private Dialog connectingDialog;
    /**
     * Set true by a charging-button click and cleared when the user confirms the connection in
     * requestCharge's dialog. The order-change handler passes it to the failure dialog as 1 or 0,
     * so the dialog learns which of the two stages the failure happened in.
     */
    private boolean startChargingPending = true;
    private boolean showCancelOrder;
    private CountDownTimer refreshTimer = null;
    private AlertPopup placeholderView = null;
    private boolean isLoading = false;
    private StringBuilder messageBuilder = new StringBuilder();

    /**
     * Fetches charger info for chargerUrl behind a loading dialog. The request carries requestTag
     * so onDestroyView can cancel it. Retrying from the reconnect dialog just calls this method
     * again, which starts a fresh request and a new loading dialog.
     */
    private void loadChargerInfo() {
        final LoadingDialog loadingDialog = DialogHelper.showLoading(activity, R.string.data_loading);
        ApiRequest request = ChargerApi.getChargerInfo(chargerUrl, new ApiRequest.ResponseListener<Charger.Info>() {
            @Override
            public void onError(VolleyError volleyError) {
                loadingDialog.dismiss();
                // The reconnect prompt appears only when Bluetooth charging is not possible.
                // Otherwise an error only closes the loading dialog, and rootView stays hidden.
                if (!canBluetoothCharge()) {
                    reconnectDialog = DialogHelper.createReconnectDialog(activity);
                    reconnectDialog.findViewById(R.id.reconnect).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reconnectDialog.dismiss();
                            loadChargerInfo();
                        }
                    });
                    reconnectDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.finish();
                        }
                    });
                    reconnectDialog.show();
                }
            }

            @Override
            public void onResponse(Response<Charger.Info> infoResponse) {
                if (infoResponse.result.isSuccess()) {
                    if (infoResponse.result.getData() != null) {
                        loadingDialog.dismiss();
                        // A successful response whose data has no plug closes the loading dialog
                        // but stores and binds nothing, so rootView stays hidden.
                        plug = infoResponse.result.getData().getPlug();
                        if (plug != null) {
                            chargerData = infoResponse.result.getData();
                            charger = chargerData.getCharger();
                            equipment = chargerData.getEquipment();
                            showCancelOrder = chargerData.isShowCancenlOrder();
                            // The request starts in onCreate, so the response can arrive before
                            // the views are injected. The fields are stored before this check so
                            // that onActivityCreated can bind them later.
                            if (isActive()) {
                                bindChargerInfo();
                            }
                            //显示异常弹窗
                            if (ActivityStack.getInstance().hasChargingOrder()) {
                                DialogHelper.showChargingOrder(activity, chargerData.getCharger());
                            }
                        }
                    } else {
                        // Success with null data means no charger matched the code. The runnable
                        // passed with the message finishes the activity, just like the non-success
                        // branch below.
                        loadingDialog.showMessage("该二维码无效，\n或者不属于示例平台认证的充电桩", new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                            }
                        });
                    }
                } else {
                    loadingDialog.showMessage(infoResponse.result.getMessage(), new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    });
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Fills the charger's fixed text fields and then reveals rootView, which onCreateView hid. It
     * needs charger and plug from loadChargerInfo. For example, an empty park number fills the
     * charger_id string with the no-parking-info text in place of a number.
     */
    private void bindChargerInfo() {
        refreshControls();
        mChargerIdText.setText(TextUtils.isEmpty(charger.getParkNo()) ? getString(R.string.charger_id, "暂无车位信息") : getString(R.string.charger_id, charger.getParkNo()));
        mCompany.setText(plug.getCompany());
        mTypeText.setText(Type.getNameByType(activity, String.valueOf(plug.getPlugType())));
        mTypeText.setCompoundDrawablesWithIntrinsicBounds(Type.getPlugPopIcon(activity, plug), null, null, null);
        KeyboardUtils.setOperator(activity, plug, mOperatorText); //运营商
        mPayTypeText.setText(getString(R.string.pay_type) + " ：" + (TextUtils.isEmpty(charger.getPayInfo()) ? "无需支付" : charger.getPayInfo()));
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Switches between a logged-out state (only the login button, with the plug layout disabled)
     * and a logged-in state with the charge and unlock controls, then applies charger-level
     * overrides. It reads charger and equipment, so it depends on loadChargerInfo having stored
     * them. It runs again after login, certification, a user refresh and order-change events, and
     * each run replaces the click listeners.
     */
    private void refreshControls() {
        if (!App.getInstance().isLogin()) {
            mPlugLayout.setEnabled(false);
            mChargingButton.setVisibility(View.GONE);
            mUnlockButton.setVisibility(View.GONE);
            mPayTypeLayout.setVisibility(View.GONE);
            mPayDetailInfoLayout.setVisibility(View.GONE);
            mChargerCurrentLayout.setVisibility(View.GONE);
            plugLayoutBack.setVisibility(View.GONE);
            // 根据是否注册过，显示登录或注册页面
            mLoginButtonLayout.setVisibility(View.VISIBLE);
            mLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!App.getInstance().isLogin()) {
                        // A stored account name means a registration already exists, so login is
                        // offered; otherwise registration opens. Both return with REQUEST_LOGIN,
                        // which runs this method again.
                        if (TextUtils.isEmpty(AccountPrefs.getInstance().getAccount())) {
                            Navigator.startForResult(ChargerDetailInfoFragment.this, RegisteFragment.class, REQUEST_LOGIN);
                        } else {
                            Navigator.startForResult(ChargerDetailInfoFragment.this, LoginFragment.class, REQUEST_LOGIN);
                        }
                    }
                }
            });
        } else {
            mPayTypeLayout.setVisibility(View.VISIBLE);
            mPayDetailInfoLayout.setVisibility(View.VISIBLE);
            mChargerCurrentLayout.setVisibility(View.VISIBLE);
            mChargingButton.setVisibility(View.VISIBLE);
            mLoginButtonLayout.setVisibility(View.GONE);
            mPlugLayout.setEnabled(true);
            plugLayoutBack.setVisibility(View.VISIBLE);
            // Lock status 70 enables the unlock button and 10 grays it out. Any other value leaves
            // the enabled state and styling from an earlier run unchanged.
            if (equipment.getListenLock() == 1) {
                mUnlockButton.setVisibility(View.VISIBLE);
                if (equipment.getLockStatus() == 70) {
                    mUnlockButton.setEnabled(true);
                } else if (equipment.getLockStatus() == 10) {
                    mUnlockButton.setEnabled(false);
                    mUnlockButton.setTextColor(getResources().getColor(R.color.item_dynamic_share_text));
                    mUnlockButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_charging_detail_gray));
                }
            } else {
                mUnlockButton.setVisibility(View.GONE);
            }
            // 点击解锁按钮
            mUnlockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ActivityStack.getInstance().hasChargingOrder()) {
                        DialogHelper.showChargingOrder(activity, chargerData.getCharger());
                    } else if (App.getInstance().getCurrentUser().getCertifiedNum() < 1 && PhoneUtils.isPhoneNumber(App.getInstance().getCurrentUser().getProfile().getContact().getCell())) {
                        DialogHelper.showCertifyDialog(activity, ChargerDetailInfoFragment.this, REQUEST_CERTIFICATION);
                    } else if (!canBluetoothCharge()) {
                        KeyboardUtils.showUnlockDialog(activity, false, 0, plug, equipment, ChargerDetailInfoFragment.this, 0, null);
                    }
                }
            });
            mChargingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // startCharging runs first, and the flag is then set true whichever branch it
                    // took, which marks a fresh attempt for the failure dialog.
                    startCharging();
                    startChargingPending = true;
                }
            });

            // isBoxOutside picks the button label, and requestCharge uses the same value to label
            // the confirm button in its connect dialog.
            if (equipment.getIsBoxOutside() == 0) {
                mChargingButton.setText("开始充电");
            } else {
                mChargingButton.setText("使用电桩");
            }
        }
        mChargerCurrentText.setText(getString(R.string.plug_info) + " ：" + (TextUtils.isEmpty(charger.getPowerDesc()) ? getString(R.string.no_info) : charger.getPowerDesc()));

        charger.getUserGuid();
        // 不支持充电的桩隐藏充电和解锁按钮
        if (charger.getSupportCharge() == 0) {
            mChargingButton.setVisibility(View.GONE);
            mUnlockButton.setVisibility(View.GONE);
        }
    }

    @Deprecated
    private void refreshUserInfo() {
        ApiRequest request = UserApi.getUserInfo(App.getInstance().getCurrentUser().getId(), new ApiRequest.ResponseListener<User.Info>() {
            @Override
            public void onError(VolleyError volleyError) {
                Logger.error(volleyError);
            }

            @Override
            public void onResponse(Response<User.Info> infoResponse) {
                if (infoResponse.result.isSuccess()) {
                    User user = infoResponse.result.getUser();
                    if (user != null) {
                        App.getInstance().setUser(user);
                        if (isActive()) {
                            refreshControls();
                        }
                    }
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    @Deprecated
    private boolean canBluetoothCharge() {
        // 1、手机支持蓝牙
        // 2、有蓝牙互联串号
        // 3、有枪头编号
        // 4、充电桩编号中的标志位为 true
        // 5、用户已登录
        // 6、用户已经开通蓝牙互联充电
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && !TextUtils.isEmpty(chargerSerial)
                && !TextUtils.isEmpty(connectorCode)
                && bluetoothChargeSupported
                && App.getInstance().isLogin()
                && App.getInstance().getCurrentUser().isSupportBtCharge();
    }

    /**
     * Guards requestCharge: certification is checked first, then an existing charging order. The
     * unlock click checks these two in the opposite order.
     */
    private void startCharging() {
        // 充电前需要验证手机
        if (App.getInstance().getCurrentUser().getCertifiedNum() < 1 &&
                PhoneUtils.isPhoneNumber(App.getInstance().getCurrentUser().getProfile().getContact().getCell())) {
            DialogHelper.showCertifyDialog(activity, this, REQUEST_CERTIFICATION);
        } else if (ActivityStack.getInstance().hasChargingOrder()) {
            DialogHelper.showChargingOrder(activity, chargerData.getCharger());
        } else {
            requestCharge();
        }
    }

    /**
     * 充电正在进行中时更新界面
     */
    private void showOrderInProgress() {

        // Both pre-charge dialogs close first, so only the charging dialog stays on screen.
        if (boxOutsideDialog != null) {
            boxOutsideDialog.dismiss();
        }
        if (connectingDialog != null) {
            connectingDialog.dismiss();
        }

        Dialog dialog = DialogHelper.showChargingDialog(activity);
        TextView noticeTwo = (TextView) dialog.findViewById(R.id.notify_1);
        // A null charger, or any withConnector value other than 1, gets the longer cable-locked
        // notice; only withConnector 1 gets the shorter one.
        if (charger == null || charger.getWithConnector() != 1) {
            noticeTwo.setText("桩端电缆已锁定，充电正在进行中，您无需在现场等候。如充电结束，我们会给您推送通知。");
        } else {
            noticeTwo.setText("充电正在进行中，您无需在现场等候。如充电结束，我们会给您推送通知。");
        }

        // The charging button now opens the trade record and closes this screen, because its
        // start-charge listener is replaced.
        mChargingButton.setText("查看订单");
        mChargingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.start(activity, TradeRecordPageFragment.class);
                activity.finish();
            }
        });
        mUnlockButton.setEnabled(false);
        mUnlockButton.setTextColor(getResources().getColor(R.color.item_dynamic_share_text));
        mUnlockButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_charging_detail_gray));
    }

    @Override
    protected String getTitle() {
        return "充电桩详情";
    }

    @Override
    public void onUnlockStateChanged(int status, boolean isReady) {
        mUnlockButton.setEnabled(false);
        mUnlockButton.setTextColor(getResources().getColor(R.color.item_dynamic_share_text));
        mUnlockButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_charging_detail_gray));
    }


    /**
     * Sends a start-charge request for the charger id, adding '-' and the pin when there is one.
     * For example, id 123 with pin 4 gives 123-4, and an empty pin gives just 123. The response
     * code picks the next dialog or toast, and the loading dialog is closed at the end unless a
     * code 6 or 7 branch returned early to show a server message in it.
     */
    public void requestCharge() {
        final LoadingDialog loadingDialog = DialogHelper.showLoading(activity, "发送请求");
        ApiRequest request = ChargerApi.startCharge(charger.getChargerId() + (TextUtils.isEmpty(charger.getPin()) ? "" : "-" + charger.getPin()), new ApiRequest.ResponseListener<BaseBean>() {
            @Override
            public void onError(VolleyError volleyError) {
                loadingDialog.dismiss();
                // A network failure only closes the loading dialog and posts ChargeRequestEvent;
                // no toast is shown.
                EventBus.getDefault().post(new ChargeRequestEvent());
            }

            @Override
            public void onResponse(Response<BaseBean> baseBeanResponse) {
                int status = baseBeanResponse.result.getCode();
                if (baseBeanResponse.result.isSuccess()) {
                    // Success opens the connect dialog. Its submit button clears
                    // startChargingPending and swaps in the starting dialog, and from then on the
                    // order-change event decides whether charging succeeds or fails.
                    boxOutsideDialog = DialogHelper.showConnectDialog(activity);
                    final TextView content = (TextView) boxOutsideDialog.findViewById(R.id.boxOutside);
                    TextView submit = (TextView) boxOutsideDialog.findViewById(R.id.submit);
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startChargingPending = false;
                            connectingDialog = DialogHelper.showStartingDialog(activity);
                            boxOutsideDialog.dismiss();
                        }
                    });
                    if (equipment.getIsBoxOutside() == 0) {
                        submit.setText("确认已连接");
                    } else {
                        submit.setText("开始充电");
                        content.setVisibility(View.VISIBLE);
                    }
                    // Closing the connect dialog goes back to MainActivity's map page and finishes
                    // this activity. FLAG_ACTIVITY_NEW_TASK is needed because the intent starts
                    // from the application context rather than from an activity.
                    boxOutsideDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boxOutsideDialog.dismiss();
                            Intent intent = new Intent(App.getInstance(), MainActivity.class);
                            intent.putExtra("action", "jumpMapPage");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            App.getInstance().startActivity(intent);
                            activity.finish();
                        }
                    });
                } else if (status == 1) {
                    ToastUtils.show(activity, "该充电桩正在被使用中！");
                } else if (status == 2) {
                    loadingDialog.dismiss();
                } else if (status == 6) {
                    if (ActivityStack.getInstance().hasChargingOrder() && ActivityStack.getInstance().getChargingOrder().getStatus() == -7) {
                        ToastUtils.show(activity, "开始充电失败，请重新扫码充电。");
                    } else {
                        loadingDialog.showMessage(baseBeanResponse.result.getMessage(), new Runnable() {
                            @Override
                            public void run() {
                                DialogHelper.showChargingOrder(activity, charger);
                            }
                        });
                        return;
                    }
                } else if (status == 7) {
                    if (ActivityStack.getInstance().hasChargingOrder() && ActivityStack.getInstance().getChargingOrder().getStatus() == -7) {
                        ToastUtils.show(activity, "开始充电失败，请重新扫码充电。");
                    } else {
                        loadingDialog.showMessage(baseBeanResponse.result.getMessage(), new Runnable() {
                            @Override
                            public void run() {
                                DialogHelper.showChargingOrder(activity, charger);
                            }
                        });
                        return;
                    }
                } else if (!canBluetoothCharge()) {
                    ToastUtils.show(activity, "开始充电失败，请重新扫码充电。");
                }
                // Skips the dismiss when an earlier branch, such as code 2, already closed the
                // dialog.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Covers a charger response from onCreate's request that arrived before the views existed.
        // When the response arrives later, its own handler does the binding.
        super.onActivityCreated(savedInstanceState);
        if (chargerData != null) {
            bindChargerInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked, so coming back from login or certification refreshes the
        // controls even if the user cancelled.
        switch (requestCode) {
            case REQUEST_LOGIN:
            case REQUEST_CERTIFICATION:
                refreshControls();
                break;
            case REQUEST_USER_REFRESH:
                refreshUserInfo();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        }
        // 尝试解析二维码
        chargerIdArg = getArguments().getString(EXTRA_CHARGER_ID);
        chargerUrl = getArguments().getString(EXTRA_CHARGER_URL);
        if (!TextUtils.isEmpty(chargerIdArg)) {
            try {
                // 1、蓝牙串号  2、连接器编号 3、是否支持蓝牙充电
                if (chargerIdArg.contains("-") && chargerIdArg.split("-").length == 2) {
                    chargerSerial = chargerIdArg.split("-")[0].trim();
                    connectorCode = chargerIdArg.split("-")[1].trim().substring(0, 2);
                    if (chargerIdArg.split("-")[1].trim().substring(2, 3).equals("1")) {
                        bluetoothChargeSupported = true;
                    }
                    if (chargerIdArg.split("-")[1].trim().substring(3, 4).equals("1")) {
                        connectorFlag = true;
                    } else {
                        connectorFlag = false;
                    }
                }
            } catch (Exception ex) {
                bluetoothChargeSupported = false;
            }
            // The lookup runs whatever the parse gave, but only when the id argument is non-empty.
            // With an empty id no request is sent and the view stays hidden.
            loadChargerInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept hidden until bindChargerInfo has charger data to
        // show.
        rootView = inflater.inflate(R.layout.fragment_charger_detail_info, null);
        ButterKnife.inject(ChargerDetailInfoFragment.this, rootView);
        rootView.setVisibility(View.GONE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // After reset every injected view field is null, so late callbacks must check isActive
        // before touching views.
        ButterKnife.reset(this);
        // Cancels every request tagged with requestTag (charger info, user info, start charge) so
        // Volley does not deliver their responses to callbacks that would touch the now-null
        // views.
        RequestManager.getInstance().cancelAll(requestTag);
        // Any of the three dialogs may still be open from a load error or a start request.
        // Dismissing them here stops their click handlers from running after the views are gone.
        if (reconnectDialog != null) {
            reconnectDialog.dismiss();
        }
        if (boxOutsideDialog != null) {
            boxOutsideDialog.dismiss();
        }
        if (connectingDialog != null) {
            connectingDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * 充值回调
     *
     * @param event 接收到新的充值事件
     */
    public void onEvent(RechargeFragment.RechargeResultEvent event) {
        // This handler is registered only while the fragment is resumed, so a recharge result
        // posted while paused is missed. It runs on the posting thread and only queues a user
        // refresh.
        if (event.success)
            refreshUserInfo();
    }

    public void onEventMainThread(ActivityStack.ChargingOrderChangedEvent event) {
        // Controls refresh only when the views exist and the charger data is loaded, because
        // refreshControls reads both.
        if (isActive() && chargerData != null) {
            refreshControls();
        }
        ChargerOrder chargerOrder = ActivityStack.getInstance().getChargingOrder();
        if (chargerOrder != null) {
            // Statuses -10, -20 and -40 close the pre-charge dialogs and show the failure dialog,
            // and status 200 switches to the in-progress state. Any other status only triggers the
            // controls refresh above.
            if (chargerOrder.getStatus() == -10 ||
                    chargerOrder.getStatus() == -20 ||
                    chargerOrder.getStatus() == -40) {
                if (boxOutsideDialog != null) {
                    boxOutsideDialog.dismiss();
                }
                if (connectingDialog != null) {
                    connectingDialog.dismiss();
                }
                DialogHelper.showChargeFailedDialog(activity, startChargingPending ? 1 : 0, null);
            }
            if (chargerOrder.getStatus() == 200) {
                showOrderInProgress();
            }
        }
    }

    public void onEventMainThread(ChargeRequestEvent event) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The App flag and the EventBus subscription follow the resumed state together, so
        // order-change events reach this fragment only between onResume and onPause.
        App.getInstance().setChargerDetailActive(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        App.getInstance().setChargerDetailActive(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header's back arrow finishes the host activity instead of popping a fragment.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setTitle("充电桩详情", null);
        // Opens PlugMapFragment with the plug field under the key notice_plug. refreshControls
        // disables this layout while nobody is logged in.
        mPlugLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle linebundle = new Bundle();
                linebundle.putSerializable("notice_plug", plug);
                Navigator.start(activity, PlugMapFragment.class, linebundle);
            }
        });
        // A custom right-hand header view links to ChargingInstructions.
        View customView = LayoutInflater.from(activity).inflate(R.layout.charger_detail_info_header_right, null);
        mHeader.setRightView(customView, ViewGroup.LayoutParams.WRAP_CONTENT, null);
        customView.findViewById(R.id.header_right_instructions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.start(activity, ChargingInstructions.class);
            }
        });
    }

    /**
     * Event with no data, posted by requestCharge when the start request fails at the network
     * level.
     */
    public static class ChargeRequestEvent {

    }
}
