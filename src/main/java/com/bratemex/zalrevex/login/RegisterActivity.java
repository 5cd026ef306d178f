/*
 * Registers a new account with a phone number, password and SMS code. onCreate restricts what the
 * fields accept and blanks some profile keys in AppApplication.mAcache. getVerificationCode
 * requests a code with a timestamp and its signature. Unless the server says the number already
 * belongs to a user, it then runs a 60-second countdown on the request button. phoneRegist submits
 * the form and, on success, stores the returned profile like a login does and moves on to
 * ChargeDetailActivity or MainActivity. The countdown subscription is kept in mCountDownDisposable
 * so a new request can replace it and onDestroy can dispose it.
 */
package com.bratemex.zalrevex.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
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
import butterknife.OnClick;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.LoginBean;
import com.bratemex.zalrevex.common.bean.LoginEvent;
import com.bratemex.zalrevex.common.bean.SMSVerifiyBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.common.util.ChinesFilter;
import com.bratemex.zalrevex.common.util.Md5;
import com.bratemex.zalrevex.common.util.Utils;
import com.bratemex.zalrevex.main.MainActivity;
import com.bratemex.zalrevex.main.charge.ChargeDetailActivity;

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

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 注册界面
 *
 */

public class RegisterActivity extends BaseActivity {




    /**
     * The loginid extra passed from LoginActivity. ScanLogin sends a successful registration to
     * ChargeDetailActivity; any other value sends it to MainActivity.
     */
    private String mLoginId;
    @BindView(R.id.protocol)
    TextView mProtocol;
    /**
     * This button requests an SMS code and also shows the countdown; it is disabled while
     * counting.
     */
    @BindView(R.id.request_verification_code1)
    TextView mVerification;

    @BindView(R.id.regpassword)
    EditText mPassword;
    @BindView(R.id.regname)
    EditText mPhone;
    @BindView(R.id.regverifycode)
    EditText mVerifyCode;
    @BindView(R.id.regpasswd_del)
    ImageView mPasswordDel;
    @BindView(R.id.regname_del)
    ImageView mPhoneDel;
    @BindView(R.id.regverifycode_del)
    ImageView mVerifyCodeDel;
    /**
     * Timestamp and signature of the latest SMS request, recomputed on every request.
     */
    private String mTimestamp;
    private String mSign;
    /**
     * The running countdown, or null before the first code is sent. doOnSubscribe replaces it and
     * onDestroy disposes it.
     */
    private Disposable mCountDownDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Bound fields are used right after setContentView, so they must already be bound by the
        // time it returns.
        Utils.renderEditText(mVerifyCode, mVerifyCodeDel);
        mVerifyCode.setInputType(EditorInfo.TYPE_CLASS_PHONE);

        // The key listener accepts only the digits 0 to 9 from typing and reports the phone input
        // type.
        mVerifyCode.setKeyListener(new NumberKeyListener() {
            char[] retChars = "0123456789".toCharArray();
            @Override
            public int getInputType() {
                return EditorInfo.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                return retChars;
            }
        });

        Utils.renderEditText(mPhone, mPhoneDel);
        mPhone.setInputType(EditorInfo.TYPE_CLASS_PHONE);

        // The phone field gets its own instance of the same digits-only listener.
        mPhone.setKeyListener(new NumberKeyListener() {
            char[] retChars = "0123456789".toCharArray();

            @Override
            public int getInputType() {
                return EditorInfo.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                return retChars;
            }
        });

