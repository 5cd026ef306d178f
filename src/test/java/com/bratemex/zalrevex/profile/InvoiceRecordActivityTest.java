/*
 * Covers the invoice flow against the local test server: choosing paid orders with a running
 * total, applying, the form's checks, an invoice's detail, its orders and sending it by e-mail.
 * Orders are created through Charging helpers, and screens are opened by class name or taken with
 * Screens.next after a tap. The tests wait on text, dialogs and server state because every server
 * reply arrives asynchronously. Stations set up by Charging are removed after each test.
 */
package com.bratemex.zalrevex.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My invoices, started by name: choosing orders and applying for an invoice; an invoice, its orders, and e-mailing it. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceRecordActivityTest {

    @After
    public void removeStations() throws Exception {
        // Runs after every test, including a failed one, so the next test starts without stations
        // left over.
        Charging.removeStations();
    }

    private static InvoiceRecordActivity invoices() throws Exception {
        AppHost.server();
        // The intent names the activity class instead of using an explicit class reference, the
        // same way the screen is opened by name in the app.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), InvoiceRecordActivity.class.getName());
        return Robolectric.buildActivity(InvoiceRecordActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view and answers the toast it shows at once, if any. */
    private static String toastOf(Activity a, int id) throws Exception {
        // Clearing the recorded toasts first means a toast from an earlier tap is never returned
        // as this tap's answer.
        ShadowToast.reset();
        Charging.tap(a.findViewById(id));
        // Runs the work the tap posted to the main looper, so a toast shown at once is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void appliesForAnInvoiceOfTheOrdersChosen() throws Exception {
        String token = Screens.signIn("13721000041");
        // From the totals below, each of a and b is priced at 90 and c at 36 (216 - 180).
        String a = Charging.paidOrder(token, 4), b = Charging.paidOrder(token, 4), c = Charging.paidOrder(token, 1);
        InvoiceRecordActivity invoices = invoices();
        // Waiting for the empty-list text makes sure the first load has finished before the apply
        // button is tapped.
        Wait.until(() -> Screens.shows(invoices, "暂无数据"));
        Charging.tap(invoices.findViewById(R.id.do_invoice));
        InvoiceMakeOutActivity choose = Screens.next();

        Charging.tapRow(choose, "订单号：" + a); // each choice is priced by the server before the next
        Wait.until(() -> text(choose, R.id.invoice_hadchoose).equals("已勾选90.00元"));
        Charging.tapRow(choose, "订单号：" + b);
        Wait.until(() -> text(choose, R.id.invoice_hadchoose).equals("已勾选180.00元"));
        // Two orders total 180, which is below the 200 minimum, so going on is refused with a
        // toast.
        assertEquals("可开发票实际金额不能小于200元", toastOf(choose, R.id.invoice_getorder_next));
        Charging.tapRow(choose, "订单号：" + c);
        Wait.until(() -> text(choose, R.id.invoice_hadchoose).equals("已勾选216.00元"));
        Charging.tapRow(choose, "订单号：" + a); // chosen no more, and chosen again
        // Taking a out again gives 216 - 90 = 126; choosing it once more brings the total back to
        // 216.
        Wait.until(() -> text(choose, R.id.invoice_hadchoose).equals("已勾选126.00元"));
        Charging.tapRow(choose, "订单号：" + a);
        Wait.until(() -> text(choose, R.id.invoice_hadchoose).equals("已勾选216.00元"));
        Charging.tap(choose.findViewById(R.id.invoice_getorder_next));

        InvoiceApplyDetailActivity apply = Screens.next();
        // The apply screen shows the amount it was given with one decimal, whereas the choosing
        // screen used two.
        assertEquals("216.0元", text(apply, R.id.in_amount));
        type(apply, R.id.et_com, "深圳市某某科技有限公司");
        type(apply, R.id.company, "91440300MA5ABCDE1X");
        type(apply, R.id.et_email, "fp@example.com");
        Charging.tap(apply.findViewById(R.id.invoice_commit));
        // The confirmation dialog lists category, title, tax number, e-mail and amount, then its
        // two buttons, one per line.
        assertEquals("电子发票（公司）\n深圳市某某科技有限公司\n91440300MA5ABCDE1X\nfp@example.com\n¥216.0元\n取消\n确定\n", Screens.dialogText());
        Screens.press("确定");
        Wait.until(() -> Screens.dialogText().equals("提交成功\n知道了\n"));
        Screens.press("知道了");
        // Acknowledging the success dialog opens the record list again, which must now show the
        // new invoice with its total and issued state.
        InvoiceRecordActivity again = Screens.next();
        Wait.until(() -> Screens.shows(again, "216.00"));
        assertTrue(Screens.shows(again, "已开票"));
    }

    @Test
    public void aWrongApplicationIsRefused() throws Exception {
        Screens.signIn("13721000042");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), InvoiceApplyDetailActivity.class.getName())
                .putExtra("amount", 216.0).putExtra("invoiceids", ",1,2");
        InvoiceApplyDetailActivity apply = Robolectric.buildActivity(InvoiceApplyDetailActivity.class, intent).setup().get();
        type(apply, R.id.et_com, "深圳市某某科技有限公司");
        // Each refusal here is shown at once as a toast; the tax number is checked for presence
        // and then for form, then the title and then the e-mail.
        assertEquals("纳税人识别号不能为空", toastOf(apply, R.id.invoice_commit));
        type(apply, R.id.company, "9144030");
        assertEquals("请填写正确的纳税人识别号", toastOf(apply, R.id.invoice_commit));
        type(apply, R.id.company, "91440300MA5ABCDE1X");
        type(apply, R.id.et_com, "");
        assertEquals("发票抬头不能为空", toastOf(apply, R.id.invoice_commit));
        type(apply, R.id.et_com, "深圳市某某科技有限公司");
        type(apply, R.id.et_email, "fp@example");
        assertEquals("请填写正确的电子邮箱", toastOf(apply, R.id.invoice_commit));
        // None of the refused attempts may get as far as the confirmation dialog.
        assertEquals("", Screens.dialogText());

        Charging.tap(apply.findViewById(R.id.iconme)); // a personal one needs no tax number
        type(apply, R.id.company, "");
        type(apply, R.id.et_email, "");
        // With the personal category an empty tax number and an empty e-mail both pass and the
        // dialog appears.
        Charging.tap(apply.findViewById(R.id.invoice_commit));
        assertTrue(Screens.dialogText().startsWith("电子发票（个人）\n"));
    }

    @Test
    public void showsAnInvoiceAndItsOrdersAndEmailsIt() throws Exception {
        String token = Screens.signIn("13721000043");
        String a = Charging.paidOrder(token, 4), b = Charging.paidOrder(token, 4), c = Charging.paidOrder(token, 1);
        // The invoice is applied for directly through the server's endpoint, as a personal one for
        // the three orders, with the title URL-encoded.
        Charging.call(token, "api/app/invoices/apply.json?category=personal&title=%E5%BC%A0%E4%B8%89&email=zs@example.com&order_ids=" + a + "," + b + "," + c);
        InvoiceRecordActivity invoices = invoices();
        // The new invoice's row is found by its total, 90 + 90 + 36 = 216.
        Charging.tapRow(invoices, "216.00");
        InvoiceDetailActivity detail = Screens.next();
        // Details load asynchronously, so the title is awaited before the other fields are read.
        Wait.until(() -> text(detail, R.id.invoicedetail_title).equals("张三"));
        assertEquals("216.00元", text(detail, R.id.invoicedetail_amount));
        assertEquals("(个人)", text(detail, R.id.invoicedetail_title_type));
        assertTrue(detail.findViewById(R.id.invoice_send).isShown());
        // The invoice id shown on screen is the key for the server's captcha and e-mail records
        // below.
        String invoice = text(detail, R.id.invoicedetail_invoiceID);
        State state = AppHost.server().state();

        Charging.tap(detail.findViewById(R.id.detail_next));
        InvoiceIncludeOrdersActivity orders = Screens.next();
        // The orders screen lists the invoice's orders; a and c are enough to show both prices are
        // included.
        Wait.until(() -> Screens.shows(orders, "订单号：" + a) && Screens.shows(orders, "订单号：" + c));

        // The tap goes to the detail screen, which is still open under the orders screen.
        Charging.tap(detail.findViewById(R.id.invoice_send));
        InvoiceSendEmailActivity send = Screens.next();
        // The e-mail given in the application is already filled in.
        assertEquals("zs@example.com", text(send, R.id.email_et));
        // Opening the send screen makes the server issue a captcha for this invoice, which the
        // test reads from the server state.
        Wait.until(() -> state.captcha(invoice) != null);
        // With the e-mail filled and the code empty, the code is the first thing refused.
        assertEquals("验证码不能为空", toastOf(send, R.id.email_commit));
        type(send, R.id.email_et, "");
        type(send, R.id.code_et, "0000");
        assertEquals("邮箱不能为空", toastOf(send, R.id.email_commit));
        // An address with nothing after the at sign is refused as malformed.
        type(send, R.id.email_et, "zs@");
        assertEquals("请输入正确的电子邮箱", toastOf(send, R.id.email_commit));

        type(send, R.id.email_et, "zs@example.com");
        String code = state.captcha(invoice);
        type(send, R.id.code_et, code.equals("0000") ? "1111" : "0000"); // a wrong code asks for a new one
        Charging.tap(send.findViewById(R.id.email_commit));
        // Both conditions are needed: the toast for the wrong code and a fresh captcha issued for
        // the invoice.
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && state.captcha(invoice) != null);
        type(send, R.id.code_et, state.captcha(invoice));
        Charging.tap(send.findViewById(R.id.email_commit));
        Wait.until(() -> Screens.dialogText().equals("发送成功\n知道了\n"));
        // The server records each invoice e-mail request; the one for this invoice must carry the
        // address typed in.
        assertEquals("zs@example.com", state.received("invoiceEmail").stream()
                .filter(n -> n.path("invoiceId").asText().equals(invoice)).findFirst().get().path("email").asText());
    }
}
