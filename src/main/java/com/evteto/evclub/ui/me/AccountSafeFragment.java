/*
 * Shows the account and security screen: a masked bound phone number and rows for changing the
 * phone, linking third-party accounts and changing the password. onActivityCreated fills the phone
 * text from the current user held by App. onClick chooses a destination from the login state,
 * login platform, password flag and bound phone. onActivityResult refetches the user whenever a
 * screen returns RESULT_OK, so App holds the updated profile.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Contact;
import com.evteto.evclub.bean.Profile;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.MediaRecorder.PhoneUtils;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.ChangePhoneFragment;
import com.evteto.evclub.ui.fragment.SnsBindFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.utils.Logger;

public class AccountSafeFragment extends BaseFragment {
    /**
     * Request code for the phone-verification screen opened from the password prompts;
     * onActivityResult does not check it, so it reacts to this code and to code 13 alike.
     */
    private static final int REQUEST_BIND_PHONE = 22;
    @InjectView(R.id.user_phone_text)
    TextView mBindPhone;

    public static AccountSafeFragment newInstance() {
        return new AccountSafeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates into the inherited rootView and binds mBindPhone before the base class's
        // onCreateView runs.
        rootView = inflater.inflate(R.layout.fragment_account_safe, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls mBindPhone through the injector's reset once the fragment is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    protected String getTitle() {
        return "账号与安全";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mHeader.setTitle("账号与安全", null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // isPhoneBound guards the chained getters below against a missing user, profile or
        // contact, or an empty cell, before the number is read.
        if (isPhoneBound()) {
            // For 13812345678 the text becomes 138****5678: the first three characters, then four
            // asterisks, then everything from index 7 on.
            String phone = App.getInstance().getCurrentUser().getProfile().getContact().getCell();
            // Mask the middle digits of the bound number
            mBindPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        } else {
            mBindPhone.setText("未绑定");
        }
        super.onActivityCreated(savedInstanceState);
    }

    private boolean isPhoneBound() {
        // Each step yields null when the one before is null, so this returns false rather than
        // throwing when nobody is signed in.
        User user = App.getInstance().getCurrentUser();
        Profile profile = user != null ? user.getProfile() : null;
        Contact contact = profile != null ? profile.getContact() : null;
        return contact != null && !TextUtils.isEmpty(contact.getCell());
    }

    @OnClick({R.id.reset_pwd, R.id.bind_three_account, R.id.bind_phone_info})
    public void onClick(View v) {
        // A signed-out user is sent to login with request code 13; a RESULT_OK from that screen
        // triggers fetchUserInfo through onActivityResult.
        if (!App.getInstance().isLogin()) {
            Navigator.startForResult(this, LoginFragment.class, 13);
            return;
        }
        User user = App.getInstance().getCurrentUser();
        switch (v.getId()) {
            case R.id.reset_pwd:
                EventTracker.track(activity, "editPassword");
                // Login platforms 8 and 0 only need a bound phone to reach ChangePasswordFragment;
                // any other platform also needs pwdSet equal to 1.
                if (user.getLoginPlatform() == 8 || user.getLoginPlatform() == 0) {
                    if (!TextUtils.isEmpty(user.getProfile().getContact().getCell())) {
                        Navigator.start(this, ChangePasswordFragment.class);
                    } else {
                        DialogHelper.showConfirm(activity, "绑定手机才能修改密码,是否进行绑定？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.startForResult(AccountSafeFragment.this, VerifyPhoneFragment.class, REQUEST_BIND_PHONE);
                            }
                        });
                    }
                } else {
                    // For example, platform 3 with pwdSet 0 and a bound phone gets a prompt
                    // leading to ForgetPasswordFragment, and with no bound phone every branch
                    // offers phone binding first.
                    if (user.getProfile().getPwdSet() == 1) {
                        if (!TextUtils.isEmpty(user.getProfile().getContact().getCell())) {
                          Navigator.start(this, ChangePasswordFragment.class);
                        } else {
                          DialogHelper.showConfirm(activity, "绑定手机才能修改密码,是否进行绑定？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                              Navigator.startForResult(AccountSafeFragment.this, VerifyPhoneFragment.class, REQUEST_BIND_PHONE);
                            }
                          });
                        }
                    } else {
                        if (!TextUtils.isEmpty(user.getProfile().getContact().getCell())) {
                          DialogHelper.showConfirm(activity, "检测到您未设置密码，建议通过【找回密码】进行设置！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                              Navigator.start(AccountSafeFragment.this, ForgetPasswordFragment.class);
                            }
                          });
                        } else {
                          DialogHelper.showConfirm(activity, "绑定手机才能修改密码,是否进行绑定？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                              Navigator.startForResult(AccountSafeFragment.this, VerifyPhoneFragment.class, REQUEST_BIND_PHONE);
                            }
                          });
                        }
                    }
                }
                break;
            case R.id.bind_three_account:
                EventTracker.track(activity, "snsBind");
                Navigator.start(this, SnsBindFragment.class);
                break;
            case R.id.bind_phone_info:
                // Only the user is null-checked here; with no bound cell the user verifies a new
                // phone, otherwise they go on to change the existing one, both with request code
                // 13.
                if (App.getInstance().getCurrentUser() != null) {
                    if (PhoneUtils.isEmpty(App.getInstance().getCurrentUser().getProfile().getContact().getCell())) {
                      Navigator.startForResult(this, VerifyPhoneFragment.class, 13);
                    } else {
                        Navigator.startForResult(this, ChangePhoneFragment.class, 13);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the user so a changed phone binding is picked up
        if (resultCode == Activity.RESULT_OK) {
            fetchUserInfo();
        }
    }

    private void fetchUserInfo() {
        // Does nothing when signed out, since the request needs the current user's id.
        if (App.getInstance().isLogin()) {
            // Fetches the current user by id. On success, a non-null user replaces the one held by
            // App, which later getCurrentUser calls return. Errors are only logged, and an
            // unsuccessful result shows its message as a toast.
            ApiRequest r = UserApi.getUserInfo(App.getInstance().getCurrentUser().getId(), new ApiRequest.ResponseListener<User.Info>() {
                @Override
                public void onError(VolleyError error) {
                    Logger.error(error);
                }

                @Override
                public void onResponse(Response<User.Info> response) {
                    if (response.result.isSuccess()) {
                        User u = response.result.getUser();
                        if (u != null) {
                            App.getInstance().setUser(u);
                            if (isActive()) {
                            }
                        }
                    } else {
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            });
            r.setTag(requestTag);
            RequestManager.getInstance().add(r);
        }
    }
}
