/*
 * Shows the details of one charging point picked by a charger id and url passed as arguments, and
 * lets a logged-in user start charging or release a lock there. onCreate parses the id and calls
 * loadChargerInfo. Its response fills chargerData, plug, charger and equipment, which
 * showChargerInfo and updateActionButtons then draw. Drawing happens in the response callback when
 * isActive() holds, or in onActivityCreated if the data came first. The charging button runs
 * startCharging and then requestCharging, and later progress arrives as EventBus charging-order
 * events that swap dialogs and buttons. Every request carries requestTag so that onDestroyView can
 * cancel it.
 */
package com.evteto.evclub.ui.map.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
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
import com.evteto.evclub.api.ChargerApi;
import com.evteto.evclub.api.UserApi;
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
import com.evteto.evclub.ui.ToastUtils;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.utils.Logger;
import com.obvezo.view.AlertPopup;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.LockStatusListener;

import de.greenrobot.event.EventBus;

public class ChargerDetailInfoFragmentCompat extends BaseFragment implements LockStatusListener {

    /**
     * charger_id is parsed in onCreate and charger_url is what loadChargerInfo sends to
     * ChargerApi.
     */
    public static final String CHARGER_ID_ARG = "charger_id";
    public static final String CHARGER_URL_ARG = "charger_url";
    public static final String DATA_ARG = "data";

    /**
     * Request codes for Navigator.startForResult. onActivityResult redraws the buttons for
     * REQUEST_LOGIN and REQUEST_CODE_CERTIFY, and refreshes the user for REQUEST_REFRESH_USER.
     */
    private static final int REQUEST_LOGIN = 0;
    private static final int REQUEST_REFRESH_USER = 1;
    private static final int REQUEST_CODE_PAY = 2;

    private static final int REQUEST_CODE_CERTIFY = 3;

    /**
     * Both are taken from the charger id split at its single dash in onCreate.
     */
    private String stationId ;
    private String connectorCode ;
    @Deprecated
    private boolean isPreauthorized = false ;
    private boolean isNotifyEnabled = true ;
    /**
     * Starts true and is set back to true on each tap of the charging button. Confirming in the
     * connect dialog sets it to false. The order-failure handler passes 1 to the failure dialog
     * while it is true and 2 once it is false.
     */
    private boolean isStartCharging = true ;

    /**
     * Filled by each successful loadChargerInfo response that has data. When plug is null,
     * charger, equipment and showCancelOrder are not updated, and the drawing methods are not
     * called, because they read all three of charger, plug and equipment.
     */
    private ChargerData chargerData;

    private Charger charger ;
    private Charger equipment ;
    private Plug plug;
    private boolean showCancelOrder ; // 是否显示取消订单

    private Dialog pendingDialog;
    /**
     * Kept as fields so that onDestroyView and the charging-order handler can dismiss whichever of
     * them is showing. Each one is overwritten when a new dialog of that kind is created.
     */
    private Dialog errorDialog;
    private Dialog connectDialog;//已点击充电按钮后弹出的连接弹层
    private Dialog orderDialog;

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
    TextView mOperatorText; // 运营商文本

    @InjectView(R.id.plug_layout_right_back)
    ImageView plugLayoutBack;

    @InjectView(R.id.plug_layout)
    LinearLayout mPlugLayout; // 枪头整个栏

    @InjectView(R.id.charger_current_layout)
    RelativeLayout mChargerCurrentLayout;
    @InjectView(R.id.pay_detail_info_layout)
    RelativeLayout mPayDetailInfoLayout;
    @InjectView(R.id.pay_type_layout)
    RelativeLayout mPayTypeLayout;

    private CountDownTimer countDownTimer = null ;
    private String notification ;

    private AlertPopup headerView = null ;


    private String chargerUrl;
    private String chargerId;

