/*
 * Lets a user sign in with a phone number and password. performLogin checks both fields and, for
 * some eight-digit numbers, first asks for a region through a dialog. login then sends the
 * credentials over Retrofit on an IO thread and handles the LoginBean on the main thread. A
 * successful reply stores profile fields in AppApplication.mAcache and posts a LoginEvent. It then
 * opens ChargeDetailActivity or MainActivity, chosen by the jumpid extra, and closes this screen.
 */
package com.bratemex.zalrevex.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.LoginBean;
import com.bratemex.zalrevex.common.bean.LoginEvent;
import com.bratemex.zalrevex.common.dialog.AccountAreaSelectDialog;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.common.util.Utils;
import com.bratemex.zalrevex.main.MainActivity;
import com.bratemex.zalrevex.main.charge.ChargeDetailActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 登录界面
 */

public class LoginActivity extends BaseActivity {


    /**
     * Both fields are read again on each login attempt, and their trimmed text is what gets sent.
     */
    @BindView(R.id.userName)
    EditText mNameEdit;
    @BindView(R.id.password)
    EditText mPassEdit;
    /**
     * Holds the jumpid extra. The value ScanLogin makes a successful login open
     * ChargeDetailActivity instead of MainActivity, and the same value is handed to
     * RegisterActivity as loginid.
     */
    private String mJumpId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mJumpId = getIntent().getStringExtra("jumpid");
        // These delete controls are looked up by id after setContentView rather than bound, and
        // each is paired with its field below.
        View user = findViewById(R.id.user_name_del);
        View pwd = findViewById(R.id.password_del);
        Utils.renderEditText(mNameEdit, user);
        Utils.renderEditText(mPassEdit, pwd);
        // Asks for a phone-style keyboard for the account field, which performLogin treats as a
        // phone number.
        mNameEdit.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        mPassEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the password keyboard runs the same path as the login button.
                // performLogin returns false when a field is empty, so the event is reported as
                // handled. When a dialog or request was started it returns true, so the event is
                // left unhandled and the keyboard performs its default Done action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return !performLogin();
                }
                return false;
            }
        });
    }

    /**
     * One handler serves three controls and dispatches on the clicked view's id.
     */
    @OnClick({R.id.forget, R.id.login, R.id.more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login://请求网络登录
                performLogin();
                break;
            case R.id.forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.more:
                // Registration receives the jumpid value as loginid, plus the scan URL, so a user
                // who registers instead of logging in reaches the same destination.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("loginid",mJumpId);
                intent.putExtra("scanurl", getIntent().getStringExtra("scanurl"));
                startActivity(intent);
                break;
            default:
        }
    }


    /**
     * 执行登录
     */
    private boolean performLogin() {
        // Returns false only when a field is empty, after showing a toast. Otherwise it returns
        // true, either after opening the region dialog or as the result of login. Trimming means a
        // password made only of spaces counts as empty.
        final String name = mNameEdit.getText().toString().trim();
        final String password = mPassEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            AppToast.showToast(this, "请输入手机号");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            AppToast.showToast(this, "请输入密码");
            return false;
        }
        // The region question applies only to all-digit names exactly eight characters long that
        // start with 66 or 68. For example, 66123456 opens the dialog, while 661234567 (nine
        // digits) or 6612345a go straight to login with an empty code.
        String regEx = "^\\d+$";
        if (name.matches(regEx)) {
            switch (name.length()) {
                case 8:
                    if (name.startsWith("66") || name.startsWith("68")) {//香港或澳门手机号码，先选择地区
                        // The keyboard is hidden before the dialog appears. This method returns
                        // true at once, and login runs later from the dialog callback, so no
                        // request is sent if the callback reports an id other than xg or am.
                        Utils.hideInputMethod(LoginActivity.this, mNameEdit);
                        AccountAreaSelectDialog dialog = AccountAreaSelectDialog.create(this, name, new AccountAreaSelectDialog.OnClickLister() {
                            @Override
                            public void onClick(int id) {
                                switch (id) {
                                    case R.id.xg:
                                        login(name, password, "852");
                                        break;
                                    case R.id.am:
                                        login(name, password, "853");
                                        break;
                                    default:
                                }
                            }
                        });
                        dialog.show();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        // All other names log in with an empty region code.
        return login(name, password, "");
    }

    /**
     * 正式登录
     *
     * @param name     用户名
     * @param password 密码
     * @param code     国家区号
     */
    private boolean login(String name, String password, String code) {
        // The login call runs on an IO thread and its callbacks arrive on the main thread.
        // bindToLifecycle ties the subscription to this activity's lifecycle, so callbacks stop
        // once the activity ends. Only name and password go into the request.
        RetrofitUtils.get().retrofit()
                .create(ApiService.class)//创建请求接口实例
                .ddcLogin(name,password)
                .subscribeOn(Schedulers.io()) //IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread()) // Main主线程显示数据
                .compose(this.<LoginBean>bindToLifecycle()) //绑定生命周期
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {   //请求开始前
                        // The progress dialog opens on subscription and is closed by whichever of
                        // onError or onComplete ends the stream.
                        showDialog();
                    }

                    @Override
                    public void onNext(LoginBean value) {
                        // Code 0 means success. Any other code shows the server's message and
                        // keeps the user on this screen.
                        if (value.getCode() == 0){
                            AppToast.showToast(LoginActivity.this,"登录成功");
                            // Profile fields are written into AppApplication.mAcache under fixed
                            // keys, overwriting earlier values on every successful login.
                            // updatetime is reset to 0.
                            AppApplication.mAcache.put("address", value.getData().getAddress());
                            AppApplication.mAcache.put("avatar", value.getData().getAvatar_url());
                            AppApplication.mAcache.put("birthday", value.getData().getBirthday());
                            AppApplication.mAcache.put("city", value.getData().getCity_code());
                            AppApplication.mAcache.put("district", value.getData().getDistrict_code());
                            AppApplication.mAcache.put("nickname", value.getData().getNickname());
                            AppApplication.mAcache.put("phone", value.getData().getPhone());
                            AppApplication.mAcache.put("province", value.getData().getProvince_code());
                            AppApplication.mAcache.put("signature", value.getData().getSignature());
                            AppApplication.mAcache.put("realname", value.getData().getName());
                            AppApplication.mAcache.put("sex", value.getData().getSex());
                            AppApplication.mAcache.put("street", value.getData().getStreet());
                            AppApplication.mAcache.put("updatetime", "0");
                            // ScanLogin continues to ChargeDetailActivity with the original
                            // scanurl extra. Any other jumpid, including null, goes to
                            // MainActivity. Both branches post LoginEvent(true) on the default
                            // EventBus and finish this activity.
                            if ("ScanLogin".equals(mJumpId)){
                                startActivity(new Intent(LoginActivity.this,ChargeDetailActivity.class).putExtra("scanurl", getIntent().getStringExtra("scanurl")));
                                EventBus.getDefault().post(new LoginEvent(true));
                                    finish();
                            }else {
                                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                                EventBus.getDefault().post(new LoginEvent(true));
                                    finish();
                            }
                        }else {
                            AppToast.showToast(LoginActivity.this,value.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure ends the stream here instead of in onComplete, so the dialog
                        // must also be closed here.
                        dismissDialog();
                        AppToast.showToast(LoginActivity.this,"登录失败，请重新登录");
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
        // The result is true once the request is subscribed, whatever the server later replies,
        // because the call is asynchronous.
        return true;
    }

    @Override
    protected View getTopBar() {
        // The title bar's back arrow opens MainActivity and then finishes, rather than returning
        // to whatever screen was below.
        return new Style_A_Factory.Builder(this).setCenterString("度度充账号登录").setCallBack(new Style_A_Callback() {
            @Override
            public void leftClick() {
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        }).build().getTitleView();
    }
}
