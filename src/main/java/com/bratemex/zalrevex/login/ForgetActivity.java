/*
 * Single-screen password reset. The user enters a phone number, requests an SMS code, then submits
 * that code with the new password typed twice. getVerificationCode asks for a reset_password code
 * and starts a 60-second countdown on the send button only when the server reports the phone
 * belongs to a user. next checks the four fields and hands off to getCommit, which sends
 * updatePassword. Both requests sign a millisecond timestamp the same way and get results on the
 * main thread, bound to the activity lifecycle. The countdown is tracked separately and disposed
 * in onDestroy.
 */
package com.bratemex.zalrevex.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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

public class ForgetActivity extends BaseActivity {


    /**
     * The field bound to R.id.email holds the phone number sent by both requests and accepts only
     * digits.
     */
    @BindView(R.id.email)
    EditText mNameEdit;
    @BindView(R.id.verification_code)
    EditText mCode;
    @BindView(R.id.password)
    EditText mPassWord;
    @BindView(R.id.password_del)
    ImageView mPassWWordDel;
    @BindView(R.id.repassword)
    EditText mConfirmPass;
    @BindView(R.id.repassword_del)
    ImageView mConfirmPassDel;
    /**
     * Send-code button, also used as the countdown display; it is looked up in onCreate rather
     * than bound.
     */
    private TextView mVerification;
    /**
     * Set from the latest SMS response and read only in that request's onComplete to decide
     * whether to start the countdown.
     */
    private boolean isRegister = false;
    private String phone;
    private String code;
    /**
     * Timestamp and sign for the SMS request; getCommit keeps its own pair in commitTimestamp and
     * commitSign.
     */
    private String timestamp;
    private String sign;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        //修改密码提交
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        View emailClear = findViewById(R.id.email_del);
        View codeClear = findViewById(R.id.verification_code_del);

        mCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // next always returns true, so this listener returns false for every action.
                // Because && stops at a false first operand, next runs only for IME_ACTION_DONE.
                return (i == EditorInfo.IME_ACTION_DONE) && !next();
            }
        });

        Utils.renderEditText(mNameEdit, emailClear);
        Utils.renderEditText(mCode, codeClear);
        mVerification = (TextView) findViewById(R.id.get_verification_code);
        mVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerificationCode();
            }
        });
        // The phone input type picks the keyboard, and the NumberKeyListener accepts only 0-9, so
        // other typed characters are dropped. The code field below gets the same setup.
        mNameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        mNameEdit.setKeyListener(new NumberKeyListener() {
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
     * Checks the four fields in screen order and toasts the first empty one. Only when all are
     * filled does it call getCommit, which then checks that the passwords match.
     */
    private boolean next() {
        if (TextUtils.isEmpty(mNameEdit.getText().toString())) {
            AppToast.showToast(ForgetActivity.this, "请输入手机号");
        } else if (TextUtils.isEmpty(mCode.getText().toString())) {
            AppToast.showToast(ForgetActivity.this, "请输入验证码");
        } else if (TextUtils.isEmpty(mPassWord.getText().toString())) {
            AppToast.showToast(ForgetActivity.this, "请输入密码");
        } else if (TextUtils.isEmpty(mConfirmPass.getText().toString())) {
            AppToast.showToast(ForgetActivity.this, "请再次输入密码");
        } else {
            getCommit();
        }
        return true;
    }

    //找回密码第一步获取验证码
    private void getVerificationCode() {

        // Same signing as the commit: Md5.MD5 of the reversed millisecond timestamp plus "ndd",
        // sent alongside the raw timestamp.
        timestamp = String.valueOf(new Date().getTime());
        // Calls android.util.Log directly, so this line is written whatever AppLog's debug flag
        // says.
        Log.d("testtest", timestamp);
        sign = new StringBuffer(timestamp).reverse().toString() + "ndd";
        sign = Md5.MD5(sign);

        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getVerifySMS(mNameEdit.getText().toString().trim(), timestamp, sign, "reset_password")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SMSVerifiyBean>bindToLifecycle())
                .subscribe(new Observer<SMSVerifiyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SMSVerifiyBean smsVerifiyBean) {
                        // When user_exist is false, the server's message is shown and no countdown
                        // starts, so the button stays enabled for another try.
                        if (smsVerifiyBean.getData().isUser_exist()) {
                            isRegister = true;

                        } else {
                            isRegister = false;
                            AppToast.showToast(ForgetActivity.this, smsVerifiyBean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error onComplete is not called, so no countdown starts.
                        AppToast.showToast(ForgetActivity.this, "获取验证码失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                        // The countdown starts only here, after the single response has been
                        // handled in onNext.
                        if (isRegister) {
                            // interval emits 0, 1, 2, ... one second apart, starting at once.
                            // take(61) keeps 0..60 and map turns them into 60..0, so the button
                            // reads 60秒 first and 0秒 about 60 seconds later, before onComplete
                            // restores it.
                            Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .take(61)//从60倒数到0
                                    .map(new Function<Long, Long>() {
                                        @Override
                                        public Long apply(@NonNull Long aLong) throws Exception {
                                            //获取到的是已经发射了的数字，应该总数减去已经发射的数字，才是真实的倒计时
                                            return 60 - aLong;
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())//需要在主线程中处理

                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        //接收上游发射的onSubscribe回调
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            // Runs when subscribe is called, before the first
                                            // tick. It disposes any earlier countdown still
                                            // running, so only the newest one updates the button,
                                            // and keeps this one so onDestroy can stop it.
                                            if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
                                                mCountDownDisposable.dispose();
                                            }
                                            mCountDownDisposable = disposable;
                                            mVerification.setEnabled(false);//设置发送按钮为不可点击状态
                                            AppToast.showToast(ForgetActivity.this, "验证码已发送请注意查收");
                                        }
                                    })
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                        }
                                        @Override
                                        public void onNext(@NonNull Long aLong) {
                                            mVerification.setText(aLong + "秒");
                                            // The text colour is set on every tick; onComplete
                                            // switches it back to main_color_normal.
                                            mVerification.setTextColor(getResources().getColor(R.color.white));

                                        }
                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                        }
                                        @Override
                                        public void onComplete() {
                                            mVerification.setEnabled(true);//设置发送按钮为可点击状态
                                            mVerification.setText("重新发验证码");
                                            mVerification.setTextColor(getResources().getColor(R.color.main_color_normal));
                                        }

                                    });

                        }
                    }
                });

    }

    //找回密码第二步提交请求
    private String commitTimestamp;
    /**
     * Separate from the SMS request's timestamp and sign; both are reassigned on each submit.
     */
    private String commitSign;

    /**
     * After the passwords match, sends the untrimmed phone, the password, a freshly signed
     * timestamp and the typed code; a mismatch only shows a toast. Code 0 returns to LoginActivity
     * and closes this screen, -1 shows the server's message, and other codes show nothing.
     */
    private void getCommit() {
        if (mPassWord.getText().toString().equals(mConfirmPass.getText().toString())) {
            commitTimestamp = String.valueOf(new Date().getTime());
            commitSign = new StringBuffer(commitTimestamp).reverse().toString() + "ndd";
            commitSign = Md5.MD5(commitSign);
            RetrofitUtils.get().retrofit().create(ApiService.class)
                    .updatePassword(mNameEdit.getText().toString(), mPassWord.getText().toString(), commitTimestamp
                            , commitSign, mCode.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<FindPasswordBean>bindToLifecycle())
                    .subscribe(new Observer<FindPasswordBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FindPasswordBean findPasswordBean) {
                            if (findPasswordBean.getCode() == 0) {
                                AppToast.showToast(ForgetActivity.this, "修改密码成功");
                                Intent intent = new Intent(ForgetActivity.this, LoginActivity.class);
                                intent.putExtra("jumpid", "PasswordID");
                                startActivity(intent);
                                finish();
                            } else if (findPasswordBean.getCode() == -1) {
                                AppToast.showToast(ForgetActivity.this, findPasswordBean.getMessage());
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            AppToast.showToast(ForgetActivity.this, "修改密码失败，请重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        } else {
            AppToast.showToast(ForgetActivity.this, "两次输入密码不一致，请重新输入");
        }

    }

    /**
     * Holds the current countdown subscription, replaced in doOnSubscribe. The countdown chain has
     * no lifecycle binding, so without the disposal in onDestroy it would keep updating the button
     * after the screen is gone.
     */
    private Disposable mCountDownDisposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消未结束的倒计时订阅
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
    }

    @Override
    protected View getTopBar() {
        // Top bar with the recovery title; its left button closes the screen.
        Style_A_Factory style_a_factory = new Style_A_Factory.Builder(this).setCenterString("找回密码").setCallBack(new Style_A_Callback() {
            @Override
            public void leftClick() {
                finish();
            }
        }).build();
        return style_a_factory.getTitleView();
    }
}
