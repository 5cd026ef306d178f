/*
 * Drives the pay screen of an ended charge the way a user reaches it: payScreen opens the order
 * list, waits for its button to read "我要支付", taps it and takes the screen that the tap started.
 * One test pays wholly from a topped-up balance and checks the toast, the move to MainActivity,
 * the order's status and the balance left. The other picks the alipay channel, hands the payment
 * activity's result back by hand and checks that nothing was paid. Order statuses are read back
 * from the server through Charging.call.
 */
package com.bratemex.zalrevex.profile.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bratemex.zalrevex.Charging;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.main.MainActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Paying a charge that has ended, from my orders' "我要支付". */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPayActivityTest {

    /**
     * Runs after each test so the next test starts without the stations this one used.
     */
    @After
    public void removeStations() throws Exception {
        Charging.removeStations();
    }

    /** My orders on the ended order, and its pay screen as "我要支付" opens it. */
    private static ConfirmPayActivity payScreen() throws Exception {
        // Its result is unused; the call is made before the list page exists and sends its first
        // request.
        AppHost.server();
        // Starts the list by class name on the application context, as in the other order-list
        // test, rather than from another screen.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), TradeRecordPageActivity.class.getName());
        TradeRecordPageActivity page = Robolectric.buildActivity(TradeRecordPageActivity.class, intent).setup().get();
        TextView pay = page.findViewById(R.id.stopCharging);
        // The list loads its orders asynchronously, so the button reads "我要支付" only once the ended
        // order has arrived; tapping earlier would hit a different state of the button.
        Wait.until(() -> pay.getText().toString().equals("我要支付"));
        Charging.tap(pay);
        // Screens.next hands back the activity that the tap started, which the caller treats as
        // ConfirmPayActivity.
        return Screens.next();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads data.status of the order's JSON; the tests compare it with 2000 after a payment and
     * 800 while the order is still unpaid.
     */
    private static int status(String token, String order) throws Exception {
        return Charging.call(token, "api/app/charge_records/" + order + ".json").getJSONObject("data").getInt("status");
    }

    @Test
    public void paysTheOrderFromTheBalance() throws Exception {
        String token = Screens.signIn("13721000021");
        // The top-up of 10000 is shown below as "余额：￥100.00", so the account counts in hundredths
        // of a yuan.
        AppHost.server().state().topUp(token, 10000);
        String order = Charging.endedOrder(token, 1);
        ConfirmPayActivity confirm = payScreen();
        // the balance is asked for again once the amount is in: its shares follow
        Wait.until(() -> text(confirm, R.id.total_money).equals("￥36.00") && text(confirm, R.id.balance_pay).equals("￥36.00"));
        assertEquals("余额：￥100.00", text(confirm, R.id.balance));
        // The balance covers the whole ￥36.00, so nothing is left to pay by any other channel.
        assertEquals("￥0.00", text(confirm, R.id.last_pay));

        Charging.tap(confirm.findViewById(R.id.confirm_pay));
        // The screen closes itself after a successful payment; the checks below would race it
        // without this wait.
        Wait.until(confirm::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // 2000 is the status the test expects once the order is paid, against 800 for an ended
        // unpaid order.
        assertEquals(2000, status(token, order));
        // 10000 − 3600 = 6400: the ￥36.00 came out of the ￥100.00 balance and nothing more.
        assertEquals(6400, AppHost.server().state().account(token).getBalance());
    }

    @Test
    public void anotherChannelLeavesItUnpaid() throws Exception {
        // No top-up here, so the balance pays nothing and the full ￥36.00 stays on last_pay.
        String token = Screens.signIn("13721000022");
        String order = Charging.endedOrder(token, 1);
        ConfirmPayActivity confirm = payScreen();
        Wait.until(() -> text(confirm, R.id.last_pay).equals("￥36.00"));
        Charging.tap(confirm.findViewById(R.id.pay_way_zfb));
        Charging.tap(confirm.findViewById(R.id.confirm_pay));

        // the payment service's screen (its stand-in) answers, and the pay screen gets its answer
        ShadowActivity shadow = shadowOf(confirm);
        // Each poll looks at the head of the started-for-result queue and drops one entry that is
        // not PaymentActivity, so the loop ends with the payment request at the head.
        Wait.until(() -> {
            ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
            if (next != null && !next.intent.getComponent().getClassName().equals(PaymentActivity.class.getName())) {
                shadow.getNextStartedActivityForResult(); // the screens opened before it
            }
            return next != null && next.intent.getComponent().getClassName().equals(PaymentActivity.class.getName());
        });
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        // The charge handed to the payment activity carries the channel picked on the screen, here
        // "alipay" for the pay_way_zfb choice.
        assertEquals("alipay", new org.json.JSONObject(asked.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE)).getString("channel"));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, asked.intent).setup().get();
        // Hands the payment activity's result code and intent back to the pay screen as if the
        // platform had returned it, which runs the screen's result handling.
        shadow.receiveResult(asked.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());

        // After this result the screen stays open, still shows the amount due and leaves the order
        // at 800.
        assertFalse(confirm.isFinishing());
        assertEquals("￥36.00", text(confirm, R.id.last_pay));
        assertEquals(800, status(token, order));
    }
}
