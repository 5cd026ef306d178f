/*
 * Drives the two-step registration screen end to end against the local test server, whose State
 * holds each code it sent and each account it made. Both tests type a wrong code first and then
 * the code the server recorded, which moves the screen on to PostRegisteFragment for the nickname
 * and password. The phone test starts on the phone page itself. The e-mail test opens the e-mail
 * page for a result from the phone page and then hands that result back.
 */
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
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisteFragmentTest {

    /** Two steps by phone: the app compares the typed code with the one the server sent back, then nickname and password register. */
    @Test
    public void registersInTwoStepsByPhone() throws Exception {
        State state = AppHost.server().state();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.EXTRA_FRAGMENT, PhoneRegisteFragment.class.getName());
        final CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        TextView code = (TextView) activity.findViewById(R.id.user_verification_code_edit);
        ((TextView) activity.findViewById(R.id.username)).setText("13912340008");
        Screens.click(activity.findViewById(R.id.request_verification_code));
        Wait.until(() -> "验证码短信已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        String sent = state.lastCode("13912340008");
        // The wrong code is chosen so it can never equal the one sent. If the server sent
        // "000000", the test types "111111", and for any other code it types "000000".
        code.setText(sent.equals("000000") ? "111111" : "000000");
        Screens.click(activity.findViewById(R.id.registe));
        // The toast is read right after the click with no wait, which holds because the check
        // happens in the app before any request is made.
        assertEquals(activity.getString(R.string.error_verification_tipss), ShadowToast.getTextOfLatestToast());

        // The same activity is reused, so the field still shows the wrong code until it is
        // overwritten here.
        code.setText(sent);
        Screens.click(activity.findViewById(R.id.registe));
        // The swap of the container's fragment is the sign that the first step passed, and that
        // swap happens asynchronously.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PostRegisteFragment);
        ((TextView) activity.findViewById(R.id.password)).setText("secret8");
        // Only the password is filled in, so the nickname check is the one that fails.
        Screens.click(activity.findViewById(R.id.registe));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.nick)).setText("两步车友");
        Screens.click(activity.findViewById(R.id.registe));
        // The activity finishes once registration has succeeded, and the asserts below may only
        // read the session after that point.
        Wait.until(activity::isFinishing);
        assertEquals("两步车友", App.getInstance().getCurrentUser().getUsername());
        // The signed-in user's id must match the server account found by the app's token, which
        // ties the client session to the server's record.
        assertEquals(state.account(App.getInstance().getToken()).id, App.getInstance().getCurrentUser().getId());
    }

    /** Two steps by e-mail, opened from the phone page: an empty or malformed address is refused, the code is checked in the app. */
    @Test
    public void registersInTwoStepsByEmail() throws Exception {
        State state = AppHost.server().state();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.EXTRA_FRAGMENT, PhoneRegisteFragment.class.getName());
        CommonActivity phonePage = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        Screens.click(phonePage.findViewById(R.id.email_registe));
        // The e-mail page is started for a result, so the phone page can react to it at the end.
        final CommonActivity activity = Screens.nextForResult(phonePage);
        TextView email = (TextView) activity.findViewById(R.id.username), code = (TextView) activity.findViewById(R.id.user_verification_code_edit);
        Screens.click(activity.findViewById(R.id.request_verification_code));
        // With the address empty, the request is refused at once and no code is sent.
        assertEquals(activity.getString(R.string.empty_email_tips), ShadowToast.getTextOfLatestToast());
        // An address without '@' is malformed and gets its own tip.
        email.setText("driver.example.com");
        Screens.click(activity.findViewById(R.id.request_verification_code));
        assertEquals(activity.getString(R.string.error_email_tips), ShadowToast.getTextOfLatestToast());
        email.setText("driver@mail.example.com");
        Screens.click(activity.findViewById(R.id.request_verification_code));
        Wait.until(() -> "验证码邮件已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        String sent = state.lastCode("driver@mail.example.com");
        // The same rule as the phone test applies, so the typed code always differs from the code
        // sent.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        Screens.click(activity.findViewById(R.id.registe));
        assertEquals(activity.getString(R.string.error_verification_tipss), ShadowToast.getTextOfLatestToast());

        code.setText(sent);
        Screens.click(activity.findViewById(R.id.registe));
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PostRegisteFragment);
        ((TextView) activity.findViewById(R.id.nick)).setText("邮箱车友");
        ((TextView) activity.findViewById(R.id.password)).setText("secret9");
        // Nickname and password are both filled in, so this single click registers the account.
        Screens.click(activity.findViewById(R.id.registe));
        Wait.until(activity::isFinishing);
        assertEquals("邮箱车友", App.getInstance().getCurrentUser().getUsername());
        // The finished e-mail page's result is delivered to the phone page, and the phone page
        // finishes on receiving it.
        Screens.returnResult(phonePage, activity);
        assertEquals(true, phonePage.isFinishing());
    }
}
