/*
 * Drives the bind-phone screen under Robolectric against a local test server whose state the tests
 * read and change directly. Each test signs in through ResetPasswordActivityTest.signIn, fills the
 * screen with type, taps, and waits for the server's asynchronous replies before checking toasts,
 * the cached phone and the server's accounts.
 */
package com.bratemex.zalrevex.profile;

import android.widget.EditText;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static host.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Changing the bound phone from the account security page, with a code sent to the new phone. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void bindsTheNewPhoneWithItsCode() throws Exception {
        State state = AppHost.server().state();
        ResetPasswordActivityTest.signIn("13911110041");
        // The account id is read before rebinding so the last check can show the new phone leads
        // to this same account, not to a new one.
        String id = state.account(AppApplication.Instance().getToken()).id;
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        click(safe, R.id.bind_phone_info);
        BindPhoneActivity bind = Screens.next();
        // The new phone must be in its field when the code is asked for; the code field stays
        // empty until the server has sent one.
        type(bind, "13911110042", "");
        click(bind, R.id.get_verification_code);
        // The code is sent asynchronously, so the test polls the server state for the last code
        // kept for that phone.
        Wait.until(() -> state.lastCode("13911110042") != null);
        type(bind, "13911110042", state.lastCode("13911110042"));
        click(bind, R.id.next);

        Wait.until(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13911110042", AppApplication.mAcache.getAsString("phone"));
        // Signing in with the new phone and the shared password has to give back the id read at
        // the start.
        assertEquals(id, state.account(state.signIn("13911110042", "secret")).id);
    }

    @Test
    public void refusesAnEmptyPhoneAnEmptyCodeAndAWrongCode() throws Exception {
        AppHost.server();
        ResetPasswordActivityTest.signIn("13911110043");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // A code is filled in so that only the phone is missing, which shows the phone is checked
        // before the code.
        type(bind, "", "123456");
        click(bind, R.id.next);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(bind, "13911110044", "");
        click(bind, R.id.next);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, "13911110044", "000000");
        click(bind, R.id.next);
        // Empty fields are refused at once, but a wrong code needs the server's answer, hence the
        // wait.
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertEquals("13911110043", AppApplication.mAcache.getAsString("phone"));
    }

    private static void type(BindPhoneActivity bind, String phone, String code) {
        ((EditText) bind.findViewById(R.id.email)).setText(phone);
        ((EditText) bind.findViewById(R.id.verification_code)).setText(code);
    }
}
