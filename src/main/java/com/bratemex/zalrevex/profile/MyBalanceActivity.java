/*
 * Shows the user's balance and a grid of up to nine recharge cards loaded from the server, and
 * starts payment for the chosen card. onCreate sends two requests: getBalance fills the balance
 * and donation counts, and getRechargeCard fills parallel lists of card data. When the card
 * request completes, each card's text is written into the view that cardFont maps to its index,
 * and card 0 is selected. selectFontColor restyles the cards and shows only the payment options
 * that the chosen card lists, recording the choice in cardindex and payChannel. doPayCharge reads
 * those fields to order; a successful payment result in onActivityResult refetches the balance
 * after one second.
 */
package com.bratemex.zalrevex.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.BalanceBean;
import com.bratemex.zalrevex.common.bean.RechargeCardBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_B_Callback;
import com.bratemex.zalrevex.common.topbar.Style_B_Factory;
import com.bratemex.zalrevex.common.util.AppToast;
import com.pingplusplus.android.Pingpp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBalanceActivity extends BaseActivity {

    @BindView(R.id.pay_wx)
    TextView payWX;
    @BindView(R.id.pay_ali)
    TextView payALI;
    @BindView(R.id.mybalance_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.cardone_font)
    TextView onefont;
    @BindView(R.id.cardtwo_font)
    TextView twofont;
    @BindView(R.id.cardthree_font)
    TextView threefont;
    @BindView(R.id.cardfour_font)
    TextView fourfont;
    @BindView(R.id.cardfive_font)
    TextView fivefont;
    @BindView(R.id.cardsix_font)
    TextView sixfont;
    @BindView(R.id.cardSeven_font)
    TextView sevenfont;
    @BindView(R.id.cardEight_font)
    TextView eightfont;
    @BindView(R.id.cardNine_font)
    TextView ninefont;
    @BindView(R.id.normal_count)
    TextView normalCount;
    @BindView(R.id.donate_count)
    TextView donateCount;
    @BindView(R.id.recharge)
    TextView recharge;
    @BindView(R.id.recharge_tips)
    TextView mTips;
    @BindView(R.id.one_line)
    LinearLayout mOneLine;
    @BindView(R.id.two_line)
    LinearLayout mTwoLine;
    @BindView(R.id.three_line)
    LinearLayout mThreeLine;
    @BindView(R.id.ll_donate)
    LinearLayout showDonate;
    @BindView(R.id.balance_refresh)
    ProgressBar mBalanceRefresh;

    /**
     * Scratch spannables, rebuilt for each card on every restyle; neither holds state between
     * calls.
     */
    Spannable mSpanPrice;
    Spannable mPressSpanPrice;

    /**
     * Parallel lists filled in server order by getRechargeCard, so index i in each describes the
     * same card. getRechargeCard runs once from onCreate, so they are filled once.
     */
    private List<String> cardIds = new ArrayList<>();
    private List<Integer> cardPrices = new ArrayList<>();
    private List<String> cardTitles = new ArrayList<>();
    private List<RechargeCardBean.ListBean> cardDesc = new ArrayList<>();
    /**
     * Maps the keys "0" to "8" to the nine card views. Key i shows card i of the loaded list.
     */
    private HashMap<String, TextView> cardFont = new HashMap<>(6);

    private static final String ONE_FONT = "0";
    private static final String TWO_FONT = "1";
    private static final String THREE_FONT = "2";
    private static final String FOUR_FONT = "3";
    private static final String FIVE_FONT = "4";
    private static final String SIX_FONT = "5";
    private static final String SEVEN_FONT = "6";
    private static final String EIGHT_FONT = "7";
    private static final String NINE_FONT = "8";

    /**
     * Holds the key of the selected card, which selectFontColor uses to index cardDesc.
     */
    private String chargeChannel = "0";
    private String payChannel = "wx";
    /**
     * cardindex is the selected card's list position, read by doPayCharge. cardNums is the loaded
     * card count and stays 0 until the card request delivers data.
     */
    private int cardindex, cardNums;

    final private static String CHANNEL_ALIPAY = "alipay";
    final private static String CHANNEL_WECHAT = "wx";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybalance);
        // The progress bar stays visible until getRechargeCard's onComplete hides it.
        mBalanceRefresh.setVisibility(View.VISIBLE);

        getBalance();
        getRechargeCard();
        // cardFont must be filled before getRechargeCard's onComplete, because that code looks up
        // card views by key.
        init();

        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPayCharge();
            }
        });

        payWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers redraw the two options so that only the chosen one carries the
                // check mark. selectFontColor also triggers them through callOnClick when a card
                // offers a single channel.
                payWX.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                payALI.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                payChannel = CHANNEL_WECHAT;
            }
        });

        payALI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWX.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, 0, 0);
                payALI.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, R.drawable.pay_check, 0);
                payChannel = CHANNEL_ALIPAY;
            }
        });

    }

    private void init() {
        cardFont.put(ONE_FONT, onefont);
        cardFont.put(TWO_FONT, twofont);
        cardFont.put(THREE_FONT, threefont);
        cardFont.put(FOUR_FONT, fourfont);
        cardFont.put(FIVE_FONT, fivefont);
        cardFont.put(SIX_FONT, sixfont);
        cardFont.put(SEVEN_FONT, sevenfont);
        cardFont.put(EIGHT_FONT, eightfont);
        cardFont.put(NINE_FONT, ninefont);
    }

    @OnClick({R.id.cardone_font, R.id.cardtwo_font, R.id.cardthree_font, R.id.cardfour_font, R.id.cardfive_font,
            R.id.cardsix_font, R.id.cardSeven_font, R.id.cardEight_font, R.id.cardNine_font})
    public void onClick(View view) {
        // The view's tag is used as the key into cardFont, so each card view's tag must be one of
        // "0" to "8". A tap before cards load does nothing, because with cardNums at 0 every key
        // is skipped.
        selectFontColor(view.getTag().toString());
    }

    /**
     * Restyles every loaded card: the one whose key equals cardfont is highlighted and the rest are
     * reset. The text of each card contains "元", whose index ends the size span.
     */
    private void selectFontColor(String cardfont) {
        for (Map.Entry<String, TextView> entry : cardFont.entrySet()) {
            // Keys at or beyond cardNums belong to unused views with no text and no cardDesc
            // entry. For example, with 5 cards, keys "5" to "8" are skipped.
            if (Integer.parseInt(entry.getKey()) >= cardNums) {
                continue;
            }
            chargeChannel = cardfont;
            TextView tv = entry.getValue();
            String tvText = tv.getText().toString();
            if (entry.getKey().equals(cardfont)) {
                mPressSpanPrice = new SpannableString(tvText);
                // The text has the form price + "元\n" + title, so indexOf("元") equals the price's
                // length. For "30元\nBasic" the index is 2, and chars 0..2 ("30") are enlarged.
                mPressSpanPrice.setSpan(new RelativeSizeSpan(1.3f), 0, tvText.indexOf("元"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mPressSpanPrice.setSpan(new ForegroundColorSpan(Color.WHITE), 0, tvText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(mPressSpanPrice);
                tv.setBackgroundResource(R.drawable.balance_text_view_border);
                cardindex = Integer.valueOf(entry.getKey()).intValue();

                // Both options are hidden first, so only the channels this card lists for Android
                // reappear. Unknown channel names match no case and show nothing.
                payALI.setVisibility(View.GONE);
                payWX.setVisibility(View.GONE);
                if (cardDesc.get(Integer.valueOf(chargeChannel)).getPlatforms().getAndroid().size() > 0) {
                    for (int i = 0; i < cardDesc.get(Integer.valueOf(chargeChannel)).getPlatforms().getAndroid().size(); i++) {
                        switch (cardDesc.get(Integer.valueOf(chargeChannel)).getPlatforms().getAndroid().get(i)) {
                            case "alipay":
                                payALI.setVisibility(View.VISIBLE);
                                break;
                            case "wx":
                                payWX.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
                // With exactly one channel visible, clicking it keeps payChannel consistent with
                // what is shown. With both or neither visible, payChannel keeps its previous
                // value.
                if (payWX.getVisibility() != View.VISIBLE && payALI.getVisibility() == View.VISIBLE) {
                    payALI.callOnClick();
                } else if (payALI.getVisibility() != View.VISIBLE && payWX.getVisibility() == View.VISIBLE) {
                    payWX.callOnClick();
                }
            } else {
                mPressSpanPrice = new SpannableString(tvText);
                mPressSpanPrice.setSpan(new RelativeSizeSpan(1.3f), 0, tvText.indexOf("元"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The black span covers the price and "元" (0..3 for "30元"), matching the styling
                // first applied in getRechargeCard.
                mPressSpanPrice.setSpan(new ForegroundColorSpan(Color.BLACK), 0, tvText.indexOf("元") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(mPressSpanPrice);
                tv.setBackgroundResource(R.drawable.search_text_view_border);
            }
        }
    }

    private void getBalance() {
        RetrofitUtils.get().retrofit()
                .create(ApiService.class)
                .getBalance()
                .compose(RxHttpResponseCompat.<BalanceBean>compatResult())
                .compose(this.<BalanceBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<BalanceBean>() {
                    @Override
                    public void onNext(@NonNull BalanceBean balance) {
                        normalCount.setText(balance.getAmount() + "");
                        // This is an exact string match, so only the text "0.0" hides the donation
                        // row; any other text, such as "0", shows it.
                        if ("0.0".equals(balance.getGroup_recharge())) {
                            showDonate.setVisibility(View.GONE);
                        } else {
                            showDonate.setVisibility(View.VISIBLE);
                            donateCount.setText(balance.getGroup_recharge() + "");
                        }
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog that onActivityResult shows before refetching the
                        // balance after a payment.
                        dismissDialog();
                    }
                });
    }

    private void getRechargeCard() {
        RetrofitUtils.get().retrofit()
                .create(ApiService.class)
                .getRechargeCard()
                .compose(RxHttpResponseCompat.<RechargeCardBean>compatResult())
                .compose(this.<RechargeCardBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<RechargeCardBean>() {
                    @Override
                    public void onNext(@NonNull RechargeCardBean rechargeCardBean) {
                        mTips.setText(rechargeCardBean.getMarked_word());
                        // cardNums also bounds the view loop in onComplete. A list longer than the
                        // nine keys in cardFont would make cardFont.get return null there.
                        cardNums = rechargeCardBean.getList().size();
                        for (int cards = 0; cards < cardNums; cards++) {
                            cardIds.add(rechargeCardBean.getList().get(cards).getId());
                            cardPrices.add(rechargeCardBean.getList().get(cards).getPrice());
                            cardTitles.add(rechargeCardBean.getList().get(cards).getTitle());
                            cardDesc.add(rechargeCardBean.getList().get(cards));
                        }
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onComplete() {
                        // Cards fill rows of three. For example, 5 cards shows the second row, and
                        // 7 shows the second and third rows.
                        if (cardNums > 3 && cardNums <= 6) {
                            mTwoLine.setVisibility(View.VISIBLE);
                        }
                        if (cardNums > 6) {
                            mTwoLine.setVisibility(View.VISIBLE);
                            mThreeLine.setVisibility(View.VISIBLE);
                        }

                        for (int i = 0; i < cardNums; i++) {
                            cardFont.get("" + i).setVisibility(View.VISIBLE);
                            // Builds "price元\ntitle". For price 30 and title "Basic", the enlarged
                            // span is 0..2 ("30"), the normal-size span runs from 3 (the line
                            // break) to the end, and the black span is 0..3 ("30元").
                            mSpanPrice = new SpannableString(cardPrices.get(i) + "元\n" + cardTitles.get(i));
                            mSpanPrice.setSpan(new RelativeSizeSpan(1.3f), 0, cardPrices.get(i).toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            mSpanPrice.setSpan(new RelativeSizeSpan(1f), cardPrices.get(i).toString().length()+1, mSpanPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            mSpanPrice.setSpan(new ForegroundColorSpan(Color.BLACK), 0, cardPrices.get(i).toString().length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            cardFont.get(String.valueOf(i)).setText(mSpanPrice);
                        }
                        // Selecting card 0 restyles it and sets the payment options, so
                        // doPayCharge always has a valid cardindex once cards exist.
                        selectFontColor("0");
                        mBalanceRefresh.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Orders the card at cardindex (0 until the user picks one) through the selected payChannel.
     * Nothing is ordered while no card is loaded.
     */
    private void doPayCharge() {
        // Without this check, cardIds.get(cardindex) would throw before any card has loaded.
        if (cardIds.isEmpty()) {
            return;
        }
        Observable<JsonObject> payBalanceCall = RetrofitUtils.get().retrofit()
                .create(ApiService.class)
                .doPayOrder(cardIds.get(cardindex), payChannel, "2", "client");
        payBalanceCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonObject>bindToLifecycle())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        // The order response's "data" object is passed to Pingpp as a JSON string.
                        // The payment result comes back through onActivityResult with
                        // Pingpp.REQUEST_CODE_PAYMENT.
                        Pingpp.createPayment(MyBalanceActivity.this, jsonObject.getAsJsonObject("data").toString());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only the request failing to reach or parse the order lands here; a
                        // payment that fails after it starts is reported in onActivityResult.
                        AppToast.showToast(MyBalanceActivity.this, "支付失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // The outcome is read from the "pay_result" extra, and only while the result code is
            // RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if ("cancel".equals(result)) {
                    AppToast.showToast(this, "取消支付");
                }
                if ("fail".equals(result)) {
                    AppToast.showToast(this, "支付失败");
                }
                if ("invalid".equals(result)) {
                    AppToast.showToast(this, "请安装微信后支付");
                }
                if ("success".equals(result)) {
                    AppToast.showToast(this, "支付成功");
                    // The dialog stays up until getBalance's onComplete dismisses it. The
                    // one-second delay is applied before the balance is fetched again.
                    showDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBalance();
                        }
                    }, 1000);
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            }
        }
    }

    @Override
    protected View getTopBar() {
        // The left button closes the wallet, and the right button opens BalanceRecordActivity.
        View topBar = new Style_B_Factory.Builder(this)
                .setCenterString("我的钱包")
                .setRightString("记录")
                .setCallBack(new Style_B_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick() {
                        startActivity(new Intent(MyBalanceActivity.this, BalanceRecordActivity.class));
                    }
                })
                .build()
                .getTitleView();
        return topBar;
    }
}
