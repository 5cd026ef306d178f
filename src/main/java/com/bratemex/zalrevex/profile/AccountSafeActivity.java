/*
 * Shows the account security page. The phone number stored in the app cache under "phone" is
 * displayed masked, two rows open the phone-rebinding and password-reset pages, and the back arrow
 * finishes the page.
 */
package com.bratemex.zalrevex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;

/**
 * 描述:账号安全页
 */
public class AccountSafeActivity extends BaseActivity {

    @BindView(R.id.user_phone_text)
    TextView mBindPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountsafe);
        // The cached phone must be present; a null value throws on the substring call below.
        String phone = AppApplication.mAcache.getAsString("phone");
        // Keeps characters 0 to 2 and everything from index 7 on, so "12345678901" becomes
        // "123***8901"; a value shorter than 7 characters throws.
        mBindPhone.setText(phone.substring(0, 3) + "***" + phone.substring(7, phone.length()));
    }

    @OnClick({R.id.bind_phone_info, R.id.reset_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_phone_info:
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case R.id.reset_pwd:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
        }
    }

    @Override
    protected View getTopBar() {
        Style_A_Factory.Builder builder = new Style_A_Factory.Builder(this);
        Style_A_Factory factory = builder.setCenterString("账号安全").setCallBack(new Style_A_Callback() {
            @Override
            public void leftClick() {
                AccountSafeActivity.this.finish();
            }
        }).build();
        return factory.getTitleView();
    }
}
