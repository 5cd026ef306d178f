package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.fragment.BaseWebView;
import com.obvezo.CommonActivity;
import com.obvezo.app.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberCenterFragmentTest {

    /** The member centre, from the My tab: its page's two application forms reach the server; its car application asks for a car first. */
    @Test
    public void submitsTheFormsOfItsPage() throws Exception {
        Screens.signIn("13900001603");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.member_center_layout) != null);
        main.findViewById(R.id.member_center_layout).performClick();
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        BaseWebView web = (BaseWebView) page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(UrlConfig.MEMBER_CENTER_URL, shadow.getLastLoadedUrl());

        Object bridge = shadow.getJavascriptInterface("native");
        for (String form : new String[]{"submit", "submitSuper"}) {
            Method submit = bridge.getClass().getDeclaredMethod(form, String.class);
            submit.setAccessible(true);
            submit.invoke(bridge, "{\"name\":\"李四\",\"level\":\"" + form + "\"}");
            Wait.until(() -> shadow.getLastLoadedUrl().startsWith("javascript:CL.Apply.submitHandler("));
            web.loadUrl("about:blank");
        }
        State state = AppHost.server().state();
        assertEquals("submit", state.received("apply").get(state.received("apply").size() - 1).get("level").asText());
        assertEquals("李四", state.received("applySuper").get(0).get("name").asText());

        WebViewClient client = shadow.getWebViewClient();
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // drops the pages started before
        }
        assertTrue(client.shouldOverrideUrlLoading(web, "http://app/apply"));
        Wait.until(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent car = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AddCarFragment.class.getName(), car.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        assertEquals(AddCarFragment.MODE_REVIEW, car.getBundleExtra(CommonActivity.EXTRA_ARGS).getInt("mode"));
    }
}
