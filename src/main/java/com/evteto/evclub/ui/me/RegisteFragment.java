/*
 * Runs phone-number sign-up. The user picks an area code, asks for an SMS code, then submits
 * phone, password and code, and each step is validated locally before a UserApi request is queued
 * on RequestManager under requestTag. A sent code starts a 60-second countdown that keeps the
 * request button disabled, and onDestroyView cancels that timer before ButterKnife clears the
 * injected views. A successful phone sign-up stores the profile and token in App, posts login
 * events and replaces this fragment with AvatarFragment, while the third-party path finishes the
 * activity instead. Both paths first call checkLogin with the new token when AccountPrefs reports
 * an existing login.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.util.CryptoUtils;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Area;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.SignUp;
import com.evteto.evclub.bean.VerifyCode;
import com.evteto.evclub.push.PushService;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.ActivityStack;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment2;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;
import com.obvezo.app.UrlConfig;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.util.Validator;
import com.obvezo.view.LoadingDialog;

import de.greenrobot.event.EventBus;

public class RegisteFragment extends BaseFragment2 {

    /**
     * Request code for opening LoginFragment; onActivityResult matches it to close this screen
     * when that login succeeds.
     */
    private static final int REQUEST_LOGIN = 111;
    @InjectView(R.id.area)
    TextView mArea;
    @InjectView(R.id.username)
    EditText mPhone;
    @InjectView(R.id.username_del)
    ImageView mPhoneDel;
    @InjectView(R.id.password)
    EditText mPassword;
    @InjectView(R.id.password_del)
    ImageView mPasswordDel;
    @InjectView(R.id.user_verification_code_edit)
    EditText mVerificatoncode;
    @InjectView(R.id.verification_code_del)
    ImageView mVerificatoncodeDel;
    @InjectView(R.id.protocol)
    TextView mProtocol;
    @InjectView(R.id.request_verification_code)
    TextView mVerification;
    /**
     * Created only after a code is sent successfully, so it may still be null when the view is
     * destroyed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the plain-text code decrypted from the last successful send response.
     */
    private String verifyCode;
    private String pendingUsername;

    @Override
    protected String getTitle() {
        return "手机注册账号";
    }

    @Override
    protected void loginWithThirdParty(String name, String password, String externalId, final String area, String iconUrl, String token) {
        showLoading();
        ApiRequest request = UserApi.registerThirdParty(name, password, externalId, area, iconUrl, token, new ApiRequest.ResponseListener<SignUp>() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<SignUp> signUpResponse) {
                // A server-side refusal arrives through onResponse, not onError, so
                // result.isSuccess decides whether this is a real sign-up.
                if (signUpResponse.result.isSuccess()) {
                    finishSignUp(signUpResponse);
                    AccountPrefs.getInstance().setPassword(pendingUsername);
                    AccountPrefs.getInstance().setUsername("");
                } else {
                    hideLoading();
                    ToastUtils.show(activity, signUpResponse.result.getMessage());
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * When AccountPrefs already holds a login, the stored credentials are checked against the new
     * token and handleSignUp runs only if that check succeeds. Otherwise handleSignUp runs at
     * once.
     */
    private void finishSignUp(final Response<SignUp> signUpResponse) {
        if (AccountPrefs.getInstance().isLogin()) {
            ApiRequest request = UserApi.checkLogin(AccountPrefs.getInstance().getUsername(), AccountPrefs.getInstance().getPassword(), signUpResponse.result.getToken(), new ApiRequest.ResponseListener<BaseBean>() {

                @Override
                public void onError(VolleyError volleyError) {
                    hideLoading();
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    if (response.result.isSuccess()) {
                        handleSignUp(signUpResponse.result);
                    } else {
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                    // Runs after both outcomes, so the indicator shown by loginWithThirdParty is
                    // hidden whether or not handleSignUp ran.
                    hideLoading();
                }
            });
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
        } else {
            handleSignUp(signUpResponse.result);
        }
    }

    /**
     * On success it replaces the app-wide user and token, marks the activity RESULT_OK for its
     * caller, posts the network and login events, and then finishes every activity in
     * ActivityStack and this one.
     */
    private void handleSignUp(SignUp result) {
        if (result.isSuccess()) {
            App.getInstance().setUser(result.getProfile());
            App.getInstance().setToken(result.getToken());
            activity.setResult(Activity.RESULT_OK);
            EventBus.getDefault().post(new PushService.NetworkAvailableEvent());
            EventBus.getDefault().post(new LoginFragment.LoginEvent());
            ActivityStack.getInstance().finishAll();
            activity.finish();
        } else {
            ToastUtils.show(activity, result.getMessage());
        }
    }

    public static RegisteFragment newInstance() {
        return new RegisteFragment();
    }


    /**
     * Sends an SMS code for the typed phone number, which is not trimmed here, unlike in
     * submitRegistration.
     */
    private void requestVerificationCode() {
        final String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, R.string.error_phone_tips);
        } else {
            String area = mArea.getText().toString();
            if (area != null) {
                // The label shows the area as "+86", so stripping the plus yields "86", the form
                // used by the check below and the API.
                area = area.replace("+", "");
            }
            // Only area 86 is checked with Validator. For any other area a non-empty phone goes
            // straight to the request, e.g. area "+1" with phone "12".
            if (area.equals("86") && !Validator.isPhoneNumber(phone)) {
                ToastUtils.show(activity, "手机号不正确");
            } else {
                // Disabling before queuing stops repeat taps from sending a second code. Every
                // failure path below re-enables it, while success leaves it off until the
                // countdown ends.
                mVerification.setEnabled(false);
                mVerification.setTextColor(Color.parseColor("#ffffffff"));
                ApiRequest request = UserApi.sendVerifyCode(phone, area, new ApiRequest.ResponseListener<VerifyCode>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        mVerification.setEnabled(true);
                        mVerification.setTextColor(getResources().getColor(R.color.main_color_normal));
                        ToastUtils.showError(activity);
                    }

                    @Override
                    public void onResponse(Response<VerifyCode> verifyCodeResponse) {
                        if (verifyCodeResponse.result.isSuccess()) {
                            mVerification.setTextColor(Color.parseColor("#ffffffff"));
                            // 60000 ms counted in 1000 ms steps, so the label updates about once
                            // per second for one minute.
                            countDownTimer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    // The cast binds to l before the division, so 45300 remaining
                                    // ms becomes 45300 / 1000 = 45, shown as "45秒".
                                    mVerification.setText(((int) l / 1000) + "秒");
                                }

                                @Override
                                public void onFinish() {
                                    // The only place on the success path that turns the button
                                    // back on.
                                    mVerification.setTextColor(getResources().getColor(R.color.main_color_normal));
                                    mVerification.setText("重发验证码");
                                    mVerification.setEnabled(true);
                                }
                            }.start();
                            ToastUtils.show(activity, "验证码短信已发送,请注意查收");
                            mVerificatoncode.requestFocus();
                            // The code arrives Base64-encoded and encrypted
                            byte[] decrypt = CryptoUtils.decrypt(Base64.decode(verifyCodeResponse.result.getVcode(), Base64.DEFAULT), true);
                            // The bytes become a String using the platform's default charset.
                            verifyCode = new String(decrypt);
                        } else {
                            mVerification.setEnabled(true);
                            mVerification.setTextColor(getResources().getColor(R.color.main_color_normal));
                            ToastUtils.show(activity, verifyCodeResponse.result.getMessage());
                        }
                    }
                });
                request.setTag(requestTag);
                RequestManager.getInstance().add(request);
            }
        }
    }


    /**
     * Returns false with a toast on the first failed check and true as soon as the request is
     * queued, so true says nothing about the server's answer; the Done-key listeners depend on
     * this.
     */
    private boolean submitRegistration() {
        final String phone = mPhone.getText().toString().trim();
        // The password is trimmed before its length is checked, so "  abcde " counts as 5
        // characters and fails the 6-character minimum.
        final String password = mPassword.getText().toString().trim();
        final String verificationCodes = mVerificatoncode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, "请输入手机号");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, R.string.empty_pass_tips);
            return false;
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show(activity, R.string.pass_length_tips);
            return false;
        } else if (TextUtils.isEmpty(verificationCodes)) {
            ToastUtils.show(activity, "请输入验证码");
            return false;
        } else if (verificationCodes.length() != 6) {
            ToastUtils.show(activity, R.string.error_verification_tipss);
            return false;
        } else {
            String area = mArea.getText().toString();
            if (area != null) {
                area = area.replace("+", "");
            }
            if (area.equals("86") && !Validator.isPhoneNumber(phone)) {
                ToastUtils.show(activity, "手机号不正确");
                return false;
            } else {
                // This dialog is separate from the showLoading indicator, and both callbacks
                // dismiss it first.
                final LoadingDialog dialog = DialogHelper.showLoading(activity, R.string.registe_wait);
                // area is reassigned above, so the anonymous listener needs this final copy.
                final String areaCode = area;
                ApiRequest request = UserApi.registerByPhone(phone, password, verificationCodes, area, null, new ApiRequest.ResponseListener<SignUp>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        dialog.dismiss();
                        ToastUtils.showError(activity);
                    }

                    @Override
                    public void onResponse(Response<SignUp> signUpResponse) {
                        dialog.dismiss();
                        if (signUpResponse.result.isSuccess()) {
                            App.getInstance().setUser(signUpResponse.result.getProfile());
                            App.getInstance().setToken(signUpResponse.result.getToken());
                            EventBus.getDefault().post(new PushService.NetworkAvailableEvent());
                            EventBus.getDefault().post(new LoginFragment.LoginEvent());
                            // Adds back the plus removed earlier, so the stored code matches the
                            // label format, e.g. "+86".
                            AccountPrefs.getInstance().setAreaCode("+" + areaCode);
                            AccountPrefs.getInstance().setUsername(phone);
                            AccountPrefs.getInstance().setPassword("1");
                            KeyboardUtils.hideKeyboard(activity, mPassword);
                            RegisteFragment.this.activity.setResult(Activity.RESULT_OK);
                            // When a login is already recorded, the new token is checked with
                            // checkLogin and AvatarFragment is shown only if that check succeeds.
                            // Otherwise the switch happens immediately.
                            if (AccountPrefs.getInstance().isLogin()) {
                                ApiRequest request = UserApi.checkLogin(AccountPrefs.getInstance().getUsername(),
                                        AccountPrefs.getInstance().getPassword(),
                                        signUpResponse.result.getToken(),
                                        new ApiRequest.ResponseListener<BaseBean>() {

                                            @Override
                                            public void onError(VolleyError volleyError) {
                                                hideLoading();
                                                ToastUtils.showError(activity);
                                            }

                                            @Override
                                            public void onResponse(Response<BaseBean> response) {
                                                if (response.result.isSuccess()) {
                                                    EventBus.getDefault().post(new PushService.NetworkAvailableEvent());
                                                    EventBus.getDefault().post(new LoginFragment.LoginEvent());
                                                    ActivityStack.getInstance().finishAll();
                                                    // Swaps AvatarFragment into R.id.container under
                                                    // this fragment's tag, within the same activity.
                                                    getFragmentManager().beginTransaction().replace(R.id.container, AvatarFragment.newInstance(), getTag()).commit();
                                                } else {
                                                    ToastUtils.show(activity, response.result.getMessage());
                                                }
                                                hideLoading();
                                            }
                                        });
                                request.setTag(requestTag);
                                RequestManager.getInstance().add(request);
                            } else {
                                EventBus.getDefault().post(new PushService.NetworkAvailableEvent());
                                EventBus.getDefault().post(new LoginFragment.LoginEvent());
                                ActivityStack.getInstance().finishAll();
                                getFragmentManager().beginTransaction().replace(R.id.container, AvatarFragment.newInstance(), getTag()).commit();
                            }


                        } else {
                            ToastUtils.show(activity, signUpResponse.result.getMessage());
                        }
                    }
                });
                request.setTag(requestTag);
                RequestManager.getInstance().add(request);
                return true;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(activity, mVerificatoncode);
                RegisteFragment.this.activity.onBackPressed();
            }
        });
        mHeader.setTitle("手机注册", null);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * ButterKnife's injector routes every listed id here, and the switch tells them apart by
     * view.getId().
     */
    @OnClick({R.id.protocol, R.id.request_verification_code, R.id.registe, R.id.area, R.id.login, R.id.qq_login, R.id.wechat_login, R.id.weibo_login})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.protocol:
                Bundle bundle = new Bundle();
                // The agreement URL, a disabled menu and a fixed title reach WebViewFragment as
                // Bundle extras through Navigator.
                bundle.putString("url", UrlConfig.PROTOCOL_URL);
                bundle.putBoolean("menu", false);
                bundle.putString("title", "用户协议");
                Navigator.start(activity, WebViewFragment.class, bundle);
                break;
            case R.id.request_verification_code:
                requestVerificationCode();
                break;
            case R.id.registe:
                EventTracker.track(activity, "phoneRegiste");
                submitRegistration();
                break;
            case R.id.area:
                KeyboardUtils.hideKeyboard(activity, mPhone);
                AreaSelectDialog.create(activity, new AreaSelectDialog.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(String area) {
                        // The dialog returns the area without a plus, so it is stored as "+" +
                        // area, the format both request paths strip again.
                        mArea.setText("+" + area);
                    }
                }).showAreas();
                break;
            case R.id.login:
                EventTracker.track(activity, "emailRegiste");
                // Opens LoginFragment for a result, and a RESULT_OK reply closes this screen in
                // onActivityResult.
                Navigator.startForResult(this, LoginFragment.class, REQUEST_LOGIN);
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes a successful login on to this activity's caller before finishing it.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        // Request code 33 carries an Area in the "data" extra; a missing extra leaves the label
        // unchanged.
        if (requestCode == 33 && data != null) {
            Area area = (Area) data.getSerializableExtra("data");
            if (area != null) {
                mArea.setText("+" + area.getCode());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling first stops onTick or onFinish from touching mVerification after
        // ButterKnife.reset below sets it to null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it when the keyboard opens, and the
        // keyboard starts hidden.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager
                .LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated without a parent into rootView, and ButterKnife.inject must run next because
        // every field used below comes from it.
        rootView = inflater.inflate(R.layout.fragment_registe, null);
        ButterKnife.inject(this, rootView);
        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }
        bindClearButton(mVerificatoncode, mVerificatoncodeDel);
        mVerificatoncode.setInputType(InputType.TYPE_CLASS_PHONE);
        // Admits only the digits 0 to 9 while reporting the phone input type, so the phone keypad
        // opens but symbols such as + or * are rejected.
        mVerificatoncode.setKeyListener(new NumberKeyListener() {
            char[] digits = "0123456789".toCharArray();

            @Override
            protected char[] getAcceptedChars() {
                return digits;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        // Pressing Done here submits the whole form, not just this field.
        mVerificatoncode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consume the action (keep the keyboard) only when the input is rejected
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!submitRegistration()) {
                        return true;
                    }
                }
                return false;
            }
        });

        bindClearButton(mPhone, mPhoneDel);
        mPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Uses the same digits-only filter as the code field, because the area code lives in mArea
        // and not here.
        mPhone.setKeyListener(new NumberKeyListener() {
            char[] digits = "0123456789".toCharArray();

            @Override
            protected char[] getAcceptedChars() {
                return digits;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        bindClearButton(mPassword, mPasswordDel);
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consume the action (keep the keyboard) only when the input is rejected
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!submitRegistration()) {
                        return true;
                    }
                }
                return false;
            }
        });
        // LengthFilter(16) caps typing at the limit submitRegistration enforces, and
        // PasswordInputFilter is applied after it.
        mPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new PasswordInputFilter()});
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
