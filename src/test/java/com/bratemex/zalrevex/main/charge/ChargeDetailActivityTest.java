/*
 * Drives the charger's detail screen under Robolectric against the test server, with no real scan
 * involved. Each test opens the screen with an Intent whose "scanurl" is
 * Constants.getPlPrefixUrl() followed by a charger id, and waits for the charger's info to load.
 * It then taps the charge button and checks the dialog, button label or next activity that the
 * server's answer leads to. Sessions come from Screens.signIn, and Charging.call drives the
 * server's API directly to set up prior orders. Charging.removeStations runs after every test.
 */
package com.bratemex.zalrevex.main.charge;

import android.content.Intent;
import android.widget.TextView;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.Charging;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.Constants;
import com.bratemex.zalrevex.login.LoginActivity;
import com.bratemex.zalrevex.profile.order.TradeRecordPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The charger's screen as the scanner opens it: starting a charge, and what each answer of the server shows. */
@RunWith(RobolectricTestRunner.class)
public class ChargeDetailActivityTest {

    @After
    public void removeStations() throws Exception {
        Charging.removeStations();
    }

    /**
     * AppHost.server() is called here only for what the call itself does, before the activity is
     * built and starts loading the charger.
     */
    private static ChargeDetailActivity open(String charger) throws Exception {
        AppHost.server();
        // The screen is started by class name with the scan URL as its only extra, as if the
        // scanner had handed it over.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), ChargeDetailActivity.class.getName())
                .putExtra("scanurl", Constants.getPlPrefixUrl() + charger);
        // Robolectric's setup() carries the activity through create, start and resume, so its
        // first load is under way on return.
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class, intent).setup().get();
        // "电桩信息：直流 60kW" (charger info: DC 60kW) appearing marks the loaded charger; every charger
        // these tests open is expected to show it.
        Wait.until(() -> Screens.shows(detail, "电桩信息：直流 60kW"));
        return detail;
    }

    /**
     * Taps go through Charging.tap rather than a plain performClick.
     */
    private static void tapCharge(ChargeDetailActivity detail) throws Exception {
        Charging.tap(detail.findViewById(R.id.charging_button));
    }

    /**
     * The button's label serves as the screen's state: "开始充电" (start charging) before an order,
     * "查看订单" (view order) once one exists.
     */
    private static String button(ChargeDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.charging_button)).getText().toString();
    }

    @Test
    public void startsChargingAndPollsUntilItCharges() throws Exception {
        // Each test signs in a different phone number.
        Screens.signIn("13721000001");
        ChargeDetailActivity detail = open(Charging.charger());
        assertEquals("开始充电", button(detail));
        tapCharge(detail);
        // The wait ends once a dialog reading "充电已开始" (charging started) shows, and by then the
        // button has switched to its order label.
        Wait.until(() -> Screens.dialogText().contains("充电已开始"));
        assertEquals("查看订单", button(detail));
        // The app caches the new order's id under "orderid"; the server's order with that id must
        // have status 200. get() throws if no order matches, which fails the test.
        State.Order order = AppHost.server().state().orders().stream()
                .filter(o -> o.id.equals(AppApplication.mAcache.getAsString("orderid"))).findFirst().get();
        assertEquals(200, order.status);

        // The button now opens the order list instead of starting another charge.
        Screens.press("查看订单");
        assertEquals(TradeRecordPageActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutItAsksToLogIn() throws Exception {
        // Opened with no session, the screen is not expected to send the charge at all; the tap
        // only asks to log in.
        ChargeDetailActivity detail = open(Charging.charger());
        tapCharge(detail);
        // Screens.dialogText joins the message and each button's text, each followed by a newline,
        // so this dialog has two buttons.
        assertEquals("您还未登录，请先登录\n确定\n取消\n", Screens.dialogText());
        Screens.press("确定");
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told where it came from through "jumpid".
        assertEquals("ScanLogin", login.getStringExtra("jumpid"));
    }

    @Test
    public void anOrderChargingTurnsTheButtonIntoItsOrder() throws Exception {
        // The order is started through the API before the screen opens, so the screen finds it on
        // its own load.
        String token = Screens.signIn("13721000002");
        // The answer's data.id is the order id that the realtime call below uses.
        String id = Charging.call(token, "api/app/chargers/start_charge.json?charger_id=" + Charging.charger()).getJSONObject("data").getString("id");
        Charging.call(token, "api/app/charge_records/" + id + "/realtime_charge_info.json");
        ChargeDetailActivity detail = open(Charging.charger());
        // Without any tap, the button label changes to "查看订单" once the screen has seen the running
        // order.
        Wait.until(() -> "查看订单".equals(button(detail)));
        // Here a plain performClick is enough to open the order list.
        detail.findViewById(R.id.charging_button).performClick();
        assertEquals(TradeRecordPageActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachRefusalOfTheServerShowsWhatItsCodeShows() throws Exception {
        // code 1: the charger is in use by another user
        String charger = Charging.charger();
        // A second user takes the charger first, so the next user's start meets the server's "in
        // use" refusal.
        String other = Screens.signIn("13721000003");
        Charging.call(other, "api/app/chargers/start_charge.json?charger_id=" + charger);
        // This token is kept for the code 6 and code 2 cases below.
        String token = Screens.signIn("13721000004");
        ChargeDetailActivity detail = open(charger);
        tapCharge(detail);
        // "该充电桩正在被使用中" (charger in use) has only a confirm button.
        Wait.until(() -> Screens.dialogText().equals("该充电桩正在被使用中\n确定\n"));
        Screens.press("确定");

        // code 6: an order of the user's own is still starting
        Charging.call(token, "api/app/chargers/start_charge.json?charger_id=" + Charging.charger());
        // The same user opens the screen again while their own order is starting.
        ChargeDetailActivity again = open(Charging.charger());
        // Pending main-thread work is run before the tap.
        ShadowLooper.idleMainLooper();
        tapCharge(again);
        // Code 6's dialog, "您有未完成的订单" (unfinished order), offers confirm and cancel.
        Wait.until(() -> Screens.dialogText().equals("您有未完成的订单，请先查看\n确定\n取消\n"));
        Screens.press("确定");
        // Confirming leads to the order list.
        assertEquals(TradeRecordPageActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // code 2: the session has ended
        AppHost.server().state().expire(token);
        // The token was expired on the server, so this start is refused with code 2.
        ChargeDetailActivity expired = open(Charging.charger());
        tapCharge(expired);
        // "登录已失效" (session expired) has only a confirm button.
        Wait.until(() -> Screens.dialogText().equals("登录已失效，请重新登录\n确定\n"));
    }
}
