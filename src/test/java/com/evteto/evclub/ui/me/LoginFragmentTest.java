package com.evteto.evclub.ui.me;

import android.widget.EditText;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /** A wrong password shows the server's message; the right one leaves the user and the session in App. */
    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        State state = AppHost.server().state();
        state.signIn("13912340001", "secret1");
        AccountPrefs.getInstance().setPassword(""); // a first login: no credentials stored (AccountPrefs outlives a test's App)
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.userName)).setText("13912340001");
        EditText password = (EditText) activity.findViewById(R.id.password);
        password.setText("wrong1");
        activity.findViewById(R.id.login).performClick();
        Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        password.setText("secret1");
        activity.findViewById(R.id.login).performClick();
        Wait.until(activity::isFinishing);
        assertEquals(state.account(App.getInstance().getToken()).id, App.getInstance().getCurrentUser().getId());
    }

    /** Empty phone or password are refused; an 8-digit 66/68 number asks Hong Kong or Macau; after an earlier login a refused login shows the server's message. */
    @Test
    public void refusesEmptyFieldsAndAsksHongKongOrMacau() throws Exception {
        AppHost.server().state().signIn("852", "66123456", "secret6");
        AccountPrefs.getInstance().setLastLogin("1"); // an earlier login on this device
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.userName), password = (EditText) activity.findViewById(R.id.password);
        name.setText("");
        password.setText("secret6");
        Screens.click(activity.findViewById(R.id.login));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        name.setText("66123456");
        password.setText("");
        Screens.click(activity.findViewById(R.id.login));
        assertEquals(activity.getString(R.string.empty_pass_tips), ShadowToast.getTextOfLatestToast());

        password.setText("secret6");
        Screens.click(activity.findViewById(R.id.login));
        assertTrue(Screens.dialogText().contains("（香港）+852 66123456"));
        Screens.press("（澳门）+853");
        Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Screens.click(activity.findViewById(R.id.login));
        Screens.press("（香港）+852");
        Wait.until(activity::isFinishing);
    }
}
