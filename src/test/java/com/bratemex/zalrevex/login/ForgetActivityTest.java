/*
 * Drives the password-reset screen against the local test server reached through AppHost. The
 * first test starts from the login screen and requests an SMS code for a registered phone. It
 * types the code the server recorded, together with a new password entered twice, and then logs in
 * with that password. The second test submits one bad form at a time and checks each refusal
 * toast, then tries a wrong code and an unknown phone. The type helper fills the form, Wait.until
 * waits for answers from the server, and Screens.next picks up the activity that was started.
 */
package com.bratemex.zalrevex.login;

import android.content.Intent;
import android.widget.EditText;

import com.bratemex.zalrevex.R;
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

/** Resetting a forgotten password with an SMS code, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    @Test
    public void resetsThePasswordAndLogsInWithTheNewOne() throws Exception {
        State state = AppHost.server().state();
        // Gives the server an account for this phone, which the reset needs before a code can be
        // sent.
        state.signIn("13911110021", "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forget);
        ForgetActivity forget = Screens.next();
        // Only the phone is set here; a null code leaves the other three fields untouched.
        type(forget, "13911110021", null, null, null);
        click(forget, R.id.get_verification_code);
        // The code request is answered asynchronously, so the code is read only after the
        // confirmation toast.
        Wait.until(() -> "验证码已发送请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // lastCode reads back the code the server issued for this phone, which the test cannot
        // receive by SMS.
        type(forget, "13911110021", state.lastCode("13911110021"), "newpass1", "newpass1");
        click(forget, R.id.next);

        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // A successful reset returns to the login screen, which the test then uses to log in with
        // the new password.
        LoginActivity again = Screens.next();
        // The reopened login screen is told where it came from through the "jumpid" extra.
        assertEquals("PasswordID", again.getIntent().getStringExtra("jumpid"));
        ((EditText) again.findViewById(R.id.userName)).setText("13911110021");
        ((EditText) again.findViewById(R.id.password)).setText("newpass1");
        click(again, R.id.login);
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The login with the new password has to reach MainActivity, which proves the server
        // stored it.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void refusesEachEmptyFieldAMismatchAnUnknownPhoneAndAWrongCode() throws Exception {
        AppHost.server().state().signIn("13911110022", "secret");
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // Each row holds the phone, code, password, repeated password and the expected toast. The
        // fields are overwritten on each pass.
        String[][] refused = {
                {"", "123456", "a1", "a1", "请输入手机号"},
                {"13911110022", "", "a1", "a1", "请输入验证码"},
                {"13911110022", "123456", "", "a1", "请输入密码"},
                {"13911110022", "123456", "a1", "", "请再次输入密码"},
                {"13911110022", "123456", "a1", "a2", "两次输入密码不一致，请重新输入"},
        };
        for (String[] r : refused) {
            type(forget, r[0], r[1], r[2], r[3]);
            click(forget, R.id.next);
            // No wait is needed here, because each of these refusals is shown synchronously on the
            // click.
            assertEquals(r[4], ShadowToast.getTextOfLatestToast());
        }
        // A complete, matching form with code 000000 passes the local checks, so the refusal comes
        // from the server and has to be waited for.
        type(forget, "13911110022", "000000", "a1", "a1");
        click(forget, R.id.next);
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // This phone has no account on the server.
        type(forget, "13911110029", null, null, null);
        click(forget, R.id.get_verification_code);
        Wait.until(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused request the button keeps its initial label.
        assertEquals("获取验证码", ((android.widget.TextView) forget.findViewById(R.id.get_verification_code)).getText().toString());
        // None of these failures started another activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Always sets the phone. The code, password and repeat fields are set only when the code is
     * non-null, so passing null keeps what they held.
     */
    private static void type(ForgetActivity forget, String phone, String code, String password, String again) {
        ((EditText) forget.findViewById(R.id.email)).setText(phone);
        if (code != null) {
            ((EditText) forget.findViewById(R.id.verification_code)).setText(code);
            ((EditText) forget.findViewById(R.id.password)).setText(password);
            ((EditText) forget.findViewById(R.id.repassword)).setText(again);
        }
    }
}
