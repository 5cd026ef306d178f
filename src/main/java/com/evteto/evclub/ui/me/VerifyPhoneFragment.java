/*
 * Lets the user bind a phone number to the account in two steps: sendCode asks the server to text
 * a code to the typed number, and bindPhone sends the number and that code in a user update.
 * sendCode is static and takes the activity, the request tag and the button as arguments; its
 * button stays disabled for the 60-second countdown after a send succeeds. bindPhone runs its own
 * local checks before the request goes out. When the server accepts the update, the returned
 * profile replaces the app's current user. Requests from both steps carry requestTag, so they can
 * be cancelled together.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.evteto.evclub.bean.Contact;
import com.evteto.evclub.bean.Profile;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.bean.VerifyCode;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.util.Validator;
import com.obvezo.view.LoadingDialog;

/**
 * Binds a (new) phone number to the account: an SMS code is sent to the number and the number is
 * saved with it as the contact's cell; the server checks the code. Finishes with RESULT_OK.
 */
public class VerifyPhoneFragment extends BaseFragment {

    private EditText mPhone;
    private EditText mCode;

    /** Sends an SMS code to a mainland number; the button counts down 60 s before it can resend. */
    static void sendCode(final Activity activity, Object tag, String phone, final TextView button) {
        // An invalid number shows a toast and sends nothing, and the button stays enabled.
        if (!Validator.isPhoneNumber(phone)) {
            ToastUtils.show(activity, "手机号不正确");
            return;
        }
        // The button is disabled while the request runs, so a second tap cannot send twice. A
        // network error or a refused result enables it again.
        button.setEnabled(false);
        // The country code "86" goes with the number.
        ApiRequest request = UserApi.sendVerifyCode(phone, "86", new ApiRequest.ResponseListener<VerifyCode>() {
            @Override
            public void onError(VolleyError error) {
                button.setEnabled(true);
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<VerifyCode> response) {
                if (!response.result.isSuccess()) {
                    button.setEnabled(true);
                    ToastUtils.show(activity, response.result.getMessage());
                    return;
                }
                ToastUtils.show(activity, "验证码短信已发送,请注意查收");
                button.setTextColor(Color.GRAY);
                // A 60000 ms timer with 1000 ms ticks. The button stays disabled until onFinish
                // re-enables it.
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long left) {
                        // Integer division truncates, so 45800 ms left shows as "45秒".
                        button.setText((int) (left / 1000) + "秒");
                    }

                    @Override
                    public void onFinish() {
                        button.setTextColor(activity.getResources().getColor(R.color.main_color_normal));
                        button.setText("重发验证码");
                        button.setEnabled(true);
                    }
                }.start();
            }
        });
        // The caller's tag goes on the request, so it can be cancelled along with the caller's
        // other requests.
        request.setTag(tag);
        RequestManager.getInstance().add(request);
    }

    @Override
    protected String getTitle() {
        return "绑定手机号";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_verify_phone, null);
        mPhone = (EditText) rootView.findViewById(R.id.phone_edit);
        mCode = (EditText) rootView.findViewById(R.id.code_edit);
        final TextView getCode = (TextView) rootView.findViewById(R.id.get_code);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode(activity, requestTag, mPhone.getText().toString().trim(), getCode);
            }
        });
        rootView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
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

    private void bindPhone() {
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        // Uses the same phone rule as sendCode. The code only has to be non-empty here, because
        // the server checks it.
        if (!Validator.isPhoneNumber(phone)) {
            ToastUtils.show(activity, "手机号不正确");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(activity, "请输入验证码");
            return;
        }
        // The user sent to the server carries only the new cell number, nested in Contact, Profile
        // and User.
        Contact contact = new Contact();
        contact.setCell(phone);
        Profile profile = new Profile();
        profile.setContact(contact);
        User user = new User();
        user.setProfile(profile);
        // Both callbacks dismiss the dialog before anything else.
        final LoadingDialog dialog = DialogHelper.showLoading(activity);
        ApiRequest request = UserApi.updateUser(user, code, new ApiRequest.ResponseListener<User.Login>() {
            @Override
            public void onError(VolleyError error) {
                dialog.dismiss();
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<User.Login> response) {
                dialog.dismiss();
                if (response.result.isSuccess()) {
                    // The profile in the result becomes the app's current user before the activity
                    // finishes.
                    App.getInstance().setUser(response.result.getProfile());
                    ToastUtils.show(activity, "手机号绑定成功");
                    KeyboardUtils.hideKeyboard(activity, mPhone);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if (!response.result.isExpire()) {
                    ToastUtils.show(activity, response.result.getMessage());
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }
}
