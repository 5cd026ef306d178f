/*
 * Runs the charger detail page against the local test server in Robolectric. Each test signs a
 * user in, opens a charger by id, and follows the dialogs, toasts and started activities that the
 * charging or unlock button leads to. openCharger builds the id and URL arguments and waits for a
 * given button. text reads a label or an empty string, lastOrder reads the server's newest order,
 * and runUntil polls while advancing the main looper's clock. Tests that start orders directly on
 * the server stop them in finally.
 */
package com.evteto.evclub.ui.map.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.push.PushService;
import com.evteto.evclub.ui.activity.ActivityStack;
import com.evteto.evclub.ui.me.RechargeFragment;
import com.evteto.evclub.ui.me.TradeRecordPageFragment;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargerDetailInfoFragmentCompatTest {

    /** The charger's page as the scanner's manual entry opens it. */
    private static CommonActivity openCharger(String chargerId) throws Exception {
        // A signed-in user sees the charging button, so that is the view waited for by default.
        return openCharger(chargerId, R.id.charging_button);
    }

    private static CommonActivity openCharger(String chargerId, int shownId) throws Exception {
        Bundle args = new Bundle();
        args.putString(ChargerDetailInfoFragmentCompat.CHARGER_ID_ARG, chargerId);
        args.putString(ChargerDetailInfoFragmentCompat.CHARGER_URL_ARG, ImageUrls.getChargerUrlPrefix() + chargerId);
        Navigator.start(RuntimeEnvironment.getApplication(), ChargerDetailInfoFragmentCompat.class, args);
        CommonActivity page = Screens.next();
        // Waits until the chosen view is shown, so callers get a page whose data has loaded; the
        // logged-out test waits for the login button instead.
        Wait.until(() -> page.findViewById(shownId).isShown());
        return page;
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // Gives an empty string for a missing view, so wait conditions stay false instead of
        // throwing before the view exists; a view that is present must be a TextView.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private static State.Order lastOrder() throws Exception {
        List<State.Order> all = AppHost.server().state().orders();
        // The newest order is the list's last element; an empty list throws, so callers use this
        // only after an order has been started.
        return all.get(all.size() - 1);
    }

    /** Charge at a charger, follow the order as it advances, stop it and pay it from the balance. */
    @Test
    public void chargeStopAndPayFromBalance() throws Exception {
        State state = AppHost.server().state();
        // The 50000 is the starting balance that the final assertion subtracts the paid amount
        // from, so it is in the same units as fen's result.
        String token = Screens.certifiedUser("13912347001", 50000);
        // The push service is created and started so it runs alongside the page; it is destroyed
        // at the end of the test.
        ServiceController<PushService> push = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        CommonActivity detail = openCharger("75520011");
        detail.findViewById(R.id.charging_button).performClick();
        Wait.until(() -> Screens.dialogText().contains("确认已连接"));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        State.Order order = lastOrder();
        // Confirming the connection dialog creates the order on the server with status 100; the
        // test later waits for 800 after stopping and 2000 after paying.
        assertEquals(100, order.status);

        // The app asks for its orders when the network comes back (the push link also does): the charger has started.
        EventBus.getDefault().post(new PushService.NetworkAvailableEvent());
        Wait.until(() -> "查看订单".equals(text(detail, R.id.charging_button)));
        // A second refresh is needed before the held charging order reports electricity above
        // zero.
        EventBus.getDefault().post(new PushService.NetworkAvailableEvent());
        Wait.until(() -> ActivityStack.getInstance().getChargingOrder().getElectricity() > 0);
        detail.findViewById(R.id.charging_button).performClick();
        CommonActivity orders = Screens.next();
        Wait.until(() -> text(orders, R.id.charging_tips).contains("实时电压: 380.0V"));
        // The fee is read as a whole number of fen, then the clock is run on until the shown total
        // grows past it.
        long fee = fen(text(orders, R.id.total_money));
        runUntil(() -> fen(text(orders, R.id.total_money)) > fee);

        orders.findViewById(R.id.stopCharging).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Wait.until(() -> order.status == 800);
        runUntil(() -> "我要支付".equals(text(orders, R.id.stopCharging)));
        orders.findViewById(R.id.stopCharging).performClick();
        CommonActivity pay = Screens.next();
        Wait.until(() -> text(pay, R.id.total_money).startsWith("￥"));
        long amount = fen(text(pay, R.id.total_money));
        pay.findViewById(R.id.confirm_pay).performClick();
        Wait.until(() -> order.status == 2000);
        assertTrue(amount > 0);
        // The balance falls by exactly the paid amount, so the order was paid from the balance
        // alone.
        assertEquals(50000 - amount, state.account(token).getBalance());
        push.destroy();
    }

    /** Code 8, a balance below the station's prepayment: the balance dialog leads to the recharge page. */
    @Test
    public void lowBalanceLeadsToRecharge() throws Exception {
        Screens.certifiedUser("13912347002", 100);
        CommonActivity detail = openCharger("75520012");
        detail.findViewById(R.id.charging_button).performClick();
        Wait.until(() -> Screens.dialogText().contains("账户余额不足"));
        Screens.press("确定");
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RechargeFragment.class.getName(), recharge.getComponent().getClassName());
    }

    /** Code 6, an order already open elsewhere: no second order starts and the user is sent to the open one. */
    @Test
    public void openOrderElsewhereIsRefused() throws Exception {
        String token = Screens.certifiedUser("13912347003", 50000);
        // The open order is started straight through the server on another charger, so the app's
        // attempt on 75510012 meets it.
        host.Calls.call(token, "charger/startCharge?chargerId=75510011");
        State.Order open = lastOrder();
        try {
            CommonActivity detail = openCharger("75510012");
            detail.findViewById(R.id.charging_button).performClick();
            Wait.until(() -> Screens.dialogText().contains("您有正在进行的充电订单"));
            // The second message comes after a timed step, so this wait moves the clock on.
            runUntil(() -> Screens.dialogText().contains("正在进行中的充电订单"));
            // The newest order is still the one opened through the server, so the refused attempt
            // created none.
            assertEquals(open, lastOrder());
            Screens.press("确定");
            assertEquals(TradeRecordPageFragment.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        } finally {
            // Stopped in finally so the order does not stay open on the server when an assertion
            // fails.
            host.Calls.call(token, "invoice/stopOrder?orderId=" + open.id);
        }
    }

    /** Logged out, the page offers no charging but a login: it leads to registering (no account on this phone yet). */
    @Test
    public void loggedOutAsksToLogIn() throws Exception {
        AppHost.server();
        CommonActivity detail = openCharger("75540011", R.id.login_button);
        // Logged out, the charging button exists but is not shown.
        assertTrue(!detail.findViewById(R.id.charging_button).isShown());
        detail.findViewById(R.id.login_button).performClick();
        assertEquals(com.evteto.evclub.ui.me.RegisteFragment.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getStringExtra(CommonActivity.EXTRA_FRAGMENT));
    }

    /** Code 1, the charger charges another car: the page says so and no order starts. */
    @Test
    public void chargerInUseIsRefused() throws Exception {
        String other = Screens.certifiedUser("13912347004", 50000);
        // The busy order's id is read from the orderId field of the server's JSON reply.
        String busy = host.Calls.call(other, "charger/startCharge?chargerId=75540012").get("orderId").asText();
        try {
            Screens.certifiedUser("13912347005", 50000);
            CommonActivity detail = openCharger("75540012");
            detail.findViewById(R.id.charging_button).performClick();
            Wait.until(() -> org.robolectric.shadows.ShadowToast.showedToast("该充电桩正在被使用中！"));
            // The newest order is still the other user's, so the refused tap started none.
            assertEquals(busy, lastOrder().id);
        } finally {
            host.Calls.call(other, "invoice/stopOrder?orderId=" + busy);
        }
    }

    /** A charger with a parking lock: unlocking asks first, then the server lowers the lock and the button greys out. */
    @Test
    public void unlocksTheParkingLock() throws Exception {
        Screens.certifiedUser("13912347006", 50000);
        CommonActivity detail = openCharger("75510021");
        View unlock = detail.findViewById(R.id.unlock_button);
        assertTrue(unlock.isShown() && unlock.isEnabled());
        unlock.performClick();
        Wait.until(() -> Screens.dialogText().contains("确定解锁B01车位的地锁吗？"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> !unlock.isEnabled());
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("已解锁"));
        // Reads the charger back from the server, where lockStatus is expected to be 10 after this
        // unlock.
        assertEquals(10, host.Calls.call(App.getInstance().getToken(), "charger/getCharger?chargerId=75510021")
                .path("data").path("equipment").path("lockStatus").asInt());
    }

    /** Waits while the main looper's clock runs on, for the screens' timed steps. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        Wait.until(() -> {
            // Each poll moves the main looper's clock on 100 ms, so tasks posted with a delay come
            // due between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** "￥12.50" as 1250. */
    private static long fen(String yuan) {
        // Drops the leading currency sign and rounds, so float error cannot cost a fen: "￥0.29"
        // gives 0.29 * 100 = 28.999999999999996, rounded to 29. An empty string throws, since
        // there is no first character to drop.
        return Math.round(Double.parseDouble(yuan.substring(1)) * 100);
    }
}
