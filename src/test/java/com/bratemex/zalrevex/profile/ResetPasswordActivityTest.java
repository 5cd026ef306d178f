/*
 * Covers changing the password from the account security page, with a code the server sends to the
 * bound phone. signIn, shared with the other profile tests, signs an account in on the server and
 * sets the token and cached phone the screens read. The first test follows the change through to
 * logging in with the new password; the second checks each refusal in turn and then a wrong code.
 */
package com.bratemex.zalrevex.profile;

import android.widget.EditText;
import android.widget.TextView;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.login.LoginActivity;
import com.bratemex.zalrevex.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static host.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password while logged in, from the account security page, with a code sent to the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    /** Signs the phone in as this version's login leaves it: the session that the server answered, and the cached phone. */
    static void signIn(String phone) throws Exception {
        // Every account here signs in with the same password, which the other tests rely on when
        // they sign in again.
        AppApplication.Instance().setToken(AppHost.server().state().signIn(phone, "secret"));
        // The cached phone is what the account pages show and send codes to.
        AppApplication.mAcache.put("phone", phone);
    }

    @Test
    public void changesThePasswordWithTheCodeSentToTheBoundPhone() throws Exception {
        State state = AppHost.server().state();
        signIn("13911110031");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // The page masks the bound phone, keeping its first three and last four digits.
        assertEquals("139***0031", ((TextView) safe.findViewById(R.id.user_phone_text)).getText().toString());
        click(safe, R.id.reset_pwd);
        ResetPasswordActivity reset = Screens.next();
        // No phone is typed: the code goes to the bound phone read from the cache.
        click(reset, R.id.get_verification_code);
        // The code is sent asynchronously, so the test polls for the last code the server kept for
        // that phone.
        Wait.until(() -> state.lastCode("13911110031") != null);
        type(reset, state.lastCode("13911110031"), "changed1", "changed1");
        click(reset, R.id.next);

        // A successful change starts the login screen; waiting for that start makes sure the
        // server's answer has been handled.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        LoginActivity login = Screens.next();
        assertEquals("resetpass", login.getIntent().getStringExtra("jumpid"));
        ((EditText) login.findViewById(R.id.userName)).setText("13911110031");
        ((EditText) login.findViewById(R.id.password)).setText("changed1");
        // Logging in with the new password and reaching the main screen proves the server took the
        // change.
        click(login, R.id.login);
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesEachEmptyFieldAMismatchAndAWrongCode() throws Exception {
        AppHost.server();
        signIn("13911110032");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // Each row is code, password, repeated password and the toast expected; together they show
        // the order of checks: password, repeated password, code, then whether the two passwords
        // match.
        String[][] refused = {
                {"123456", "", "a1", "请输入密码"},
                {"123456", "a1", "", "请再次输入密码"},
                {"", "a1", "a1", "验证码不能为空"},
                {"123456", "a1", "a2", "两次输入密码不一致"},
        };
        for (String[] r : refused) {
            type(reset, r[0], r[1], r[2]);
            click(reset, R.id.next);
            // These refusals are made on the screen before any request, so the toast can be read
            // right away.
            assertEquals(r[3], ShadowToast.getTextOfLatestToast());
        }
        type(reset, "000000", "a1", "a1");
        click(reset, R.id.next);
        // A wrong code is refused only by the server, hence the wait.
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No screen may have been started after the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void type(ResetPasswordActivity reset, String code, String password, String again) {
        ((EditText) reset.findViewById(R.id.verification_code)).setText(code);
        ((EditText) reset.findViewById(R.id.password)).setText(password);
        ((EditText) reset.findViewById(R.id.repassword)).setText(again);
    }
}
