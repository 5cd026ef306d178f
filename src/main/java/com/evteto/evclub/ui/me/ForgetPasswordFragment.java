/*
 * Resets a password from a phone number, an SMS code and a new password typed twice. The code
 * button hands the trimmed phone number, the fragment's requestTag and the button itself to
 * VerifyPhoneFragment.sendCode. The submit button validates the fields on the device and sends
 * UserApi.resetPassword under a loading dialog. Success shows a message, then hides the keyboard,
 * sets RESULT_OK on the host activity and finishes it. A caller started for result can therefore
 * tell a reset from a back press, which finishes without setting a result.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.LoadingDialog;

/**
 * "找回密码": a new password is set with an SMS code sent to the account's phone (argument
 * KEY_ACCOUNT prefills it). Finishes with RESULT_OK once the server has taken it.
 */
public class ForgetPasswordFragment extends BaseFragment {
    /**
     * Argument key for the account text that is put into the phone field.
     */
    public static final String KEY_ACCOUNT = "account";

    private EditText mPhone;
    private EditText mCode;
    private EditText mPassword;
    private EditText mConfirm;

    @Override
    protected String getTitle() {
        return "找回密码";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_forget_password, null);
        mPhone = (EditText) rootView.findViewById(R.id.phone_edit);
        mCode = (EditText) rootView.findViewById(R.id.code_edit);
        mPassword = (EditText) rootView.findViewById(R.id.new_password);
        mConfirm = (EditText) rootView.findViewById(R.id.confirm_password);
        // Only the two new-password fields are filtered, to 16 characters at most and
        // PasswordInputFilter's character set; the phone and code fields take any input.
        InputFilter[] filters = {new InputFilter.LengthFilter(16), new PasswordInputFilter()};
        mPassword.setFilters(filters);
        mConfirm.setFilters(filters);
        if (getArguments() != null) {
            // Arguments without KEY_ACCOUNT give null here, which leaves the field empty.
            mPhone.setText(getArguments().getString(KEY_ACCOUNT));
        }
        final TextView getCode = (TextView) rootView.findViewById(R.id.get_code);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is read at tap time, not when the view was built, so edits made after
                // prefilling count; it is passed on even when empty.
                VerifyPhoneFragment.sendCode(activity, requestTag, mPhone.getText().toString().trim(), getCode);
            }
        });
        rootView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle(getTitle(), null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(activity, mPhone);
                activity.finish();
            }
        });
    }

    private void resetPassword() {
        // Phone and code are trimmed, but the password is used as typed.
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        String password = mPassword.getText().toString();
        // The first failing check wins: empty phone, empty code, empty password, password shorter
        // than 6, then mismatch with the confirmation. For example, a 5-character password that
        // matches its confirmation stops at the length tip.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, "请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(activity, "请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, R.string.empty_pass_tips);
        } else if (password.length() < 6) {
            ToastUtils.show(activity, R.string.pass_length_tips);
        } else if (!password.equals(mConfirm.getText().toString())) {
            ToastUtils.show(activity, "两次输入的密码不一致");
        } else {
            final LoadingDialog dialog = DialogHelper.showLoading(activity);
            ApiRequest request = UserApi.resetPassword(phone, code, password, new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError error) {
                    dialog.dismiss();
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    if (response.result.isSuccess()) {
                        dialog.showSuccess("密码已重置", new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.hideKeyboard(activity, mPhone);
                                // The result is set before finish so that it reaches the caller.
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        });
                    } else {
                        dialog.dismiss();
                        // Every failed result shows the server's message; there is no isExpire
                        // case here.
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            });
            // requestTag groups the request with the fragment's others before it is queued.
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
        }
    }
}
