/*
 * Drives the in-app web page through its WebViewClient and JavaScript bridges instead of a real
 * browser. Links with the cl scheme are fed to shouldOverrideUrlLoading, activities the page
 * starts for a result are answered with receiveResult, and each answer is read back as the last
 * javascript: URL loaded. nextFor checks which fragment such a request opens. The final part loads
 * a page of another site and checks that the same calls then reach neither the page nor the
 * server.
 */
package com.evteto.evclub.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.me.ContactWayFragment;
import com.evteto.evclub.ui.service.ActivitiesWebViewFragment;
import com.obvezo.CommonActivity;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.mediapicker.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    private static Intent nextFor(Activity page, Class<?> fragment) {
        // Consumes the next activity started for a result and fails unless it hosts the expected
        // fragment; the intent is returned so a result can be delivered to it.
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(fragment.getName(), asked.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        return asked;
    }

    /** An in-app page: the app's own links open their screens; the page's calls (sign, token, follow, apply, photo, submit) reach the app and come back. */
    @Test
    public void routesLinksAndAnswersThePage() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyboardUtils.openUrl(main, "http://127.0.0.1:18080/page/service/rescue", "道路救援");
        CommonActivity page = Screens.next();
        BaseWebView web = (BaseWebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        WebViewClient client = shadow.getWebViewClient();
        assertEquals("http://127.0.0.1:18080/page/service/rescue", shadow.getLastLoadedUrl());

        // Returning true means the app handled the link itself instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(web, "cl://special/?id=3"));
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivitiesWebViewFragment.class.getName(), post.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        assertEquals("3", post.getBundleExtra(CommonActivity.EXTRA_ARGS).getString("id"));

        client.shouldOverrideUrlLoading(web, "cl://user/login");
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        // Signing in before the login result is delivered lets the page's sign call carry the new
        // token.
        String token = Screens.signIn("13900001602");
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertEquals("javascript:JsBridge.Topic.sign('" + token + "')", shadow.getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "cl://user/getToken");
        assertEquals("javascript:JsBridge.getToken('" + token + "')", shadow.getLastLoadedUrl());

        client.shouldOverrideUrlLoading(web, "cl://user/follow?uid=2");
        // The follow goes to the server, so its answer to the page is waited for.
        Wait.until(() -> shadow.getLastLoadedUrl().equals("javascript:JsBridge.Topic.setFollow('true', '关注成功')"));
        client.shouldOverrideUrlLoading(web, "cl://special/contactInfo");
        shadowOf(page).receiveResult(nextFor(page, ContactWayFragment.class), Activity.RESULT_OK, new Intent());
        assertEquals("javascript:JsBridge.Topic.doApply()", shadow.getLastLoadedUrl());

        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<Resource> picked = new ArrayList<>();
        picked.add(new Resource(photo.getPath()));
        Object bridge = shadow.getJavascriptInterface("JsBridge");
        // chooseImage is looked up on the bridge's own class and made accessible, then invoked as
        // the page would call it.
        java.lang.reflect.Method choose = bridge.getClass().getDeclaredMethod("chooseImage");
        choose.setAccessible(true);
        choose.invoke(bridge);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("select_result", picked));
        // The picked file's three bytes come back as base64 "AQID" followed by a line break.
        assertEquals("javascript:JsBridge.chooseImageSuccess('AQID\n')", shadow.getLastLoadedUrl());

        Object nativeBridge = shadow.getJavascriptInterface("native");
        Screens.callBridge(nativeBridge, "submit", "{\"name\":\"张三\",\"phone\":\"13900001602\"}");
        // The submit answer arrives asynchronously through CL.Apply.submitHandler and carries the
        // confirmation text.
        Wait.until(() -> shadow.getLastLoadedUrl().startsWith("javascript:CL.Apply.submitHandler("));
        assertTrue(shadow.getLastLoadedUrl().contains("申请已提交"));
        assertEquals("张三", AppHost.server().state().received("apply").get(0).get("name").asText());

        // A page of another site gets neither the token nor the app's headers, and its bridge calls do nothing
        assertFalse(web.getSettings().getAllowFileAccess());
        // The count of applications so far, compared again after the foreign page's submit.
        int applications = AppHost.server().state().received("apply").size();
        web.loadUrl("https://example.com/");
        assertTrue(shadow.getLastAdditionalHttpHeaders().isEmpty());
        client.shouldOverrideUrlLoading(web, "cl://user/getToken");
        Screens.callBridge(bridge, "loadUrl", "https://example.com/next");
        // Neither the token request nor the bridge's loadUrl changes what is loaded, which is
        // still the foreign page.
        assertEquals("https://example.com/", shadow.getLastLoadedUrl());
        Screens.callBridge(nativeBridge, "submit", "{\"name\":\"王五\"}");
        // Once Wait.untilAnswered returns, the server must hold no new application.
        Wait.untilAnswered();
        assertEquals(applications, AppHost.server().state().received("apply").size());
    }
}
