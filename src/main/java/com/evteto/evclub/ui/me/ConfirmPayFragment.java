/*
 * Shows an order's payment screen and lets the user split the amount between the account balance,
 * an optional group balance and a third-party channel, then submits the charge. onCreate reads
 * orderId and type from the activity intent and loads the order detail. handleResponse passes that
 * detail to bindTradeRecord, which fills in the amounts and the first ticks. Taps on the two
 * balance rows toggle state through updateBalancePay and updateGroupBalancePay, which share
 * walletSelected, groupWalletSelected and selectedPayWay and redraw the amounts. confirm_pay turns
 * that state into flags for requestCharge, and the outcome is broadcast as PayResultEvent either
 * directly or from onActivityResult.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.InvoiceApi;
import com.evteto.evclub.bean.ChargeBean;
import com.evteto.evclub.bean.TradeRecord;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseListFragment2;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 * Although the base class is a list fragment, this fragment binds a single TradeDetail response.
 * It receives clicks from the two balance rows, both channel rows and the confirm button, all
 * registered in onCreateView.
 */
public class ConfirmPayFragment extends BaseListFragment2<TradeRecord.TradeDetail> implements View.OnClickListener {
    /**
     * Filled in bindTradeRecord from the app's current user. Its group recharge value decides
     * whether the group balance row is shown.
     */
    private User user;
    /**
     * Read from the intent extras. It is sent to getOrderDetail and carried in the PayResultEvent
     * posted by onActivityResult.
     */
    private String orderId;
    private int chargeType;
    /**
     * Set from the order detail response. confirm_pay sends nothing while it is null, that is,
     * before the detail has loaded.
     */
    private TradeRecord tradeRecord;

    @InjectView(R.id.total_money)
    TextView mTotalMoney;
    @InjectView(R.id.balance_pay)
    TextView mBalancePay;
    @InjectView(R.id.groupbalance_pay)
    TextView mGroupBalancePay;
    @InjectView(R.id.balance)
    TextView mBalanceTxt;
    @InjectView(R.id.groupbalance)
    TextView mGroupBalanceTxt;
    @InjectView(R.id.use_balance)
    TextView mUseBalance;
    @InjectView(R.id.last_pay)
    TextView mLastPay;
    @InjectView(R.id.pay_way_wx)
    TextView mWechatPay;
    @InjectView(R.id.pay_way_zfb)
    TextView mZfbPay;
    @InjectView(R.id.confirm_pay)
    TextView mConfirmPay;
    @InjectView(R.id.third_pay_layout)
    View mThirdPay;
    @InjectView(R.id.balance_pay_layout)
    View mBalancePayLayout;
    @InjectView(R.id.wallet_check)
    ImageView mWalletCheck;
    @InjectView(R.id.groupbalance_pay_layout)
    View mGroupBalancePayLayout;
    @InjectView(R.id.groupwallet_check)
    ImageView mGroupWalletCheck;

    /**
     * Gives the same output as the local "0.00" formats: at least one integer digit and exactly
     * two decimals, so 12.5 becomes "12.50".
     */
    DecimalFormat amountFormat = new DecimalFormat("######0.00");

    /**
     * Amounts are held in hundredths of the displayed unit, since every display divides by 100. A
     * totalAmount of 2500 shows as "￥25.00".
     */
    private double totalAmount;
    /**
     * The amount left for a third-party channel, without and with group balance. Only
     * bindTradeRecord writes them.
     */
    private double thirdPayAmount;
    private double groupThirdPayAmount;
    private double balance;
    private double groupBalance;
    /**
     * Tick states of the balance and group balance rows. The update methods flip them, so each
     * call is a toggle and the current value decides its direction.
     */
    boolean walletSelected = false;
    boolean groupWalletSelected = false;
    /**
     * Set in bindTradeRecord when the current user's group recharge is non-zero. It selects the
     * branch taken in both update methods and in confirm_pay.
     */
    boolean groupRechargeAvailable = false;
    /**
     * Read once when the class is loaded and shared by every instance, so all charge requests
     * carry the same tag.
     */
    private static Long startTime = SystemClock.elapsedRealtime();
    public static final int PAY_WECHAT = 1;
    public static final int PAY_ALIPAY = 2;
    public static final int PAY_BALANCE = 3;
    public static final int PAY_GROUP_BALANCE = 4;
    /**
     * Starts as PAY_WECHAT. The channel taps set PAY_WECHAT or PAY_ALIPAY. PAY_BALANCE and
     * PAY_GROUP_BALANCE are set only inside the update methods.
     */
    private int selectedPayWay = PAY_WECHAT;

