/*
 * Registers an account by phone: the user picks an area code, enters a number, requests an SMS
 * code and types it back. requestVerificationCode disables the request button and sends the number
 * and area to the server. On success it runs a 60 second countdown and keeps the code from the
 * response in expectedCode. submitRegistration compares the typed code with expectedCode and, on a
 * match, swaps in PostRegisteFragment with the phone, code and area. Email registration is started
 * for a result, and an OK result from it finishes the host activity with OK.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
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
import com.evteto.evclub.bean.VerifyCode;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.util.Validator;

/**
 * 手机注册
 */
public class PhoneRegisteFragment extends BaseFragment {

    /**
     * Request code for EmailRegisteFragment; onActivityResult matches it to pass success up to the
     * activity.
     */
    private static final int requestCodeEmail = 111;
    @InjectView(R.id.area)
    TextView mArea;
    @InjectView(R.id.username)
    EditText mPhone;
    @InjectView(R.id.username_del)
    ImageView mPhoneDel;
    @InjectView(R.id.user_verification_code_edit)
    EditText mVerificatoncode;
    @InjectView(R.id.verification_code_del)
    ImageView mVerificatoncodeDel;
    @InjectView(R.id.email_registe)
    TextView mEmailRegiste;
    @InjectView(R.id.request_verification_code)
    TextView mVerification;
    /**
     * Set only by a successful code request and null until then, so every submission before that
     * fails the code check.
     */
    private String expectedCode;
    /**
     * Kept so onDestroyView can cancel it before reset nulls the button its callbacks write to.
     */
    private CountDownTimer countDownTimer;

    public PhoneRegisteFragment() {

    }

    public static PhoneRegisteFragment newInstance() {
        return new PhoneRegisteFragment();
    }

    @Override
    protected String getTitle() {
        return "手机注册账号";
    }

