/*
 * Checks each entry of the My tab. Logged out, every entry opens registration or login; logged in,
 * each opens its own fragment inside a CommonActivity. ENTRIES pairs a view id with the fragment
 * class expected in the started intent's EXTRA_FRAGMENT. myTab clears the started-activity queue
 * after the tab appears, so the next getNextStartedActivity returns what the test's click started.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.news.NewsFragment;
import com.obvezo.CommonActivity;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySelfFragmentTest {

    /**
     * Each row is {view id, fragment class}; the tests cast the two slots back to Integer and
     * Class.
     */
    private static final Object[][] ENTRIES = {
            {R.id.user_info_layout, UserInfoFragment.class}, {R.id.to_news_btn, NewsFragment.class},
            {R.id.message_center_layout, SystemNoticeFragment.class}, {R.id.my_message_layout, MyMessageFragment.class},
            {R.id.main_pager_layout, UserFragment.class}, {R.id.wallet_layout, MyBalanceFragment.class},
            {R.id.trade_record_layout, TradeRecordPageFragment.class}, {R.id.member_center_layout, MemberCenterFragment.class},
            {R.id.invoice_record_layout, InvoiceRecordFragment.class}, {R.id.my_collect_layout, MyCollectFragment.class},
            {R.id.car_logo_list, AddCarFragment.class}, {R.id.my_comment, MyCommentFragment.class},
            {R.id.car_server_layout, CarServerFragment.class}, {R.id.setting_layout, SettingsFragment.class}};

    private static String opened() {
        // Reads, from the next started intent, the name of the fragment CommonActivity would host.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(CommonActivity.EXTRA_FRAGMENT);
    }

    private static MainActivity myTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.setting_layout) != null);
        // Drains whatever setup and the tab switch started, so the tests see only starts from
        // their own clicks.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start opened
        }
        return main;
    }

    /** Logged out, every entry asks to register (first use) or to log in (after an earlier login). */
    @Test
    public void entriesAskToLogInWhileLoggedOut() throws Exception {
        // AppHost.server() is called for its side effects before the tab is built; its result is
        // not needed.
        AppHost.server();
        AccountPrefs.getInstance().setLastLogin(""); // first use (AccountPrefs outlives a test's App)
        MainActivity main = myTab();
        // The first pass runs with an empty last login and expects RegisteFragment for every
        // entry; setting a last login of 1 makes the second pass expect LoginFragment.
        for (String expected : new String[]{RegisteFragment.class.getName(), LoginFragment.class.getName()}) {
            for (Object[] entry : ENTRIES) {
                Screens.click(main.findViewById((Integer) entry[0]));
                assertEquals(expected, opened());
            }
            AccountPrefs.getInstance().setLastLogin("1");
        }
    }

    /** Logged in, each entry opens its page, the search box included. */
    @Test
    public void entriesOpenTheirPages() throws Exception {
        Screens.signIn("13912340010");
        MainActivity main = myTab();
        // Waits for the current user's username before clicking the entries.
        Wait.until(() -> App.getInstance().getCurrentUser().getUsername() != null);
        for (Object[] entry : ENTRIES) {
            Screens.click(main.findViewById((Integer) entry[0]));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
            if (entry[1] == UserFragment.class) {
                continue; // a user's page with its tabs is UserFragmentTest's job
            }
            // Builds the started activity from its intent and checks that its container holds an
            // instance of the expected class.
            CommonActivity page = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
            Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.container);
            assertTrue(((Class<?>) entry[1]).isInstance(shown));
        }
        // The search box is driven by a raw ACTION_UP touch event rather than a click.
        main.findViewById(R.id.edit_query).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(SearchFragment.class.getName(), opened());
    }
}
