/*
 * Shows the account and password screen: the bound phone number in masked form, plus entries for
 * social binding, phone binding and password editing. onCreateView binds the views, and
 * onActivityCreated sets the header and fills in the phone text. onClick sends a logged-out user
 * to login; otherwise it picks a screen from the user's login platform, password flag and bound
 * cell. Any OK result reloads the user from the server, stores it in the App and redraws the phone
 * text while the fragment is still active.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.User;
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

/**
 * 账号和密码
 */
public class PasswordAndAccountFragment extends BaseFragment {

    /**
     * Request code for the phone bind and verify screens; onActivityResult does not compare it, so
     * any OK result triggers a refresh.
     */
    private static final int requestCodeBind = 22;

    public static PasswordAndAccountFragment newInstance() {
        return new PasswordAndAccountFragment();
    }

    @InjectView(R.id.phone)
    TextView phone;

    @Override
    protected String getTitle() {
        return "设置";
    }

    /**
     * Shows the unbound label when the user, profile, contact or cell is missing, so
     * getMaskedPhone is only reached with a non-empty cell.
     */
    private void updatePhoneText() {
        if (App.getInstance().getCurrentUser() == null || App.getInstance().getCurrentUser().getProfile() == null || App.getInstance().getCurrentUser().getProfile().getContact() == null ||
                TextUtils.isEmpty(App.getInstance().getCurrentUser().getProfile().getContact().getCell())) {
            phone.setText("未绑定");
        } else {
            phone.setText(getMaskedPhone());

        }
    }

    /**
     * Keeps the first three and last four characters of the cell, e.g. 13812345678 becomes
     * 138****5678.
     */
    private String getMaskedPhone() {
        String cell = App.getInstance().getCurrentUser().getProfile().getContact().getCell();
        return (cell.length() < 4) ? (cell + "****" + cell)
                :cell.substring(0,3) + "****" + cell.substring(cell.length()-4,cell.length());
    }

    /**
     * Assumes the user and its profile are non-null; only the contact and the cell are checked.
     */
    private boolean hasCell(User user) {
        return user.getProfile().getContact() != null
                && !TextUtils.isEmpty(user.getProfile().getContact().getCell());
    }



    /**
     * Runs after onCreateView has bound phone, so updatePhoneText can write to it; the header's
     * back button finishes the host activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mHeader.setTitle("账号和密码", null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        updatePhoneText();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * An OK result from login or from the phone screens reloads the user, so the masked number
     * shows a new binding.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            refreshUserInfo();
        }
    }

    /**
     * With no login, every click only opens the login screen for result; once that returns OK,
     * onActivityResult refreshes the user.
     */
    @OnClick({R.id.sns_bind, R.id.phone_bind,R.id.edit_password})
    public void onClick(View view) {
        if (!App.getInstance().isLogin()) {
            Navigator.startForResult(this, LoginFragment.class, 13);
            return;
        }
        // user is dereferenced below without a null check, after isLogin has returned true.
        User user = App.getInstance().getCurrentUser();
        switch (view.getId()) {

            case R.id.sns_bind:
                com.evteto.evclub.ui.EventTracker.track(activity, "snsBind");
                Navigator.start(this, SnsBindFragment.class);
                break;
            case R.id.phone_bind:
                com.evteto.evclub.ui.EventTracker.track(activity, "phoneBind");
                // Both login-platform branches open the same screen: ChangePhoneFragment when a
                // cell is bound, otherwise VerifyPhoneFragment, each started with requestCodeBind.
                if (user.getLoginPlatform() == 0 || user.getLoginPlatform() == 8 ) {
                    if (hasCell(user)) {
                        Navigator.startForResult(this, ChangePhoneFragment.class, requestCodeBind);
                    } else {   //未绑定
                        Navigator.startForResult(this, VerifyPhoneFragment.class, requestCodeBind);
                    }

                } else {
                    if (hasCell(user)) {
                        Navigator.startForResult(this, ChangePhoneFragment.class, requestCodeBind);
                    } else {   //未绑定
                        Navigator.startForResult(this, VerifyPhoneFragment.class, requestCodeBind);
                    }
                }
                break;
            case R.id.edit_password:
                com.evteto.evclub.ui.EventTracker.track(activity, "editPassword");
                // For login platforms 0 and 8 only the bound cell matters: with a cell the
                // password editor opens directly, and without one a confirm dialog offers phone
                // verification first.
                if (user.getLoginPlatform() == 0 || user.getLoginPlatform() == 8) {
                    if (hasCell(user)) {
                        Navigator.start(this, ChangePasswordFragment.class);
                    } else {   //未绑定
                        DialogHelper.showConfirm(activity,"绑定手机才能修改密码,是否进行绑定？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.startForResult(PasswordAndAccountFragment.this, VerifyPhoneFragment.class, requestCodeBind);
                            }
                        });
                    }

                } else {
                    // For other platforms the profile's pwdSet flag is checked first: 1 with a
                    // cell opens the editor, any other value with a cell suggests the
                    // forget-password flow, and no cell always leads to the phone verification
                    // prompt.
                    if (user.getProfile().getPwdSet() == 1) {    //已经设置密码
                        if (hasCell(user)) {  //已经绑定手机
                            Navigator.start(this, ChangePasswordFragment.class);
                        } else {   //未绑定
                            DialogHelper.showConfirm(activity,"绑定手机才能修改密码,是否进行绑定？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Navigator.startForResult(PasswordAndAccountFragment.this, VerifyPhoneFragment.class, requestCodeBind);
                                }
                            });
                        }
                    } else {  //没有设置密码
                        if (hasCell(user)) {  //已经绑定手机
                            DialogHelper.showConfirm(activity,"检测到您未设置密码，建议通过【找回密码】进行设置！", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Navigator.start(PasswordAndAccountFragment.this, ForgetPasswordFragment.class);
                                }
                            });
                        } else {   //未绑定
                            DialogHelper.showConfirm(activity,"绑定手机才能修改密码,是否进行绑定？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Navigator.startForResult(PasswordAndAccountFragment.this, VerifyPhoneFragment.class, requestCodeBind);
                                }
                            });
                        }
                    }
                }

                break;
        }
    }

    /**
     * Views are bound right after inflating into rootView and before the base onCreateView is
     * called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_password_and_account, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * reset clears phone after the base teardown, so later callbacks must not write to it;
     * refreshUserInfo checks isActive before redrawing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Does nothing when logged out. Otherwise it fetches the current user's info by id. A
     * successful result with a user replaces the App's user, a failed result shows its message,
     * and network errors are only logged. The request carries requestTag and goes on the shared
     * RequestManager queue.
     */
    private void refreshUserInfo() {
        if (App.getInstance().isLogin()) {
            ApiRequest request = UserApi.getUserInfo(App.getInstance().getCurrentUser().getId(), new ApiRequest.ResponseListener<User.Info>() {
                @Override
                public void onError(VolleyError error) {
                    Logger.error(error);
                }

                @Override
                public void onResponse(Response<User.Info> response) {
                    if (response.result.isSuccess()) {
                        User user = response.result.getUser();
                        if (user != null) {
                            App.getInstance().setUser(user);
                            // The response can arrive after the view is gone, so the text is only
                            // redrawn while the fragment is active.
                            if (isActive()) {
                                updatePhoneText();
                            }
                        }
                    } else {
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            });
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
        }
    }


}
