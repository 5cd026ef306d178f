/*
 * Checks the My page built from the cached profile, and where each of its entries leads. One test
 * signs in, caches a nickname and signature and taps each entry in turn, reading the activity it
 * starts. The other stores a token the server does not know and checks that the page sends the
 * user back to log in and ends the session.
 */
package com.bratemex.zalrevex.profile;

import android.content.Context;
import android.content.Intent;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.login.LoginActivity;
import com.bratemex.zalrevex.profile.order.TradeRecordPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import host.AppHost;
import host.Screens;

import static host.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's "My" page: the cached profile and the screen each entry opens. */
@RunWith(RobolectricTestRunner.class)
public class MySelfActivityTest {

    @Test
    public void showsTheProfileAndOpensEachEntry() throws Exception {
        AppHost.server();
        ResetPasswordActivityTest.signIn("13911110051");
        // The nickname and signature are cached before the page is built, since the page reads
        // them when it is created.
        AppApplication.mAcache.put("nickname", "夜行电车");
        AppApplication.mAcache.put("signature", "慢慢充");
        MySelfActivity me = Robolectric.buildActivity(MySelfActivity.class).setup().get();
        assertTrue(Screens.shows(me, "夜行电车\n慢慢充\n"));

        // entries and opens are parallel arrays: the entry at index i must open the class at the
        // same index.
        int[] entries = {R.id.user_info_layout, R.id.to_news_btn, R.id.message_center_layout, R.id.my_collect_layout,
                R.id.wallet_layout, R.id.trade_record_layout, R.id.invoice_record_layout, R.id.setting_layout};
        Class<?>[] opens = {UserInfoActivity.class, NewsActivity.class, SystemNoticeActivity.class, MyCollectActivity.class,
                MyBalanceActivity.class, TradeRecordPageActivity.class, InvoiceRecordActivity.class, SettingsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(me, entries[i]);
            // Each click starts one activity and reading it removes it, so every pass of the loop
            // sees the start of its own click.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(opens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void withoutAnAccountAsksToLogInAgainAndEndsTheSession() throws Exception {
        AppHost.server();
        // A token the server has no account for is written to the same preferences key the app
        // reads its session from.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("access-token", "old").commit();
        MySelfActivity me = Robolectric.buildActivity(MySelfActivity.class).setup().get();
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("请重新登录"));
        Screens.press("确定");
        // Runs the work posted by the confirm button before the next screen is taken.
        ShadowLooper.idleMainLooper();

        LoginActivity login = Screens.next();
        // The login screen is told why it was opened through the jumpid extra.
        assertEquals("ForceLogin", login.getIntent().getStringExtra("jumpid"));
        assertTrue(me.isFinishing());
        assertFalse(AppApplication.Instance().isLogin());
    }
}
