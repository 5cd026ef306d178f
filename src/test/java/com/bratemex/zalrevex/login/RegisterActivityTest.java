/*
 * Drives the registration screen against the local test server. A successful run requests an SMS
 * code, reads back the code the server issued and registers, which leads to MainActivity with the
 * phone, nickname and login state cached. Empty fields, a wrong code and an already-registered
 * phone are each refused with a toast, and no code is issued for the registered phone. The
 * agreement link is checked both in the WebView and by fetching its URL directly. The type helper
 * fills the three fields in the same way as ForgetActivityTest's helper.
 */
package com.bratemex.zalrevex.login;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static host.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration with phone, SMS code and password, opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registersWithTheSmsCodeAndSignsIn() throws Exception {
        State state = AppHost.server().state();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The R.id.more button on the login screen opens registration.
        click(login, R.id.more);
        RegisterActivity register = Screens.next();
        // A null code leaves the code field as it was before the code is requested.
        type(register, "13911110011", "abc123", null);
        click(register, R.id.request_verification_code1);
        Wait.until(() -> "验证码已发送请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The typed code is the one the server recorded for this phone.
        type(register, "13911110011", "abc123", state.lastCode("13911110011"));
        click(register, R.id.registe);

        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that the wait only peeked at.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13911110011", AppApplication.mAcache.getAsString("phone"));
        assertEquals("用户0011", AppApplication.mAcache.getAsString("nickname"));
        assertTrue(AppApplication.Instance().isLogin());
    }

    @Test
    public void refusesEmptyFieldsAWrongCodeAndAnExistingUser() throws Exception {
        State state = AppHost.server().state();
        state.signIn("13911110012", "secret");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With no phone typed, the request is refused locally and the toast is immediate.
        click(register, R.id.request_verification_code1);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // An empty password and, below, an empty code both produce the same combined toast.
        type(register, "13911110013", "", "123456");
        click(register, R.id.registe);
        assertEquals("手机号码，密码，验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(register, "13911110013", "abc123", "");
        click(register, R.id.registe);
        assertEquals("手机号码，密码，验证码不能为空", ShadowToast.getTextOfLatestToast());

        // The form is complete, so the refusal comes from the server and is awaited.
        type(register, "13911110013", "abc123", "000000");
        click(register, R.id.registe);
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // This phone was signed in above, so it is already registered.
        type(register, "13911110012", "abc123", null);
        click(register, R.id.request_verification_code1);
        Wait.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button is enabled again and keeps its initial label.
        assertTrue(register.findViewById(R.id.request_verification_code1).isEnabled());
        assertEquals("获取验证码", ((TextView) register.findViewById(R.id.request_verification_code1)).getText().toString());
        // lastCode is null, which shows the server issued no code for the registered phone.
        assertNull(state.lastCode("13911110012"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void opensTheUserAgreementThatTheServerServes() throws Exception {
        // The server is needed here, but none of its state is.
        AppHost.server();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.protocol);
        UserProtocolActivity protocol = Screens.next();
        assertTrue(Screens.shows(protocol, "用户协议"));
        // The WebView's last loaded URL is the server's agreement page.
        String url = shadowOf((WebView) protocol.findViewById(R.id.wb)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/agreement", url);
        // The page is fetched directly to check that the server actually serves it.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("text/html; charset=UTF-8", page.getContentType());
        try (Scanner in = new Scanner(page.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes the scanner return the whole body as a single token.
            assertTrue(in.useDelimiter("\\A").next().contains("<h3>用户协议</h3>"));
        }
    }

    /**
     * Package-private. The code field is set only when code is non-null, so null keeps what it
     * held.
     */
    static void type(RegisterActivity register, String phone, String password, String code) {
        ((EditText) register.findViewById(R.id.regname)).setText(phone);
        ((EditText) register.findViewById(R.id.regpassword)).setText(password);
        if (code != null) {
            ((EditText) register.findViewById(R.id.regverifycode)).setText(code);
        }
    }

}
