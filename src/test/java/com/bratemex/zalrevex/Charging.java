package com.bratemex.zalrevex;

import android.view.View;

import com.bratemex.zalrevex.common.util.Utils;

import org.json.JSONObject;

import butterknife.internal.DebouncingOnClickListener;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import host.AppHost;

/** What the charging and money tests of this version share: a charger of their own, and orders made on the server. */
public final class Charging {
    private static final AtomicInteger NEXT = new AtomicInteger();
    private static final java.util.List<String> STATIONS = new java.util.ArrayList<>();

    private Charging() {
    }

    /**
     * A new station in Beijing with one free 60 kW charger, until the test ends (removeStations); answers its 12-digit
     * number.
     */
    public static String charger() throws Exception {
        int n = NEXT.incrementAndGet();
        String id = String.format("8610%08d", n);
        STATIONS.add("86" + n);
        AppHost.server().state().publishStation("{\"id\": \"86" + n + "\", \"ctime\": 1700000000, \"name\": \"国贸" + n + "号\","
                + " \"address\": \"北京市朝阳区建国路" + n + "号\", \"province\": \"北京市\", \"city\": \"北京市\", \"district\": \"朝阳区\","
                + " \"cityCode\": \"010\", \"lat\": 39.909, \"lng\": 116.46, \"type\": \"2\", \"plugType\": 1, \"propertyType\": 1,"
                + " \"phone\": [], \"businessTime\": \"00:00-24:00\", \"operator\": {\"name\": \"京城充电\"}, \"price\": 100,"
                + " \"servicePrice\": 80, \"free\": 0, \"prepay\": 0, \"score\": 80, \"parks\": [{\"parkIdx\": \"A\", \"name\": \"A区\","
                + " \"chargers\": [{\"chargerId\": \"" + id + "\", \"parkNo\": \"A0" + n + "\", \"power\": 60, \"powerDesc\": \"直流 60kW\","
                + " \"chargerType\": 1}]}]}");
        return id;
    }

    /**
     * Taps the view as a user would, a while after any earlier tap: Utils.isFastClick and ButterKnife drop a fast
     * second one (also one of an earlier test, on whose looper ButterKnife's re-enable was left).
     */
    public static void tap(View view) throws Exception {
        java.lang.reflect.Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /** Takes the test's stations away again: other tests' maps, lists and counts know only theirs. */
    public static void removeStations() throws Exception {
        for (String id : STATIONS) {
            AppHost.server().state().removeStation(id);
        }
        STATIONS.clear();
    }

    /** Calls this version's API on the server as the token's user. */
    public static JSONObject call(String token, String pathAndQuery) throws Exception {
        URL url = new URL("http://127.0.0.1:18080/" + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "token=" + token);
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** An order of the user on a charger of its own, charged for the steps (10 kWh each) and stopped: 800, to pay. */
    public static String endedOrder(String token, int steps) throws Exception {
        String id = call(token, "api/app/chargers/start_charge.json?charger_id=" + charger()).getJSONObject("data").getString("id");
        for (int i = 0; i <= steps; i++) {
            call(token, "api/app/charge_records/" + id + "/realtime_charge_info.json");
        }
        call(token, "api/app/chargers/stop_charge.json?charge_record_id=" + id);
        return id;
    }

    /** An ended order paid from the balance (topped up for it): 2000, to invoice. */
    public static String paidOrder(String token, int steps) throws Exception {
        String id = endedOrder(token, steps);
        AppHost.server().state().topUp(token, 20000);
        call(token, "api/app/orders/pay_order.json?order_id=" + id + "&channel=wx&payment_type=1&balance_use=1&group_use=0");
        return id;
    }

    /** Taps the row of a list that shows the text, once it shows (the list laid out anew after its last change). */
    public static void tapRow(android.app.Activity screen, String text) throws Exception {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        host.Wait.until(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            found.clear();
            screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View row = found.get(0);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }
}