    /**
     * Posted on the default EventBus. requestCharge posts it with success true when the server
     * completes the charge, and onActivityResult posts it when the external payment screen
     * returns.
     */
    public static class PayResultEvent {
        public boolean success;
        public String orderId;

        public PayResultEvent(boolean success, String orderId) {
            this.success = success;
            this.orderId = orderId;
        }
    }

    /**
     * Fills in the amounts and first ticks from an order detail; null leaves the screen untouched.
     * Without group balance, a balance above the total is handed to updateBalancePay; otherwise a
     * non-zero balance is ticked and the rest shown as third-party. With group balance, a combined
     * balance that covers the total is handed to updateGroupBalancePay; otherwise both balances
     * are used and the remainder is shown as third-party.
     */
    private void bindTradeRecord(TradeRecord tradeRecord) {
        if (tradeRecord != null) {
            DecimalFormat format = new DecimalFormat("0.00");

            totalAmount = tradeRecord.getAmount();

            //总金额
            mTotalMoney.setText("￥" + format.format(totalAmount / 100));

            balance = tradeRecord.getBalance();
            // The group balance comes from the current user, not from the order. A null user
            // leaves groupRechargeAvailable false.
            user = App.getInstance().getCurrentUser();
            if (user != null) {
                // Only a non-zero group recharge makes the group row visible here.
                if(user.getGroup_recharge() == 0) {
                    groupBalance = 0;
                }
                else {
                    groupRechargeAvailable = true;
                    if (groupRechargeAvailable) {
                        mGroupBalancePayLayout.setVisibility(View.VISIBLE);
                        groupBalance = user.getGroup_recharge();
                        //渠道内余额
                        mGroupBalanceTxt.setText(getString(R.string.balance_pay, amountFormat.format(user.getGroup_recharge() / 100)));
                        //渠道内余额支付
                        mGroupBalancePay.setText("￥0.00");
                    }
                }
            }
            //余额支付
            mBalancePay.setText("￥0.00");
            if (!groupRechargeAvailable) {
                //余额足够
                if (balance > totalAmount) {
                    // Example: total 2500, balance 3000. updateBalancePay starts with
                    // walletSelected false, so it ticks the wallet, hides the third-party row,
                    // shows ￥0.00 still to pay and sets PAY_BALANCE.
                    thirdPayAmount = 0;
                    //余额
                    mBalanceTxt.setText(getString(R.string.balance_pay, format.format(balance / 100)));
                    //还需支付
                    mLastPay.setText("￥" + format.format(totalAmount / 100));
                    updateBalancePay();
                } else {
                    // Example: total 5000 and balance 2000 leave 3000, shown as ￥30.00 for the
                    // third-party channel, and selectedPayWay keeps PAY_WECHAT.
                    thirdPayAmount = totalAmount - balance;
                    mThirdPay.setVisibility(View.VISIBLE);
                    //余额
                    mBalanceTxt.setText(getString(R.string.balance_pay, format.format(balance / 100)));
                    //第三方支付
                    mLastPay.setText("￥" + format.format(thirdPayAmount / 100));
                    //余额支付
                    mBalancePay.setText("￥" + format.format(balance / 100));
                    // A non-zero balance is ticked at once, so the first tap on the balance row
                    // unticks it.
                    if (balance != 0) {
                        mWalletCheck.setImageResource(R.drawable.wallet_select);
                        walletSelected = true;
                    }
                    if (balance == 0) {
                        mWalletCheck.setImageResource(R.drawable.wallet_no_money);
                        mUseBalance.setTextColor(Color.parseColor("#bcbcbc"));
                        mBalanceTxt.setTextColor(Color.parseColor("#bcbcbc"));
                        // A disabled row does not fire its click listener, so updateBalancePay is
                        // never reached for an empty wallet in this case.
                        mBalancePayLayout.setEnabled(false);
                    }
                }
            } else {
                //余额和渠道内余额足够
                if ((balance + groupBalance) >= totalAmount) {
                    //渠道内余额足够
                    if(groupBalance > totalAmount) {
                        // Here the group balance alone exceeds the total and nothing is ticked
                        // yet. updateGroupBalancePay below then ticks the group wallet and sets
                        // PAY_GROUP_BALANCE.
                        groupThirdPayAmount = 0;
                        mGroupBalanceTxt.setText(getString(R.string.balance_pay, amountFormat.format(user.getGroup_recharge() / 100)));
                        mBalanceTxt.setText(getString(R.string.balance_pay, format.format(balance / 100)));
                        mBalancePay.setText("￥0.00");
                        mLastPay.setText("￥" + format.format(totalAmount / 100));
                    }
                    //余额足够
                    else {
                        // Example: total 5000, group 3000, balance 4000. The group pays ￥30.00,
                        // the balance pays the remaining ￥20.00 and the wallet is ticked.
                        // updateGroupBalancePay then ticks the group wallet as well and sets
                        // PAY_GROUP_BALANCE.
                        mGroupBalancePay.setText("￥" + format.format(groupBalance / 100));
                        //余额
                        mBalanceTxt.setText(getString(R.string.balance_pay, format.format(balance / 100)));
                        //余额支付
                        mBalancePay.setText("￥" + format.format((totalAmount-groupBalance) / 100));
                        //第三方支付
                        mLastPay.setText("￥0.00");
                        mWalletCheck.setImageResource(R.drawable.wallet_select);
                        walletSelected = true;
                    }
                    updateGroupBalancePay();
                } else {
                    // Example: total 10000, group 3000 and balance 2000 leave 5000, shown as
                    // ￥50.00. No update method is called here, so selectedPayWay keeps PAY_WECHAT.
                    groupThirdPayAmount = totalAmount - groupBalance - balance;
                    mThirdPay.setVisibility(View.VISIBLE);
                    //余额
                    mGroupBalanceTxt.setText(getString(R.string.balance_pay, format.format(groupBalance / 100)));
                    mBalanceTxt.setText(getString(R.string.balance_pay, format.format(balance / 100)));
                    //余额支付
                    mBalancePay.setText("￥" + format.format(balance / 100));
                    mLastPay.setText("￥" + format.format(groupThirdPayAmount / 100));
                    //渠道内余额支付
                    mGroupBalancePay.setText("￥" + format.format(groupBalance / 100));
                    // Each non-zero balance is ticked, so the first tap on either row unticks it.
                    if (groupBalance != 0) {
                        mGroupWalletCheck.setImageResource(R.drawable.wallet_select);
                        groupWalletSelected = true;
                    }
                    if (balance != 0) {
                        mWalletCheck.setImageResource(R.drawable.wallet_select);
                        walletSelected = true;
                    }
                    if (balance == 0) {
                        mWalletCheck.setImageResource(R.drawable.wallet_no_money);
                        mUseBalance.setTextColor(Color.parseColor("#bcbcbc"));
                        mBalanceTxt.setTextColor(Color.parseColor("#bcbcbc"));
                        mBalancePayLayout.setEnabled(false);
                    }
                }
            }

        }
    }

