/*
 * Exercises the My tab's collections screen against the test server. Favourite charge points and
 * collected news are put on the server through Social.call, then checked in edit mode and
 * cancelled together. A delete the server refuses keeps the item until the app signs in again.
 * openCollections opens the screen from MainActivity, and edit and editShown reach the title bar's
 * edit button, which the tests expect hidden on an empty tab and shown once items load. Each test
 * ends by asking the server whether the items are gone.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.service.ActivitiesWebViewFragment;
import com.obvezo.CommonActivity;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectFragmentTest {

    /** Favourites the plugs on the server and keeps them on the map (the app's plug package). */
    private static void favourite(String token, String... plugs) throws Exception {
        // For each id the server gets the favourite and the local plug database gets a row named
        // by id: 1001 is 市民中心充电站, 1002 is 华强北充电站 and any other id is 深圳湾公园充电站.
        for (String id : plugs) {
            Social.call(token, "plug/addFavorite", "plugId", id);
            Plug p = new Plug();
            p.setId(id);
            p.setCompany(id.equals("1001") ? "市民中心充电站" : id.equals("1002") ? "华强北充电站" : "深圳湾公园充电站");
            // insertOrReplace makes a repeat of the same id overwrite its row instead of failing.
            DaoHelper.Instance(RuntimeEnvironment.getApplication()).getDaoSession().getPlugDao().insertOrReplace(p);
        }
    }

    private static CommonActivity openCollections() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        // Waits for the entry to be both present and shown before it is clicked.
        Wait.until(() -> main.findViewById(R.id.my_collect_layout) != null && main.findViewById(R.id.my_collect_layout).isShown());
        Social.click(main.findViewById(R.id.my_collect_layout));
        return Screens.next();
    }

    /** The title bar's edit slot (it takes the taps of its button). */
    private static View edit(CommonActivity collect) {
        // getmRight returns the right slot of the title bar, a container whose first child is the
        // edit button.
        return Social.header(collect.getWindow().getDecorView()).getmRight();
    }

    private static boolean editShown(CommonActivity collect) {
        // Casts the slot to ViewGroup and reports whether its first child is shown.
        return ((android.view.ViewGroup) edit(collect)).getChildAt(0).isShown();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** My favourite charge points: in edit mode two are checked and cancelled at once. */
    @Test
    public void cancelsSeveralFavouritePlugsAtOnce() throws Exception {
        String token = Screens.signIn("13915000801");
        favourite(token, "1001", "1002");
        CommonActivity collect = openCollections();
        View plugs = Social.page(collect, MyCollectChargerPointFragment.class);
        RecyclerView list = (RecyclerView) plugs.findViewById(R.id.list);
        // Waits for both names and for the edit button, so the list has loaded before edit mode is
        // entered.
        Wait.until(() -> Screens.shows(list, "市民中心充电站") && Screens.shows(list, "华强北充电站") && editShown(collect));
        Social.click(edit(collect));
        // In edit mode the button reads 完成.
        assertTrue(Screens.shows(edit(collect), "完成"));
        Social.click(Social.row(list, "市民中心充电站").findViewById(R.id.plug_layout));
        Social.click(Social.row(list, "华强北充电站").findViewById(R.id.plug_layout));
        // The cancel button counts the checked rows: two taps give 删除2个选中收藏.
        assertEquals("删除2个选中收藏", text(plugs, R.id.cancel_collect));
        Social.click(plugs.findViewById(R.id.cancel_collect));
        assertTrue(Screens.dialogText().contains("确认删除这2个选中收藏？"));
        Screens.press("确定");
        Wait.until(() -> plugs.findViewById(R.id.empty_container).isShown());
        // Both names contain 充电站, so one substring check covers both cancelled favourites.
        assertFalse(Social.call(token, "plug/getFavorites").contains("充电站"));
    }

    /** My collected news, on the second tab (no favourite charge points): one is checked in edit mode and deleted; a refused delete keeps it. */
    @Test
    public void deletesACollectedNewsItem() throws Exception {
        String token = Screens.signIn("13915000811");
        Social.call(token, "collect/favorite", "id", "1");
        Social.call(token, "collect/favorite", "id", "2");
        CommonActivity collect = openCollections();
        // The charge point tab is empty, so the edit button starts hidden.
        Wait.until(() -> Social.page(collect, MyCollectChargerPointFragment.class).findViewById(R.id.empty_container).isShown());
        assertFalse(editShown(collect));
        ((ViewPager) collect.findViewById(R.id.pager)).setCurrentItem(1);
        // Runs the work posted by the tab change, so the news fragment's view exists before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        View news = Social.page(collect, MyCollectNewsFragment.class);
        RecyclerView list = (RecyclerView) news.findViewById(R.id.list);
        // the tab's own reload (on selecting it) has ended: its answer would replace the checked items
        Wait.until(() -> Screens.shows(list, "周末充电服务费八折") && Screens.shows(list, "深圳北站充电站正式投入使用") && editShown(collect)
                && !((SwipeRefreshLayout) news.findViewById(R.id.refresh_layout)).isRefreshing());
        assertFalse(Screens.shows(list, "已删除")); // both still exist: a tap opens the item
        // Outside edit mode a tap opens the item's web view page.
        Social.click(Social.row(list, "深圳北站充电站正式投入使用"));
        assertEquals(ActivitiesWebViewFragment.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        Social.click(edit(collect));
        // In edit mode the same tap checks the row instead of opening it.
        Social.click(Social.row(list, "周末充电服务费八折"));
        assertEquals("删除1个选中收藏", text(news, R.id.cancel_collect));

        // A second server sign-in for the same phone ends the app's session, so the next delete is
        // refused; the new token still reads the server.
        String again = host.AppHost.server().state().signIn("13915000811", "secret");
        Social.click(news.findViewById(R.id.cancel_collect));
        Screens.press("确定");
        // The failure toast follows the server's answer, so it is awaited rather than asserted at
        // once.
        Wait.until(() -> RuntimeEnvironment.getApplication().getString(R.string.collect_cancel_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Social.call(again, "plug/getCollectNewsList").contains("周末充电服务费八折"));

        // Screens.signIn gives the app a fresh session; the checked row survived the failure, so
        // the button is pressed again without checking it anew.
        Screens.signIn("13915000811");
        Social.click(news.findViewById(R.id.cancel_collect));
        Screens.press("确定");
        // The checked item leaves the list while the other stays.
        Wait.until(() -> !Screens.shows(list, "周末充电服务费八折") && Screens.shows(list, "深圳北站充电站正式投入使用"));
        // Reads the server with a new sign-in's token to confirm the item is gone there too.
        assertFalse(Social.call(Screens.signIn("13915000811"), "plug/getCollectNewsList").contains("周末充电服务费八折"));
    }
}
