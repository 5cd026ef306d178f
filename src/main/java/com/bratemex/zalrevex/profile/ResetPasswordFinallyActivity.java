/*
 * Second step of a password reset. The verification code arrives in the starting Intent under
 * "resetcode", and the user types a new password and confirms it. Next submits both with that code
 * on the io scheduler, delivers the reply on the main thread and binds the request to the activity
 * lifecycle. Result code 0 opens LoginActivity and closes this screen, -1 reports a wrong code,
 * and a request error shows a failure toast.
 */
package com.bratemex.zalrevex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.FindPasswordBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.common.util.Md5;
import com.bratemex.zalrevex.common.util.Utils;
import com.bratemex.zalrevex.login.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class ResetPasswordFinallyActivity extends BaseActivity {
    @BindView(R.id.password)
    EditText mPassWord;
    @BindView(R.id.password_del)
    ImageView mPassWWordDel;
    @BindView(R.id.repassword)
    EditText mConfirmPass;
    @BindView(R.id.repassword_del)
    ImageView mConfirmPassDel;
    private String timestamp;
    private String sign;
    private String phone;
    private String code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding class requires the password, repassword, their delete icons and next to
        // exist in this layout, or binding throws.
        setContentView(R.layout.activity_forgetpassword);
        Utils.renderEditText(mPassWord, mPassWWordDel);
        Utils.renderEditText(mConfirmPass, mConfirmPassDel);
        phone = AppApplication.mAcache.getAsString("phone");
        // The code comes only from the Intent; if the extra is absent, it is null and is passed to
        // the request as null.
        code = getIntent().getStringExtra("resetcode");
    }

    /**
     * Nothing is checked locally here: the typed values are sent as they are, and the server's
     * result code decides what happens.
     */
    @OnClick(R.id.next)
    public void onClick(View view) {

        timestamp = String.valueOf(new Date().getTime());
        sign = new StringBuffer(timestamp).reverse().toString() + "ndd";
        sign = Md5.MD5(sign);
        RetrofitUtils.get().retrofit().create(ApiService.class).resetPassword(mPassWord.getText().toString(),
                mConfirmPass.getText().toString(), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<FindPasswordBean>bindToLifecycle())
                .subscribe(new Observer<FindPasswordBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FindPasswordBean findPasswordBean) {
                        // 0 opens LoginActivity with jumpid=resetpass and finishes, so Back does
                        // not return here.
                        if (findPasswordBean.getCode() == 0) {
                            AppToast.showToast(ResetPasswordFinallyActivity.this, "修改密码成功");
                            Intent intent = new Intent(ResetPasswordFinallyActivity.this, LoginActivity.class);
                            intent.putExtra("jumpid", "resetpass");
                            startActivity(intent);
                            finish();
                        } else if (findPasswordBean.getCode() == -1) {
                            AppToast.showToast(ResetPasswordFinallyActivity.this, "验证码错误");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only request errors reach this toast.
                        AppToast.showToast(ResetPasswordFinallyActivity.this, "修改密码失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the title bar with this step's title; its left button closes the activity.
     */
    @Override
    protected View getTopBar() {
        return new Style_A_Factory.Builder(this).
                setCenterString("修改密码").
                setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                }).build().getTitleView();
    }
}
