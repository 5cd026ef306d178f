/*
 * Drives the account pages through real activities against the AppHost server. Screens signs in,
 * follows each started activity and hands activity results back, while server.State sets up
 * accounts and supplies SMS codes. A page opened for a result must get that result back before it
 * reacts. Local form checks show their toast at once, but answers from the server have to be
 * waited for.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.fragment.ChangePhoneFragment;
import com.evteto.evclub.ui.fragment.SnsBindFragment;
import com.obvezo.CommonActivity;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeFragmentTest {

    /**
     * True when the fragment in the page's container has the given type. This is how the hosted
     * screen is told apart when several screens share CommonActivity.
     */
    private static boolean hosts(CommonActivity page, Class<?> type) {
        return type.isInstance(page.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** Fills the texts into the views of the ids, in order. */
    private static void type(Activity page, int[] ids, String... texts) {
        // Only the first ids.length texts are used, so a row that also carries its expected toast
        // can be passed whole.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) page.findViewById(ids[i])).setText(texts[i]);
        }
    }

    /**
     * The account security page, opened from the settings of the My tab, shows the bound phone masked; it changes the
     * password (its checks and the server's refusal), opens the social binding, and changes the phone through an SMS code.
     */
    @Test
    public void routesOfAccountSecurity() throws Exception {
        State state = AppHost.server().state();
        Screens.signIn("13912340013");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        // Both the setting row and the loaded user name are waited for before the click.
        Wait.until(() -> main.findViewById(R.id.setting_layout) != null && App.getInstance().getCurrentUser().getUsername() != null);
        Screens.click(main.findViewById(R.id.setting_layout));
        CommonActivity settings = Screens.next();
        Screens.click(settings.findViewById(R.id.account_safe));
        CommonActivity safe = Screens.next();
        // 13912340013 is shown with its first three and last four digits kept and the middle four
        // masked.
        assertTrue(Screens.shows(safe, "139****0013"));

        Screens.click(safe.findViewById(R.id.reset_pwd));
        CommonActivity password = Screens.next();
        int[] fields = {R.id.old_password, R.id.new_password, R.id.confirm_password};
        // Each row gives the old, new and confirm texts and the toast expected for them. The
        // refused cases are an empty old password, a five-character new one, and two new ones that
        // differ.
        String[][] refused = {{"", "secret13", "secret13", password.getString(R.string.empty_pass_tips)},
                {"secret", "12345", "12345", password.getString(R.string.pass_length_tips)},
                {"secret", "secret13", "secret14", "两次输入的密码不一致"}};
        for (String[] c : refused) {
            type(password, fields, c[0], c[1], c[2]);
            Screens.click(password.findViewById(R.id.submit));
            // Asserted right after the click with no wait, so these refusals come before any
            // server answer.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A wrong old password passes the local checks and is refused by the server, so its toast
        // has to be waited for.
        type(password, fields, "wrong1", "secret13", "secret13");
        Screens.click(password.findViewById(R.id.submit));
        Wait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(password, fields, "secret", "secret13", "secret13");
        Screens.click(password.findViewById(R.id.submit));
        Wait.until(() -> Screens.dialogText().contains("密码修改成功"));

        Screens.click(safe.findViewById(R.id.bind_three_account));
        assertTrue(hosts(Screens.next(), SnsBindFragment.class));

        Screens.click(safe.findViewById(R.id.bind_phone_info));
        // Opened for a result, so the result can be handed back to safe further down.
        CommonActivity change = Screens.nextForResult(safe);
        assertTrue(hosts(change, ChangePhoneFragment.class) && Screens.shows(change, "139****0013"));
        Screens.click(change.findViewById(R.id.change_phone));
        CommonActivity verify = Screens.nextForResult(change);
        // A seven-digit number is refused before any code is requested.
        type(verify, new int[]{R.id.phone_edit}, "1391234");
        Screens.click(verify.findViewById(R.id.get_code));
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        type(verify, new int[]{R.id.phone_edit}, "13912349913");
        Screens.click(verify.findViewById(R.id.get_code));
        Wait.until(() -> "验证码短信已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        Screens.click(verify.findViewById(R.id.submit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The code the server sent to the new number is read from its state, as the user would
        // read the SMS.
        type(verify, new int[]{R.id.code_edit}, state.lastCode("13912349913"));
        Screens.click(verify.findViewById(R.id.submit));
        Wait.until(verify::isFinishing);
        // The verify page's result reaches the change page, which then finishes. The change page's
        // result reaches safe, and only after that is the new number looked for on the current
        // user.
        Screens.returnResult(change, verify);
        assertTrue(change.isFinishing());
        Screens.returnResult(safe, change);
        Wait.until(() -> "13912349913".equals(App.getInstance().getCurrentUser().getProfile().getContact().getCell()));
    }

    /** From the login page: a forgotten password is reset with an SMS code (its checks), and the new one logs in. */
    @Test
    public void resetsForgottenPassword() throws Exception {
        State state = AppHost.server().state();
        // The account is created on the server only, and the stored password is emptied before the
        // login page opens.
        state.signIn("13912340014", "secret14");
        AccountPrefs.getInstance().setPassword("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.userName)).setText("13912340014");
        Screens.click(login.findViewById(R.id.forget));
        final CommonActivity forget = Screens.nextForResult(login);
        assertEquals("13912340014", ((TextView) forget.findViewById(R.id.phone_edit)).getText().toString());
        int[] fields = {R.id.code_edit, R.id.new_password, R.id.confirm_password};
        String[][] refused = {{"", "newpass14", "newpass14", "请输入验证码"},
                {"123456", "", "", forget.getString(R.string.empty_pass_tips)},
                {"123456", "12345", "12345", forget.getString(R.string.pass_length_tips)},
                {"123456", "newpass14", "newpass15", "两次输入的密码不一致"}};
        for (String[] c : refused) {
            // The whole row is passed; type skips its fourth text, the expected toast.
            type(forget, fields, c);
            Screens.click(forget.findViewById(R.id.submit));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        Screens.click(forget.findViewById(R.id.get_code));
        Wait.until(() -> "验证码短信已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, fields, state.lastCode("13912340014"), "newpass14", "newpass14");
        Screens.click(forget.findViewById(R.id.submit));
        Wait.until(() -> Screens.dialogText().contains("密码已重置"));
        // Runs the main-looper work due in the next three seconds, after which the page is
        // expected to be finishing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(forget.isFinishing());
        Screens.returnResult(login, forget);

        ((TextView) login.findViewById(R.id.password)).setText("newpass14");
        // Signing in with the new password closes the login page.
        Screens.click(login.findViewById(R.id.login));
        Wait.until(login::isFinishing);
    }
}
