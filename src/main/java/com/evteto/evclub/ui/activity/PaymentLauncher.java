package com.evteto.evclub.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.api.InvoiceApi;
import com.evteto.evclub.bean.ChargeBean;
import com.evteto.evclub.ui.ToastUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.view.LoadingDialog;
import com.pingplusplus.android.PaymentActivity;

import java.io.IOException;

/**
 * Starts a payment in the payment SDK's screen (Ping++). Its outcome comes back to the activity's
 * onActivityResult under REQUEST_CODE_PAYMENT, with extras "pay_result" (success, fail, cancel or
 * invalid) and "error_msg".
 */
public class PaymentLauncher {
    public static final int REQUEST_CODE_PAYMENT = 100;

    /** Tops up the wallet: args "product_id" and "channel" (wx, alipay or upacp); the server makes the charge. */
    public static void launch(final Activity activity, Bundle args) {
        final LoadingDialog dialog = DialogHelper.showLoading(activity);
        ApiRequest request = InvoiceApi.recharge(args.getString("product_id"), args.getString("channel"),
                new ApiRequest.ResponseListener<ChargeBean.Data>() {
                    @Override
                    public void onError(VolleyError error) {
                        dialog.dismiss();
                        ToastUtils.showError(activity);
                    }

                    @Override
                    public void onResponse(Response<ChargeBean.Data> response) {
                        dialog.dismiss();
                        if (!response.result.isSuccess()) {
                            ToastUtils.show(activity, response.result.getMessage());
                            return;
                        }
                        try {
                            pay(activity, App.getInstance().getObjectMapper().writeValueAsString(response.result.getData()));
                        } catch (JsonProcessingException e) {
                            ToastUtils.showError(activity);
                        }
                    }
                });
        RequestManager.getInstance().add(request);
    }

    /** Pays a charge that a web page made: charge holds its JSON (or an object with it under "charge"). */
    public static void launch(Activity activity, String charge) throws IOException {
        com.fasterxml.jackson.databind.JsonNode node = App.getInstance().getObjectMapper().readTree(charge);
        pay(activity, (node.has("charge") ? node.get("charge") : node).toString());
    }

    private static void pay(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
