/*
 * Drives the wallet screens of the My tab under Robolectric against the test server's state. It
 * checks that balances put on the server show in yuan, that a recharge the payment SDK answers
 * unpaid leaves the balance at zero, and that top-ups list newest first. Amounts go to the server
 * in fen and come back as yuan text, so 12345 shows as 123.45. Each test signs in, opens
 * MainActivity, taps the My tab and then the wallet entry, and builds the next screen from the
 * intent that tap started. openWallet and paymentAsked hold the steps the tests share.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pingplusplus.android.PaymentActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Frames;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBalanceFragmentTest {

    /** The wallet, opened from the "我的" tab, shows the balance the server holds. */
    @Test
    public void walletShowsServerBalance() throws Exception {
        // Signs in on the server state itself and puts the user id and token into App by hand, so
        // the app holds the same session the server issued.
        State state = AppHost.server().state();
        String token = state.signIn("13912340003", "secret3");
        state.topUp(token, 12345);
        User user = new User();
        user.setId(state.account(token).id);
        App.getInstance().setUser(user);
        App.getInstance().setToken(token);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        // Waits for the wallet entry, since the tab's content may not be there as soon as R.id.my
        // is clicked.
        Wait.until(() -> main.findViewById(R.id.wallet_layout) != null);
        main.findViewById(R.id.wallet_layout).performClick();
        // The click records a started intent; the wallet activity is built from that intent so its
        // fragment and arguments are the ones the app asked for.
        CommonActivity wallet = Robolectric.buildActivity(CommonActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView balance = (TextView) wallet.findViewById(R.id.balance);
        // A top-up of 12345 fen divided by 100 gives the text 123.45, with two decimals.
        Wait.until(() -> "123.45".equals(balance.getText().toString()));
    }

    /** The payment screen that the activity started for its result. */
    static ShadowActivity.IntentForResult paymentAsked(android.app.Activity activity) throws Exception {
        // A one-element array carries the result out of the lambda, which cannot assign a local
        // variable.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        Wait.until(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            // Started intents without a charge extra are taken off the queue and dropped; a poll
            // that finds nothing keeps the earlier match, so once found the wait ends with it.
            asked[0] = next != null && next.intent.hasExtra(PaymentActivity.EXTRA_CHARGE) ? next : asked[0];
            return asked[0] != null;
        });
        return asked[0];
    }

    /** The wallet as the "我的" tab's entry opens it. */
    private static CommonActivity openWallet() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.my));
        Wait.until(() -> main.findViewById(R.id.wallet_layout) != null);
        Screens.click(main.findViewById(R.id.wallet_layout));
        return Screens.next();
    }

    /** A debt (a balance below zero) shows in yuan like any balance. */
    @Test
    public void negativeBalanceShowsInYuan() throws Exception {
        String token = Screens.signIn("13912341341");
        // A top-up of -1250 fen gives a balance of -12.50: the sign stays and two decimals show.
        AppHost.server().state().topUp(token, -1250);
        CommonActivity wallet = openWallet();
        TextView balance = (TextView) wallet.findViewById(R.id.balance);
        Wait.until(() -> "-12.50".equals(balance.getText().toString()));
    }

    /** A recharge of a chosen product by Alipay: the payment service answers unpaid, the page says so and the balance stays. */
    @Test
    public void rechargeStaysUnpaid() throws Exception {
        String token = Screens.signIn("13912341342");
        CommonActivity wallet = openWallet();
        Screens.click(wallet.findViewById(R.id.recharge));
        RechargeFragment recharge = Screens.next();
        TextView money = (TextView) recharge.findViewById(R.id.money);
        // The first product is preselected at ¥50.00; waiting for it means the product list has
        // arrived before the picker is opened.
        Wait.until(() -> "¥50.00".equals(money.getText().toString()));
        Screens.click(recharge.findViewById(R.id.money_layout));
        Frames.until(() -> Screens.dialogText().contains("充值100元"));
        // The dialog item's text joins the product name and its price; pressing it updates the
        // money field at once, as the next assertion relies on.
        Screens.press("充值100元—¥100.00");
        assertEquals("¥100.00", money.getText().toString());
        Screens.click(recharge.findViewById(R.id.pay_way_zfb));
        Screens.click(recharge.findViewById(R.id.recharge_button));
        ShadowActivity.IntentForResult asked = paymentAsked(recharge);
        // The charge JSON handed to the payment SDK carries the channel and the amount in fen:
        // ¥100.00 is 10000.
        JsonNode charge = new ObjectMapper().readTree(asked.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE));
        assertEquals("alipay", charge.get("channel").asText());
        assertEquals(10000, charge.get("amount").asLong());
        // Runs the SDK activity on the same intent and hands its result code and data back to the
        // recharge screen, completing the for-result round trip.
        PaymentActivity sdk = Robolectric.buildActivity(PaymentActivity.class, asked.intent).setup().get();
        shadowOf(recharge).receiveResult(asked.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertTrue(recharge.isFinishing());
        // No top-up reached the server, so the balance stays 0.
        assertEquals(0, AppHost.server().state().account(token).getBalance());
    }

    /** The wallet's "进账" shows the top-ups, newest first. */
    @Test
    public void topUpRecordsShowTheTopUps() throws Exception {
        String token = Screens.signIn("13912341343");
        // Top-ups of 5000 and then 20000 fen: ¥50.00 is the older one and ¥200.00 the newer.
        AppHost.server().state().topUp(token, 5000);
        AppHost.server().state().topUp(token, 20000);
        CommonActivity wallet = openWallet();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Finds the 进账 label by its visible text anywhere in the window.
        wallet.getWindow().getDecorView().findViewsWithText(found, "进账", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick(); // the header slot holds the listener
        CommonActivity records = Screens.next();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.list);
        // Waits for the older ¥50.00 row, which comes last, so both rows are bound before the
        // texts are read.
        Frames.until(() -> Screens.shows(list, "+¥50.00"));
        String shown = Screens.texts(list);
        // Newest first means +¥200.00 appears in the joined text before +¥50.00; on failure the
        // message shows the whole text.
        assertTrue(shown, shown.indexOf("+¥200.00") >= 0 && shown.indexOf("+¥200.00") < shown.indexOf("+¥50.00"));
    }
}
