package com.evteto.evclub.api;

import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Charger;
import com.evteto.evclub.bean.OrderBook;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;

import static com.evteto.evclub.api.ApiCalls.get;
import static com.evteto.evclub.api.ApiCalls.post;

// Server calls on chargers: scanned charger, start charging, unlock, the user's current orders.
public final class ChargerApi {
    private ChargerApi() {
    }

    /** The charger behind a scanned QR code (the whole code text). */
    public static ApiRequest<Charger.Info> getChargerInfo(String chargerUrl, ResponseListener<Charger.Info> listener) {
        return get("charger/getChargerInfo", Charger.Info.class, listener, "url", chargerUrl);
    }

    public static ApiRequest<Charger.Info> getCharger(String chargerId, ResponseListener<Charger.Info> listener) {
        return get("charger/getCharger", Charger.Info.class, listener, "chargerId", chargerId);
    }

    /** chargerId may end with "-" and the charger's pin. */
    public static ApiRequest<BaseBean> startCharge(String chargerId, ResponseListener<BaseBean> listener) {
        return post("charger/startCharge", BaseBean.class, listener, "chargerId", chargerId);
    }

    public static ApiRequest<BaseBean> unlock(String chargerId, int lockType, ResponseListener<BaseBean> listener) {
        return post("charger/unlock", BaseBean.class, listener, "chargerId", chargerId, "lockType", lockType);
    }

    public static ApiRequest<OrderBook.Order> getOrders(ResponseListener<OrderBook.Order> listener) {
        return get("charger/getOrders", OrderBook.Order.class, listener);
    }
}
