package com.evteto.evclub.api;

import com.evteto.evclub.bean.ChargeBean;
import com.evteto.evclub.bean.ChargeProduct;
import com.evteto.evclub.bean.InvoiceDetailInclude;
import com.evteto.evclub.bean.InvoiceGetOrder;
import com.evteto.evclub.bean.InvoiceOrderAmount;
import com.evteto.evclub.bean.InvoiceRecord;
import com.evteto.evclub.bean.InvoiceRecordDetail;
import com.evteto.evclub.bean.InvoiceVeriCode;
import com.evteto.evclub.bean.OrderFeeInfo;
import com.evteto.evclub.bean.RechargeRecord;
import com.evteto.evclub.bean.TradeRecord;
import com.evteto.evclub.bean.ValidateCodeBean;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;

import static com.evteto.evclub.api.ApiCalls.get;
import static com.evteto.evclub.api.ApiCalls.post;

// Server calls of the invoice area: charging orders and payment, recharge products and records, invoices.
public class InvoiceApi {

    /** Trade records of a type in a status (type 5 charging orders; status 200 charging, 500 exception, 2000 paid). */
    public static ApiRequest<TradeRecord.TradeRecordList> getTradeRecords(int page, int limit, int type, int status,
            ResponseListener<TradeRecord.TradeRecordList> listener) {
        return get("invoice/getTradeRecords", TradeRecord.TradeRecordList.class, listener,
                "page", page, "limit", limit, "type", type, "status", status);
    }

    public static ApiRequest<TradeRecord.TradeDetail> getOrderDetail(String orderId, int type,
            ResponseListener<TradeRecord.TradeDetail> listener) {
        return get("invoice/getOrderDetail", TradeRecord.TradeDetail.class, listener, "orderId", orderId, "type", type);
    }

    public static ApiRequest<OrderFeeInfo> getOrderFee(String orderId, ResponseListener<OrderFeeInfo> listener) {
        return get("invoice/getOrderFee", OrderFeeInfo.class, listener, "orderId", orderId);
    }

    /** Stops a running charge; the reply is the JSON envelope, as text. */
    public static ApiRequest<String> stopOrder(String orderId, ResponseListener<String> listener) {
        return post("invoice/stopOrder", String.class, listener, "orderId", orderId);
    }

    /**
     * Pays an order: useBalance 1 takes the wallet first, isGroupRecharge 1 the group wallet; payChannel "wx", "alipay"
     * or "" (wallets only). A non-empty balance in the reply means settled, else data is the charge for the payment SDK.
     */
    public static ApiRequest<ChargeBean.Data> charge(String channel, String payChannel, String orderId, int useBalance,
            int source, int isGroupRecharge, ResponseListener<ChargeBean.Data> listener) {
        return post("invoice/charge", ChargeBean.Data.class, listener, "channel", channel, "payChannel", payChannel,
                "orderId", orderId, "useBalance", useBalance, "source", source, "isGroupRecharge", isGroupRecharge);
    }

    /** A recharge of the product through channel; data is the payment charge. */
    public static ApiRequest<ChargeBean.Data> recharge(String productId, String channel, ResponseListener<ChargeBean.Data> listener) {
        return post("invoice/recharge", ChargeBean.Data.class, listener, "productId", productId, "channel", channel);
    }

    public static ApiRequest<ChargeProduct.ChargeProductList> getChargeProducts(
            ResponseListener<ChargeProduct.ChargeProductList> listener) {
        return get("invoice/getChargeProducts", ChargeProduct.ChargeProductList.class, listener);
    }

    /** Wallet records of a type (1 top-ups). */
    public static ApiRequest<RechargeRecord.RechargeRecordList> getRechargeRecords(int page, int limit, int type,
            ResponseListener<RechargeRecord.RechargeRecordList> listener) {
        return get("invoice/getRechargeRecords", RechargeRecord.RechargeRecordList.class, listener,
                "page", page, "limit", limit, "type", type);
    }

    /** The user's paid orders that may go on an invoice. */
    public static ApiRequest<InvoiceGetOrder.InvoiceGetOrderList> getInvoiceOrders(String uid,
            ResponseListener<InvoiceGetOrder.InvoiceGetOrderList> listener) {
        return get("invoice/getInvoiceOrders", InvoiceGetOrder.InvoiceGetOrderList.class, listener, "uid", uid);
    }

    /** ids: comma-separated order numbers; the reply's amount is in yuan. */
    public static ApiRequest<InvoiceOrderAmount> getOrderAmount(String ids, ResponseListener<InvoiceOrderAmount> listener) {
        return get("invoice/getOrderAmount", InvoiceOrderAmount.class, listener, "ids", ids);
    }

    /** invoiceType "company" (with taxNumber) or "personal"; orderIds comma-separated. */
    public static ApiRequest<String> createInvoice(String uid, String title, String amount, String telephone, String email,
            String orderIds, String invoiceType, String taxNumber, ResponseListener<String> listener) {
        return post("invoice/createInvoice", String.class, listener, "uid", uid, "title", title, "amount", amount,
                "telephone", telephone, "email", email, "orderIds", orderIds, "invoiceType", invoiceType,
                "taxNumber", taxNumber);
    }

    public static ApiRequest<InvoiceRecord.InvoiceRecordList> getInvoiceRecords(int page, int limit, String uid,
            ResponseListener<InvoiceRecord.InvoiceRecordList> listener) {
        return get("invoice/getInvoiceRecords", InvoiceRecord.InvoiceRecordList.class, listener,
                "page", page, "limit", limit, "uid", uid);
    }

    public static ApiRequest<InvoiceRecordDetail.InvoiceRecordDetailList> getInvoiceDetail(String invoiceId,
            ResponseListener<InvoiceRecordDetail.InvoiceRecordDetailList> listener) {
        return get("invoice/getInvoiceDetail", InvoiceRecordDetail.InvoiceRecordDetailList.class, listener,
                "invoiceId", invoiceId);
    }

    /** The orders an invoice includes. */
    public static ApiRequest<InvoiceDetailInclude.InvoiceDetailIncludeList> listInvoiceDetails(int page, int limit,
            String invoiceId, ResponseListener<InvoiceDetailInclude.InvoiceDetailIncludeList> listener) {
        return get("invoice/listInvoiceDetails", InvoiceDetailInclude.InvoiceDetailIncludeList.class, listener,
                "page", page, "limit", limit, "invoiceId", invoiceId);
    }

    /** A captcha image URL for sending the invoice by e-mail. */
    public static ApiRequest<InvoiceVeriCode> getCaptcha(String invoiceId, ResponseListener<InvoiceVeriCode> listener) {
        return get("invoice/getCaptcha", InvoiceVeriCode.class, listener, "invoiceId", invoiceId);
    }

    /** The reply's code 1 means a wrong captcha (with a new captcha_url); any other code means sent. */
    public static ApiRequest<ValidateCodeBean> sendInvoiceEmail(String email, String invoiceId, String captcha,
            ResponseListener<ValidateCodeBean> listener) {
        return post("invoice/sendInvoiceEmail", ValidateCodeBean.class, listener,
                "email", email, "invoiceId", invoiceId, "captcha", captcha);
    }
}
