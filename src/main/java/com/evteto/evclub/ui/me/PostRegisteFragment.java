/*
 * Runs the second step of account registration. It takes the account, verification code, area code
 * and type passed in its arguments, asks for a nickname and password, checks them and sends a
 * phone or email registration request. newInstance packs the four values into the arguments
 * bundle, onCreate reads them back into fields, and onCreateView binds the views and hooks up the
 * clear buttons, password filters and keyboard Done action. The register button and Done both
 * submit by phone or by email, chosen by type. On a successful reply the user and token are stored
 * in App, login events are posted, and the host activity finishes with RESULT_OK.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.SignUp;
import com.evteto.evclub.push.PushService;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.util.Validator;
import com.obvezo.view.LoadingDialog;

import de.greenrobot.event.EventBus;

public class PostRegisteFragment extends BaseFragment {
    /**
     * These are the argument keys: newInstance writes each value under one key and onCreate reads
     * it back under the same key.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_NAME = "name";
    public static final String KEY_CODE = "code";
    public static final String KEY_AREA = "area";
    /**
     * onCreate copies type, account, verifyCode and areaCode from the arguments, and they keep
     * their defaults (0 or null) when no arguments were set; OnClick treats type 1 as phone and
     * type 2 as email.
     */
    private int type;
    private String account;
    private String verifyCode;

    private String areaCode;

    @InjectView(R.id.nick)
    EditText mNick;
    @InjectView(R.id.nick_del)
    ImageView mNickDel;
    @InjectView(R.id.password)
    EditText mPassword;
    @InjectView(R.id.password_del)
    ImageView mPasswordDel;
    @InjectView(R.id.registe)
    TextView mRegiste;

    public static PostRegisteFragment newInstance(int type, String name, String code, String area) {
        PostRegisteFragment fragment = new PostRegisteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_CODE, code);
        bundle.putString(KEY_AREA, area);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs the checks in order and shows a toast for the first one that fails, returning false;
     * only when every check passes does it show a loading dialog, queue the phone request and
     * return true. The password is trimmed first, so a password made only of spaces counts as
     * empty; its length must then be 6 to 16, so "abc12" (5) fails and "abc123" (6) passes.
     */
    private boolean submitPhoneRegister() {
        boolean result = false;
        String password = mPassword.getText().toString().trim();
        String nick = mNick.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.show(activity, "请输入昵称");
        } else if (TextUtils.isEmpty(account)) {
            ToastUtils.show(activity, "请填写手机号");
        } else if (areaCode.equals("86") && !Validator.isPhoneNumber(account)) {
            ToastUtils.show(activity, "手机号不正确");
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(activity, "请填写验证码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, R.string.empty_pass_tips);
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show(activity, R.string.pass_length_tips);
        } else {
            // Both callbacks capture the loading dialog and dismiss it first, whichever way the
            // request ends.
            final LoadingDialog loadingDialog = DialogHelper.showLoading(activity, R.string.registe_wait);
            ApiRequest request = UserApi.registerByPhone(account, password, verifyCode, areaCode, nick, new ApiRequest.ResponseListener<SignUp>() {
                @Override
                public void onError(VolleyError error) {
                    loadingDialog.dismiss();
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<SignUp> response) {
                    loadingDialog.dismiss();
                    // A reply can arrive without a network error yet report failure; then the
                    // server's message is shown and the screen stays open.
                    if (response.result.isSuccess()) {
                        App.getInstance().setUser(response.result.getProfile());
                        App.getInstance().setToken(response.result.getToken());
                        EventBus.getDefault().post(new PushService.NetworkAvailableEvent());
                        EventBus.getDefault().post(new LoginFragment.LoginEvent());
                        // Stores the area code with a leading plus, so "86" becomes "+86",
                        // together with the account and login type "1".
                        AccountPrefs.getInstance().setAreaCode("+" + areaCode);
                        AccountPrefs.getInstance().setAccount(account);
                        AccountPrefs.getInstance().setLoginType("1");
                        KeyboardUtils.hideKeyboard(activity, mPassword);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            });
            // The request is tagged with the fragment's requestTag, so Volley can cancel it by
            // that tag along with the fragment's other requests.
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
            result = true;
        }
        return result;
    }

    /**
     * Works like submitPhoneRegister but for email: the account must pass Validator.isEmail, and
     * the password checks run before the code check, so a short password is reported even when the
     * code is missing. On success AccountPrefs records only login type "2", not the account or
     * area code.
     */
    private boolean submitEmailRegister() {
        boolean result = false;
        String password = mPassword.getText().toString().trim();
        String nick = mNick.getText().toString().trim();
        if(TextUtils.isEmpty(nick)){
            ToastUtils.show(activity,"请输入昵称");
        }else if (TextUtils.isEmpty(account)) {
            ToastUtils.show(activity, R.string.empty_email_tips);
        } else if (!TextUtils.isEmpty(account) && !Validator.isEmail(account)) {
            ToastUtils.show(activity, R.string.error_email_tips);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, R.string.empty_pass_tips);
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show(activity, R.string.pass_length_tips);
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(activity, "请填写验证码");
        } else {
            final LoadingDialog loadingDialog = DialogHelper.showLoading(activity, R.string.registe_wait);
            ApiRequest request = UserApi.registerByEmail(account, password, verifyCode, nick, new ApiRequest.ResponseListener<SignUp>() {
                @Override
                public void onError(VolleyError error) {
                    loadingDialog.dismiss();
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<SignUp> response) {
                    loadingDialog.dismiss();
                    if (response.result.isSuccess()) {
                        App.getInstance().setUser(response.result.getProfile());
                        App.getInstance().setToken(response.result.getToken());
                        EventBus.getDefault().post(new PushService.NetworkAvailableEvent());
                        EventBus.getDefault().post(new LoginFragment.LoginEvent());
                        AccountPrefs.getInstance().setLoginType("2");
                        KeyboardUtils.hideKeyboard(activity, mPassword);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            });
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
            result = true;
        }
        return result;
    }

    @Override
    protected String getTitle() {
        return "手机邮箱点击后下一个注册界面";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The back button hides the keyboard opened for the nickname field before it hands the
        // back press to the activity.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(activity, mNick);
                activity.onBackPressed();
            }
        });

        mHeader.setTitle("注册充电网账号",null);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments come from newInstance; if none were set, the fields keep their defaults.
        if (bundle != null) {
            type = bundle.getInt(KEY_TYPE);
            account = bundle.getString(KEY_NAME);
            verifyCode = bundle.getString(KEY_CODE);
            areaCode = bundle.getString(KEY_AREA);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_post_registe, null);
        // Views must be injected before bindClearButton and the listeners below use mNick and
        // mPassword.
        ButterKnife.inject(this, rootView);

        bindClearButton(mNick, mNickDel);
        bindClearButton(mPassword, mPasswordDel);

        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; any other action returns false and gets default
                // handling.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                // Submit with the same flow as the register button
                boolean submitted = type == 2 ? submitEmailRegister() : submitPhoneRegister();
                // After a submit that was queued it returns false, so the editor's default Done
                // handling still runs; after a failed check it returns true, consuming the action
                // so the user can correct the field.
                return !submitted;
            }
        });
        // The length filter stops input at 16 characters, the same upper bound checked on submit;
        // filters run in array order, so PasswordInputFilter applies after it.
        mPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16), new PasswordInputFilter() });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields, so the fragment no longer refers to views from the
        // destroyed hierarchy.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.registe)
    public void OnClick(View v) {
        // Type 1 submits by phone and type 2 by email; any other type does nothing. The boolean
        // result is not needed here because a toast already explains a failed check.
        switch (v.getId()) {
            case R.id.registe:
                if (type == 1) {
                    submitPhoneRegister();
                } else if (type == 2) {
                    submitEmailRegister();
                }
                break;
        }
    }
}
