/*
 * Exercises the login screen against the local test server. A good phone and password starts
 * MainActivity and caches the phone, nickname and access token, while empty fields and wrong
 * credentials produce toasts. An eight-digit number opens a dialog offering area prefixes. A login
 * requested by a charger screen returns to that charger. Accounts are seeded through the server's
 * State, logIn fills the two fields and clicks, and started waits until the next activity has been
 * queued.
 */
package com.bratemex.zalrevex.login;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.main.MainActivity;
import com.bratemex.zalrevex.main.charge.ChargeDetailActivity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's login screen, started by name, and from a scanned charger when logged out. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInWithPhoneAndPasswordAndKeepsTheProfile() throws Exception {
        State state = AppHost.server().state();
        // signIn returns a token, and account maps it back to its account, which gives the id that
        // the app's own token must match.
        String id = state.account(state.signIn("13911110001", "secret")).id;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13911110001", "secret");

        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("13911110001", AppApplication.mAcache.getAsString("phone"));
        // The expected nickname ends with the phone's last four digits, 0001 here.
        assertEquals("用户0001", AppApplication.mAcache.getAsString("nickname"));
        String token = login.getSharedPreferences("config", Context.MODE_PRIVATE).getString("access-token", "");
        // The token saved in the "config" preferences is resolved on the server to confirm it
        // belongs to the same account.
        assertEquals(id, state.account(token).id);
        assertTrue(AppApplication.Instance().isLogin());
    }

    @Test
    public void refusesEmptyFieldsAsksTheAreaOfEightDigitNumbersAndShowsTheServersMessage() throws Exception {
        AppHost.server().state().signIn("13911110002", "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both empty-field checks are synchronous, so the toasts are read straight after the
        // click.
        logIn(login, "", "secret");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        logIn(login, "13911110002", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // An eight-digit number is not sent as typed; a dialog offers it with the +852 and +853
        // prefixes.
        logIn(login, "66123456", "secret");
        // The dialog text is passed as the failure message, so a mismatch shows what was offered.
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("（香港）+852 66123456"));
        assertTrue(Screens.dialogText().contains("（澳门）+853 66123456"));
        // Choosing an area sends the login with that prefix, and because no such account was
        // seeded the server's error toast appears.
        Screens.press("（澳门）");
        Wait.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Without the reset, the wait below could pass on the identical toast left by the previous
        // attempt.
        ShadowToast.reset();
        logIn(login, "13911110002", "wrong");
        Wait.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login must not start any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLoginAskedForByAScannedChargerGoesBackToThatCharger() throws Exception {
        AppHost.server().state().signIn("13911110003", "secret");
        // The scan URL names charger 75510012 on the local server.
        Intent scanned = new Intent().putExtra("scanurl", "http://127.0.0.1:18080/charger/75510012");
        ChargeDetailActivity charger = Robolectric.buildActivity(ChargeDetailActivity.class, scanned).setup().get();
        // Charging while logged out asks for a login, and confirming the dialog opens
        // LoginActivity.
        charger.findViewById(R.id.charging_button).performClick();
        Screens.press("确定");
        LoginActivity login = Screens.next();
        logIn(login, "13911110003", "secret");

        // started only waits for the next activity to be queued; Screens.next then takes the
        // charger screen itself.
        started();
        ChargeDetailActivity again = Screens.next();
        TextView title = again.findViewById(R.id.company);
        // The station's name appears once the charger's details have been loaded again from the
        // server.
        Wait.until(() -> "市民中心充电站".equals(title.getText().toString()));
    }

    /** The intent of the next activity started, once the server's answer has started it. */
    private static Intent started() throws InterruptedException {
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Peeking leaves the intent queued, so a later Screens.next or getNextStartedActivity can
        // still consume it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * Empty strings stand for the empty-field cases; the click goes through Screens.click.
     */
    private static void logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.userName)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        Screens.click(login, R.id.login);
    }
}
