/*
 * Shows the current user's wallet: a main balance and, when positive, a group balance, each
 * divided by 100 and printed with two decimals. onCreateView inflates and binds the views,
 * onViewCreated fills them from the cached user, and onResume fetches fresh user info and then
 * either shows the authenticated layout or opens the login screen. A successful
 * RechargeResultEvent delivered by EventBus also triggers a fetch. The fragment stays on the bus
 * from onCreate to onDestroy, but its view fields exist only between onCreateView and
 * onDestroyView, so the network callback checks isActive before touching them.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.api.ApiRequest;
import com.obvezo.utils.Logger;

import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;

/**
 * 我的钱包
 */
public class MyBalanceFragment extends BaseFragment {

    @InjectView(R.id.authentication_car)
    TextView authenticationCar;
    @InjectView(R.id.un_authentication_layout)
    View unAuthenticationLayout;
    @InjectView(R.id.balance)
    TextView balance;
    @InjectView(R.id.group_balance)
    TextView group_balance;
    @InjectView(R.id.group_wallet)
    View group_wallet;
    @InjectView(R.id.recharge)
    TextView recharge;
    @InjectView(R.id.authentication_layout)
    View authenticationLayout;

    /**
     * At least one integer digit and exactly two decimals: 12345 / 100.0 prints "123.45", and 5 /
     * 100.0 prints "0.05".
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00");

    @Override
    protected String getTitle() {
        return "汽车服务";
    }

    /**
     * The header buttons are set before super.onActivityCreated runs. Back reports RESULT_CANCELED
     * so a caller waiting for a result sees a cancel, and the right-hand text opens the income
     * record screen and logs "myIncome".
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        //设置返回按钮
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });

        mHeader.setTitle("我的钱包", null);
        mHeader.setRightText("进账", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.start(activity, TradeRecordOtherFragment.class);
                EventTracker.track(activity, "myIncome");
            }
        });
        super.onActivityCreated(bundle);
    }

    /**
     * The car entry opens MyCarFragment when the user already has at least one car, and
     * AddCarFragment otherwise, which includes having no user. Both use request code 13. Recharge
     * opens RechargeFragment, and its outcome comes back through onEvent.
     */
    @OnClick({R.id.authentication_car, R.id.recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.authentication_car: {
                if (App.getInstance().getCurrentUser() != null && App.getInstance().getCurrentUser().getMyCarsNum() > 0) {
                    Navigator.startForResult(this, MyCarFragment.class, 13);
                } else {
                    Navigator.startForResult(this, AddCarFragment.class, 13);
                }
                break;
            }
            case R.id.recharge:
                EventTracker.track(activity, "recharge");
                Navigator.start(this, new Intent(activity, RechargeFragment.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Register and unregister must stay paired across onCreate and onDestroy, or the bus keeps
        // a reference to this fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_balance, null);
        // Binding happens before super.onCreateView, so the fields are ready when onViewCreated
        // runs.
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The views are released before the base class tears down the view, matching the inject
        // call in onCreateView.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * EventBus picks this method by its parameter type, so it runs for each RechargeResultEvent,
     * and only a successful one leads to a new fetch.
     */
    public void onEvent(RechargeFragment.RechargeResultEvent event) {
        if (event.success) {
            refreshBalance();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no user, refreshBalance returns at once, the login screen opens with request code
        // 13 and the layouts keep their current visibility.
        refreshBalance();

        if (App.getInstance().getCurrentUser() != null) {
            unAuthenticationLayout.setVisibility(View.GONE);
            authenticationLayout.setVisibility(View.VISIBLE);
        } else {
            Navigator.startForResult(this, LoginFragment.class, 13);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        User user = App.getInstance().getCurrentUser();

        if (user != null) {
            // A nonzero balance is scaled down by 100, so 12345 shows "123.45". The group wallet
            // is only made visible here and is never hidden.
            if (user.getBalance() != 0) {
                balance.setText(priceFormat.format(user.getBalance() / 100.0));

                if (user.getGroup_recharge() > 0) {
                    group_wallet
                            .setVisibility(View.VISIBLE);
                    group_balance.setText(priceFormat
                            .format(user.getGroup_recharge() / 100.0));
                }
            } else {
                if (user.getGroup_recharge() > 0) {
                    group_wallet
                    .setVisibility(View.VISIBLE);
                    group_balance.setText(priceFormat
                            .format(user.getGroup_recharge() / 100.0));
                }
                // This branch is reached only when the balance is 0, so it prints "0.00" with or
                // without the division.
                balance.setText(priceFormat.format(user.getBalance()));
            }
        }
    }

    /**
     * Requests the current user's info and, on success, replaces the cached user and redraws the
     * amounts. Errors are only logged.
     */
    private void refreshBalance() {
        User current = App.getInstance().getCurrentUser();
        // not logged in: onResume sends the user to the login screen
        if (current == null) {
            return;
        }
        ApiRequest request = UserApi.getUserInfo(current.getId(), new ApiRequest.ResponseListener<User.Info>() {
            @Override
            public void onError(VolleyError error) {
                Logger.error(error);
            }

            @Override
            public void onResponse(Response<User.Info> response) {
                if (response.result.isSuccess()) {
                    User user = response.result.getUser();
                    if (user != null) {
                        // The cache is updated before the isActive check, so the new user is kept
                        // even when the fragment no longer shows it.
                        App.getInstance().setUser(user);
                        // isActive keeps the callback away from views that onDestroyView has
                        // already nulled through reset.
                        if (isActive() && user != null) {
                            
                            // Both branches print balance / 100 and treat the group wallet the
                            // same way, so a negative balance of -250 shows "-2.50".
                            if (user.getBalance() > 0) {
                                balance.setText(priceFormat.format(user.getBalance() / 100.0));
                                if (user.getGroup_recharge() > 0) {
                                    group_wallet.setVisibility(View.VISIBLE);
                                    group_balance.setText(priceFormat.format(user.getGroup_recharge() / 100.0));
                                }

                            } else {
                                balance.setText(priceFormat.format(user.getBalance() / 100.0));
                                if (user.getGroup_recharge() > 0) {
                                    group_wallet.setVisibility(View.VISIBLE);
                                    group_balance.setText(priceFormat.format(user.getGroup_recharge() / 100.0));
                                }
                            }
                        }
                    }
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }
}