    private boolean isRequesting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created with
        // arguments. An empty or missing id sends no request, and the view then stays hidden.
        chargerId = getArguments().getString(CHARGER_ID_ARG);
        chargerUrl = getArguments().getString(CHARGER_URL_ARG);
        if (!TextUtils.isEmpty(chargerId)) {
            try{
                // The id is parsed only when it splits into exactly two parts. For "S01-0211",
                // stationId is "S01", connectorCode is "02", the third character '1' sets
                // isPreauthorized, and the fourth character '1' keeps isNotifyEnabled true;
                // "S01-0200" sets it false. A second part shorter than four characters throws
                // inside substring, and the catch then leaves isPreauthorized false and keeps any
                // flags already set.
                if(chargerId.contains("-") && chargerId.split("-").length==2){
                    stationId = chargerId.split("-")[0].trim() ;
                    connectorCode = chargerId.split("-")[1].trim().substring(0,2) ;
                    if(chargerId.split("-")[1].trim().substring(2,3).equals("1")){
                        isPreauthorized = true ;
                    }
                    if(chargerId.split("-")[1].trim().substring(3,4).equals("1")){
                        isNotifyEnabled = true ;
                    }else{
                        isNotifyEnabled = false ;
                    }
                }
            }catch (Exception mException){
                isPreauthorized = false ;

            }
            // The load starts before the view exists, so the response can arrive before or after
            // onCreateView. Both orders are handled, see onActivityCreated.
            loadChargerInfo();
        }
        // The fragment stays registered until onDestroy, so events keep arriving after its view
        // has been destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // rootView starts GONE and only showChargerInfo makes it visible, so the page stays blank
        // until charger data has been drawn.
        rootView = inflater.inflate(R.layout.fragment_charger_detail_info,null);
        ButterKnife.inject(this, rootView);
        rootView.setVisibility(View.GONE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mHeader and activity come from BaseFragment. Back finishes the whole hosting activity.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setTitle("充电桩详情",null);

        // Passes whatever plug the last response stored under "notice_plug". updateActionButtons
        // disables this row while the user is logged out.
        mPlugLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("notice_plug",plug);
                Navigator.start(activity, PlugMapFragment.class,bundle);
            }
        });

        View headerRightView = LayoutInflater.from(activity).inflate(R.layout.charger_detail_info_header_right,null);
        mHeader.setRightView(headerRightView, ViewGroup.LayoutParams.WRAP_CONTENT, null);
        headerRightView.findViewById(R.id.header_right_instructions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.start(activity, ChargingInstructions.class);
            }
        });

    }

    @Override
    protected String getTitle() {
        return "充电桩详情";
    }

    private void loadChargerInfo() {
        // The loading dialog is dismissed on an error or on a success with data. For a failed
        // result or empty data it shows a message instead and finishes the activity once that
        // message is acknowledged.
        final LoadingDialog loadingDialog = DialogHelper.showLoading(activity, R.string.data_loading);
        ApiRequest request = ChargerApi.getChargerInfo(chargerUrl, new ApiRequest.ResponseListener<Charger.Info>() {
            @Override
            public void onResponse(Response<Charger.Info> response) {
                if (response.result.isSuccess()) {
                    if (response.result.getData() != null) {
                        loadingDialog.dismiss();
                        chargerData = response.result.getData();
                        plug = chargerData.getPlug();
                        // With no plug nothing is drawn. showNoPlugState offers the existing
                        // charging order, or a retry dialog.
                        if (plug == null) {
                            showNoPlugState();
                        } else {
                            charger = chargerData.getCharger() ;
                            equipment = chargerData.getEquipment();
                            showCancelOrder = chargerData.isShowCancenlOrder() ;
                            notification = response.result.getData().getNotification() ;
                            // A non-empty notification gets its own dialog with a single dismiss
                            // button, separate from the detail view.
                            if(!TextUtils.isEmpty(notification)) {
                                RelativeLayout notificationView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_show_notification, null);
                                // show() runs before setContentView so that the custom layout
                                // replaces the dialog's content after the dialog has been created.
                                final Dialog notificationDialog = new AlertDialog.Builder(activity).create();//创建对话框
                                notificationDialog.show();//显示对话框
                                notificationDialog.getWindow().setContentView(notificationView);
                                ((TextView) notificationView.findViewById(R.id.notification_content)).setText(notification);
                                notificationView.findViewById(R.id.notification_submit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        notificationDialog.dismiss();
                                    }
                                });
                            }

                            // Draws only while isActive() holds. If the response arrived before
                            // the view existed, onActivityCreated does the first draw.
                            if(isActive()) {
                                showChargerInfo();
                            }

                            // An existing charging order, held in ActivityStack, is shown on every
                            // successful load with a plug, so the user sees it before trying to
                            // start another.
                            if (ActivityStack.getInstance().hasChargingOrder()) {
                                DialogHelper.showChargingOrder(activity,chargerData.getCharger()) ;
                            }
                        }
                    } else {
                        loadingDialog.showMessage(String.format("该二维码无效，\n或者不属于%s认证的充电桩", getString(R.string.app_name)), new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                            }
                        });
                    }
                } else {
                    loadingDialog.showMessage(response.result.getMessage(), new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    });
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                // hasNetworkError returns false, so this reconnect dialog appears on every request
                // error. Retry runs the whole load again with a new loading dialog, and cancel
                // finishes the activity.
                if (!hasNetworkError()) {
                    errorDialog = DialogHelper.createReconnectDialog(activity);
                    errorDialog.findViewById(R.id.reconnect).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorDialog.dismiss();
                            loadChargerInfo();
                        }

                    });
                    errorDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.finish();
                        }
                    });
                    errorDialog.show();
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Needs charger, plug and equipment from a response, and live injected views. It redraws the
     * buttons first, then fills the texts, using fixed fallback strings when the park number,
     * charge description or pay info is empty, and finally reveals rootView.
     */
    private void showChargerInfo() {
        updateActionButtons();
        // An empty park number still goes through the charger_id format string, with a fixed
        // placeholder as its argument.
        mChargerIdText.setText(TextUtils.isEmpty(charger.getParkNo()) ? getString(R.string.charger_id, "暂无车位信息") : getString(R.string.charger_id, charger.getParkNo()));
        mCompany.setText(plug.getCompany());

        // The numeric plug type is turned into a string before the name lookup, and the icon is
        // chosen from the plug itself.
        mTypeText.setText(Type.getNameByType(activity, String.valueOf(plug.getPlugType())));
        mTypeText.setCompoundDrawablesWithIntrinsicBounds(Type.getPlugPopIcon(activity, plug), null, null, null);

        KeyboardUtils.setOperator(activity, plug, mOperatorText);

        mPayDetailInfoText.setText(new StringBuilder()
                .append(getString(R.string.pay_detail_info))
                .append(" ：").append(TextUtils.isEmpty(charger.getChargeDesc()) ? "免费充电" : charger.getChargeDesc()).toString());

        mPayTypeText.setText(new StringBuilder()
                .append(getString(R.string.pay_type))
                .append(" ：").append(TextUtils.isEmpty(charger.getPayInfo()) ? "无需支付" : charger.getPayInfo()).toString());

        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Called on the first draw and again after login, certification, a user refresh and each
     * charging-order change. Each branch therefore sets the visibility of every control it manages
     * instead of relying on what an earlier call left behind.
     */
    private void updateActionButtons() {
        // Logged out: the plug row is disabled, the detail rows and action buttons are hidden, and
        // only the login button is shown.
        if (!App.getInstance().isLogin()) {
            mPlugLayout.setEnabled(false);
            mChargingButton.setVisibility(View.GONE);
            mUnlockButton.setVisibility(View.GONE);
            mPayTypeLayout.setVisibility(View.GONE);
            mPayDetailInfoLayout.setVisibility(View.GONE);
            mChargerCurrentLayout.setVisibility(View.GONE);
            plugLayoutBack.setVisibility(View.GONE);

            mLoginButtonLayout.setVisibility(View.VISIBLE);
            mLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!App.getInstance().isLogin()) {
                        if (TextUtils.isEmpty(AccountPrefs.getInstance().getAccount())) {
                            // With no stored account the user is sent to register, otherwise to
                            // log in. Both return through REQUEST_LOGIN so the buttons are
                            // redrawn.
                            Navigator.startForResult(ChargerDetailInfoFragmentCompat.this, RegisteFragment.class, REQUEST_LOGIN);
                        } else {
                            Navigator.startForResult(ChargerDetailInfoFragmentCompat.this, LoginFragment.class, REQUEST_LOGIN);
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

            // Lock status 70 enables the button. Status 10 disables it and greys its text and
            // background. Any other status leaves the button's earlier enabled state and colours
            // as they were.
            if (equipment.getListenLock() == 1) { //开启取电磁锁的话才显示解锁按钮
                mUnlockButton.setVisibility(View.VISIBLE);
                if (equipment.getLockStatus() == 70) { // 可按【解锁】按钮 状态
                    mUnlockButton.setEnabled(true);
                } else if (equipment.getLockStatus() == 10) {
                    mUnlockButton.setEnabled(false);
                    mUnlockButton.setTextColor(getResources().getColor(R.color.item_dynamic_share_text));
                    mUnlockButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_charging_detail_gray));
                }
            } else {
                mUnlockButton.setVisibility(View.GONE);
            }

            // Checks run in this order: an existing charging order wins, then missing
            // certification, and only then does the unlock dialog open, with this fragment passed
            // to it.
            mUnlockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActivityStack.getInstance().hasChargingOrder()) {
                        DialogHelper.showChargingOrder(activity,chargerData.getCharger()) ;
                    }else{
                        // The certify dialog appears only when the certified count is below 1 and
                        // the stored cell number passes PhoneUtils.isPhoneNumber. If either
                        // condition fails, the unlock dialog opens instead.
                        if((App.getInstance().getCurrentUser().getCertifiedNum() < 1) && PhoneUtils.isPhoneNumber(App.getInstance().getCurrentUser().getProfile().getContact().getCell())){ // 如果未认证
                            DialogHelper.showCertifyDialog(activity, ChargerDetailInfoFragmentCompat.this ,REQUEST_CODE_CERTIFY);
                        }else{
                            KeyboardUtils.showUnlockDialog(activity, false, 0 ,plug, equipment, ChargerDetailInfoFragmentCompat.this, 0, null);
                        }
                    }
                }
            });

            mChargingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCharging();
                    // The flag is set after startCharging returns. requestCharging only queues the
                    // request, so the flag is already true before any response or order event can
                    // arrive.
                    isStartCharging = true ;
                }
            });

            // Box placement changes only the label; the same startCharging path runs in both
            // cases.
            if(equipment.getIsBoxOutside() == 0){ //如果桩箱在内部话
                mChargingButton.setText("开始充电");
            }else{//如果桩箱在外面
                mChargingButton.setText("使用电桩");
            }
        }

        // This runs in both login states, with the power description falling back to no_info when
        // it is empty.
        mChargerCurrentText.setText(new StringBuilder()
                .append(getString(R.string.plug_info))
                .append(" ：").append(TextUtils.isEmpty(charger.getPowerDesc()) ? getString(R.string.no_info) : charger.getPowerDesc()).toString());

        //无论是否登录
        if (charger.getSupportCharge() == 0) {
            mChargingButton.setVisibility(View.GONE);
            mUnlockButton.setVisibility(View.GONE);
        }
    }

    /**
     * 未获取到枪头信息时调用
     */
    private void showNoPlugState() {
        // Reached only from a successful response, so chargerData is already set when its charger
        // is passed to the order dialog.
        if (ActivityStack.getInstance().hasChargingOrder()) {
            DialogHelper.showChargingOrder(activity,chargerData.getCharger()) ;
        } else {
            errorDialog = DialogHelper.createReconnectDialog(activity);
            errorDialog.findViewById(R.id.reconnect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                    loadChargerInfo();
                }

            });
            errorDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            errorDialog.show();
        }
    }

    /**
     * Replaces the app's current user with a fresh copy from the server. If isActive() holds, it
     * then redraws the buttons, whose visibility depends on login state. On failure it only logs,
     * and the old user stays in place.
     */
    private void refreshUserInfo() {
        ApiRequest request = UserApi.getUserInfo(App.getInstance().getCurrentUser().getId(), new ApiRequest.ResponseListener<User.Info>() {
            @Override
            public void onResponse(Response<User.Info> response) {
                if (response.result.isSuccess()) {
                    User user = response.result.getUser();
                    if (user != null) {
                        App.getInstance().setUser(user);
                        if(isActive()) {
                            updateActionButtons();
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                Logger.error(error);
            }
        });
        // The tag lets cancelAll in onDestroyView drop this request.
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    @Deprecated
    private boolean hasNetworkError() {
        return false;
    }

    /**
     * Certification is checked before the existing-order check, the reverse of the unlock button's
     * order. So an uncertified user with an active order sees the certify dialog first.
     */
    private void startCharging() {
        if((App.getInstance().getCurrentUser().getCertifiedNum() < 1) && PhoneUtils.isPhoneNumber(App.getInstance().getCurrentUser().getProfile().getContact().getCell())){ // 如果未认证
            DialogHelper.showCertifyDialog(activity, ChargerDetailInfoFragmentCompat.this ,REQUEST_CODE_CERTIFY);
        }else{
            if(ActivityStack.getInstance().hasChargingOrder()) {
                DialogHelper.showChargingOrder(activity, chargerData.getCharger());
            }else {
                requestCharging();
            }
        }
    }

    public void requestCharging(){
        final LoadingDialog loadingDialog = DialogHelper.showLoading(activity,"发送请求");
        // The id sent is the charger id, plus a dash and the pin when a pin exists. Charger "C1"
        // with pin "88" sends "C1-88"; with no pin it sends "C1".
        ApiRequest request = ChargerApi.startCharge((charger.getChargerId()+ (TextUtils.isEmpty(charger.getPin()) ? "" : ("-"+charger.getPin()))), new ApiRequest.ResponseListener<BaseBean>() {
            @Override
            public void onResponse(Response<BaseBean> response) {
                final int code = response.result.getCode();
                // Success only means the request was accepted. The connect dialog asks the user to
                // confirm, and the real progress arrives later as a ChargingOrderChangedEvent.
                if (response.result.isSuccess()) { // 请求充电返回数据
                    connectDialog = DialogHelper.showConnectDialog(activity);
                    final TextView boxOutside = (TextView) connectDialog.findViewById(R.id.boxOutside);//桩箱放置在车位外面时的提示
                    final TextView nextButton = (TextView) connectDialog.findViewById(R.id.submit);
                    // Confirming replaces the connect dialog with the starting dialog and clears
                    // isStartCharging, so a later failure event passes 2 instead of 1.
                    nextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isStartCharging = false ;
                            orderDialog = DialogHelper.showStartingDialog(activity);
                            connectDialog.dismiss();
                        }
                    });
                    if(equipment.getIsBoxOutside() == 0){ //如果桩箱在内部话
                        nextButton.setText("确认已连接");
                    }else{//如果桩箱在外面
                        nextButton.setText("开始充电");
                        boxOutside.setVisibility(View.VISIBLE); // 显示提示语句
                    }
                    // Closing returns to MainActivity with the jumpMapPage action and finishes
                    // this activity.
                    connectDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            connectDialog.dismiss();
                            Intent i = new Intent(App.getInstance(), MainActivity.class);
                            i.putExtra("action", "jumpMapPage");
                            // NEW_TASK is needed because the intent is started from the
                            // application context, not from an activity.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            App.getInstance().startActivity(i);
                            activity.finish();
                        }
                    });

                } else {
                    // 充电请求失败
                    if (code == 1) { //充电桩正在使用
                        ToastUtils.show(activity, "该充电桩正在被使用中！");
                    } else if (code == 2) {
                        loadingDialog.dismiss();
                    } else if (code == 6) {
                        // Codes 6 and 7 are handled the same way. If the current order has status
                        // -7, a toast asks the user to scan again. Otherwise the server message
                        // appears in the loading dialog and the order dialog follows when it is
                        // acknowledged. The early return keeps the loading dialog open for that
                        // message.
                        if(ActivityStack.getInstance().hasChargingOrder() && ActivityStack.getInstance().getChargingOrder().getStatus() == -7){
                            ToastUtils.show(activity, "开始充电失败，请重新扫码充电。");
                        }else{
                            loadingDialog.showMessage(response.result.getMessage(), new Runnable() {
                                @Override
                                public void run() {
                                    DialogHelper.showChargingOrder(activity,charger);
                                }
                            });
                            return;
                        }
                    } else if (code == 7) {
                        if(ActivityStack.getInstance().hasChargingOrder() && ActivityStack.getInstance().getChargingOrder().getStatus() == -7){
                            ToastUtils.show(activity, "开始充电失败，请重新扫码充电。");
                        }else {
                            loadingDialog.showMessage(response.result.getMessage(), new Runnable() {
                                @Override
                                public void run() {
                                    DialogHelper.showChargingOrder(activity,charger);
                                }
                            });
                            return;
                        }

                    } else if (code == 8) {
                        // Code 8 opens the balance dialog with this fragment passed to it.
                        DialogHelper.showBalanceDialog(activity, ChargerDetailInfoFragmentCompat.this);
                    } else if(!hasNetworkError()){
                        ToastUtils.show(activity, "开始充电失败，请重新扫码充电。");
                    }
                }
                // Every outcome that did not return early ends here, closing the loading dialog if
                // a branch left it open.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The error is reported as an event, so the toast is shown by the main-thread
                // handler below.
                loadingDialog.dismiss();
                EventBus.getDefault().post(new NetworkErrorEvent());
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }
    /**
     * Called when the order status is 200. It closes the connect and starting dialogs and shows
     * the in-progress dialog, whose text depends on whether charger.getWithConnector() is 1. If
     * the view is still alive, the charging button then links to trade records and the unlock
     * button is greyed.
     */
    private void showOrderInProgress() {
        if (connectDialog != null) {
            connectDialog.dismiss();
        }
        if (orderDialog != null) {
            orderDialog.dismiss();
        }
        Dialog d = DialogHelper.showChargingDialog(activity);
        TextView textView = (TextView) d.findViewById(R.id.notify_1);
        if(charger != null && charger.getWithConnector() == 1){
            textView.setText("充电正在进行中，您无需在现场等候。如充电结束，我们会给您推送通知。");
        }else{
            textView.setText("桩端电缆已锁定，充电正在进行中，您无需在现场等候。如充电结束，我们会给您推送通知。");
        }

        // The dialogs need only the activity, but the buttons below are null once the view has
        // been reset.
        if (!isActive()) {
            return;
        }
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
    public boolean onBackPressed() {

        return super.onBackPressed();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles the case where loadChargerInfo answered before the view existed, when the
        // response callback skipped drawing.
        if (chargerData != null && plug != null) {
            showChargerInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login and certification both just redraw from the current app state, whatever the
        // resultCode. Any other request code does nothing.
        switch (requestCode) {
            case REQUEST_LOGIN:
            case REQUEST_CODE_CERTIFY:
                updateActionButtons();
                break;
            case REQUEST_REFRESH_USER:
                refreshUserInfo();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Nulls every injected view; async callbacks guard with isActive because of this.
        ButterKnife.reset(this);
        // Cancelling before super stops pending responses from reaching callbacks that would touch
        // views just reset above.
        RequestManager.getInstance().cancelAll(requestTag);
        // These dialogs belong to the activity, so they are dismissed here or they would stay open
        // after the view is gone.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (connectDialog != null) {
            connectDialog.dismiss();
        }
        if (orderDialog != null) {
            orderDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here, not in onDestroyView, means events still arrive after the view is
        // gone, which is why the handlers check isActive() or touch only dialogs.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Only a successful recharge starts a user refresh, and the refresh callback redraws the
     * buttons itself.
     */
    public void onEvent(RechargeFragment.RechargeResultEvent event) {
        if (event.success) {
            refreshUserInfo();
        }
    }

    /**
     * 充电订单状态改变
     */
    public void onEventMainThread(ActivityStack.ChargingOrderChangedEvent event) {
        // Buttons are redrawn only when the view is alive and a response with a plug has been
        // stored, since the redraw reads charger and equipment.
        if (isActive()) {
            if (chargerData != null && plug != null) {
                updateActionButtons();
            }
        }
        // Status -10, -20 or -40 closes both pending dialogs and shows the failure dialog, passing
        // 1 if the user had not confirmed the connection and 2 if they had. Status 200 switches to
        // the in-progress state. Other statuses only cause the redraw above.
        ChargerOrder order = ActivityStack.getInstance().getChargingOrder();
        if (order != null) {
            if (order.getStatus() == -10 || order.getStatus() == -20 || order.getStatus() == -40) {
                if (connectDialog != null) {
                    connectDialog.dismiss();
                }
                if (orderDialog != null) {
                    orderDialog.dismiss();
                }
                DialogHelper.showChargeFailedDialog(activity,isStartCharging ? 1 :2, null);
            }
            if (order.getStatus() == 200) {
                showOrderInProgress();
            }
        }
    }

    public void onEventMainThread(NetworkErrorEvent event) {
        // Because hasNetworkError returns false, every NetworkErrorEvent produces this toast.
        if (!hasNetworkError()) {
            ToastUtils.show(activity, R.string.network_error_tips);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells App whether this detail page is in the foreground: true on resume and false on
        // pause.
        App.getInstance().setChargerDetailActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        App.getInstance().setChargerDetailActive(true);
    }

    /**
     * Greys and disables the unlock button whatever the action or success flag. Only a redraw that
     * sees lock status 70 enables it again.
     */
    @Override
    public void onUnlockStateChanged(final int action, boolean succeed) {
        mUnlockButton.setEnabled(false);
        mUnlockButton.setTextColor(getResources().getColor(R.color.item_dynamic_share_text));
        mUnlockButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_charging_detail_gray));
    }

    /**
     * 网络异常提示消息事件
     */
    public static class NetworkErrorEvent {
    }
}
