/*
 * Checks that an expired session logs the user out. The test signs in on the server, puts that
 * user and token into App, and expires the token on the server. It then starts MainActivity and
 * waits until LogoutTipsActivity is launched. After that it checks that login state is cleared,
 * that the tip text is shown, and that confirming starts a page with the "logout" action.
 */
package com.evteto.evclub.ui.activity;

import android.content.Intent;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.User;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoutTipsActivityTest {

    /** A session the server ended: the next call logs the user out and tells so; confirming returns to the main screen. */
    @Test
    public void expiredSessionEndsLogin() throws Exception {
        State state = AppHost.server().state();
        String token = state.signIn("13912340004", "secret4");
        User user = new User();
        user.setId(state.account(token).id);
        App.getInstance().setUser(user);
        App.getInstance().setToken(token);
        state.expire(token);

        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] tips = new Intent[1];
        // Started intents are popped one per poll until the tips page appears, and the earlier
        // ones are dropped; the one-element array carries the last popped intent out of the
        // lambda.
        Wait.until(() -> (tips[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && LogoutTipsActivity.class.getName().equals(tips[0].getComponent().getClassName()));
        assertFalse(App.getInstance().isLogin());

        LogoutTipsActivity activity = Robolectric.buildActivity(LogoutTipsActivity.class, tips[0]).setup().get();
        assertTrue(Screens.shows(activity, "登录已失效，请重新登录"));
        assertFalse(activity.findViewById(R.id.tips_connect_out_time_img).isShown()); // the image of a connection timeout
        activity.findViewById(R.id.sure).performClick();
        assertEquals("logout", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("action"));
    }
}
