/*
 * Resets a password on one screen. A tap on the code button requests an SMS code for the phone
 * number cached by the app and starts a 60-second countdown on that button. A tap on next checks
 * the form and submits the new password together with the code. Both requests run on the io
 * scheduler, deliver on the main thread and are bound to the activity lifecycle, so they are
 * disposed at the matching lifecycle event. On success the user is sent to LoginActivity with a
 * "jumpid" extra and this screen closes.
 */
package com.bratemex.zalrevex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.FindPasswordBean;
import com.bratemex.zalrevex.common.bean.SMSVerifiyBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.common.util.Md5;
import com.bratemex.zalrevex.common.util.Utils;
import com.bratemex.zalrevex.login.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ResetPasswordActivity extends BaseActivity {


    @BindView(R.id.email)
    EditText mPhone;
    @BindView(R.id.verification_code)
    EditText mCode;
    @BindView(R.id.email_del)
    ImageView mPhoneDel;
    @BindView(R.id.verification_code_del)
    ImageView mCodeDel;
    @BindView(R.id.get_verification_code)
    TextView mGetCode;
    @BindView(R.id.password)
    EditText mPassWord;
    @BindView(R.id.password_del)
    ImageView mPassWWordDel;
    @BindView(R.id.repassword)
    EditText mConfirmPass;
    @BindView(R.id.repassword_del)
    ImageView mConfirmPassDel;
    /**
     * timestamp and sign are recomputed on every tap of next; the SMS request uses its own local
     * copies instead.
     */
    private String timestamp;
    private String sign;
    private String phone;
    private String code;
    /**
     * Holds the cached phone number that getVerificationCode sends.
     */
    private String resetPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        Utils.renderEditText(mPhone, mPhoneDel);
        Utils.renderEditText(mCode, mCodeDel);
        Utils.renderEditText(mPassWord, mPassWWordDel);
        Utils.renderEditText(mConfirmPass, mConfirmPassDel);

        // phone and resetPhone are read from the same "phone" key in the app-wide cache; only
        // resetPhone goes into a request.
        phone = AppApplication.mAcache.getAsString("phone");
        resetPhone = AppApplication.mAcache.getAsString("phone");
        // The code field gets the phone keypad plus a listener that accepts only the digits 0-9,
        // so other characters, including those typed on a hardware keyboard, are dropped.
        mCode.setInputType(InputType.TYPE_CLASS_PHONE);
        mCode.setKeyListener(new NumberKeyListener() {
            char[] retChars = "0123456789".toCharArray();

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                return retChars;
            }
        });

    }

    /**
     * One handler serves both buttons and dispatches on the view id; the binding class attaches it
     * through a debouncing listener.
     */
    @OnClick({R.id.get_verification_code, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_verification_code:
                // The SMS request is sent first, and the countdown below starts right away without
                // waiting for the reply.
                getVerificationCode();
                // interval emits 0, 1, 2 and so on, starting immediately; take(61) keeps 0 to 60,
                // and map turns these into 60 down to 0. The button therefore shows "60秒" through
                // "0秒" over about 60 seconds and then completes.
                Observable.interval(0, 1, TimeUnit.SECONDS).take(61)
                        .map(new Function<Long, Long>() {
                            @Override
                            public Long apply(@NonNull Long aLong) throws Exception {
                                return 60 - aLong;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<Long>bindToLifecycle())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                mGetCode.setEnabled(false);
                                AppToast.showToast(ResetPasswordActivity.this, "验证码已发送请注意查收");
                            }
                        })
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull Long aLong) {
                                mGetCode.setText(aLong + "秒");
                                mGetCode.setTextColor(getResources().getColor(R.color.white));
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            // After the last tick the button is enabled again and its label and
                            // colour are restored so a new code can be requested.
                            @Override
                            public void onComplete() {
                                mGetCode.setEnabled(true);
                                mGetCode.setText("重新发验证码");
                                mGetCode.setTextColor(getResources().getColor(R.color.main_color_normal));

                            }
                        });
                break;
            case R.id.next:
                // This local code shadows the field of the same name, which this method leaves
                // unchanged.
                String code = mCode.getText().toString();
                timestamp = String.valueOf(new Date().getTime());
                // The sign is the millisecond timestamp reversed plus a fixed suffix, then
                // MD5-hashed; for example "12345" becomes "54321" with the suffix appended before
                // hashing.
                sign = new StringBuffer(timestamp).reverse().toString() + "ndd";
                sign = Md5.MD5(sign);
                // The checks run in this order: password, confirmation, code, then whether the two
                // passwords match. The first check that fails shows its toast and stops, and
                // getCommit runs only when all four pass.
                if (TextUtils.isEmpty(mPassWord.getText().toString())) {
                    AppToast.showToast(ResetPasswordActivity.this, "请输入密码");
                } else if (TextUtils.isEmpty(mConfirmPass.getText().toString())) {
                    AppToast.showToast(ResetPasswordActivity.this, "请再次输入密码");
                } else if (TextUtils.isEmpty(code)) {
                    AppToast.showToast(ResetPasswordActivity.this, "验证码不能为空");
                } else if (!mPassWord.getText().toString().equals(mConfirmPass.getText().toString())) {
                    AppToast.showToast(ResetPasswordActivity.this, "两次输入密码不一致");
                } else {
                    getCommit();
                }
                break;
            default:
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // These locals shadow the fields, so requesting a code does not change the timestamp or
        // sign that next computes.
        String timestamp = String.valueOf(new Date().getTime());
        Log.d("testtest", timestamp);
        String sign = new StringBuffer(timestamp).reverse().toString() + "ndd";
        sign = Md5.MD5(sign);
        // Sends the cached phone number, the timestamp, its sign and the fixed purpose
        // "update_password". The response body is ignored, and only onError reports anything to
        // the user.
        RetrofitUtils.get().retrofit().create(ApiService.class).getVerifySMS(
                resetPhone,
                timestamp,
                sign,
                "update_password")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SMSVerifiyBean>bindToLifecycle())
                .subscribe(new Observer<SMSVerifiyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SMSVerifiyBean smsVerifiyBean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppToast.showToast(ResetPasswordActivity.this, "验证码发送失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交修改密码
     */
    private void getCommit() {
        // Submits the new password, its confirmation and the typed code; the code field on the
        // result decides which message is shown.
        RetrofitUtils.get().retrofit().create(ApiService.class).resetPassword(
                mPassWord.getText().toString(),
                mConfirmPass.getText().toString(), mCode.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<FindPasswordBean>bindToLifecycle())
                .subscribe(new Observer<FindPasswordBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FindPasswordBean findPasswordBean) {
                        // 0 means success: open LoginActivity with jumpid=resetpass, then finish
                        // so that Back does not return to this form.
                        if (findPasswordBean.getCode() == 0) {
                            AppToast.showToast(ResetPasswordActivity.this, "修改密码成功");
                            Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                            intent.putExtra("jumpid", "resetpass");
                            startActivity(intent);
                            finish();
                        } else if (findPasswordBean.getCode() == -1) {
                            AppToast.showToast(ResetPasswordActivity.this, "验证码错误");

                        } else {
                            AppToast.showToast(ResetPasswordActivity.this, "修改密码失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors show the same failure message as an
                        // unrecognised result code.
                        AppToast.showToast(ResetPasswordActivity.this, "修改密码失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the title bar with the screen title; its left button closes the activity.
     */
    @Override
    protected View getTopBar() {
        return new Style_A_Factory.Builder(this).
                setCenterString("重置密码").
                setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                }).build().getTitleView();
    }
}
