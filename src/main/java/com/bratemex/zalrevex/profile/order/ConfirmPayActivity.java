/*
 * Shows the checkout screen for the order named by the "payorderid" intent extra, splits its
 * amount between a personal wallet balance, an optional company balance and a third-party channel
 * (WeChat or Alipay), and submits the payment. onCreate starts two requests: the order details set
 * mTotalFee and, once complete, trigger another balance load. Each completed balance load ends in
 * choosePay, which preselects balances and fills the amount labels. Clicks then toggle the two
 * balance flags and recompute the labels, spending company balance before the wallet. On confirm,
 * a "balance" reply finishes at once, while a "ping++" reply opens the Ping++ SDK, whose outcome
 * returns in onActivityResult and is posted as an OrderStatesEvent.
 */
package com.bratemex.zalrevex.profile.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.BalanceBean;
import com.bratemex.zalrevex.common.bean.ChargePayInfoBean;
import com.bratemex.zalrevex.common.bean.OrderStatesEvent;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.main.MainActivity;
import com.pingplusplus.android.Pingpp;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class ConfirmPayActivity extends BaseActivity {

    @BindView(R.id.total_money)
    TextView mTotalMoney;
    @BindView(R.id.wallet_check)
    ImageView mWalletCheck;
    @BindView(R.id.pay_way_wx)
    TextView mWechatPay;
    @BindView(R.id.pay_way_zfb)
    TextView mZfbPay;
    @BindView(R.id.last_pay)
    TextView mLastPay;
    @BindView(R.id.confirm_pay)
    TextView mConfirmPay;
    @BindView(R.id.use_balance)
    TextView mUseBalance;
    @BindView(R.id.balance)
    TextView mBalanceTxt;
    @BindView(R.id.balance_pay)
    TextView mBalancePay;
    @BindView(R.id.balance_pay_layout)
    View mBalancePayLayout;
    @BindView(R.id.groupbalance_pay_layout)
    View mGroupBalancePayLayout;
    @BindView(R.id.groupbalance_pay)
    TextView mGroupBalancePay;
    @BindView(R.id.groupbalance)
    TextView mGroupBalanceTxt;
    @BindView(R.id.groupwallet_check)
    ImageView mGroupWalletCheck;
    /**
     * True while the company balance row is ticked; sent as useGroup "1" in payChargeOrder.
     */
    private Boolean isGroupPayChose = false;
    @BindView(R.id.third_pay_layout)
    View mThirdPay;
    /**
     * Personal wallet balance, parsed in getBalance from the amount string.
     */
    private double mTotlalBalance;
    /**
     * Company balance from getGroup_recharge; a value above zero is what turns mHasGroup on and
     * shows the company row.
     */
    private double mTotlalGroupBalance;
    /**
     * Order total from getPayInfo; stays 0 until that reply arrives.
     */
    private double mTotalFee;
    /**
     * Amount left for the third-party channel, written only by the no-company branch of choosePay.
     */
    private double mBalance;
    /**
     * Raw JSON text of the server's "message" field, quotes included, as produced by
     * JsonElement.toString().
     */
    private String payresult;
    private String code;
    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
    /**
     * Set by getBalance; selects which split rules the wallet click and choosePay apply.
     */
    boolean mHasGroup = false;


    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private Boolean isBalancePayChose = false;
    /**
     * WeChat is the channel used if the user never taps a channel row.
     */
    private String mPayWay = CHANNEL_WECHAT;
    /**
     * Order id read from the intent in onCreate and used by both the detail and the pay requests.
     */
    private String payId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmpay);
        // payId must be read before getPayInfo runs, because the request path is built from it.
        payId = getIntent().getStringExtra("payorderid");
        getPayInfo();
        // This balance load can finish before the order total arrives; the second load, started
        // when getPayInfo completes, runs choosePay again with mTotalFee already set.
        getBalance();
    }

    /**
     * Each branch rebuilds the amount labels from the three totals and the two flags, so a change
     * to the split rule has to be repeated here and in choosePay.
     */
    @OnClick({R.id.balance_pay_layout, R.id.pay_way_wx, R.id.pay_way_zfb, R.id.confirm_pay,R.id.groupbalance_pay_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balance_pay_layout:
                // Without a company balance, only the wallet can cover part of the fee.
                if (!mHasGroup){
                if (isBalancePayChose) {
                    isBalancePayChose = false;
                    mWalletCheck.setImageResource(R.drawable.wallet_unselect);
                    mBalancePay.setText("￥0.00");
                    mLastPay.setText("￥" + df.format(mTotalFee));
                    mThirdPay.setVisibility(View.VISIBLE);
                } else {
                    // Selecting the wallet caps its share at the fee: fee 100 with wallet 30 shows
                    // wallet ￥30.00 and remaining ￥70.00; wallet 150 shows wallet ￥100.00,
                    // remaining ￥0.00 and hides the channel rows.
                    isBalancePayChose = true;
                    mWalletCheck.setImageResource(R.drawable.wallet_select);
                    if (mTotlalBalance > mTotalFee) {
                        mBalancePay.setText("￥" + df.format(mTotalFee));
                        mLastPay.setText("￥0.00");
                        mThirdPay.setVisibility(View.GONE);
                    } else {
                        mBalancePay.setText("￥" + df.format(mTotlalBalance));
                        mLastPay.setText("￥" + df.format(mTotalFee - mTotlalBalance));
                        mThirdPay.setVisibility(View.VISIBLE);
                    }
           }}else{
                    // With a company balance, that balance is counted first and the wallet only
                    // pays what is left.
                    if (isBalancePayChose){
                        //原先选了余额，取消
                        isBalancePayChose = false;
                        mWalletCheck.setImageResource(R.drawable.wallet_unselect);//取消后余额支付金额改为￥0.00
                        mBalancePay.setText("￥0.00");
                        // Dropping the wallet leaves the company balance alone: fee 100 with
                        // company 60 leaves ￥40.00 for the channel.
                        if (isGroupPayChose){
                            //原先选了公司余额，计算实付款
                            if (mTotlalGroupBalance>mTotalFee){
                                //公司余额大于总金额
                                mThirdPay.setVisibility(View.GONE);
                                mLastPay.setText("￥0.00");
                                mGroupBalancePay.setText("￥" + df.format(mTotalFee));
                            }
                            else{
                                mThirdPay.setVisibility(View.VISIBLE);
                                mLastPay.setText("￥"+df.format(mTotalFee-mTotlalGroupBalance));
                            }
                        }
                        else{
                            //原先没有选公司余额，实付款为总金额
                            mThirdPay.setVisibility(View.VISIBLE);
                            mLastPay.setText("￥"+df.format(mTotalFee));
                        }


                    }
                    else{//原先没选，选择
                        // Both selected: fee 100, company 60, wallet 50 gives company ￥60.00,
                        // wallet ￥40.00, remaining ￥0.00; company 120 gives company ￥100.00 and
                        // wallet ￥0.00.
                        isBalancePayChose = true;
                        mWalletCheck.setImageResource(R.drawable.wallet_select);
                        if (isGroupPayChose){
                            //原先选了公司余额，计算实付款
                            if (mTotlalBalance+mTotlalGroupBalance>=mTotalFee){
                                //公司余额+钱包大于总金额
                                mThirdPay.setVisibility(View.GONE);
                                mLastPay.setText("￥0.00");
                                if (mTotlalGroupBalance>mTotalFee){
                                    mGroupBalancePay.setText("￥" + df.format(mTotalFee));
                                    mBalancePay.setText("￥0.00");
                                }
                                else{
                                    mGroupBalancePay.setText("￥" + df.format(mTotlalGroupBalance));
                                    mBalancePay.setText("￥"+df.format(mTotalFee-mTotlalGroupBalance));
                                }
                            }
                            else{
                                mThirdPay.setVisibility(View.VISIBLE);
                                mLastPay.setText("￥"+df.format(mTotalFee-mTotlalGroupBalance-mTotlalBalance));
                                mBalancePay.setText("￥"+df.format(mTotlalBalance));
                                mGroupBalancePay.setText("￥"+df.format(mTotlalGroupBalance));
                            }
                        }
                        else{
                            //原先没有选公司余额，按个人余额计算实付款
                            if (mTotlalBalance>=mTotalFee){
                                //个人余额大于总金额
                                mThirdPay.setVisibility(View.GONE);
                                mLastPay.setText("￥0.00");
                                mBalancePay.setText("￥" + df.format(mTotalFee));
                            }
                            else{
                                mThirdPay.setVisibility(View.VISIBLE);
                                mLastPay.setText("￥"+df.format(mTotalFee-mTotlalBalance));
                                mBalancePay.setText("￥"+df.format(mTotlalBalance));
                            }

                        }
                    }
                }
                break;
            // This row is visible only when getBalance found a company balance above zero, so the
            // handler does not check mHasGroup itself.
            case R.id.groupbalance_pay_layout:
                if (isGroupPayChose) {
                    isGroupPayChose = false;
                    mGroupWalletCheck.setImageResource(R.drawable.wallet_unselect);
                    mGroupBalancePay.setText("￥0.00");
                    // With the company share removed, the wallet again covers min(wallet, fee) and
                    // the rest goes to the channel.
                    if (isBalancePayChose){
                        //原先钱包有账号金额
                        mGroupBalancePay.setText("￥0.00");
                        if (mTotlalBalance>mTotalFee){
                            mBalancePay.setText("￥" + df.format(mTotalFee));
                            mLastPay.setText("￥0.00");
                            mThirdPay.setVisibility(View.GONE);
                        }
                        else{
                            mBalancePay.setText("￥"+df.format(mTotlalBalance));
                            mLastPay.setText("￥"+df.format(mTotalFee-mTotlalBalance));
                            mThirdPay.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        //原先钱包未有账号金额
                        mLastPay.setText("￥"+df.format(mTotalFee));
                        mThirdPay.setVisibility(View.VISIBLE);
                    }
                    //取消后公司余额支付金额改为￥0.00

                }
                else{

                        // Same company-first split as the wallet handler, so the labels match
                        // whichever row is tapped last.
                        isGroupPayChose = true;
                        mGroupWalletCheck.setImageResource(R.drawable.wallet_select);
                        if (isBalancePayChose){
                            //原先选了钱包金额，计算实付款
                            if (mTotlalBalance+mTotlalGroupBalance>=mTotalFee){
                                //公司余额+钱包大于总金额
                                mThirdPay.setVisibility(View.GONE);
                                mLastPay.setText("￥0.00");
                                if (mTotlalGroupBalance>mTotalFee){
                                    mGroupBalancePay.setText("￥" + df.format(mTotalFee));
                                    mBalancePay.setText("￥0.00");
                                }else{
                                mGroupBalancePay.setText("￥" + df.format(mTotlalGroupBalance));
                                mBalancePay.setText("￥"+df.format(mTotalFee-mTotlalGroupBalance));}
                            }
                            else{
                                mThirdPay.setVisibility(View.VISIBLE);
                                mLastPay.setText("￥"+df.format(mTotalFee-mTotlalGroupBalance-mTotlalBalance));
                                mBalancePay.setText("￥"+df.format(mTotlalBalance));
                                mGroupBalancePay.setText("￥"+df.format(mTotlalGroupBalance));
                            }
                        }
                        else{
                            //原先没有选钱包金额，按公司余额计算实付款
                            if (mTotlalGroupBalance>=mTotalFee){
                                //公司余额大于总金额
                                mThirdPay.setVisibility(View.GONE);
                                mLastPay.setText("￥0.00");
                                mGroupBalancePay.setText("￥" + df.format(mTotalFee));
                            }
                            else{
                                mThirdPay.setVisibility(View.VISIBLE);
                                mLastPay.setText("￥"+df.format(mTotalFee-mTotlalGroupBalance));
                                mGroupBalancePay.setText("￥"+df.format(mTotlalGroupBalance));
                            }

                        }


                    }



                break;
            case R.id.pay_way_wx:
                // The right-hand check drawable marks the chosen channel; the other row is redrawn
                // with only its logo.
                mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                // The channel string is sent as-is to payChargeOrder.
                mPayWay = CHANNEL_WECHAT;
                break;
            case R.id.pay_way_zfb:
                mWechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, 0, 0);
                mZfbPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, R.drawable.pay_check, 0);
                mPayWay = CHANNEL_ALIPAY;
                break;
            // Payment uses whatever flags and channel are current; the amount labels are not sent.
            case R.id.confirm_pay:
                payChargeOrder();
                break;
            default:
                break;
        }
    }
    /**
     * Field initializers run before onCreate whatever their position, so df is ready for every
     * handler. "0.00" keeps one integer digit and two decimals: 12.5 becomes "12.50", 0.3 becomes
     * "0.30".
     */
    DecimalFormat df   = new DecimalFormat("0.00");

    /**
     * Sets the starting selection after balances load, using mTotalFee and mHasGroup, so it
     * depends on getPayInfo and getBalance having filled them.
     */
    private void choosePay() {

        // An empty wallet row is greyed and disabled so it cannot be toggled on with nothing to
        // spend.
        if (mTotlalBalance == 0.00) {
            mWalletCheck.setImageResource(R.drawable.wallet_no_money);
            mUseBalance.setTextColor(Color.parseColor("#bcbcbc"));
            mBalanceTxt.setTextColor(Color.parseColor("#bcbcbc"));
            mBalancePay.setTextColor(Color.parseColor("#bcbcbc"));
            mBalancePayLayout.setEnabled(false);
        }
        // No company balance: the wallet is preselected whenever it holds money. Fee 100 with
        // wallet 30 sets mBalance to 70 and shows ￥70.00 remaining.
        if (!mHasGroup){
            if (mTotlalBalance > mTotalFee) {
                mBalance = 0.00;
                mBalancePay.setText("￥" + df.format(mTotalFee));
                mLastPay.setText("￥0.00");
            } else {
                mBalance = mTotalFee - mTotlalBalance;
                mThirdPay.setVisibility(View.VISIBLE);
                mLastPay.setText("￥" + df.format(mBalance));
                mBalancePay.setText("￥" + df.format(mTotlalBalance));
            }
            if (mTotlalBalance != 0.00) {
                mWalletCheck.setImageResource(R.drawable.wallet_select);
                isBalancePayChose = true;
            }
        }
        else{
            // Boxed Double, unboxed again for the comparison below.
            Double TotalMoney = mTotlalBalance+mTotlalGroupBalance;
            mGroupBalancePayLayout.setVisibility(View.VISIBLE);
            mGroupBalancePay.setText("￥0.00");
            // Balances together exceed the fee, so the channel rows are hidden. Company balance is
            // used first and the wallet is ticked only if the company balance alone falls short:
            // fee 100, company 70, wallet 50 gives company ￥70.00 and wallet ￥30.00.
            if (TotalMoney>mTotalFee){
                mThirdPay.setVisibility(View.GONE);
                mLastPay.setText("￥0.00");
                if (mTotlalGroupBalance>=mTotalFee){
                    mGroupWalletCheck.setImageResource(R.drawable.wallet_select);
                    isGroupPayChose = true;
                    mGroupBalancePay.setText("￥" + df.format(mTotalFee));
                }
                else{
                    mGroupWalletCheck.setImageResource(R.drawable.wallet_select);
                    isGroupPayChose = true;
                    mGroupBalancePay.setText("￥" + df.format(mTotlalGroupBalance));
                    mWalletCheck.setImageResource(R.drawable.wallet_select);
                    isBalancePayChose = true;
                    mBalancePay.setText("￥" + df.format(mTotalFee - mTotlalGroupBalance));
                }
            }
            else{
                // Balances do not cover the fee. With an empty wallet, only the company balance is
                // ticked. Otherwise both are spent in full: fee 100, company 30, wallet 20 leaves
                // ￥50.00.
                mThirdPay.setVisibility(View.VISIBLE);
                if (mTotlalBalance==0.00){
                    isGroupPayChose = true;
                    mGroupWalletCheck.setImageResource(R.drawable.wallet_select);
                    mLastPay.setText("￥" + df.format(mTotalFee - mTotlalGroupBalance));
                    mGroupBalancePay.setText("￥" + df.format(mTotlalGroupBalance));
                }
                else{
                mThirdPay.setVisibility(View.VISIBLE);
                mLastPay.setText("￥"+df.format((mTotalFee - mTotlalBalance-mTotlalGroupBalance)));
                mBalancePay.setText("￥"+df.format(mTotlalBalance));
                mGroupBalancePay.setText("￥"+df.format(mTotlalGroupBalance));
                isBalancePayChose=true;
                isGroupPayChose=true;
                mWalletCheck.setImageResource(R.drawable.wallet_select);}
            }
        }

    }

    /**
     * Loads the order's amount. Its onComplete, not onCreate's earlier call, is what guarantees a
     * balance load that finishes after mTotalFee is known.
     */
    private void getPayInfo() {
        RetrofitUtils.get().retrofit()
                .create(ApiService.class)
                .getOrderPayDetail(payId)
                .compose(RxHttpResponseCompat.compatResult())
                .compose(bindToLifecycle())
                .subscribe(new RxHttpObserver<ChargePayInfoBean>() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onNext(@NonNull ChargePayInfoBean chargePayInfoBean) {
                        // The amount arrives as a string. BigDecimal parses it exactly before it
                        // is converted to double, and a non-numeric string makes the constructor
                        // throw.
                        mTotalFee = new BigDecimal(chargePayInfoBean.getAmount()).doubleValue();
                        // The label shows the server's own string rather than a df-formatted
                        // value.
                        mTotalMoney.setText("￥" + chargePayInfoBean.getAmount());


                    }

                    @Override
                    public void onComplete() {
                        getBalance();
                    }
                });

    }


    /**
     * Sends payId, channel and the two balance flags ("1" ticked, "0" not); the "1" and "client"
     * arguments are fixed.
     */
    private void payChargeOrder() {


        String useBalance = "0";
        String useGroup = "0";
        if (isBalancePayChose) {
            useBalance = "1";
        }
        if (isGroupPayChose) {
            useGroup = "1";
        }
        RetrofitUtils.get().retrofit()
                .create(ApiService.class)
                .payChargeOrder(payId, mPayWay, "1", useBalance,useGroup,"client")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The progress dialog opens on subscribe and is closed in onError or
                        // onComplete.
                        showDialog();
                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        JsonObject data;
                        // JsonElement.toString() returns JSON text, so a string message keeps its
                        // quotes; that is why it is compared against "\"balance\"". A missing
                        // field returns null from get and makes toString throw.
                        payresult = jsonObject.get("message").toString();
                        code = jsonObject.get("code").toString();
                        // "balance" means the server settled the order from balances alone: state
                        // 2 is posted, the main screen opens and this screen closes.
                        if (payresult.equals("\"balance\"")) {
                            AppToast.showToast(ConfirmPayActivity.this, "支付成功");
                            EventBus.getDefault().post(new OrderStatesEvent(2));
                            startActivity(new Intent(ConfirmPayActivity.this, MainActivity.class));
                            finish();
                        }
                        // "ping++" means a third-party charge is needed; the "data" object is
                        // passed as JSON text to the SDK, which reports back through
                        // onActivityResult.
                        if (payresult.equals("\"ping++\"")) {
                            data = jsonObject.getAsJsonObject("data");
                            Pingpp.createPayment(ConfirmPayActivity.this, data.toString());
                        }
                        // Matches only a numeric -1; a quoted "-1" would serialize as "\"-1\"" and
                        // not match.
                        if (code.equals("-1")) {
                            AppToast.showToast(ConfirmPayActivity.this, "操作过于频繁，请稍后再试");
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppToast.showToast(ConfirmPayActivity.this, "支付失败，请稍后再试");
                        dismissDialog();

                    }

                    @Override
                    public void onComplete() {

                        dismissDialog();
                    }
                });
    }

    /**
     * Handles the Ping++ SDK's answer, matched by Pingpp.REQUEST_CODE_PAYMENT. Only RESULT_OK is
     * examined, and the outcome is read from the "pay_result" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 * "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
                 */
                if ("cancel".equals(result)) {
                    AppToast.showToast(this, "取消支付");
                    // Cancel, fail and invalid all post state 1 and leave the user on this screen
                    // to retry.
                    EventBus.getDefault().post(new OrderStatesEvent(1));
                }
                if ("fail".equals(result)) {
                    EventBus.getDefault().post(new OrderStatesEvent(1));
                }
                if ("invalid".equals(result)) {
                    AppToast.showToast(this, "请安装微信后支付");
                    EventBus.getDefault().post(new OrderStatesEvent(1));
                }
                // Success mirrors the balance-only path: state 2, main screen, finish.
                if ("success".equals(result)) {
                    EventBus.getDefault().post(new OrderStatesEvent(2));
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }

                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            }

        }
    }

    /**
     * Fetches wallet and company balances. Both are parsed exactly like the order amount, and
     * onComplete hands off to choosePay.
     */
    private void getBalance() {
        RetrofitUtils.get().retrofit()
                .create(ApiService.class)
                .getBalance()
                .compose(RxHttpResponseCompat.compatResult())
                .compose(bindToLifecycle())
                .subscribe(new RxHttpObserver<BalanceBean>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull BalanceBean balance) {
                        mBalanceTxt.setText("余额：￥" + balance.getAmount());
                        mTotlalBalance = new BigDecimal(balance.getAmount()).doubleValue();
                        mTotlalGroupBalance = new BigDecimal(balance.getGroup_recharge()).doubleValue();
                        // The company row is shown only for a positive balance; mHasGroup records
                        // that choice for the split logic.
                        if (mTotlalGroupBalance>0.00){
                            mGroupBalancePayLayout.setVisibility(View.VISIBLE);
                            mGroupBalanceTxt.setText("余额：￥" + balance.getGroup_recharge());
                            mHasGroup = true;}
                        else{
                            mGroupBalancePayLayout.setVisibility(View.GONE);
                            mHasGroup = false;
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Runs after every successful balance load, so the starting selection is
                        // recomputed each time.
                        choosePay();

                    }
                });
    }

    /**
     * The title bar's left action finishes the screen without paying.
     */
    @Override
    protected View getTopBar() {
        return new Style_A_Factory.Builder(this)
                .setCenterString("支付订单")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                })
                .build()
                .getTitleView();
    }
}
