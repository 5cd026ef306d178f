/*
 * Robolectric tests of the invoice screens opened from the My tab, run against the test server
 * with orders paid through direct calls. openInvoices, row and submitWith are shared steps: open
 * the invoice list, wait for a RecyclerView row at an adapter position to be bound and shown, and
 * fill and submit the application form. The first test picks orders, is refused below 200, meets
 * the form's refusals in order and checks the stored invoice. The second creates an invoice by
 * call and walks its detail, its orders and the e-mail form with its captcha. Toasts and dialog
 * text carry each refusal and confirmation.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvezo.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import host.AppHost;
import host.Calls;
import host.Frames;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** "我的发票", opened from the "我的" tab: choosing paid orders, applying, the invoice's detail, its orders and e-mailing it. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceRecordFragmentTest {

    /**
     * The My tab must be shown before the invoice row exists, hence the wait between the two
     * clicks.
     */
    private static CommonActivity openInvoices() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.my));
        Wait.until(() -> main.findViewById(R.id.invoice_record_layout) != null);
        Screens.click(main.findViewById(R.id.invoice_record_layout));
        return Screens.next();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row at the adapter position, once the list has bound it. */
    private static View row(Activity a, int listId, int position) throws Exception {
        RecyclerView list = a.findViewById(listId);
        // Repeats until the holder exists and its view is shown, so callers can click the returned
        // row directly.
        Frames.until(() -> list.findViewHolderForAdapterPosition(position) != null && list.findViewHolderForAdapterPosition(position).itemView.isShown());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sets all three fields on every call, so an empty string clears that field for the submit.
     */
    private static void submitWith(Activity apply, String tax, String title, String email) throws Exception {
        ((EditText) apply.findViewById(R.id.company)).setText(tax);
        ((EditText) apply.findViewById(R.id.et_com)).setText(title);
        ((EditText) apply.findViewById(R.id.et_email)).setText(email);
        Screens.click(apply.findViewById(R.id.invoice_commit));
    }

    @Test
    public void choosesOrdersOver200AndApplies() throws Exception {
        String token = Screens.signIn("13912341351");
        // Tops the account up first so the two orders below can be paid.
        AppHost.server().state().topUp(token, 30000);
        String first = Calls.paidOrder(token, "75510011", 6);
        String second = Calls.paidOrder(token, "75510012", 6);
        CommonActivity records = openInvoices();
        Wait.until(() -> Screens.shows(records, "你还未申请过发票"));
        ArrayList<View> found = new ArrayList<>();
        // The 开发票 text is found by search because its parent in the header, not the text view,
        // holds the click listener.
        records.getWindow().getDecorView().findViewsWithText(found, "开发票", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick(); // the header slot holds the listener
        CommonActivity pick = Screens.next();
        // Waiting for position 2 first makes sure both order rows are bound before position 1 is
        // clicked.
        row(pick, R.id.list, 2);
        row(pick, R.id.list, 1).performClick();
        // One order comes to 108.0, under the 200 needed, so the next tap is refused with a toast
        // and the picker stays open.
        Wait.until(() -> text(pick, R.id.invoice_hadchoose).equals("已勾选108.0元"));
        Screens.click(pick.findViewById(R.id.invoice_getorder_next));
        assertEquals("金额满200元才能申请发票", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());

        // Tapping the same row again unticks it, back to 0.00; the select-all circle then ticks
        // both orders, 108.0 + 108.0 = 216.0, which passes the limit.
        row(pick, R.id.list, 1).performClick();
        assertEquals("已勾选0.00元", text(pick, R.id.invoice_hadchoose));
        Screens.click(pick.findViewById(R.id.invoice_circle));
        Wait.until(() -> text(pick, R.id.invoice_hadchoose).equals("已勾选216.0元"));
        Screens.click(pick.findViewById(R.id.invoice_getorder_next));
        CommonActivity apply = Screens.next();
        assertEquals("216.0元", text(apply, R.id.in_amount));

        // Each submit fixes the previous fault and exposes the next: empty tax number, a tax
        // number with a hyphen, empty title, then an e-mail with no domain; after the last no
        // dialog is shown yet.
        submitWith(apply, "", "深圳示例科技有限公司", "");
        assertEquals("纳税人识别号不能为空", ShadowToast.getTextOfLatestToast());
        submitWith(apply, "91440300-12345", "深圳示例科技有限公司", "");
        assertEquals("请填写正确的纳税人识别号", ShadowToast.getTextOfLatestToast());
        submitWith(apply, "91440300MA5EXAMPLE", "", "");
        assertEquals("发票抬头不能为空", ShadowToast.getTextOfLatestToast());
        submitWith(apply, "91440300MA5EXAMPLE", "深圳示例科技有限公司", "finance@");
        assertEquals("请填写正确的电子邮箱", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.dialogText().isEmpty());

        submitWith(apply, "91440300MA5EXAMPLE", "深圳示例科技有限公司", "finance@example.com");
        // A valid form opens a confirmation dialog whose OK leads to a second dialog; its commit
        // finishes the form and opens the invoice list.
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("电子发票（公司）"));
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_OK).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.invoice_commit) != null && Screens.dialogText().length() > 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.invoice_commit).performClick();
        assertTrue(apply.isFinishing());
        CommonActivity list = Screens.next();
        View invoiceRow = row(list, R.id.invoice_list, 1);
        Wait.until(() -> Screens.shows(invoiceRow, "已开票"));
        assertTrue(Screens.shows(invoiceRow, "216.0"));

        JsonNode invoice = Calls.call(token, "invoice/getInvoiceRecords?page=1&limit=20").get("data").get(0);
        assertEquals("深圳示例科技有限公司", invoice.get("title").asText());
        assertEquals("91440300MA5EXAMPLE", invoice.get("identity_number").asText());
        // The stored invoice lists the second order before the first.
        assertEquals("[\"" + second + "\",\"" + first + "\"]", invoice.get("orders").toString());
    }

    @Test
    public void invoiceDetailItsOrdersAndEmailWithCaptcha() throws Exception {
        String token = Screens.signIn("13912341352");
        State state = AppHost.server().state();
        state.topUp(token, 30000);
        String first = Calls.paidOrder(token, "75540011", 3);
        String second = Calls.paidOrder(token, "75540012", 3);
        // The invoice for both orders is made by a direct call, so the test starts at the list;
        // the title parameter is URL-encoded.
        String invoiceId = Calls.call(token, "invoice/createInvoice?invoiceType=personal&title=%E5%BC%A0%E4%B8%89&orderIds="
                + first + "," + second).get("invoiceId").asText();
        CommonActivity records = openInvoices();
        // row throws a checked exception, which this lambda cannot, so it is wrapped; the loop
        // retries until the first row shows the new invoice's amount.
        Frames.until(() -> { // the stored reply of an earlier visit may show first
            try {
                return Screens.shows(row(records, R.id.invoice_list, 1), "216.0");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Screens.click(row(records, R.id.invoice_list, 1));
        CommonActivity detail = Screens.next();
        Wait.until(() -> text(detail, R.id.invoicedetail_invoiceID).equals(invoiceId));
        assertEquals("张三", text(detail, R.id.invoicedetail_title));
        assertEquals("(个人)", text(detail, R.id.invoicedetail_title_type));
        assertEquals("216.0元", text(detail, R.id.invoicedetail_amount));

        Screens.click(detail.findViewById(R.id.detail_next));
        CommonActivity included = Screens.next();
        // Waiting for position 3 binds the rows of both orders; position 2 holds the first order
        // and position 3 opens the second.
        row(included, R.id.list, 3);
        assertTrue(Screens.shows(row(included, R.id.list, 2), "订单号：" + first));
        row(included, R.id.list, 3).performClick();
        CommonActivity order = Screens.next();
        Wait.until(() -> Screens.shows(order, second));

        Screens.click(detail.findViewById(R.id.invoice_send));
        CommonActivity send = Screens.next();
        EditText email = send.findViewById(R.id.email_et), code = send.findViewById(R.id.code_et);
        // The captcha must exist on the server and its image be shown before a code can be
        // checked.
        Frames.until(() -> state.captcha(invoiceId) != null && ((android.widget.ImageView) send.findViewById(R.id.showVerifCode)).getDrawable() != null);
        code.setText("1234");
        Screens.click(send.findViewById(R.id.email_commit));
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        email.setText("zhangsan@example");
        Screens.click(send.findViewById(R.id.email_commit));
        assertEquals("请输入正确的电子邮箱", ShadowToast.getTextOfLatestToast());
        email.setText("zhangsan@example.com");
        code.setText("");
        Screens.click(send.findViewById(R.id.email_commit));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        String before = state.captcha(invoiceId);
        // Prefixing an x makes the code differ from the stored one, so it is refused and no e-mail
        // request is recorded for this invoice.
        code.setText("x" + before);
        Screens.click(send.findViewById(R.id.email_commit));
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state.received("invoiceEmail").stream().noneMatch(n -> n.get("invoiceID").asText().equals(invoiceId)));

        // Reads the current captcha again rather than reusing before.
        code.setText(state.captcha(invoiceId));
        Screens.click(send.findViewById(R.id.email_commit));
        // Success is checked on the server's record of the request, which must carry the typed
        // address.
        Wait.until(() -> state.received("invoiceEmail").stream().anyMatch(n -> n.get("invoiceID").asText().equals(invoiceId)));
        ObjectNode sent = state.received("invoiceEmail").stream().filter(n -> n.get("invoiceID").asText().equals(invoiceId)).findFirst().get();
        assertEquals("zhangsan@example.com", sent.get("email").asText());
        Wait.until(() -> Screens.dialogText().contains("发送成功"));
    }
}
