/*
 * Covers the wallet screen against the local test server: the balance, the recharge cards the
 * server offers, a top-up sent to the payment library that comes back unpaid, and the records
 * list. The wallet helper signs in, credits the account in fen through the server state and waits
 * for the cards to load before any test touches the screen.
 */
package com.bratemex.zalrevex.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratemex.zalrevex.Charging;
import com.bratemex.zalrevex.R;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My wallet, started by name: its balance and the recharge cards of the server (fewer than nine), a top-up, and its records. */
@RunWith(RobolectricTestRunner.class)
public class MyBalanceActivityTest {

    /**
     * Waiting for the third card means the server's card list has arrived, so the other cards can
     * be checked without further waits.
     */
    private static MyBalanceActivity wallet(String phone, long fen) throws Exception {
        String token = Screens.signIn(phone);
        AppHost.server().state().topUp(token, fen);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), MyBalanceActivity.class.getName());
        MyBalanceActivity wallet = Robolectric.buildActivity(MyBalanceActivity.class, intent).setup().get();
        Wait.until(() -> text(wallet, R.id.cardthree_font).equals("200元\n充值200元"));
        return wallet;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aTopUpWithACardStaysUnpaidAndSaysSo() throws Exception {
        // 5000 fen are credited, which the balance shows as 50.00.
        MyBalanceActivity wallet = wallet("13721000031", 5000);
        Wait.until(() -> text(wallet, R.id.normal_count).equals("50.00"));
        assertEquals("50元\n充值50元", text(wallet, R.id.cardone_font));
        assertEquals("100元\n充值100元", text(wallet, R.id.cardtwo_font));
        // With fewer than nine cards the second row of cards and the donation area stay hidden.
        assertFalse(wallet.findViewById(R.id.two_line).isShown());
        assertFalse(wallet.findViewById(R.id.ll_donate).isShown());

        // A card is chosen, then a payment channel, before recharge is pressed.
        Charging.tap(wallet.findViewById(R.id.cardtwo_font));
        wallet.findViewById(R.id.pay_ali).performClick();
        wallet.findViewById(R.id.recharge).performClick();
        ShadowActivity shadow = shadowOf(wallet);
        // The charge is asked of the server asynchronously; the payment screen is started only
        // when it arrives.
        Wait.until(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        JSONObject charge = new JSONObject(asked.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE));
        // The 100 card gives an amount of 10000, the same fen units the server uses for balances.
        assertEquals("p100/alipay/10000", charge.getString("order_no") + "/" + charge.getString("channel") + "/" + charge.getLong("amount"));

        // the payment service's screen (its stand-in) answers unpaid
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, asked.intent).setup().get();
        // The payment screen's result is handed back to the wallet as its activity result, which
        // is what makes it show the failure toast.
        shadow.receiveResult(asked.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The balance stays at the 5000 fen credited; signing in again only gives a token to look
        // up the account.
        assertEquals(5000, AppHost.server().state().account(Screens.signIn("13721000031")).getBalance());
    }

    @Test
    public void itsRecordsListTheTopUps() throws Exception {
        MyBalanceActivity wallet = wallet("13721000032", 5000);
        ArrayList<View> found = new ArrayList<>();
        // The records entry is found by its visible text and the first match is tapped.
        wallet.getWindow().getDecorView().findViewsWithText(found, "记录", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        BalanceRecordActivity records = Screens.next();
        Wait.until(() -> Screens.shows(records, "50.00元充值卡"));
        String row = Screens.texts(records.findViewById(R.id.rv));
        // The row holds the card name, the payment method, a time of the form yyyy-MM-dd HH:mm and
        // the amount; 5000 fen give 50.00.
        assertTrue(row, row.matches("50.00元充值卡\n微信支付\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n￥50.00\n"));
    }
}
