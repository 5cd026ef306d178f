/*
 * Robolectric test of the member centre page opened from the My tab. It builds that page's
 * CommonActivity from the intent the main activity sent, then drives its web view through the
 * JavaScript bridge object named native and through the web view client's link handling. Server
 * state set beforehand shows in the balance. Bridge calls are checked against the server's records
 * of received requests, and links against the intents they start. Finally the same intent is
 * rebuilt with no user or token to check that it leads to login.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.fragment.BaseWebView;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.obvezo.CommonActivity;
import com.obvezo.app.App;
import com.obvezo.app.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberCenterFragmentTest {

    /** The member centre, from the My tab: its page's two application forms reach the server; its car application asks for a car first. */
    @Test
    public void submitsTheFormsOfItsPage() throws Exception {
        String token = Screens.signIn("13900001603");
        AppHost.server().state().cardProcess(token, 40);
        // A top-up of -1234 gives a balance of -12.34, shown below with the frozen mark.
        AppHost.server().state().topUp(token, -1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.member_center_layout) != null);
        main.findViewById(R.id.member_center_layout).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Builds the screen from the intent the main activity started, since Robolectric does not
        // launch started activities by itself.
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, open).setup().get();
        BaseWebView web = (BaseWebView) page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(UrlConfig.MEMBER_CENTER_URL, shadow.getLastLoadedUrl());
        TextView balance = (TextView) page.findViewById(R.id.account_balance);
        Wait.until(() -> "¥-12.34（已冻结)".equals(balance.getText().toString()));

        Object bridge = shadow.getJavascriptInterface("native");
        for (String form : new String[]{"submit", "submitSuper"}) {
            Screens.callBridge(bridge, form, "{\"name\":\"李四\",\"level\":\"" + form + "\"}");
            // The page's JavaScript callback shows as the last loaded URL; reloading the member
            // centre URL afterwards resets it, so the wait in the next pass cannot pass on the
            // earlier callback.
            Wait.until(() -> shadow.getLastLoadedUrl().startsWith("javascript:CL.Apply.submitHandler("));
            web.loadUrl(UrlConfig.MEMBER_CENTER_URL);
        }
        State state = AppHost.server().state();
        // Received requests are kept per name: the last apply request carries level submit, and
        // the first applySuper request carries the name.
        assertEquals("submit", state.received("apply").get(state.received("apply").size() - 1).get("level").asText());
        assertEquals("李四", state.received("applySuper").get(0).get("name").asText());

        WebViewClient client = shadow.getWebViewClient();
        // Draining the started-for-result queue makes the next entry the one the apply link
        // starts.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // drops the pages started before
        }
        assertTrue(client.shouldOverrideUrlLoading(web, "http://app/apply"));
        Wait.until(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent car = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AddCarFragment.class.getName(), car.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        // The apply link starts the car form for result in review mode.
        assertEquals(AddCarFragment.MODE_REVIEW, car.getBundleExtra(CommonActivity.EXTRA_ARGS).getInt("mode"));

        // A phone link is left to the web view; the privilege link opens the member centre's page
        while (shadowOf(page).getNextStartedActivity() != null) {
            // drops the pages started before
        }
        // Returning false leaves the tel link to the web view; true means the client handled the
        // link itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertTrue(client.shouldOverrideUrlLoading(web, UrlConfig.getServerUrl() + "user/privilege"));
        Intent privilege = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewFragment.class.getName(), privilege.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        assertEquals(UrlConfig.MEMBER_CENTER_URL, privilege.getBundleExtra(CommonActivity.EXTRA_ARGS).getString("url"));

        // Opened again once logged out, it opens the login page
        App.getInstance().setUser(null);
        App.getInstance().setToken(null);
        // With no user or token, building the same screen again starts the login fragment instead.
        Robolectric.buildActivity(CommonActivity.class, open).setup();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
    }
}
