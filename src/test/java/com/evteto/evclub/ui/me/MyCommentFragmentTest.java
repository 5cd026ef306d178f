/*
 * Checks the My tab's comment screen, whose two tabs list my comments and my check-ins with their
 * counts in the tab titles. Data goes to the server first, through Social.call or the server
 * state; then openMyComments opens the screen. To reach the check-ins the tests switch the
 * ViewPager and idle the main looper, so the newly selected tab builds and loads. The last test
 * pages the check-in list by hand: the first page holds ten, a 加载更多 row waits for a tap, and the
 * tap brings the rest.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.map.fragment.PlugCommentItemFragment;
import com.obvezo.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import host.AppHost;
import host.Frames;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MyCommentFragmentTest {

    private static CommonActivity openMyComments() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        // The entry is awaited present and shown before it is clicked.
        Wait.until(() -> main.findViewById(R.id.my_comment) != null && main.findViewById(R.id.my_comment).isShown());
        Social.click(main.findViewById(R.id.my_comment));
        return Screens.next();
    }

    /** The tab titles: a count over a label, the line break written either way. */
    private static String tabs(CommonActivity page) {
        // Removing \r makes a title written as count\r\nlabel match count\nlabel.
        return Screens.texts(page.findViewById(R.id.indicator)).replace("\r", "");
    }

    /** My comments and check-ins from the My tab, counted in their tabs; a comment opens its page. */
    @Test
    public void showsMyCommentsAndCheckIns() throws Exception {
        String token = Screens.signIn("13915000601");
        // One comment at plug 1001 and one check-in at plug 1002 give each tab a count of 1.
        Social.call(token, "plug/postComment", "plugId", "1001", "content", "充电很快", "score", "80");
        Social.call(token, "user/checkIn", "plugId", "1002", "brand", "1", "model", "101");
        CommonActivity page = openMyComments();
        Wait.until(() -> tabs(page).contains("1\n点评") && tabs(page).contains("1\n签到"));
        View comments = Social.page(page, MyCommentListFragment.class);
        // The comment row shows its text and the plug's name.
        Wait.until(() -> Screens.shows(comments, "充电很快") && Screens.shows(comments, "市民中心充电站"));
        Social.click(Social.row((android.support.v7.widget.RecyclerView) comments.findViewById(R.id.list), "充电很快"));
        // A tap on the comment opens PlugCommentItemFragment in a new CommonActivity.
        assertEquals(PlugCommentItemFragment.class.getName(), Screens.next().getIntent().getStringExtra(CommonActivity.EXTRA_FRAGMENT));

        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(1);
        // Idling runs the page change, so the check-in list is attached and loading.
        ShadowLooper.idleMainLooper();
        // The check-in row is found by the plug's name and the word 成功, searched across the whole
        // pager.
        Wait.until(() -> Screens.shows(page.findViewById(R.id.pager), "华强北充电站") && Screens.shows(page.findViewById(R.id.pager), "成功"));
    }

    /** Without comments or check-ins both tabs show their empty view. */
    @Test
    public void showsEmptyTabs() throws Exception {
        Screens.signIn("13915000611");
        CommonActivity page = openMyComments();
        // A count of 0 in the title shows that the counts have loaded.
        Wait.until(() -> tabs(page).contains("0\n点评"));
        Wait.until(() -> Social.page(page, MyCommentListFragment.class).findViewById(R.id.empty_container).isShown());
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        Wait.until(() -> Social.page(page, MySignListFragment.class).findViewById(R.id.empty_container).isShown());
    }

    /** The check-in list loads by itself no next page (its switch is off): a tap on 加载更多 does, from the first page's last check-in on. */
    @Test
    public void checkInsLoadTheirNextPageOnATap() throws Exception {
        String token = Screens.signIn("13915000621");
        // i runs from 0 to 10, giving eleven check-ins; the third argument grows with i, so the
        // one at 1004 (i = 0) has the smallest value and the ten others fill the first page.
        for (int i = 0; i <= 10; i++) { // the oldest at another station, then a full page of ten
            AppHost.server().state().checkIn(token, i == 0 ? "1004" : "1002", 1700000000 + i);
        }
        CommonActivity page = openMyComments();
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        Wait.until(() -> tabs(page).contains("11\n签到"));
        // The fragment object is needed for isLoading(); it is a child fragment of the container's
        // fragment, picked out by type.
        MySignListFragment checkIns = (MySignListFragment) page.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof MySignListFragment).findFirst().get();
        RecyclerView list = (RecyclerView) checkIns.getView().findViewById(R.id.list);
        // Waits until the adapter holds eleven rows and more than one is laid out, so the scroll
        // has something to move.
        Frames.until(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() > 1);
        // Scrolling far past the end reaches the bottom row whatever the row heights.
        list.scrollBy(0, 100000);
        Frames.until(() -> Screens.shows(list, "加载更多"));
        // Idling lets any load a scroll could have started begin; the assertions then show that
        // none did.
        ShadowLooper.idleMainLooper();
        assertFalse(checkIns.isLoading());
        assertEquals(11, list.getAdapter().getItemCount()); // ten check-ins and the load-more row

        Screens.press(list, "加载更多");
        // The tap loads the remaining check-in: eleven check-ins plus the end row make 12.
        Wait.until(() -> list.getAdapter().getItemCount() == 12 && !checkIns.isLoading());
        list.scrollBy(0, 100000);
        // The check-in from the second page shows its station, 深圳北站充电站, and the end row reads
        // 没有更多了.
        Frames.until(() -> Screens.shows(list, "深圳北站充电站") && Screens.shows(list, "没有更多了"));
    }
}
