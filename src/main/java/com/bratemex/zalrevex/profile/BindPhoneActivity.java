/*
 * Lets the user replace the bound phone number using an SMS code. Tapping the code button sends a
 * signed request for a code and at the same time starts a ten-second countdown on the button; if
 * the request fails, the countdown is disposed and the button is reset by hand. Tapping next
 * checks both fields, then posts the code and phone, parses the JSON reply, and on code 0 stores
 * the new number in the app cache under "phone" and finishes. mCountDownDisposable is the shared
 * handle the error path and onDestroy use to stop the countdown.
 */
package com.bratemex.zalrevex.profile;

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
import com.bratemex.zalrevex.common.bean.SMSVerifiyBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.common.util.Md5;
import com.bratemex.zalrevex.common.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

public class BindPhoneActivity extends BaseActivity {

    /**
     * Phone number field, bound to the layout view named email.
     */
    @BindView(R.id.email)
    EditText mPhone;
    @BindView(R.id.email_del)
    ImageView mPhoneDel;
    @BindView(R.id.verification_code_del)
    ImageView mCodeDel;
    @BindView(R.id.verification_code)
    EditText mCode;

    /**
     * Also serves as the countdown display: disabled and showing seconds while counting,
     * re-enabled with a resend label afterwards.
     */
    @BindView(R.id.get_verification_code)
    TextView mGetCode;

    /**
     * Handle to the running countdown, set in onSubscribe; it is null until the first code request
     * and is overwritten by each new countdown.
     */
    private Disposable mCountDownDisposable;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);

        Utils.renderEditText(mPhone, mPhoneDel);
        Utils.renderEditText(mCode, mCodeDel);

        //手机号输入框只接受数字
        mPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Limits typed characters to the ten digits; the input type it reports matches
        // setInputType above, so the phone keypad stays.
        mPhone.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                return "0123456789".toCharArray();
            }
        });

    }

    @OnClick({R.id.get_verification_code, R.id.next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verification_code:
                // The request is fired before the countdown starts; the two run independently, and
                // only the request's error handler links them.
                getVerificationCode();

                //倒计时
                Observable.interval(0L, 1, TimeUnit.SECONDS).take(11)
                        .map(new Function<Long, Long>() {
                            @Override
                            public Long apply(@NonNull Long aLong) throws Exception {
                                // interval emits 0, 1, … 10 a second apart (take(11)), so this
                                // maps them to 10 down to 0 and the button reads "10秒" through
                                // "0秒" over about ten seconds.
                                return 10 - aLong;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // Runs on subscribe, before the first tick: it disables the button
                                // so no second request or countdown can start, and shows the sent
                                // toast before the server has answered.
                                mGetCode.setEnabled(false);
                                AppToast.showToast(BindPhoneActivity.this, "验证码已发送请注意查收");
                            }
                        })
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                // Saved so the SMS error handler and onDestroy can stop the
                                // countdown.
                                mCountDownDisposable = d;
                            }

                            @Override
                            public void onNext(@NonNull Long aLong) {
                                mGetCode.setText(aLong + "秒");
                                // The text turns white for the counting state; onComplete restores
                                // the main color.
                                mGetCode.setTextColor(getResources().getColor(R.color.white));
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                // Reached only when all 11 ticks are delivered; a disposed
                                // countdown never gets here, which is why the SMS error path
                                // resets the button itself.
                                mGetCode.setEnabled(true);
                                mGetCode.setText("重新发验证码");
                                mGetCode.setTextColor(getResources().getColor(R.color.main_color_normal));
                            }
                        });
                break;
            case R.id.next:
                String phone = mPhone.getText().toString();
                String code = mCode.getText().toString();
                // Both checks run, so an empty phone and an empty code each show their own toast;
                // the request is sent only when neither is empty.
                if (TextUtils.isEmpty(phone)) {
                    AppToast.showToast(this, "请输入手机号");
                }
                if (TextUtils.isEmpty(code)) {
                    AppToast.showToast(this, "验证码不能为空");
                }
                if (!(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))) {
                    doBindPhone();
                }
                break;
        }
    }

    private void doBindPhone() {
        // The trimmed phone is captured as final so the reply handler stores the exact value that
        // was sent.
        final String phone = mPhone.getText().toString().trim();
        // The reply is read as a raw String; the third argument is sent as null.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .doBindPhone(mCode.getText().toString().trim(), phone, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindToLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows the progress dialog on subscribe; onError and onComplete each
                        // dismiss it.
                        showDialog();
                    }

                    @Override
                    public void onNext(String answer) {
                        // Expects a JSON object with "message" and "code"; the message is always
                        // shown, and only code 0 saves the number and closes the page.
                        JsonObject result = new JsonParser().parse(answer).getAsJsonObject();
                        AppToast.showToast(BindPhoneActivity.this, result.get("message").getAsString());
                        if (result.get("code").getAsInt() == 0) {
                            // Updates the cached "phone" value that the account security page
                            // masks and shows.
                            AppApplication.mAcache.put("phone", phone);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        // A failed request shows a generic failure toast and leaves the page open.
                        AppToast.showToast(BindPhoneActivity.this, "更换失败，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    private void getVerificationCode() {
        // Current time in milliseconds as decimal text, sent as-is and also used to build the
        // signature.
        String unixTime = String.valueOf(new Date().getTime());
        Log.d("testtest", unixTime);
        // The signature is the timestamp reversed with "ndd" appended, then MD5-hashed; for
        // example "1234" becomes "4321ndd" before hashing.
        String sign = new StringBuffer(unixTime).reverse().toString() + "ndd";
        sign = Md5.MD5(sign);
        // "registration" is passed as the fourth argument; the reply body is not used, and only a
        // failure is acted on.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getVerifySMS(
                        mPhone.getText().toString().trim(), unixTime, sign, "registration")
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
                        // Stops the countdown, whose onComplete then never runs, so the button is
                        // re-enabled and relabelled here.
                        if (mCountDownDisposable != null) {
                            mCountDownDisposable.dispose();
                        }
                        mGetCode.setEnabled(true);
                        mGetCode.setText("重新发验证码");
                        mGetCode.setTextColor(getResources().getColor(R.color.main_color_normal));
                        AppToast.showToast(BindPhoneActivity.this, "验证码发送失败，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it cannot update the button after the page is gone; the network
        // calls end through bindToLifecycle.
        if (mCountDownDisposable != null) {
            mCountDownDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected View getTopBar() {
        Style_A_Factory.Builder builder = new Style_A_Factory.Builder(this);
        // The back arrow finishes the page without binding anything.
        Style_A_Factory factory = builder.setCenterString("更换手机号").setCallBack(new Style_A_Callback() {
            @Override
            public void leftClick() {
                BindPhoneActivity.this.finish();
            }
        }).build();
        return factory.getTitleView();
    }
}