        Utils.renderEditText(mPassword, mPasswordDel);
        // Done on the password keyboard is never consumed, so it only performs the keyboard's
        // default action and does not submit the form.
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // setFilters replaces the whole filter array, so any filters the field already had are
        // dropped in favour of these two.
        mPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16),new ChinesFilter()});//限制密码长度并过滤中文

        mLoginId = getIntent().getStringExtra("loginid");
        // These keys are blanked as soon as the screen opens, before any registration succeeds, so
        // they stay empty if the user leaves without registering.
        AppApplication.mAcache.put("name", "");   //客户真实姓名
        AppApplication.mAcache.put("nickname", "");  //客户昵称
        AppApplication.mAcache.put("avatar", ""); // 头像
        AppApplication.mAcache.put("phone", "");
        AppApplication.mAcache.put("signature", ""); //个性签名
    }

    @OnClick({R.id.registe, R.id.request_verification_code1, R.id.login, R.id.protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.registe:
                // Each check only tests for an empty trimmed value, and one toast covers all three
                // failures. The fields are read and trimmed again to build the request.
                if (isRightPhone(mPhone.getText().toString().trim()) && isRightPassword(mPassword.getText().toString().trim())
                        && isRightVerificationCode(mVerifyCode.getText().toString().trim())) {
                    phoneRegist(mPassword.getText().toString().trim(), mPhone.getText().toString().trim(), mVerifyCode.getText().toString().trim());
                } else {
                    AppToast.showToast(this,"手机号码，密码，验证码不能为空");
                }
                break;
            case R.id.request_verification_code1:
                // An empty phone field shows a toast and sends no request.
                if (TextUtils.isEmpty(mPhone.getText().toString())) {
                    AppToast.showToast(this,"手机号码不能为空");
                } else {
                    getVerificationCode();
                }
                break;
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.protocol:
                startActivity(new Intent(this, UserProtocolActivity.class));
                break;
            default:
        }
    }

    /**
     * Set by the SMS reply and read in onComplete of the same request. It is true when the server
     * reports that the number already belongs to a user, and that suppresses the countdown.
     */
    private boolean isRegister = false;

    private void getVerificationCode() {
        // The current time in milliseconds as decimal text. This one string is sent as the
        // timestamp and also used to build the signature.
        mTimestamp = String.valueOf(new Date().getTime());
        Log.d("testtest",mTimestamp);
        // 签名：时间戳倒序加后缀后取MD5
        mSign = new StringBuffer(mTimestamp).reverse().toString();
        mSign += "ndd";
        mSign = Md5.MD5(mSign);

        // The request carries the registration purpose, and bindToLifecycle stops replies from
        // being delivered after the activity ends.
        RetrofitUtils.get().retrofit()
                .create(ApiService.class)
                .getVerifySMS(mPhone.getText().toString().trim(),mTimestamp,mSign,"registration")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SMSVerifiyBean>bindToLifecycle())
                .subscribe(new Observer<SMSVerifiyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SMSVerifiyBean verifiyBean) {
                        // For an existing user the server's message is shown and no countdown
                        // follows. Otherwise the flag is cleared, so a true left by an earlier
                        // request cannot block this request's countdown.
                        if (verifiyBean.getData().isUser_exist()){
                            isRegister =true;
                            AppToast.showToast(RegisterActivity.this,verifiyBean.getMessage());
                        }else {
                            isRegister = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not run after an error, so no countdown starts and the
                        // button stays enabled for another try.
                        AppToast.showToast(RegisterActivity.this, "验证码获取失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                        if (!isRegister){
                            // interval emits 0, 1, 2 and so on, starting immediately. take(61)
                            // stops after 61 values, and map turns them into 60 down to 0. The
                            // button therefore shows 60秒 first and 0秒 about sixty seconds later,
                            // after which onComplete restores it.
                            Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .take(61)
                                    .map(new Function<Long, Long>() {
                                        @Override
                                        public Long apply(@NonNull Long aLong) throws Exception {
                                            return 60 - aLong;
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            // A countdown still running from an earlier request is
                                            // disposed before the new one is stored, so only one
                                            // timer updates the button.
                                            if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
                                                mCountDownDisposable.dispose();
                                            }
                                            mCountDownDisposable = disposable;
                                            // Disabled while counting, so no new request can come
                                            // from this button until onComplete.
                                            mVerification.setEnabled(false);
                                            AppToast.showToast(RegisterActivity.this, "验证码已发送请注意查收");
                                        }
                                    })
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onNext(@NonNull Long aLong) {
                                            if (mVerification != null) {
                                                mVerification.setText(aLong + "秒");
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {
                                            // Runs after the 0 tick and restores the button with a
                                            // retry label and the main colour. This countdown is
                                            // not bound to the lifecycle, so onDestroy disposes
                                            // it.
                                            mVerification.setEnabled(true);
                                            mVerification.setText("重新发验证码");
                                            mVerification.setTextColor(getResources().getColor(R.color.main_color_normal));
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 手机注册
     */
    private boolean phoneRegist(String password, String phone, String validate) {
        // Sends the phone, password, SMS code, the password again, and a fixed URL string. Success
        // handling follows LoginActivity's, except where noted below.
        RetrofitUtils.get().retrofit()
                .create(ApiService.class)//创建请求接口实例
                .ddcRegister(phone,password,validate,password,"http://stage.backend.example/api/app/backend/check_me")
                .subscribeOn(Schedulers.io()) //IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread()) // Main主线程显示数据
                .compose(this.<LoginBean>bindToLifecycle())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showDialog();
                    }

                    @Override
                    public void onNext(LoginBean value) {
                        // Code 0 means the account was created. Any other code shows the server's
                        // message and leaves the form filled in.
                        if (value.getCode() == 0){
                            AppToast.showToast(RegisterActivity.this,"注册成功");
                            AppApplication.mAcache.put("address", value.getData().getAddress());
                            AppApplication.mAcache.put("avatar", value.getData().getAvatar_url());
                            AppApplication.mAcache.put("birthday", value.getData().getBirthday());
                            AppApplication.mAcache.put("city", value.getData().getCity_code());
                            AppApplication.mAcache.put("district", value.getData().getDistrict_code());
                            AppApplication.mAcache.put("nickname", value.getData().getNickname());
                            AppApplication.mAcache.put("phone", value.getData().getPhone());
                            AppApplication.mAcache.put("province", value.getData().getProvince_code());
                            AppApplication.mAcache.put("signature", value.getData().getSignature());
                            // Here realname comes from getUser_name, while LoginActivity fills the
                            // same key from getName.
                            AppApplication.mAcache.put("realname", value.getData().getUser_name());
                            AppApplication.mAcache.put("sex", value.getData().getSex());
                            AppApplication.mAcache.put("street", value.getData().getStreet());
                            AppApplication.mAcache.put("updatetime", "0");
                            // ScanLogin opens ChargeDetailActivity with this screen's scanurl
                            // extra and posts no LoginEvent. Other values open MainActivity and
                            // post LoginEvent(true). This activity finishes in both cases.
                            if ("ScanLogin".equals(mLoginId)){
                                startActivity(new Intent(RegisterActivity.this,ChargeDetailActivity.class).putExtra("scanurl", getIntent().getStringExtra("scanurl")));
                            }else {
                                startActivity(new Intent(RegisterActivity.this,MainActivity.class));
                                EventBus.getDefault().post(new LoginEvent(true));
                            }
                            finish();
                        }else {
                            AppToast.showToast(RegisterActivity.this,value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error skips onComplete, so the progress dialog is closed here as
                        // well.
                        dismissDialog();
                        AppToast.showToast(RegisterActivity.this,"注册失败，请重新注册");
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
        return true;
    }

    /**
     * These three checks are the same non-empty test. None of them checks format or length, so any
     * non-empty digits pass as a phone number.
     */
    private boolean isRightPhone(String Phone) {
        if (TextUtils.isEmpty(Phone)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isRightPassword(String Password) {
        if (TextUtils.isEmpty(Password)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isRightVerificationCode(String VerificationCode) {
        if (TextUtils.isEmpty(VerificationCode)) {
            return false;
        } else {
            return true;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is not tied to bindToLifecycle, so without this it would keep ticking
        // after the activity is destroyed.
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
    }

    @Override
    protected View getTopBar() {
        // The back arrow only finishes this screen, returning to whatever started it.
        return new Style_A_Factory.Builder(this).setCenterString("手机注册").setCallBack(new Style_A_Callback() {
            @Override
            public void leftClick() {
                RegisterActivity.this.finish();
            }
        }).build().getTitleView();
    }
}
