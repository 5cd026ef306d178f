/*
 * Runs the phone-and-password login screen and the sign-in flow behind it. Button taps and the
 * keyboard's done action go through attemptLogin, which validates the input, settles an area code
 * and calls login. The server's answer passes to loginWithToken and then to finishLogin, which
 * stores the user and token in App, posts a network-available event and a LoginEvent, and closes
 * the activities. loginWithThirdParty, an override of the base class, feeds its reply into the
 * same path. The loading indicator is shown before each request and hidden in whichever callback
 * ends that branch.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Area;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.SignUp;
import com.evteto.evclub.push.PushService;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.ActivityStack;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.BaseFragment2;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.obvezo.api.ApiRequest;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;
import com.obvezo.app.UrlConfig;
import com.obvezo.util.KeyboardUtils;
import de.greenrobot.event.EventBus;

public class LoginFragment extends BaseFragment2 {

    /**
     * Bound by ButterKnife in onCreateView and cleared in onDestroyView, so these fields are null
     * outside the view's lifetime.
     */
    @InjectView(R.id.userName)
    EditText mNameEdit;
    @InjectView(R.id.password)
    EditText mPassEdit;

    @InjectView(R.id.protocol)
    TextView mProtocol;

    /**
     * Stored as the last-login value after a successful third-party login.
     */
    public String savedAccount;

    /**
     * Only REQUEST_REGISTER has its own branch in onActivityResult; results for REQUEST_FORGET are
     * handed to the base class.
     */
    private static final int REQUEST_REGISTER = 0x6f;
    private static final int REQUEST_FORGET = 0x70;

    /**
     * If a session is already stored, the new token of a successful login is confirmed with
     * checkLogin using the stored account and password before finishing. Otherwise the login
     * finishes directly (a failure shows the server's message). In the first case the loading
     * indicator is hidden only when the check answers.
     */
    private void loginWithToken(final Response<SignUp> signUpResponse) {
        if (signUpResponse.result.isSuccess() && AccountPrefs.getInstance().isLogin()) {
            ApiRequest request = UserApi.checkLogin(AccountPrefs.getInstance().getAccount(), AccountPrefs.getInstance().getPassword(), signUpResponse.result.getToken(),
                    new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            hideLoading();
                            ToastUtils.showError(activity);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> baseBeanResponse) {
                            if (baseBeanResponse.result.isSuccess()) {
                                // finishLogin gets the login's SignUp, not this check's reply, so
                                // the profile and token stored come from the login response.
                                finishLogin(signUpResponse.result);
                            } else {
                                ToastUtils.show(activity, baseBeanResponse.result.getMessage());
                            }
                            // Runs after finishLogin as well as after a rejection; on a rejection
                            // the server's message is shown and the screen stays open.
                            hideLoading();
                        }
                    });
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
        } else {
            finishLogin(signUpResponse.result);
        }
    }

    /**
     * The user and token are set in App before either event is posted, and the OK result is set
     * before the activity finishes, so the caller receives RESULT_OK.
     */
    private void finishLogin(SignUp signUp) {
        if (signUp.isSuccess()) {
            App.getInstance().setUser(signUp.getProfile());
            App.getInstance().setToken(signUp.getToken());

            activity.setResult(Activity.RESULT_OK);
            //  这里发布网络可用事件
            EventBus.getDefault().post(new PushService.NetworkAvailableEvent());
            // 发布登陆成功事件
            EventBus.getDefault().post(new LoginFragment.LoginEvent());

            ActivityStack.getInstance().finishAll();
            activity.finish();
        } else {
            ToastUtils.show(activity, signUp.getMessage());
        }
    }

    /**
     * Does nothing when already logged in. With no stored area code the user is sent to
     * registration, otherwise to this screen; both report back to baseFragment under requestCode.
     */
    public static void openLoginIfNeeded(BaseFragment baseFragment, int requestCode) {
        if (!App.getInstance().isLogin()) {
            if (TextUtils.isEmpty(AccountPrefs.getInstance().getAreaCode())) {
                Navigator.startForResult(baseFragment, RegisteFragment.class, requestCode);
            } else {
                Navigator.startForResult(baseFragment, LoginFragment.class, requestCode);
            }

        }
    }

    /**
     * Always returns true; the outcome arrives in the listener. The indicator is hidden in
     * onResponse unless loginWithToken is about to start checkLogin (success with a stored
     * session), whose callback hides it instead. A failed response still goes to loginWithToken,
     * where finishLogin shows the server message.
     */
    private boolean login(final String phone, final String pwd, String areaCode) {
        showLoading();
        ApiRequest request = UserApi.login(phone, pwd, areaCode, new ApiRequest.ResponseListener<SignUp>() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<SignUp> response) {
                if (!(response.result.isSuccess() && AccountPrefs.getInstance().isLogin())) {
                    hideLoading();
                }
                loginWithToken(response);

                // These writes run after loginWithToken returns even if it already called
                // activity.finish, since finish only schedules closing. A phone login stores the
                // marker "1" here, while a third-party login stores savedAccount and clears the
                // phone.
                if (response.result.isSuccess()) {
                    AccountPrefs.getInstance().setLastLogin("1");
                    AccountPrefs.getInstance().setPhone(phone);
                }

            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
        return true;
    }

    /**
     * Returns false only for an empty field, after a toast; otherwise true, including when the
     * area dialog is shown and no request has been sent yet. Both fields are trimmed before the
     * checks.
     */
    private boolean attemptLogin() {
        final String phone = mNameEdit.getText().toString().trim();
        final String password = mPassEdit.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, "请输入手机号");
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, R.string.empty_pass_tips);
            return false;
        }

        // Input containing any non-digit, for example "abc123", skips the area-code logic and logs
        // in with an empty area code.
        if (!phone.matches("^\\d+$")) {
            return login(phone, password, "");
        }

        // Worked cases: "66123456" (8 digits, starts with 66) opens the area dialog; "61234567"
        // has 8 digits but fails the prefix test and falls through to default; "13800138000" (11
        // digits) goes straight to default. Each default case logs in with an empty area code.
        switch (phone.length()) {
            case 8:
                // 8-digit numbers starting with 66 or 68: let the user pick the area code (852 / 853)
                if (phone.startsWith("66") || phone.startsWith("68")) {
                    KeyboardUtils.hideKeyboard(activity, mNameEdit);
                    // The dialog's callback sends the request, not this method: id xg gives "852",
                    // am gives "853", and any other id sends nothing.
                    AccountAreaSelectDialog.newInstance(activity, phone, new AccountAreaSelectDialog.OnAreaSelectListener() {
                        @Override
                        public void onAreaSelected(int areaId) {
                            switch (areaId) {
                                case R.id.xg:
                                    login(phone, password, "852");
                                    break;
                                case R.id.am:
                                    login(phone, password, "853");
                                    break;
                            }
                        }
                    }).show();
                    return true;
                }
            default:
                return login(phone, password, "");
        }
    }

    /**
     * Sends checkLogin with the stored account and password but no token and no listener, so the
     * reply is not handled here. It is sent only when a session is stored, and it is not given
     * requestTag.
     */
    private void fetchUserInfo() {
        if (AccountPrefs.getInstance().isLogin()) {
            ApiRequest request = UserApi.checkLogin(AccountPrefs.getInstance().getAccount(), AccountPrefs.getInstance().getPassword(), null, null);
            RequestManager.getInstance().add(request);
        }
    }

    @Override
    protected String getTitle() {
        return "登录";
    }

    /**
     * Success goes through loginWithToken, as a phone login does. The indicator is hidden here
     * only on failure; on success it stays shown while loginWithToken proceeds.
     */
    @Override
    protected void loginWithThirdParty(String channel, String openId, String nickName,
                                       String avatar, String token, String unionId) {
        showLoading();
        ApiRequest request = UserApi.loginWithThirdParty(channel, openId, nickName, avatar, token, unionId,
                new ApiRequest.ResponseListener<SignUp>() {
                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                        ToastUtils.showError(activity);
                    }

                    @Override
                    public void onResponse(Response<SignUp> response) {
                        if (response.result.isSuccess()) {
                            loginWithToken(response);
                            // Also clears the stored phone that onCreateView reads to prefill the
                            // name field.
                            AccountPrefs.getInstance().setLastLogin(savedAccount);
                            AccountPrefs.getInstance().setPhone("");
                        } else {
                            hideLoading();
                            ToastUtils.show(activity, response.result.getMessage());
                        }
                    }
                });
        request.setTag(requestTag);

        RequestManager.getInstance().add(request);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The title is the app name followed by "账号登录". The back button hides the keyboard first
        // and then performs back navigation.
        mHeader.setTitle(String.format("%s账号登录", getString(R.string.app_name)), null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(activity, mNameEdit);
                activity.onBackPressed();
            }
        });
        // The name field gets a phone keypad, though attemptLogin still accepts non-digit input.
        mNameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // The password is capped at 16 characters by LengthFilter, which runs before
        // PasswordInputFilter.
        mPassEdit.setFilters(new InputFilter[]{
                new InputFilter
                        .LengthFilter(16),
                new PasswordInputFilter()
        });
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful registration the account is rechecked by fetchUserInfo, a
        // network-available event is posted, and this screen closes with RESULT_OK. Unlike
        // finishLogin, no LoginEvent is posted here and ActivityStack is not used.
        if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
            fetchUserInfo();
            super.onActivityResult(requestCode, resultCode, data);
            // 发布网络可用事件
            EventBus.getDefault().post(new PushService.NetworkAvailableEvent());
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (requestCode == 0x21) {
            if (data != null) {
                Area area = (Area) data.getSerializableExtra("data");
                if (area != null) {

                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One handler serves four views and picks its action by id; any other id does nothing.
     */
    @OnClick({R.id.more, R.id.forget, R.id.login, R.id.register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                attemptLogin();
                break;
            case R.id.register:
                Navigator.startForResult(this, RegisteFragment.class, REQUEST_REGISTER);
                break;
            // The more menu offers registration, which starts the same flow as the register link,
            // with REQUEST_REGISTER.
            case R.id.more:
                KeyboardUtils.hideKeyboard(activity, mNameEdit);

                LoginSelectDialog.create(activity, new LoginSelectDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int itemId) {
                        switch (itemId) {
                            case R.id.register:
                                Navigator.startForResult(LoginFragment.this, RegisteFragment.class, REQUEST_REGISTER);
                                break;
                        }
                    }
                }).show();
                break;
            // The forget screen receives the untrimmed text of the name field as its account.
            case R.id.forget:
                Bundle bundle = new Bundle();
                bundle.putString(ForgetPasswordFragment.KEY_ACCOUNT, mNameEdit.getText().toString());
                Navigator.startForResult(this, ForgetPasswordFragment.class, bundle, REQUEST_FORGET);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens, and pans the window instead of
        // resizing it when the keyboard appears.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; injection follows at once because the code below uses the
        // bound fields.
        rootView = inflater.inflate(R.layout.fragment_login, null);
        ButterKnife.inject(this, rootView);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }

        View userNameDel = rootView.findViewById(R.id.user_name_del);
        View passwordDel = rootView.findViewById(R.id.password_del);

        bindClearButton(mNameEdit, userNameDel);
        bindClearButton(mPassEdit, passwordDel);

        mPassEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action counts as handled only when done was pressed and validation failed.
                // In that case the default done handling (which closes the soft keyboard) is
                // skipped; a started login lets the default handling run.
                return actionId == EditorInfo.IME_ACTION_DONE && !attemptLogin();
            }
        });

        // Tapping the protocol text opens the user agreement in a WebViewFragment with its menu
        // off.
        mProtocol.setText(Html.fromHtml("<u>《用户协议》</u>"));
        mProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", UrlConfig.USER_AGREEMENT_URL);
                bundle.putBoolean("menu", false);
                bundle.putString("title", "用户协议");
                Navigator.start(LoginFragment.this.activity, WebViewFragment.class, bundle);
            }
        });
        TextView registerView = (TextView) rootView.findViewById(R.id.register);
        // The paint flag and the <u> markup both underline the register text.
        registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        registerView.setText(Html.fromHtml("<u>注册</u>"));
        // Prefills the name field with the phone saved by the last successful phone login.
        mNameEdit.setText(AccountPrefs.getInstance().getPhone());

        // Returns what the base class builds once rootView has been set here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.reset clears the three bound fields before the base class tears down the
        // view.
        ButterKnife.reset(this);
        super.onDestroyView();
        mPassEdit = null;
        mNameEdit = null;
    }

    /**
     * Posted by finishLogin after a successful login, once the user and token are stored.
     */
    public static class LoginEvent {
    }

    /** Posted when a screen after login closes; nothing subscribes to it. */
    public static class CloseEvent {
    }
}
