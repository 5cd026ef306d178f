/*
 * Walks the settings page, reached from the My tab of MainActivity for a signed-in user, through
 * each of its jobs in order. Activities it launches are read one by one from the application's
 * record of started intents through the started helper. The server State is changed for the update
 * check and put back in a finally block. The log-out step closes the session and starts the login
 * page, so it comes last.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.obvezo.CommonActivity;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Each call takes the next recorded started-activity intent off the queue, so the calls must
     * follow the order in which the clicks launched activities.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Settings, from the My tab: the cache is cleared once confirmed, the update check answers both ways, the website
     * and the terms open, the hotline is dialled once confirmed, feedback refuses an empty text and is sent, and
     * logging out ends the session.
     */
    @Test
    public void settingsJobs() throws Exception {
        State state = AppHost.server().state();
        Screens.signIn("13912340016");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        // The wait also covers the user's name being loaded, so the My tab has fetched the profile
        // before settings is opened.
        Wait.until(() -> main.findViewById(R.id.setting_layout) != null && App.getInstance().getCurrentUser().getUsername() != null);
        Screens.click(main.findViewById(R.id.setting_layout));
        final CommonActivity settings = Screens.next();

        // A file placed in the cache directory shows whether clearing really deletes files.
        File cached = new File(settings.getCacheDir(), "page.cache");
        assertTrue(cached.createNewFile());
        Screens.click(settings.findViewById(R.id.clear_cache));
        assertTrue(Screens.dialogText().contains("是否清除缓存？"));
        Screens.press("确定");
        Wait.until(() -> settings.getString(R.string.cacher_cleared).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());

        Screens.click(settings.findViewById(R.id.check_update));
        Wait.until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Advertising a newer version makes the same button show an update dialog instead of the
        // toast.
        state.setLatestVersion("9.9", 99, false);
        try {
            Screens.click(settings.findViewById(R.id.check_update));
            Wait.until(() -> Screens.dialogText().contains("修复了一些问题"));
        } finally {
            // The finally block restores the server's latest version, so later tests see the app
            // as up to date even if this wait fails.
            state.setLatestVersion("1.0", 1, false);
        }
        // The update dialog is dismissed so the next click reaches the page.
        Screens.press("取消");

        Screens.click(settings.findViewById(R.id.website));
        assertEquals("http://www.vendor.example", started().getDataString());
        Screens.click(settings.findViewById(R.id.protocol));
        Intent terms = started();
        // The terms page is a WebViewFragment hosted in CommonActivity, and its address is passed
        // in the "url" extra.
        assertEquals(WebViewFragment.class.getName(), terms.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        assertEquals("http://www.vendor.example/terms.html", terms.getStringExtra("url"));
        Screens.click(settings.findViewById(R.id.customer_service));
        // Dialling only starts after the confirmation dialog is accepted, and even then it only
        // opens the dialler with the number.
        Screens.press("确定");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        Screens.click(settings.findViewById(R.id.feed_back));
        CommonActivity feedback = Screens.next();
        Screens.click(feedback.findViewById(R.id.submit));
        assertEquals(feedback.getString(R.string.empty_content_tips), ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.content)).setText("希望增加夜间模式");
        ((TextView) feedback.findViewById(R.id.contact)).setText("13912340016");
        Screens.click(feedback.findViewById(R.id.submit));
        Wait.until(() -> Screens.dialogText().contains("反馈成功"));
        // The server's most recent feedback entry must carry the typed text.
        assertEquals("希望增加夜间模式", state.received("feedback").get(state.received("feedback").size() - 1).get("content").asText());

        Screens.click(settings.findViewById(R.id.logout));
        Screens.press("确定");
        assertFalse(App.getInstance().isLogin());
        // Logging out clears the session, starts the login page and finishes settings.
        assertEquals(LoginFragment.class.getName(), started().getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        assertTrue(settings.isFinishing());
    }
}
