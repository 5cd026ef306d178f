/*
 * Covers the settings screen opened from the My page against the local test server: the version
 * and update check, clearing the cache, calling the service number, sending feedback, and logging
 * out. The open helper goes through the My page and waits until the server's notification has
 * filled in the service phone, then clears dialogs so each check sees only its own. The first test
 * changes the server's latest version and puts it back in a finally block, so other tests see the
 * app's own version again.
 */
package com.bratemex.zalrevex.profile;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.login.LoginActivity;
import com.obvezo.CommonPanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static host.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's settings, opened from the My page: version and update, cache, service call, feedback, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void showsTheVersionOffersAnUpdateClearsTheCacheCallsTheServiceAndSendsFeedback() throws Exception {
        State state = AppHost.server().state();
        ResetPasswordActivityTest.signIn("13911110071");
        // The server reports the same version as the app, so the update check has nothing to
        // offer.
        state.setLatestVersion("1.0", 1, false); // the app's own
        // A 2048-byte file in the cache directory gives the cache size a value shown in KB.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingsActivity settings = open();
        // The version shown comes from the app itself, not from the server.
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.version_text)).getText().toString());
        assertTrue(((TextView) settings.findViewById(R.id.file_total_size)).getText().toString().endsWith("KB"));
        click(settings, R.id.check_update); // no newer version: nothing to offer
        assertEquals("", Screens.dialogText());

        click(settings, R.id.clear_cache);
        Screens.press("确定");
        // Confirming the clear deletes the file and empties the size label.
        assertFalse(cached.exists());
        assertEquals("", ((TextView) settings.findViewById(R.id.file_total_size)).getText().toString());

        click(settings, R.id.customer_service);
        assertTrue(Screens.dialogText().contains("是否拨打客服电话？"));
        Screens.press("确定");
        // After confirming, the screen starts a call to the service number the server sent.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        click(settings, R.id.feed_back);
        // The feedback screen is built from the intent the tap started, so it gets the same
        // extras.
        CommonPanActivity feedback = Robolectric.buildActivity(CommonPanActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.content)).setText("扫码后页面加载较慢");
        click(feedback, R.id.submit);
        // Feedback is sent asynchronously; the last feedback the server received must have the
        // text typed.
        Wait.until(() -> !state.received("feedback").isEmpty()
                && "扫码后页面加载较慢".equals(state.received("feedback").get(state.received("feedback").size() - 1).path("content").asText()));

        // A newer version number makes the check offer an update.
        state.setLatestVersion("1.1", 2, false);
        try {
            click(open(), R.id.check_update);
            assertTrue(Screens.dialogText().contains("有新版本，是否需要更新？"));
            Screens.press("确定");
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Confirming the update opens a view intent whose address names the app package.
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().contains("apkName=com.zalrevex"));
        } finally {
            // Putting the app's own version back keeps later tests from seeing an update offer.
            state.setLatestVersion("1.0", 1, false);
        }
    }

    @Test
    public void logsOutClearingTheCachedAccount() throws Exception {
        AppHost.server();
        ResetPasswordActivityTest.signIn("13911110072");
        // Cached profile fields are set so the test can see that logging out clears them.
        AppApplication.mAcache.put("realname", "陈晨");
        AppApplication.mAcache.put("sex", "1");
        SettingsActivity settings = open();
        click(settings, R.id.logout);
        assertTrue(Screens.dialogText().contains("是否确定退出登录？"));
        // The dialog's own submit button is pressed, taken from the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();

        LoginActivity login = Screens.next();
        assertEquals("SettingsLogin", login.getIntent().getStringExtra("jumpid"));
        assertTrue(settings.isFinishing());
        // After logging out the stored token and the cached fields are empty strings, not removed.
        assertEquals("", settings.getSharedPreferences("config", Context.MODE_PRIVATE).getString("access-token", null));
        assertEquals("", AppApplication.mAcache.getAsString("realname"));
        assertEquals("", AppApplication.mAcache.getAsString("sex"));
        assertFalse(AppApplication.Instance().isLogin());
    }

    /** The settings as the My page opens them, once the server's notification (latest version, service phone) is in. */
    private static SettingsActivity open() throws Exception {
        MySelfActivity me = Robolectric.buildActivity(MySelfActivity.class).setup().get();
        click(me, R.id.setting_layout);
        SettingsActivity settings = Screens.next();
        TextView tel = settings.findViewById(R.id.tel);
        // The service phone appears only once the server's notification is handled, so it shows
        // that the notification has arrived.
        Wait.until(() -> "4008001234".equals(tel.getText().toString()));
        // Forgets dialogs shown while opening, so checks after it see only their own dialogs.
        ShadowDialog.reset();
        ShadowLooper.idleMainLooper();
        return settings;
    }
}
