/*
 * Lets the user pick a recharge amount and a payment channel, then starts payment; the class is an
 * activity. onCreate binds the views, marks WeChat as the default channel and loads the product
 * list, and the first product returned becomes the selection. Tapping the amount row opens a
 * picker over the loaded products, the three channel rows move the check mark and set payChannel,
 * and the recharge button passes the product id and channel name to PaymentLauncher.
 * onActivityResult handles the payment outcome: it posts a RechargeResultEvent, shows a message
 * and closes the screen.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.InvoiceApi;
import com.evteto.evclub.bean.ChargeProduct;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.BaseActivity;
import com.evteto.evclub.ui.activity.PaymentLauncher;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.PageConfig;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.utils.ProductPickerDialog;
import com.obvezo.view.Header;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeFragment extends BaseActivity implements View.OnClickListener {
    /**
     * These are the channel codes stored in payChannel; the recharge button maps 1 to "wx", 2 to
     * "alipay" and any other value to "upacp".
     */
    public static final int PAY_WAY_WX = 1;
    public static final int PAY_WAY_ZFB = 2;
    public static final int PAY_WAY_YL = 3;
    private static final String TAG = RechargeFragment.class.getSimpleName();
    TextView moneyText;
    TextView wechatPay;
    TextView alipayPay;
    TextView unionPay;
    TextView rechargeButton;
    ListView moneyList;
    RelativeLayout moneyLayout;
    private ProductPickerDialog moneyDialog;
    /**
     * selectedProduct stays null until a load returns at least one product or the picker sets one,
     * and the recharge button does nothing while it is null.
     */
    private List<ChargeProduct> chargeProducts;
    private ChargeProduct selectedProduct;

    private int payChannel = PAY_WAY_WX;


    /**
     * Fetches the product list; on success with a non-empty list it preselects the first product
     * and shows its price. The price is divided by 100: sale_price 1990 gives 19.9, which the
     * "0.00" pattern formats as "¥19.90". A failed request or an empty list leaves the amount text
     * and the selection unchanged.
     */
    private void loadChargeProducts() {
        ApiRequest request = InvoiceApi.getChargeProducts(new ApiRequest.ResponseListener<ChargeProduct.ChargeProductList>() {
            @Override
            public void onResponse(Response<ChargeProduct.ChargeProductList> response) {
                if (response.result.isSuccess()) {
                    ChargeProduct.ChargeProductList chargeProductList = response.result;
                    chargeProducts = chargeProductList.getData();
                    if (chargeProducts != null && chargeProducts.size() > 0) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        moneyText.setText("¥" + df.format(chargeProducts.get(0).getSale_price() / 100.0F));
                        selectedProduct = chargeProducts.get(0);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
        // The request is tagged with startTime, and setShouldCache(true) lets Volley's cache serve
        // the response.
        request.setTag(startTime);
        request.setShouldCache(true);
        RequestManager.getInstance().add(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the payment screen
        if (requestCode == 100) {
            boolean success = false;
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                // Works in two steps: the pay_result string becomes a code from 0 to 3, and the
                // code picks the message, so "cancel" gives 2 and the charge_cancel text. An
                // unknown result keeps -1, so success stays false and the error_msg extra is shown
                // as received.
                int response = -1;
                switch (result) {
                    case "success":
                        response = 0;
                        break;
                    case "fail":
                        response = 1;
                        break;
                    case "cancel":
                        response = 2;
                        break;
                    case "invalid":
                        response = 3;
                }
                switch (response) {
                    case 0:
                        success = true;
                        errorMsg = getString(R.string.charge_success);
                        break;
                    case 1:
                        errorMsg = getString(R.string.charge_fail);
                        break;
                    case 2:
                        errorMsg = getString(R.string.charge_cancel);
                        break;
                    case 3:
                        errorMsg = getString(R.string.charge_invalid);
                        break;
                }
                // The event is posted for every OK result, with success false for fail, cancel,
                // invalid or unknown values.
                EventBus.getDefault().post(new RechargeResultEvent(success));
                ToastUtils.show(this, errorMsg);
            } else if (resultCode == RESULT_CANCELED) {
                EventBus.getDefault().post(new RechargeResultEvent(false));
                ToastUtils.show(this, R.string.charge_cancel);
            }
            // The screen closes after any result for request 100, including result codes other
            // than OK and CANCELED.
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.money_layout:
                // Each tap builds a new picker from the current chargeProducts. Choosing a product
                // updates the price with the same formatting as loadChargeProducts and closes the
                // picker; cancel leaves the selection as it was.
                moneyDialog = new ProductPickerDialog(this, this, chargeProducts, new ProductPickerDialog.OnProductSelectedListener() {

                    @Override
                    public void onProductSelected(ChargeProduct product) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        moneyText.setText("¥" + df.format(product.getSale_price() / 100.0F));
                        selectedProduct = product;
                        moneyDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                moneyDialog.show();
                break;
            case R.id.pay_way_wx:
                // Every channel case redraws all three rows, so only the chosen one shows the
                // pay_check drawable on its right and the mark matches payChannel.
                wechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
                alipayPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                unionPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_union, 0, 0, 0);
                payChannel = PAY_WAY_WX;
                break;
            case R.id.pay_way_zfb:
                wechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, 0, 0);
                alipayPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, R.drawable.pay_check, 0);
                unionPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_union, 0, 0, 0);
                payChannel = PAY_WAY_ZFB;
                break;
            case R.id.pay_way_yl:
                wechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, 0, 0);
                alipayPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
                unionPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_union, 0, R.drawable.pay_check, 0);
                payChannel = PAY_WAY_YL;
                break;
            case R.id.recharge_button:
                // Nothing happens until a product is selected, for example while the list is still
                // loading or after it came back empty.
                if (selectedProduct == null) {
                    return;
                } else {
                    Bundle args = new Bundle();
                    // args carries the selected product's id and the channel name derived from
                    // payChannel.
                    args.putString("product_id", selectedProduct.getId());
                    if (payChannel == PAY_WAY_WX) {
                        args.putString("channel", "wx");
                    } else if (payChannel == PAY_WAY_ZFB) {
                        args.putString("channel", "alipay");
                    } else {
                        args.putString("channel", "upacp");
                    }
                    PaymentLauncher.launch(this, args);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recharge);
        // setStatusBarColor exists only from Lollipop on, which is why the version is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        moneyText = (TextView) findViewById(R.id.money);
        wechatPay = (TextView) findViewById(R.id.pay_way_wx);
        alipayPay = (TextView) findViewById(R.id.pay_way_zfb);
        unionPay = (TextView) findViewById(R.id.pay_way_yl);
        rechargeButton = (TextView) findViewById(R.id.recharge_button);
        moneyList = (ListView) findViewById(R.id.money_list);
        moneyLayout = (RelativeLayout) findViewById(R.id.money_layout);
        moneyLayout.setOnClickListener(this);
        wechatPay.setOnClickListener(this);
        alipayPay.setOnClickListener(this);
        unionPay.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        // Starts with WeChat checked, to match the initial payChannel.
        wechatPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_wechat, 0, R.drawable.pay_check, 0);
        alipayPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_alipay, 0, 0, 0);
        unionPay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_union, 0, 0, 0);
        payChannel = PAY_WAY_WX;


        Header header = (Header) findViewById(R.id.header);
        header.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        header.setTitle("我要充值", null);

        // The load starts after the views are bound because its response writes to moneyText.
        loadChargeProducts();

    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected PageConfig getPageConfig() {
        return createFragment();
    }

    /**
     * Returns null here, and getPageConfig returns whatever this method returns.
     */
    protected BaseFragment createFragment(){
        return null;
    }
    /**
     * Posted on the default EventBus from onActivityResult; success is true only when the payment
     * screen reported "success".
     */
    public static class RechargeResultEvent {
        public boolean success;

        public RechargeResultEvent(boolean success) {
            this.success = success;
        }
    }
}
