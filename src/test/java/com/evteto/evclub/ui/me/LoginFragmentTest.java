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
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;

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
}