    /**
     * Shows a blocking loading dialog, sends the charge request and handles the reply. A success
     * whose result carries a balance string counts as fully paid. After the 2000 ms success
     * message it posts PayResultEvent(true) and finishes. A success without that string opens the
     * external payment screen with the returned charge data. Network errors and unsuccessful
     * results show a message in the dialog.
     */
    private void requestCharge(String channel, String orderId, int useBalance, int source, String payChannel, int isGroupRecharge) {
        final LoadingDialog dialog = LoadingDialog.create(activity).setMessage(R.string.loading_wait);
        dialog.show();
        // A final copy of the parameter, so the anonymous callback can report this id.
        final String tradeId = orderId;
        ApiRequest request = InvoiceApi.charge(channel, payChannel, orderId, useBalance, source, isGroupRecharge, new ApiRequest.ResponseListener<ChargeBean.Data>() {
            @Override
            public void onError(VolleyError error) {
                dialog.showError(activity.getString(R.string.network_error_tips));
            }

            @Override
            public void onResponse(Response<ChargeBean.Data> response) {
                if (response.result.isSuccess()) {
                    if (!TextUtils.isEmpty(response.result.getBalance())) {
                        dialog.showSuccess("支付成功", new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new PayResultEvent(true, tradeId));
                                activity.finish();
                            }
                        }, 2000);
                    } else {
                        dialog.dismiss();
                        String charge = null;
                        try {
                            // Serializes the returned charge data to JSON with the app's shared
                            // ObjectMapper. If that throws, the stack trace is printed and charge
                            // stays null, and the intent below is still sent.
                            charge = App.getInstance().getObjectMapper().writeValueAsString(response.result.getData());
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        String packageName = activity.getPackageName();
                        // The target activity is found by class name inside this app's own
                        // package, so it must exist there as .wxapi.WXPayEntryActivity.
                        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                        intent.setComponent(componentName);
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                        // Request code 100 is the code onActivityResult handles.
                        startActivityForResult(intent, 100);
                        // The hosting activity's result is set to OK as soon as the payment screen
                        // is launched, before its outcome is known.
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                } else {
                    dialog.showError(response.result.getMessage());
                    dialog.dismiss();
                }
            }
        });
        // The tag is the class-load time held in startTime.
        request.setTag(startTime);
        RequestManager.getInstance().add(request);
    }

    /**
     * Toggles the balance row and recomputes the split; bindTradeRecord also calls it once for the
     * first tick. Without group balance, unticking leaves the full total to a third-party channel,
     * and ticking pays the smaller of balance and total from the balance. An empty balance keeps
     * the no-money icon and leaves walletSelected false. With group balance, ticking lets the
     * balance take what the group part leaves, and unticking hands that back to the group balance
     * or a third-party channel.
     */
    private void updateBalancePay() {
        DecimalFormat format = new DecimalFormat("0.00");
        //渠道内余额未开通
        if (!groupRechargeAvailable) {
            //余额足够
            if (balance > totalAmount) {
                // Hidden here, but shown again below if the wallet was ticked, because unticking
                // leaves the whole total to a third-party channel.
                mThirdPay.setVisibility(View.GONE);
                mBalanceTxt.setText(getString(R.string.balance_pay, format.format(balance / 100)));
                //余额支付
                mBalancePay.setText("￥" + format.format((totalAmount) / 100));
            }
            //余额不足够
            else {
                //余额支付
                mBalancePay.setText("￥" + format.format(balance / 100));
            }
            //余额支付勾选
            if (walletSelected) {
                walletSelected = !walletSelected;
                mWalletCheck.setImageResource(R.drawable.wallet_unselect);
                mThirdPay.setVisibility(View.VISIBLE);
                //默认第三方支付微信勾选
                mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                // Unticking always falls back to PAY_WECHAT, even if PAY_ALIPAY or PAY_BALANCE was
                // chosen before.
                selectedPayWay = PAY_WECHAT;

                mLastPay.setText("￥" + format.format((totalAmount) / 100));
                mBalancePay.setText("￥0.00");
            } else {
                //余额足够
                if (balance > totalAmount) {
                    mLastPay.setText("￥0.00");
                    mBalancePay.setText("￥" + format.format((totalAmount) / 100));
                } else {
                    // Example: total 5000 and balance 2000 give 3000, shown as ￥30.00 still to pay
                    // and ￥20.00 from the balance.
                    double deviationMoney = totalAmount - balance;
                    //还需支付
                    mLastPay.setText("￥" + format.format(deviationMoney / 100));
                    //余额支付
                    mBalancePay.setText("￥" + format.format(balance / 100));
                }

                //无余额
                if (balance == 0) {
                    mWalletCheck.setImageResource(R.drawable.wallet_no_money);
                    // With no balance the tick never happens. The current channel's check mark is
                    // redrawn so the third-party choice stays visible.
                    if (selectedPayWay == PAY_WECHAT) {
                        mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                        mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                    }
                    if (selectedPayWay == PAY_ALIPAY) {
                        mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, 0, 0);
                        mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, R.drawable.pay_check, 0);
                    }
                } else {
                    mWalletCheck.setImageResource(R.drawable.wallet_select);
                    // Only reached from the unticked state, so this sets walletSelected to true.
                    // PAY_BALANCE is chosen only when the balance alone is above the total; an
                    // equal balance shows ￥0.00 left but keeps the previous channel.
                    walletSelected = !walletSelected;
                    if (balance > totalAmount) {
                        selectedPayWay = PAY_BALANCE;
                    }
                }
            }
        } else {
            // In the group branch, walletSelected false means this tap ticks the balance.
            if(!walletSelected) {
                walletSelected = !walletSelected;
                mWalletCheck.setImageResource(R.drawable.wallet_select);
                //余额和渠道内余额足够
                if ((balance + groupBalance) > totalAmount) {
                    mThirdPay.setVisibility(View.GONE);
                    mBalanceTxt.setText(getString(R.string.balance_pay, format.format(balance / 100)));
                    //渠道内余额支付后余额支付
                    if(groupWalletSelected) {
                        if (groupBalance >= totalAmount) {
                            mBalancePay.setText("￥0.00");
                        } else {
                            // Example: total 5000, group 3000 ticked, balance 4000. The balance
                            // pays ￥20.00, ￥0.00 is left and, through the check below, PAY_BALANCE
                            // is chosen.
                            mBalancePay.setText("￥" + format.format((totalAmount - groupBalance) / 100));
                            mLastPay.setText("￥0.00");
                        }
                    }
                    //渠道内余额未勾选
                    else{
                        //余额支付
                        if (balance >= totalAmount) {
                            mBalancePay.setText("￥" + format.format((totalAmount) / 100));
                            mLastPay.setText("￥0.00");
                        } else {
                            mBalancePay.setText("￥" + format.format((balance) / 100));
                            mLastPay.setText("￥" + format.format((totalAmount - balance) / 100));
                            mThirdPay.setVisibility(View.VISIBLE);
                            //默认第三方支付微信勾选
                            mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                            mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                            selectedPayWay = PAY_WECHAT;
                        }
                    }
                    // This runs after both inner branches. selectedPayWay ends as PAY_BALANCE only
                    // when the ticked balances cover the total.
                    if (groupWalletSelected || balance >= totalAmount) {
                        selectedPayWay = PAY_BALANCE;
                    }
                }
                //余额不足够
                else {
                    // Example: total 10000, group 3000 ticked, balance 2000. The balance pays
                    // ￥20.00 and ￥50.00 is left for the third-party channel, which defaults to
                    // PAY_WECHAT.
                    if(groupWalletSelected) {
                        //余额支付
                        mBalancePay.setText("￥" + format.format((balance) / 100));
                        mLastPay.setText("￥" + format.format((totalAmount - balance-groupBalance) / 100));
                    }
                    //渠道内余额未勾选
                    else{
                        //余额支付
                        mBalancePay.setText("￥" + format.format((balance) / 100));
                        mLastPay.setText("￥" + format.format((totalAmount - balance) / 100));
                    }
                    mThirdPay.setVisibility(View.VISIBLE);
                    //默认第三方支付微信勾选
                    mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                    mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                    selectedPayWay = PAY_WECHAT;
                }
            }
            else{
                // Unticking the balance in the group branch. The balance pays nothing, and a
                // ticked group balance takes as much of the total as it covers.
                walletSelected = !walletSelected;
                mWalletCheck.setImageResource(R.drawable.wallet_unselect);
                mBalancePay.setText("￥0.00");
                if(groupWalletSelected){
                    //渠道内余额足够
                    if(groupBalance >= totalAmount){
                        mLastPay.setText("￥0.00");
                        // The group balance covers the whole total, so the order is paid from the
                        // group balance alone.
                        selectedPayWay = PAY_GROUP_BALANCE;
                    }
                    //渠道内余额不足
                    else{
                        //还需支付
                        mLastPay.setText("￥" + format.format((totalAmount - groupBalance) / 100));
                        mThirdPay.setVisibility(View.VISIBLE);
                        mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                        mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                        selectedPayWay = PAY_WECHAT;
                    }
                }
                else{
                    //还需支付
                    mLastPay.setText("￥" + format.format((totalAmount) / 100));
                    mThirdPay.setVisibility(View.VISIBLE);
                    //默认第三方支付微信勾选
                    mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                    mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                    selectedPayWay = PAY_WECHAT;
                }
            }
        }
    }


    /**
     * Toggles the group balance row and recomputes the split, in the same way as updateBalancePay;
     * bindTradeRecord calls it once so that the first call ticks. Unticking hands the group part
     * back to a ticked balance or to a third-party channel. Ticking lets the group balance take as
     * much of the total as it covers, and a ticked balance takes the rest.
     */
    private void updateGroupBalancePay(){
        DecimalFormat format = new DecimalFormat("0.00");
        //渠道内余额足够
        if(groupBalance > totalAmount) {
            // Runs before the tick check on every call. A group balance above the total hides the
            // third-party row and shows the full total as the group payment, until later lines of
            // the same call change them.
            mThirdPay.setVisibility(View.GONE);
            //渠道内余额
            mGroupBalanceTxt.setText(getString(R.string.balance_pay, format.format(groupBalance / 100)));
            //渠道内余额支付
            mGroupBalancePay.setText("￥" + format.format(totalAmount / 100));
        }

        //渠道内余额支付勾选
        if(groupWalletSelected){
            groupWalletSelected = !groupWalletSelected;
            mGroupWalletCheck.setImageResource(R.drawable.wallet_unselect);
            //余额和渠道内余额不足
            if((balance+groupBalance)<totalAmount){
                //渠道内余额支付
                mGroupBalancePay.setText("￥0.00");
                if(walletSelected) {
                    //需要支付
                    mLastPay.setText("￥" + format.format((totalAmount - balance) / 100));
                }
                else{
                    //需要支付
                    mLastPay.setText("￥" + format.format(totalAmount / 100));
                }
                mThirdPay.setVisibility(View.VISIBLE);
                //默认第三方支付微信勾选
                mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                selectedPayWay = PAY_WECHAT;
            }
            //余额和渠道内余额足够
            else{
                //余额支付
                if(walletSelected){
                    //余额足够
                    if(balance >=totalAmount){
                        mBalancePay.setText("￥" + format.format(totalAmount / 100));
                        mLastPay.setText("￥0.00");
                    }
                    //默认第三方支付
                    else{
                        //余额支付
                        mBalancePay.setText("￥" + format.format(balance / 100));
                        //需要支付
                        mLastPay.setText("￥" + format.format((totalAmount-balance) / 100));
                        mThirdPay.setVisibility(View.VISIBLE);
                        //默认第三方支付微信勾选
                        mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                        mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                        selectedPayWay = PAY_WECHAT;
                    }
                }
                //默认第三方支付
                else{
                    mLastPay.setText("￥" + format.format(totalAmount / 100));
                    mThirdPay.setVisibility(View.VISIBLE);
                    //默认第三方支付微信勾选
                    mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                    mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                    selectedPayWay = PAY_WECHAT;
                }

            }
            // Cleared after both branches because any group amount shown above no longer applies
            // once the row is unticked.
            mGroupBalancePay.setText("￥0.00");
        }
        //渠道内余额未勾选
        else{
            //渠道内余额足够
            if(groupBalance>totalAmount) {
                //余额支付勾选
                if(walletSelected){
                    mGroupBalancePay.setText("￥" + format.format(totalAmount / 100));
                    //余额支付
                    mBalancePay.setText("￥0.00");
                }
                //余额支付未勾选
                else{
                    mGroupBalancePay.setText("￥" + format.format(totalAmount / 100));
                    //还需支付
                    mLastPay.setText("￥0.00");
                }
            }
            //渠道内余额不足
            else {
                //余额支付勾选
                if (walletSelected) {
                    // Example: total 5000, group 3000, balance 4000 ticked gives -2000, so the
                    // balances cover it. The group pays ￥30.00, the balance pays ￥20.00 and
                    // nothing is left.
                    double deviationMoney = totalAmount - groupBalance-balance;
                    //余额和渠道内余额足够
                    if (deviationMoney < 0) {
                        //还需支付
                        mLastPay.setText("￥0.00");
                        //渠道内余额支付
                        mGroupBalancePay.setText("￥" + format.format(groupBalance / 100));
                        //余额支付
                        mBalancePay.setText("￥" + format.format((totalAmount -groupBalance) / 100));
                        mThirdPay.setVisibility(View.GONE);
                    }
                    //余额和渠道内余额不足
                    else {
                        //还需支付
                        mLastPay.setText("￥" + format.format((deviationMoney) / 100));
                        //渠道内余额支付
                        mGroupBalancePay.setText("￥" + format.format(groupBalance / 100));
                        mThirdPay.setVisibility(View.VISIBLE);
                    }
                }
                //余额支付未勾选
                else {
                    // With the balance not ticked, whatever the group balance leaves is shown as
                    // still to pay. This branch does not change the third-party row's visibility.
                    double deviationMoney = totalAmount - groupBalance;
                    //还需支付
                    mLastPay.setText("￥" + format.format((deviationMoney) / 100));
                    //渠道内余额支付
                    mGroupBalancePay.setText("￥" + format.format(groupBalance / 100));
                }
            }
            //无余额
            if (balance == 0) {
                mWalletCheck.setImageResource(R.drawable.wallet_no_money);
            }

            //完全默认第三方支付
            if (balance+groupBalance == 0) {
                if (selectedPayWay == PAY_WECHAT) {
                    mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                    mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                }
                if (selectedPayWay == PAY_ALIPAY) {
                    mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, 0, 0);
                    mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, R.drawable.pay_check, 0);
                }
            }
            //余额和渠道内余额不全为0
            else{
                mGroupWalletCheck.setImageResource(R.drawable.wallet_select);
                groupWalletSelected = !groupWalletSelected;
                selectedPayWay = PAY_GROUP_BALANCE;
            }
        }
    }

    @Override
    protected ApiRequest createRequest(LoadType loadType) {
        // onCreate reads orderId and chargeType from the intent before calling load, so both are
        // set by the time this runs. This fragment is passed as the request's third argument.
        return InvoiceApi.getOrderDetail(orderId, chargeType, this);
    }

    @Override
    protected String getTitle() {
        return "确认支付";
    }

    @Override
    protected boolean handleResponse(Object result) {
        // A VolleyError closes the screen, and a response with a null result binds nothing. true
        // is returned on every path, including a null result.
        if (result != null) {
            if (result instanceof VolleyError) {
                activity.finish();
            } else {
                // Unchecked cast: any result that is not an error is taken to be the order-detail
                // response requested in createRequest.
                Response<TradeRecord.TradeDetail> response = (Response<TradeRecord.TradeDetail>) result;
                if (response.result != null) {
                    tradeRecord = response.result.getData();
                    bindTradeRecord(tradeRecord);
                }
            }
        }
        return true;
    }

    @Override
    public void setLoading(boolean loading) {
        // Loading state is shown as progress in the header.
        if (loading) {
            mHeader.showProgress();
        } else {
            mHeader.hideProgress();
        }
    }

    @Override
    protected boolean shouldShowLoading() {
        return true;
    }

    @Override
    public void refresh() {
        // Refresh reloads the order detail through createRequest, and handleResponse binds it
        // again.
        this.load(LoadType.Refresh);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle("支付订单", null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button closes the whole hosting activity.
                activity.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the external payment screen started with request code 100. An OK result maps the
        // pay_result extra to a message; an unknown value keeps code -1 and shows the error_msg
        // extra as it is. OK and cancelled results both post PayResultEvent with the intent's
        // orderId, and only success finishes the activity. Other result codes post nothing.
        boolean success = false;
        if (requestCode == 100) {
            String result = null;
            if (resultCode == Activity.RESULT_OK) {
                String msg = data.getExtras().getString("pay_result");
                result = data.getExtras().getString("error_msg");

                int code = -1;
                // Maps the four known strings to codes 0 to 3 for the switch below.
                switch (msg) {
                    case "success":
                        code = 0;
                        break;
                    case "fail":
                        code = 1;
                        break;
                    case "cancel":
                        code = 2;
                        break;
                    case "invalid":
                        code = 3;
                        break;
                }
                switch (code) {
                    case 0:
                        success = true;
                        result = getString(R.string.pay_success);
                        break;
                    case 1:
                        success = false;
                        result = getString(R.string.charge_fail);
                        break;
                    case 2:
                        success = false;
                        result = getString(R.string.charge_cancel);
                        break;
                    case 3:
                        success = false;
                        result = getString(R.string.charge_invalid);
                        break;
                }
                // Carries orderId from the intent extras, not the trade record id that confirm_pay
                // sends to requestCharge.
                EventBus.getDefault().post(new PayResultEvent(success, orderId));
                ToastUtils.show(activity, result);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                success = false;
                EventBus.getDefault().post(new PayResultEvent(success, orderId));
                ToastUtils.show(activity, R.string.charge_cancel);
            }
            if (success) {
                activity.finish();
            }
        }
        // The base class receives every result, including code 100 after it has been handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balance_pay_layout:
                updateBalancePay();
                break;
            case R.id.groupbalance_pay_layout:
                updateGroupBalancePay();
                break;
            case R.id.pay_way_wx:
                mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                selectedPayWay = PAY_WECHAT;
                break;
            case R.id.pay_way_zfb:
                mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, 0, 0);
                mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, R.drawable.pay_check, 0);
                selectedPayWay = PAY_ALIPAY;
                break;
            // Turns the tick state into request flags. source becomes 1 when the balance is ticked
            // and isGroupRecharge 1 when the group balance is ticked. channel names the
            // third-party channel, or is empty when the balances alone pay.
            case R.id.confirm_pay:
                String channel = "";
                int source = 0;
                int isGroupRecharge = 0;
                //未开通渠道内余额
                if(!groupRechargeAvailable) {
                    if (selectedPayWay == PAY_WECHAT) {
                        channel = "wx";
                        if (walletSelected) {
                            source = 1;
                        } else {
                            source = 0;
                        }
                    } else if (selectedPayWay == PAY_ALIPAY) {
                        channel = "alipay";
                        if (walletSelected) {
                            source = 1;
                        } else {
                            source = 0;
                        }
                    } else if (selectedPayWay == PAY_BALANCE) {
                        channel = "";
                        source = 1;
                    }
                }
                else{
                    //渠道内余额、余额和第三方微信支付
                    if(groupWalletSelected && walletSelected && selectedPayWay== PAY_WECHAT){
                        channel = "wx";
                        source = 1;
                        isGroupRecharge = 1;
                    }
                    else if(groupWalletSelected && walletSelected && selectedPayWay== PAY_ALIPAY){
                        channel = "alipay";
                        source = 1;
                        isGroupRecharge = 1;
                    }
                    else if(groupWalletSelected && walletSelected){
                        channel = "";
                        source = 1;
                        isGroupRecharge = 1;
                    }
                    //渠道内余额和第三方支付微信
                    else if(groupWalletSelected && selectedPayWay== PAY_WECHAT){
                        channel = "wx";
                        isGroupRecharge = 1;
                    }
                    //渠道内余额和第三方支付支付宝
                    else if(groupWalletSelected && selectedPayWay== PAY_ALIPAY){
                        channel = "alipay";
                        isGroupRecharge = 1;
                    }
                    //余额和第三方微信支付
                    else if(walletSelected && selectedPayWay== PAY_WECHAT){
                        channel = "wx";
                        source = 1;
                    }
                    //余额和第三方支付宝支付
                    else if(walletSelected && selectedPayWay== PAY_ALIPAY){
                        channel = "alipay";
                        source = 1;
                    }
                    //余额支付
                    else if(walletSelected){
                        channel = "";
                        source = 1;
                    }
                    //渠道内余额支付
                    else if(groupWalletSelected){
                        channel = "";
                        isGroupRecharge = 1;
                    }
                    //第三方微信支付
                    else if(selectedPayWay== PAY_WECHAT){
                        channel = "wx";
                    }
                    //第三方支付宝支付
                    else if(selectedPayWay== PAY_ALIPAY){
                        channel = "alipay";
                    }
                }
                // Nothing is sent before the order detail has loaded. The local source becomes the
                // useBalance argument, the constant 1 the source argument and channel the
                // payChannel argument, while the first channel argument is an empty string here.
                if(tradeRecord!=null) {
                    requestCharge("", tradeRecord.getId(), source, 1, channel, isGroupRecharge);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before load so that createRequest sees orderId and chargeType. Without
        // extras, orderId stays null and chargeType 0.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("orderId");
            chargeType = extras.getInt("type");
        }
        this.load(LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and kept in rootView.
        rootView = inflater.inflate(R.layout.fragment_confirm_pay, null);
        // Must run before the listeners below because it fills the view fields they use. Every
        // bound id has to exist in this layout.
        ButterKnife.inject(this, rootView);
        mWechatPay.setOnClickListener(this);
        mZfbPay.setOnClickListener(this);
        mConfirmPay.setOnClickListener(this);
        mBalancePayLayout.setOnClickListener(this);
        // The group row is registered whether or not it is shown. bindTradeRecord makes it visible
        // when group recharge is available.
        mGroupBalancePayLayout.setOnClickListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and nulls the injected view fields, so the fragment holds no views
        // until onCreateView injects again.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
