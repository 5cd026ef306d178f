/*
 * Lets a user register with an email address in two steps. First the user enters an address and
 * asks for a code, which the server mails out and also returns in encrypted form. Then the user
 * types the code, and the fragment compares it with the decrypted copy before replacing itself
 * with PostRegisteFragment. OnClick routes both buttons, sendVerificationCode keeps the request
 * button disabled behind a sixty-second countdown, and verifyAndNext is shared by the register
 * button and the keyboard's done action. verificationCode and countDownTimer carry state between
 * these steps, and onDestroyView stops the timer before the views are reset.
 */
package com.evteto.evclub.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.VerifyCode;
import com.evteto.evclub.util.CryptoUtils;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.util.Validator;

public class EmailRegisteFragment extends BaseFragment {

    @InjectView(R.id.username)
    EditText mEmail;
    @InjectView(R.id.username_del)
    ImageView mEmailDel;
    @InjectView(R.id.user_verification_code_edit)
    EditText mVerificatoncode;
    @InjectView(R.id.verification_code_del)
    ImageView mVerificatoncodeDel;
    @InjectView(R.id.request_verification_code)
    TextView mVerification;

    /**
     * Stays null until a send succeeds, so verifyAndNext rejects any code entered before one was
     * requested.
     */
    private String verificationCode;
    /**
     * Set on each successful send and cancelled in onDestroyView, so its callbacks stop once the
     * views go away.
     */
    private CountDownTimer countDownTimer;

    public static EmailRegisteFragment newInstance() {
        return new EmailRegisteFragment();
    }

    /**
     * The annotation lists both ids, and the switch on the clicked view's id picks the action; any
     * other id reaches default and does nothing.
     */
    @OnClick({R.id.registe, R.id.request_verification_code})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.registe:
                verifyAndNext();
                break;

            case R.id.request_verification_code:
                sendVerificationCode();
                break;
            default:
                break;
        }
    }

    private void sendVerificationCode() {
        String email = mEmail.getText().toString();
        // An empty address and a malformed one get different toasts, and only an address that
        // passes Validator.isEmail reaches the request.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(activity, R.string.empty_email_tips);
        } else if (!TextUtils.isEmpty(email) && !Validator.isEmail(email)) {
            ToastUtils.show(activity, R.string.error_email_tips);
        } else {
            // The button is disabled before the request is queued, so further taps cannot start
            // another send while this one is pending; both failure paths re-enable it and restore
            // the normal colour.
            mVerification.setEnabled(false);
            mVerification.setTextColor(Color.parseColor("#ffffff"));
            ApiRequest request = UserApi.sendEmailVerifyCode(email, new ApiRequest.ResponseListener<VerifyCode>() {
                @Override
                public void onError(VolleyError e) {
                    mVerification.setEnabled(true);
                    mVerification.setTextColor(getResources().getColor(R.color.main_color_normal));
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<VerifyCode> response) {
                    if (response.result.isSuccess()) {
                        mVerification.setTextColor(Color.parseColor("#ffffff"));
                        // Counts down 60 000 ms in 1 000 ms ticks and shows the remaining seconds
                        // on the button, which stays disabled until onFinish relabels it for a
                        // resend.
                        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

                            @Override
                            public void onFinish() {
                                mVerification.setText("重发验证码");
                                mVerification.setEnabled(true);
                                mVerification.setTextColor(getResources().getColor(R.color.main_color_normal));
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The cast happens before the division, so 59 400 ms left becomes
                                // 59400 / 1000 = 59 and the button reads 59 seconds.
                                mVerification.setText(((int) millisUntilFinished) / 1000 + "秒");
                            }
                        }.start();
                        ToastUtils.show(activity, "验证码邮件已发送,请注意查收");
                        // Focus moves to the code field so the user can type the mailed code next.
                        mVerificatoncode.requestFocus();
                        // The server sends the code encrypted; it is checked locally before going on
                        verificationCode = new String(CryptoUtils.decrypt(Base64.decode(response.result.getVcode(), Base64.DEFAULT), true));
                    } else {
                        mVerification.setTextColor(getResources().getColor(R.color.main_color_normal));
                        mVerification.setEnabled(true);
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            });
            // The request carries the fragment's requestTag before it is added to the shared
            // RequestManager queue that sends it.
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
        }
    }

    /**
     * Returns true only when the screen moves on. The checks run in order, and the first one that
     * fails shows its toast and ends the method. Both the address and the code are trimmed here.
     */
    private boolean verifyAndNext() {
        boolean result = false;
        String email = mEmail.getText().toString().trim();
        String verification = mVerificatoncode.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(activity, R.string.empty_email_tips);
        } else if (!TextUtils.isEmpty(email) && !Validator.isEmail(email)) {
            ToastUtils.show(activity, R.string.error_email_tips);
        } else if (TextUtils.isEmpty(verification)) {
            ToastUtils.show(activity, "请输入验证码");
        } else if (verificationCode == null || !verificationCode.equals(verification)) {
            ToastUtils.show(activity, R.string.error_verification_tipss);
        } else {
            // PostRegisteFragment receives the number 2, the address, the typed code and an empty
            // final argument, and it replaces this fragment in R.id.container under the same tag.
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, PostRegisteFragment.newInstance(2, email, verification, ""), getTag())
                    .commit();
            result = true;
        }
        return result;
    }

    @Override
    protected String getTitle() {
        return "注册账号";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The back button hides the keyboard from the code field before leaving the screen.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(activity, mVerificatoncode);
                activity.onBackPressed();
            }
        });
        mHeader.setTitle("注册充电网账号", null);
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and when it opens the window pans instead of resizing.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_email_registe, null);
        ButterKnife.inject(this, rootView);
        bindClearButton(mEmail, mEmailDel);
        bindClearButton(mVerificatoncode, mVerificatoncodeDel);
        // The phone input type brings up a numeric keyboard, and the key listener below accepts
        // only the ten digits, so any other key that keyboard offers is dropped.
        mVerificatoncode.setInputType(InputType.TYPE_CLASS_PHONE);
        mVerificatoncode.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            char[] acceptedChars = "0123456789".toCharArray();

            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars;
            }
        });

        // The address field accepts only ASCII letters, digits and the characters @ . _ - +, so
        // spaces and other characters are rejected as they are typed; it reports an email-address
        // input type so the keyboard suits addresses.
        mEmail.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            }

            char[] acceptedChars = "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM0123456789@._-+".toCharArray();

            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars;
            }
        });

        // Pressing done on the code field runs the same checks as the register button.
        mVerificatoncode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consume the action (keeping the keyboard open) only when the input is rejected
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return !verifyAndNext();
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        // The timer is null until a send succeeds, and cancelling it here stops onTick and
        // onFinish from writing to views that ButterKnife.reset is about to null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
