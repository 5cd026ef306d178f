/*
 * Drives the orders page against the server State, with orders made beforehand through direct
 * Calls to the server. openOrders reaches the page from the My tab, and payPage goes on to the pay
 * screen through the page's single action button, which either stops a charge or pays. status
 * reads an order's status back from the server. tabList finds a tab's list and waits until it has
 * rows. Tests that leave a charge running stop it in finally so the charger is free again for
 * other tests.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvezo.CommonActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Calls;
import host.Frames;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "我的订单", opened from the "我的" tab: the pending, settlement exception and finished orders, stopping a charge and paying. */
@RunWith(RobolectricTestRunner.class)
public class TradeRecordPageFragmentTest {

    /**
     * Package-private so other tests in this package can open the same page.
     */
    static CommonActivity openOrders() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.my));
        Wait.until(() -> main.findViewById(R.id.trade_record_layout) != null);
        Screens.click(main.findViewById(R.id.trade_record_layout));
        return Screens.next();
    }

    /** The pay page of the user's unpaid order, opened from the orders list. */
    private static CommonActivity payPage() throws Exception {
        CommonActivity orders = openOrders();
        // The same button id carries the pay label when the top order is unpaid and the stop label
        // while a charge runs.
        Wait.until(() -> "我要支付".equals(text(orders, R.id.stopCharging)));
        Screens.click(orders.findViewById(R.id.stopCharging));
        CommonActivity pay = Screens.next();
        // The total is loaded asynchronously, and the currency sign appears only once it has been
        // filled in.
        Wait.until(() -> text(pay, R.id.total_money).startsWith("￥"));
        return pay;
    }

    /**
     * Returns an empty string when the view does not exist yet, so waits can poll before the page
     * is built.
     */
    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /**
     * Reads the server's own copy of the order and fails the test when no order has that id.
     */
    private static int status(String orderId) throws Exception {
        for (State.Order o : AppHost.server().state().orders()) {
            if (o.id.equals(orderId)) {
                return o.status;
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** The list of the orders page's tab (its fragment of the type), once it holds rows. */
    private static RecyclerView tabList(CommonActivity orders, Class<? extends Fragment> tab) throws Exception {
        Fragment page = orders.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView list = f.getView().findViewById(R.id.list);
                Frames.until(() -> list.getAdapter().getItemCount() > 3 && list.findViewHolderForAdapterPosition(2) != null);
                return list;
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void ordersArePendingExceptionalOrFinished() throws Exception {
        String token = Screens.signIn("13912341331");
        // The balance is topped up before paidOrder so that order can be paid.
        AppHost.server().state().topUp(token, 50000);
        String paid = Calls.paidOrder(token, "75540011", 1);
        String failed = Calls.call(token, "charger/startCharge?chargerId=75540012").get("orderId").asText();
        // The second order is marked faulty on the server, and it then shows under the exception
        // tab with the timeout text.
        AppHost.server().state().chargerFault(failed, -20);
        // This order is left running, so it heads the page and must be stopped in finally.
        String open = Calls.call(token, "charger/startCharge?chargerId=75540011").get("orderId").asText();
        try {
            CommonActivity orders = openOrders();
            Wait.until(() -> text(orders, R.id.orderNo).equals("订单号：" + open));
            assertEquals("开启充电中", text(orders, R.id.order_time));

            RecyclerView exceptions = tabList(orders, TradeRecordWaitFragment.class);
            // The test counts orders as the item count minus 3, so four items mean exactly one
            // exceptional order.
            assertEquals(1, exceptions.getAdapter().getItemCount() - 3);
            exceptions.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root).performClick();
            CommonActivity failedDetail = Screens.next();
            Wait.until(() -> text(failedDetail, R.id.order_no).equals(failed));
            assertEquals("连接超时", text(failedDetail, R.id.total_money));

            // Pager index 2 is the finished tab, and its list is waited on once the tab is
            // current.
            orders.<android.support.v4.view.ViewPager>findViewById(R.id.pager).setCurrentItem(2);
            RecyclerView finished = tabList(orders, TradeRecordFinishedFragment.class);
            View row = finished.findViewHolderForAdapterPosition(2).itemView;
            // A paid row shows its label and a negative amount.
            assertTrue(Screens.shows(row, "已支付") && Screens.shows(row, "-¥"));
            Screens.click(row.findViewById(R.id.root));
            CommonActivity paidDetail = Screens.next();
            Wait.until(() -> text(paidDetail, R.id.order_no).equals(paid));
            assertTrue(text(paidDetail, R.id.total_money).startsWith("￥"));
        } finally {
            Calls.call(token, "invoice/stopOrder?orderId=" + open);
        }
    }

    @Test
    public void stopWithinAMinuteShowsTheTip() throws Exception {
        String token = Screens.signIn("13912341332");
        String id = Calls.call(token, "charger/startCharge?chargerId=75540021").get("orderId").asText();
        // One fee poll is enough for the stop to bring up the tip dialog.
        Calls.call(token, "invoice/getOrderFee?orderId=" + id); // the charger has started charging just now
        try {
            CommonActivity orders = openOrders();
            Wait.until(() -> "结束充电".equals(text(orders, R.id.stopCharging)));
            Screens.click(orders.findViewById(R.id.stopCharging));
            assertTrue(Screens.dialogText().contains("结束充电提示"));
            // The tip dialog comes up instead of a stop request, so the order's status on the
            // server is unchanged.
            assertEquals(200, status(id));
        } finally {
            Calls.call(token, "invoice/stopOrder?orderId=" + id);
        }
    }

    /** The charger ended the charge (a full battery) before the page knew: the stop fails and the page says so. */
    @Test
    public void failedStopShowsTheFailDialog() throws Exception {
        String token = Screens.signIn("13912341333");
        String id = Calls.call(token, "charger/startCharge?chargerId=75540021").get("orderId").asText();
        // Three fee polls against one in the previous test lead here to a confirm dialog with a
        // sure button, not to the tip.
        for (int i = 0; i < 3; i++) {
            Calls.call(token, "invoice/getOrderFee?orderId=" + id);
        }
        CommonActivity orders = openOrders();
        Wait.until(() -> "结束充电".equals(text(orders, R.id.stopCharging)));
        // The order is stopped on the server behind the page, so the page's own stop request
        // fails.
        Calls.call(token, "invoice/stopOrder?orderId=" + id);
        Screens.click(orders.findViewById(R.id.stopCharging));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Wait.until(() -> Screens.dialogText().contains("结束充电失败"));
        // The order ends with the same status that the unpaid finished order keeps in
        // payingByAnotherChannelStaysUnpaid.
        assertEquals(800, status(id));
    }

    /** A finished order paid by Alipay: the payment service answers unpaid, the page says so and the order stays to pay. */
    @Test
    public void payingByAnotherChannelStaysUnpaid() throws Exception {
        String token = Screens.signIn("13912341334");
        String id = Calls.finishedOrder(token, "75540021", 2);
        CommonActivity pay = payPage();
        Screens.click(pay.findViewById(R.id.pay_way_zfb));
        Screens.click(pay.findViewById(R.id.confirm_pay));
        // The pay page asks the payment SDK's activity for a result, and the charge it sends is
        // JSON naming the channel.
        ShadowActivity.IntentForResult asked = MyBalanceFragmentTest.paymentAsked(pay);
        String charge = asked.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE);
        assertEquals("alipay", new ObjectMapper().readTree(charge).get("channel").asText());
        // The SDK activity is run with the same intent, and its result code and intent are fed
        // back to the pay page as the answer.
        PaymentActivity sdk = Robolectric.buildActivity(PaymentActivity.class, asked.intent).setup().get();
        shadowOf(pay).receiveResult(asked.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertFalse(pay.isFinishing());
        assertEquals(800, status(id));
    }

    /** A balance below the total, unticked and ticked again: the balance pays its share and WeChat the rest. */
    @Test
    public void aSmallBalanceTickedAgainLeavesTheRestToWeChat() throws Exception {
        String token = Screens.signIn("13912341335");
        Calls.finishedOrder(token, "75540021", 2);
        // A balance of 1 stays below the order's total, so the balance alone cannot pay.
        AppHost.server().state().topUp(token, 1);
        CommonActivity pay = payPage();
        // Two clicks untick and then tick the balance again, checking that ticking it again still
        // leaves the rest to WeChat.
        Screens.click(pay.findViewById(R.id.balance_pay_layout));
        Screens.click(pay.findViewById(R.id.balance_pay_layout));
        Screens.click(pay.findViewById(R.id.confirm_pay));
        String charge = MyBalanceFragmentTest.paymentAsked(pay).intent.getStringExtra(PaymentActivity.EXTRA_CHARGE);
        assertEquals("wx", new ObjectMapper().readTree(charge).get("channel").asText());
    }
}
