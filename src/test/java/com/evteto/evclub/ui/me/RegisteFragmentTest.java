package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.obvezo.CommonActivity;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RegisteFragmentTest {

    /** Phone registration with the SMS code the server sent signs the new account in and goes on to the avatar page. */
    @Test
    public void registersByPhoneWithSmsCode() throws Exception {
        State state = AppHost.server().state();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.EXTRA_FRAGMENT, RegisteFragment.class.getName());
        final CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.username)).setText("13912340002");
        activity.findViewById(R.id.request_verification_code).performClick();
        Wait.until(() -> "验证码短信已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) activity.findViewById(R.id.password)).setText("secret2");
        ((TextView) activity.findViewById(R.id.user_verification_code_edit)).setText(state.lastCode("13912340002"));
        activity.findViewById(R.id.registe).performClick();
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AvatarFragment);
        assertEquals(state.account(App.getInstance().getToken()).id, App.getInstance().getCurrentUser().getId());
    }
}
