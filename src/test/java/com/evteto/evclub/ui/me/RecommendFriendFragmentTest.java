/*
 * Drives the recommended-owners screen for a signed-in user, opened through Navigator from
 * MainActivity. It finds the tab page by its "type" argument with Social.page and picks a row by
 * its text. It follows that owner, checks the server's follow list over a direct call, and opens a
 * chat from the same row. It then switches the pager and checks that another tab loads.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecommendFriendFragmentTest {

    /** Recommended car owners: the active tab lists certified and official users; one is followed and messaged from its row. */
    @Test
    public void followsAndMessagesARecommendedOwner() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13915000401");
        Navigator.start(Robolectric.buildActivity(MainActivity.class).setup().get(), RecommendFriendFragment.class);
        CommonActivity page = Screens.next();
        assertTrue(Screens.shows(page, "推荐车友"));
        // The active tab is the child fragment whose "type" argument is 2, and the list belongs to
        // that fragment's view.
        View active = Social.page(page, 2);
        RecyclerView list = (RecyclerView) active.findViewById(R.id.list);
        Wait.until(() -> Screens.shows(list, "深圳电车主") && Screens.shows(list, "充电小助手"));
        View owner = Social.row(list, "深圳电车主");

        // Social.click idles the main looper after the tap, so the follow request is posted before
        // the wait begins.
        Social.click(owner.findViewById(R.id.add_follow));
        Wait.until(() -> owner.findViewById(R.id.followed).isShown());
        // The server is asked directly as this user, so the check does not depend on what the page
        // shows.
        assertTrue(Social.call(token, "user/getFollows").contains("深圳电车主"));

        Social.click(owner.findViewById(R.id.message));
        CommonActivity chat = Screens.next();
        Wait.until(() -> Screens.shows(chat, "深圳电车主"));

        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(1);
        // Idling lets the page switch and its fragment's load start before the wait below.
        ShadowLooper.idleMainLooper();
        Wait.until(() -> Screens.shows(Social.page(page, 3), "深圳"));
    }
}
