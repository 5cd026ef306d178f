/*
 * Drives the order list for a user's own charges. A running charge is watched through its live
 * current and voltage and stopped from a confirm dialog, after which the list looks again and
 * offers payment. A stop tapped before any charge time is in only gets a warning dialog. Rows of
 * the finished and abnormal tabs open their detail screens. Orders are started and read on the
 * server through Charging.call, and stations are removed after each test.
 */
package com.bratemex.zalrevex.profile.order;

import android.content.Intent;
import android.widget.TextView;

import com.bratemex.zalrevex.Charging;
import com.bratemex.zalrevex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My orders, started by name: the charge in progress, watched and stopped. */
@RunWith(RobolectricTestRunner.class)
public class TradeRecordPageActivityTest {

    @After
    public void removeStations() throws Exception {
        Charging.removeStations();
    }

    /** A charge of the user's own, started and charging (200). */
    private static String charging(String token) throws Exception {
        // Starts a charge at the charger that Charging.charger() names and keeps the order id the
        // server returns.
        String id = Charging.call(token, "api/app/chargers/start_charge.json?charger_id=" + Charging.charger()).getJSONObject("data").getString("id");
        // The answer is dropped; only the request is needed before the page opens.
        Charging.call(token, "api/app/charge_records/" + id + "/realtime_charge_info.json");
        return id;
    }

    private static TradeRecordPageActivity open() throws Exception {
        // Called before the page is built, with its result unused.
        AppHost.server();
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), TradeRecordPageActivity.class.getName());
        return Robolectric.buildActivity(TradeRecordPageActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void watchesTheChargeAndStopsIt() throws Exception {
        String token = Screens.signIn("13721000011");
        String id = charging(token);
        TradeRecordPageActivity page = open();
        // The live figures come from the server's real-time info; the text appears only after the
        // page has polled it.
        Wait.until(() -> text(page, R.id.charging_tips).equals("实时电流：32.0A, 实时电压：380.0V"));
        assertEquals("结束充电", text(page, R.id.stopCharging));
        assertEquals("订单号：" + id, text(page, R.id.orderNo));

        Charging.tap(page.findViewById(R.id.stopCharging));
        // dialogText gives the message followed by each button's label, each ending in a line
        // break.
        assertEquals("是否结束充电？\n确定\n取消\n", Screens.dialogText());
        Screens.press("确定");
        Wait.until(() -> { // the order is looked at again a second after it was stopped
            // Each poll moves the main looper 100 ms on, so after about ten polls the one-second
            // delayed recheck has run and the button reads "我要支付".
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return text(page, R.id.stopCharging).equals("我要支付");
        });
        org.json.JSONObject order = Charging.call(token, "api/app/charge_records/" + id + ".json").getJSONObject("data");
        assertEquals(800, order.getInt("status"));
        // The list shows order_money exactly as the server sends it, after a "￥" sign.
        assertEquals("￥" + order.getString("order_money"), text(page, R.id.totalMoney));
    }

    @Test
    public void underAMinuteItShowsTheTipAndGoesOn() throws Exception {
        String token = Screens.signIn("13721000012");
        String id = charging(token);
        TradeRecordPageActivity page;
        // Holding the state's lock while the page is built keeps the server from answering until
        // the page exists, so the watcher below is in place before the first answer changes the
        // button.
        synchronized (AppHost.server().state()) { // the server answers once the page is up
            page = open();
        }
        TextView stop = page.findViewById(R.id.stopCharging);
        // Written from inside the watcher: null before the tap, an empty string while tapping,
        // then the dialog's text.
        String[] tip = {null};
        stop.addTextChangedListener(new android.text.TextWatcher() { // tapped the moment it shows: no charge time is in yet
            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Runs once: tip[0] is set to "" before the tap, so text changes fired during the
                // tap do not tap again.
                if (tip[0] == null && s.toString().equals("结束充电")) {
                    tip[0] = "";
                    try {
                        Charging.tap(stop);
                    } catch (Exception e) {
                        // afterTextChanged cannot throw checked exceptions, so the failure is
                        // rethrown as an AssertionError.
                        throw new AssertionError(e);
                    }
                    tip[0] = Screens.dialogText();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Waits for the dialog text rather than the tap alone, since "" only marks a tap in
        // progress.
        Wait.until(() -> tip[0] != null && !tip[0].isEmpty());
        assertEquals("充电不足1分钟，暂不能结束充电\n关闭\n确定\n", tip[0]);
        Screens.press("确定");
        // The order is still charging at 200: the warning did not stop the charge.
        assertEquals(200, Charging.call(token, "api/app/charge_records/" + id + ".json").getJSONObject("data").getInt("status"));
    }

    /** The tab's page; taps the order's row and answers the order's detail. */
    private static android.app.Activity openRow(TradeRecordPageActivity page, int tab, String order) throws Exception {
        ((android.support.design.widget.TabLayout) page.findViewById(R.id.tablayout)).getTabAt(tab).select();
        // The tab is selected first so that the row is looked for in that tab's list.
        Charging.tapRow(page, "订单号" + order);
        return Screens.next();
    }

    @Test
    public void listsTheFinishedOrdersAndOpensOneOfThem() throws Exception {
        String id = Charging.paidOrder(Screens.signIn("13721000013"), 5); // an hour: a full battery
        TradeRecordPageActivity page = open();
        // Tab index 2 lists finished orders.
        TradedetailActivity detail = (TradedetailActivity) openRow(page, 2, id);
        // The list row shows the same total that the detail screen shows below.
        assertTrue(Screens.shows(page, "￥108.00"));
        Wait.until(() -> text(detail, R.id.order_no).equals(id));
        assertEquals("01:00:00", text(detail, R.id.charge_time));
        assertEquals("￥108.00", text(detail, R.id.total_money));
        // The detail gives the charged energy, 60.00, with its fee of ￥60.00 separately from the
        // ￥108.00 total.
        assertEquals("充电费\n60.00度", text(detail, R.id.chargedetail));
        assertEquals("￥60.00", text(detail, R.id.chargedetailfee));
    }

    @Test
    public void listsTheAbnormalOrdersAndOpensOneOfThem() throws Exception {
        String token = Screens.signIn("13721000014");
        String id = Charging.call(token, "api/app/chargers/start_charge.json?charger_id=" + Charging.charger()).getJSONObject("data").getString("id");
        // The status is changed straight in the server's stored order, not through a request.
        AppHost.server().state().orders().stream().filter(o -> o.id.equals(id)).findFirst().get().status = -30; // the charger did not switch off
        TradeRecordPageActivity page = open();
        // Tab index 1 lists abnormal orders; the row opens the waiting detail screen rather than
        // TradedetailActivity.
        WaitTradedetailActivity detail = (WaitTradedetailActivity) openRow(page, 1, id);
        assertTrue(Screens.shows(page, "关电超时"));
        Wait.until(() -> text(detail, R.id.order_no).equals(id));
        // For this status the amount field shows the status text instead of a sum of money.
        assertEquals("关电超时", text(detail, R.id.total_money));
    }
}
