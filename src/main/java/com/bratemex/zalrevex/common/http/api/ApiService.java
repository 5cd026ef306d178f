/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface. Each method returns an
 * RxJava Observable that sends its request when subscribed. The endpoints cover charging start and
 * stop, charge records and payment, sign-in, registration and passwords, plug search and detail,
 * favorites, invoices, feedback, profile updates, notifications, map clusters and raw file
 * download. Relative paths resolve against the base URL of the Retrofit instance that implements
 * this interface; a path with a leading slash resolves from the host root instead. @Query values
 * go in the URL, @Field values in a form body and @Part values in a multipart body.
 */
package com.bratemex.zalrevex.common.http.api;

import com.google.gson.JsonObject;
import com.bratemex.zalrevex.common.bean.AbnormalOrdersBean;
import com.bratemex.zalrevex.common.bean.AdviceItemBean;
import com.bratemex.zalrevex.common.bean.BalanceBean;
import com.bratemex.zalrevex.common.bean.BaseBean;
import com.bratemex.zalrevex.common.bean.ChargeDetailBean;
import com.bratemex.zalrevex.common.bean.ChargeOrderBean;
import com.bratemex.zalrevex.common.bean.ChargePayInfoBean;
import com.bratemex.zalrevex.common.bean.ClustersBean;
import com.bratemex.zalrevex.common.bean.CollectBean;
import com.bratemex.zalrevex.common.bean.CollectionsBean;
import com.bratemex.zalrevex.common.bean.DetailPlugsBean;
import com.bratemex.zalrevex.common.bean.FindPasswordBean;
import com.bratemex.zalrevex.common.bean.FinishTradeBean;
import com.bratemex.zalrevex.common.bean.InvoiceAmountBean;
import com.bratemex.zalrevex.common.bean.InvoiceApplyBean;
import com.bratemex.zalrevex.common.bean.InvoiceDetailBean;
import com.bratemex.zalrevex.common.bean.InvoiceIncludeOrdersBean;
import com.bratemex.zalrevex.common.bean.InvoiceMakeOutBean;
import com.bratemex.zalrevex.common.bean.InvoiceRecordBean;
import com.bratemex.zalrevex.common.bean.InvoiceSendEmailBean;
import com.bratemex.zalrevex.common.bean.LoginBean;
import com.bratemex.zalrevex.common.bean.NearChargeBean;
import com.bratemex.zalrevex.common.bean.NearPlugsBean;
import com.bratemex.zalrevex.common.bean.NotificationBean;
import com.bratemex.zalrevex.common.bean.OrderRecordBean;
import com.bratemex.zalrevex.common.bean.PlugParkBean;
import com.bratemex.zalrevex.common.bean.RealTimeOrderInfoBean;
import com.bratemex.zalrevex.common.bean.RechargeCardBean;
import com.bratemex.zalrevex.common.bean.SMSVerifiyBean;
import com.bratemex.zalrevex.common.bean.ScanInfoBean;
import com.bratemex.zalrevex.common.bean.SearchPlugsBean;
import com.bratemex.zalrevex.common.bean.StartChargeBean;
import com.bratemex.zalrevex.common.bean.StopChargeBean;
import com.bratemex.zalrevex.common.bean.UpdateUserInfoBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * All three values travel in the URL query with an empty body, and each parameter name is sent
     * exactly as written.
     */
    @POST("api/app/wxlites/bind_user_and_sns_account.json")
    Observable<String> doBindPhone(@Query("code") String code, @Query("phone") String phone, @Query("validate_tokne") String validate_tokne);

    /**
     * Returns a raw JsonObject instead of a typed bean, so callers read the payment fields from it
     * themselves.
     */
    @POST("api/app/orders/pay_order.json")
    Observable<JsonObject> doPayOrder(@Query("product_id") String productId, @Query("channel") String channel, @Query("payment_type") String paymentType, @Query("from") String from);

    @POST("api/app/chargers/start_charge.json")
    Observable<StartChargeBean> startCharge(@Query("charger_id") String chargerId, @Query("pin") String pin);

    @POST("api/app/chargers/stop_charge.json")
    Observable<StopChargeBean> stopCharge(@Query("charge_record_id") String orderId);

    @POST("api/app/clients/send_verify_sms.json")
    Observable<SMSVerifiyBean> getVerifySMS(@Query("phone") String phone, @Query("t") String t, @Query("v") String v, @Query("code_type") String codeType);

    @FormUrlEncoded
    @POST("api/auth/sign_in.json")
    Observable<LoginBean> ddcLogin(@Query("phone") String phone, @Field("password") String pwd);

    /**
     * Phone, verification code and success URL are query parameters, while the password and its
     * confirmation are form fields.
     */
    @FormUrlEncoded
    @POST("api/auth.json")
    Observable<LoginBean> ddcRegister(@Query("phone") String phone, @Field("password") String password, @Query("verify_code") String verifyCode
            , @Field("password_confirmation") String passwordConfirmation, @Query("confirm_success_url") String confirmSuccessUrl);

    @FormUrlEncoded
    @POST("api/app/clients/reset_password.json")
    Observable<FindPasswordBean> updatePassword(@Query("phone") String phone, @Field("password") String password
            , @Query("t") String t, @Query("v") String v, @Query("verify_code") String verifyCode);

    /**
     * Only verify_code is a query parameter here, and both password values go in the form body.
     */
    @FormUrlEncoded
    @POST("api/app/backends/update_password.json")
    Observable<FindPasswordBean> resetPassword(@Field("password") String password, @Field("password_confirmation") String password_confirmation
            , @Query("verify_code") String verify_code);

    /**
     * The ID fills the {id} path segment and is URL-encoded by Retrofit before the request is
     * built.
     */
    @GET("api/app/plugs/{id}.json")
    Observable<BaseBean<DetailPlugsBean>> getDetailPlugs(@Path("id") String plugId);

    @GET("api/app/backends/my_balance.json")
    Observable<BaseBean<BalanceBean>> getBalance();

    @GET("api/app/charge_records/{id}.json")
    Observable<BaseBean<ChargeDetailBean>> getChargeOrderDetail(@Path("id") String orderId);

    /**
     * The leading slash makes this path resolve from the host root, unlike the relative paths
     * around it.
     */
    @GET("/api/app/orders/charge_pay_info.json")
    Observable<BaseBean<ChargePayInfoBean>> getOrderPayDetail(@Query("charge_record_id") String charge_record_id);

    /**
     * Uses the same pay_order endpoint as doPayOrder, but sends order_id plus balance and group
     * flags instead of product_id.
     */
    @POST("/api/app/orders/pay_order.json")
    Observable<JsonObject> payChargeOrder(@Query("order_id") String order_id, @Query("channel") String channel, @Query("payment_type") String paymentType, @Query("balance_use") String balance_use, @Query("group_use") String group_use, @Query("from") String from);

    /**
     * Boxed Integer page values let a caller pass null, and Retrofit then leaves that parameter
     * out of the query instead of sending it.
     */
    @GET("api/app/charge_records/finished_list.json")
    Observable<BaseBean<FinishTradeBean>> getFinishedOrders(@Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("api/app/charge_records/unfinished_list.json")
    Observable<BaseBean<ChargeOrderBean>> getUnfinishedOrders(@Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("api/app/charge_records/abnormal_list.json")
    Observable<BaseBean<AbnormalOrdersBean>> getAbnormalOrders(@Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("api/app/orders/prepaid_orders.json")
    Observable<BaseBean<OrderRecordBean>> getOrdersRecords(@Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("api/app/backends/product_list.json")
    Observable<BaseBean<RechargeCardBean>> getRechargeCard();

    /**
     * Any null keyword, lat, lon, page or perPage is left out of the query, so each filter is
     * optional for the caller.
     */
    @GET("api/app/plugs/search.json")
    Observable<BaseBean<SearchPlugsBean>> getSearchPlugs(@Query("keyword") String keyword, @Query("lat") Float lat, @Query("lon") Float lon, @Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("api/app/plugs/{id}/areas.json")
    Observable<BaseBean<PlugParkBean>> getPlugPark(@Path("id") String plugId);

    @GET("api/app/charge_records/{id}/realtime_charge_info.json")
    Observable<BaseBean<RealTimeOrderInfoBean>> getRealTimeInfo(@Path("id") String id);

    @GET("api/app/invoices/invoiceable_orders.json")
    Observable<BaseBean<InvoiceMakeOutBean>> getInvoiceMakeOut(@Query("page") Integer page, @Query("per_page") Integer perPage);

    /**
     * Every invoice field, including the Float amount and the order_ids string, goes in the query
     * string with an empty body.
     */
    @POST("api/app/invoices/apply.json")
    Observable<InvoiceApplyBean> doApplyInvoice(@Query("category") String category, @Query("title") String title
            , @Query("identity_number") String identity_number, @Query("content") String content, @Query("amount") Float amount, @Query("email") String email, @Query("order_ids") String order_ids);

    @GET("api/app/invoices/{id}/orders.json")
    Observable<BaseBean<InvoiceIncludeOrdersBean>> getInvoiceOrders(@Path("id") String id);

    /**
     * The same order_ids string format feeds this amount lookup and the apply call, so both can be
     * built from one selection.
     */
    @GET("api/app/invoices/calculated_amount.json")
    Observable<BaseBean<InvoiceAmountBean>> getInvoicesAmount(@Query("order_ids") String order_ids);

    @POST("api/app/invoices/{id}/send_electronic_invoice.json")
    Observable<InvoiceApplyBean> sendInvoiceToEmail(@Path("id") String invoiceId, @Query("email") String email, @Query("_rucaptcha") String code);

    @GET("api/app/invoices/{id}.json")
    Observable<BaseBean<InvoiceDetailBean>> getInvoiceDeatil(@Path("id") String invoiceId);

    @GET("api/app/invoices.json")
    Observable<BaseBean<InvoiceRecordBean>> getInvoicesRecord(@Query("page") Integer page, @Query("per_page") Integer perPage);

    @GET("api/app/favorites/plugs.json")
    Observable<BaseBean<CollectionsBean>> getFavoritesPlugs(@Query("page") Integer page, @Query("per_page") Integer perPage);

    /**
     * Adding and removing a favorite use the same pid query parameter and the same response type.
     */
    @POST("api/app/favorites/add_plug.json")
    Observable<BaseBean<CollectBean>> addFavoritePlug(@Query("pid") String pid);

    @POST("api/app/favorites/remove_plug.json")
    Observable<BaseBean<CollectBean>> removeFavoritePlug(@Query("pid") String pid);

    @GET("api/app/clients/feedback_categories.json")
    Observable<AdviceItemBean> getAdviceItems();

    @POST("api/app/backends/create_feedback.json")
    Observable<InvoiceApplyBean> commiterror(@Query("plug_id") String plug_id, @Query("content") String content, @Query("category") String category);

    /**
     * lat and lon are primitive floats here, so they are always sent, unlike the nullable Float
     * values of the search call.
     */
    @GET("api/app/plugs/near.json")
    Observable<BaseBean<NearChargeBean>> getNearPlugs(@Query("radius") String radius, @Query("lat") float lat
            , @Query("lon") float lon, @Query("status") String status);

    /**
     * Takes the same parameters as getNearPlugs but targets a different path and returns
     * NearPlugsBean.
     */
    @GET("api/app/plugs/near_list.json")
    Observable<BaseBean<NearPlugsBean>> getMapPlugs(@Query("radius") String radius, @Query("lat") float lat
            , @Query("lon") float lon, @Query("status") String status);

    @GET("api/app/chargers/scan_info.json")
    Observable<BaseBean<ScanInfoBean>> scanInfo(@Query("code") String code);

    @GET("api/app/invoices/{id}/get_rucaptcha.json")
    Observable<BaseBean<InvoiceSendEmailBean>> getVertificationCode(@Path("id") String id);

    /**
     * Each named RequestBody becomes one multipart part, while the last MultipartBody.Part carries
     * its own name and headers, which is why its annotation has no name.
     */
    @Multipart
    @POST("api/app/backends/update_profile.json")
    Observable<BaseBean<UpdateUserInfoBean>> updateProfile(@Part("sex") RequestBody Sex, @Part("name") RequestBody name
            , @Part("birthday") RequestBody Birthday, @Part("nickname") RequestBody nickName, @Part("user_name") RequestBody userName, @Part("signature") RequestBody signature, @Part("province_code") RequestBody provinceCode, @Part("city_code") RequestBody cityCode, @Part("district_code") RequestBody districtCode
            , @Part("street") RequestBody street, @Part MultipartBody.Part body);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 获取消息
     */
    @GET("/api/app/clients/notification.json")
    Observable<NotificationBean> getNotification();

    /**
     * 获取集群数据
     */
    @GET("/api/app/plugs/location_aggs.json")
    Observable<ClustersBean> getclusters(@Query("lat") Double lat, @Query("lon") Double lon, @Query("radius")String radius, @Query("level") String level);

}