    /**
     * An empty number only shows a tip. The area text loses its plus sign, and only area 86 has
     * its number checked by Validator; other areas go straight to the request. The button is
     * disabled before sending and re-enabled on a network error or a failed result, but on success
     * it stays disabled until the countdown ends.
     */
    private void requestVerificationCode() {
        String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, R.string.error_phone_tips);
        } else {
            String area = mArea.getText().toString();
            if (area != null) area = area.replace("+", "");
            if(area.equals("86"))
            {
                if(!Validator.isPhoneNumber(phone))
                {
                    ToastUtils.show(activity, "手机号不正确");
                    return;
                }
            }
            mVerification.setEnabled(false);
            mVerification.setTextColor(Color.parseColor("#ffffff"));
            ApiRequest request = UserApi.sendVerifyCode(phone, area, new ApiRequest.ResponseListener<VerifyCode>() {
                @Override
                public void onError(VolleyError error) {
                    mVerification.setEnabled(true);
                    mVerification.setTextColor(getResources().getColor(R.color.main_color_normal));
                    ToastUtils.showError(activity);

                }

                @Override
                public void onResponse(Response<VerifyCode> response) {
                    if (response.result.isSuccess()) {
                        mVerification.setTextColor(Color.parseColor("#ffffff"));
                        // 60000 ms in 1000 ms steps: a tick with 59000 ms left shows 59 followed
                        // by the seconds unit, and onFinish restores the button with the resend
                        // label.
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                mVerification.setText(((int) millisUntilFinished) / 1000 + "秒");
                            }

                            public void onFinish() {
                                mVerification.setText("重发验证码");
                                mVerification.setEnabled(true);
                                mVerification.setTextColor(getResources().getColor(R.color.main_color_normal));
                            }
                        }.start();
                        ToastUtils.show(activity, "验证码短信已发送,请注意查收");
                        mVerificatoncode.requestFocus();
                        // The vcode is Base64-decoded and passed to CryptoUtils.decrypt, and the
                        // result is kept as the code submitRegistration expects.
                        expectedCode = new String(CryptoUtils.decrypt(Base64.decode(response.result.getVcode(), Base64.DEFAULT), true));
                    } else {
                        mVerification.setEnabled(true);
                        mVerification.setTextColor(getResources().getColor(R.color.main_color_normal));
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            });
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);

        }

    }

    /**
     * The back button hides the keyboard from the code field before backing out.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(activity, mVerificatoncode );
                activity.onBackPressed();
            }
        });
        mHeader.setTitle("注册充电网账号", null);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The two checks run independently; requestCode 33 with data takes a serializable Area from
     * the data extra and shows its code with a leading plus.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == requestCodeEmail && resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        if (requestCode == 33 && data != null) {
            Area area = (Area) data.getSerializableExtra("data");
            if (area != null) {
                mArea.setText("+" + area.getCode());
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it when
        // the keyboard shows.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_phone_registe, null);
        ButterKnife.inject(this, rootView);
        bindClearButton(mVerificatoncode, mVerificatoncodeDel);
        mVerificatoncode.setInputType(InputType.TYPE_CLASS_PHONE);
        // Both input fields accept only the ten digits while still asking for the phone keypad.
        mVerificatoncode.setKeyListener(new NumberKeyListener() {
            char[] digits = "0123456789".toCharArray();

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                return digits;
            }
        });

        mEmailRegiste.setText(Html.fromHtml("<u>邮箱注册</u>"));

        // Returns true, consuming the action, only for Done when submission fails.
        // Short-circuiting means other actions never submit, and a successful submit returns false
        // so the default handling runs.
        mVerificatoncode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_ACTION_DONE && !submitRegistration();
            }
        });
        bindClearButton(mPhone, mPhoneDel);
        mPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mPhone.setKeyListener(new NumberKeyListener() {
            char[] digits = "0123456789".toCharArray();

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                return digits;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Checks run in order: phone present, code present, code equal to expectedCode, then the
     * number format for area 86. The first failure shows a tip and returns false. On success the
     * current fragment is replaced in the container under its own tag, with 1 as
     * PostRegisteFragment's first argument.
     */
    private boolean submitRegistration() {
        String phone = mPhone.getText().toString().trim();
        String verification_code = mVerificatoncode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, "请输入手机号");
            return false;
        } else if (TextUtils.isEmpty(verification_code)) {
            ToastUtils.show(activity, "请输入验证码");
            return false;
        } else if (expectedCode == null || !expectedCode.equals(verification_code)) {
            ToastUtils.show(activity, R.string.error_verification_tipss);
            return false;
        } else {
            String area = mArea.getText().toString();
            if (area != null) area = area.replace("+", "");
            if(area.equals("86"))
            {
                if(!Validator.isPhoneNumber(phone))
                {
                    ToastUtils.show(activity, "手机号不正确");
                    return false;
                }
            }
            getFragmentManager().beginTransaction().replace(R.id.container, PostRegisteFragment.newInstance(1, phone, verification_code,area), getTag()).commit();
        }
        return true;

    }

    @Override
    public void onDestroyView() {
        // Cancels the countdown first, because its ticks write to mVerification, which reset
        // clears.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Tracks an event before registering or opening email registration. The dialog's area choice
     * is shown with a leading plus, the format that requestVerificationCode and submitRegistration
     * strip.
     */
    @OnClick({R.id.registe, R.id.request_verification_code, R.id.email_registe, R.id.area})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.request_verification_code:
                requestVerificationCode();
                break;

            case R.id.registe:
                com.evteto.evclub.ui.EventTracker.track(activity,"phoneRegiste");
                submitRegistration();
                break;

            case R.id.area:
                AreaSelectDialog.create(activity, new AreaSelectDialog.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(String areaCode) {
                        mArea.setText("+" + areaCode);
                    }
                }).showAreas();
                break;

            case R.id.email_registe:
                com.evteto.evclub.ui.EventTracker.track(activity, "emailRegiste");
                Navigator.startForResult(this, EmailRegisteFragment.class, requestCodeEmail);
                break;
        }

    }
}
