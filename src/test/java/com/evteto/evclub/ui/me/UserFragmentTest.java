/*
 * Drives a user's profile page against the in-process test server reached through AppHost. Each
 * test signs the device in as one account, signs two more accounts in directly on the server
 * state, and has the second follow the third. It then opens the second account's page through
 * UserFragment.start. The header and tabs are checked through Screens and Wait, and the result of
 * each follow or unfollow is checked against the server by reading the device account's follow
 * list. Each test uses its own phone numbers, and the expected names such as "用户0302" end in the
 * last four digits of those numbers.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    /**
     * Only the id is set, taken from the server account that the token belongs to; every other
     * field of the User keeps its default.
     */
    private static User user(String token) throws Exception {
        User u = new User();
        u.setId(AppHost.server().state().account(token).id);
        return u;
    }

    /**
     * Starts from a fully set-up MainActivity, asks UserFragment.start to open the user, and
     * returns the screen that this launch started through Screens.next.
     */
    private static CommonActivity page(User u) throws Exception {
        UserFragment.start(Robolectric.buildActivity(MainActivity.class).setup().get(), u);
        return Screens.next();
    }

    /**
     * A plain substring test on the raw reply: for an id of 42 it looks for "id":"42", so it
     * relies on the server writing that field with no spaces.
     */
    private static boolean follows(String token, String id) throws Exception {
        return Social.call(token, "user/getFollows").contains("\"id\":\"" + id + "\"");
    }

    /** A user's page: its tabs list the user's follows and fans (none yet: since when the user is here); follow and unfollow from its header. */
    @Test
    public void followAndUnfollowFromAUsersPage() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13915000301");
        String other = state.signIn("13915000302", "secret");
        String friend = state.signIn("13915000303", "secret");
        // This follow happens before the page opens, so the page loads with one follow and the
        // follows tab at index 1 has a single row.
        Social.call(other, "user/follow", "uid", state.account(friend).id);
        CommonActivity page = page(user(other));
        // The count is matched together with the line break that separates it from its label in
        // the rendered text.
        Wait.until(() -> Screens.shows(page, "用户0302") && Screens.shows(page, "1\n\r关注"));
        Wait.until(() -> Screens.shows(Social.page(page, 1), "用户0303"));
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(2);
        // The main looper is idled after switching to tab 2 so that the pager can lay out and load
        // that page before the wait polls it.
        ShadowLooper.idleMainLooper();
        // Nobody follows the opened user, so the fans tab shows its empty-list text.
        Wait.until(() -> Screens.shows(Social.page(page, 2), "暂无粉丝") && Screens.shows(Social.page(page, 2), "加入充电桩"));

        Social.click(page.findViewById(R.id.add_follow));
        Wait.until(() -> page.findViewById(R.id.followed).isShown());
        // The header toggle is checked on the server as well, using the device's own token.
        assertTrue(follows(token, state.account(other).id));
        Social.click(page.findViewById(R.id.followed));
        Wait.until(() -> page.findViewById(R.id.add_follow).isShown());
        assertFalse(follows(token, state.account(other).id));
    }

    /** A row of a user's follows list follows and unfollows that user. */
    @Test
    public void followAndUnfollowFromAList() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13915000311");
        String other = state.signIn("13915000312", "secret");
        String friend = state.signIn("13915000313", "secret");
        Social.call(other, "user/follow", "uid", state.account(friend).id);
        CommonActivity page = page(user(other));
        View follows = Social.page(page, 1);
        Wait.until(() -> Screens.shows(follows, "用户0313"));

        // The follows tab holds only the friend's row, so the first add_follow button found in it
        // belongs to that row.
        Social.click(follows.findViewById(R.id.add_follow));
        Wait.until(() -> follows.findViewById(R.id.followed).isShown());
        assertTrue(follows(token, state.account(friend).id));
        Social.click(follows.findViewById(R.id.followed));
        Wait.until(() -> follows.findViewById(R.id.add_follow).isShown());
        assertFalse(follows(token, state.account(friend).id));
    }

    /** A follow the server refuses (the session ended) leaves the page and the row unfollowed. */
    @Test
    public void aRefusedFollowStaysUnfollowed() throws Exception {
        State state = AppHost.server().state();
        // The device's token is not kept, because the server will end that session.
        Screens.signIn("13915000321");
        String other = state.signIn("13915000322", "secret");
        String friend = state.signIn("13915000323", "secret");
        Social.call(other, "user/follow", "uid", state.account(friend).id);
        CommonActivity page = page(user(other));
        View follows = Social.page(page, 1);
        Wait.until(() -> Screens.shows(page, "用户0322") && Screens.shows(follows, "用户0323"));
        // Signing the device's number in again on the server gives it a new session, and the
        // device's follow below is refused under the old one.
        state.signIn("13915000321", "secret");

        Social.click(page.findViewById(R.id.add_follow));
        // Waits for the request to finish: the spinner has gone and the follow button is visible
        // again.
        Wait.until(() -> page.findViewById(R.id.add_follow).isShown() && !page.findViewById(R.id.progressBar).isShown());
        assertFalse(page.findViewById(R.id.followed).isShown());
        Screens.signIn("13915000321");
        // The device is signed in again and the server then signs the same number in once more, so
        // the row's follow is refused too; last is the newest token and is used only to read.
        String last = state.signIn("13915000321", "secret");
        Social.click(follows.findViewById(R.id.add_follow));
        Wait.until(() -> follows.findViewById(R.id.add_follow).isShown());
        assertFalse(follows.findViewById(R.id.followed).isShown());
        // "用户032" is the common prefix of both other accounts' names, so this one check covers the
        // header follow and the row follow.
        assertFalse(Social.call(last, "user/getFollows").contains("用户032"));
    }
}
