/*
 * Covers the nearby stations list opened from the home's list button. The titles() helper reads
 * the adapter's data in order, keeping only the seeded stations, so the checks do not depend on
 * which rows are laid out. Sorting and filtering are driven through the app's latest popup window,
 * and the chosen sort is kept in mAcache as "bydistance". Favouriting asks a logged-out user to
 * log in, and once signed in it toggles against the server's favourites list.
 */
package com.bratemex.zalrevex.main.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.NearPlugsBean;
import com.bratemex.zalrevex.login.LoginActivity;
import com.bratemex.zalrevex.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.Screens;

import static com.bratemex.zalrevex.main.MainActivityTest.call;
import static com.bratemex.zalrevex.main.MainActivityTest.click;
import static com.bratemex.zalrevex.main.MainActivityTest.settle;
import static com.bratemex.zalrevex.main.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nearby stations list, opened from the home's list button. */
@RunWith(RobolectricTestRunner.class)
public class OnClickListActivityTest {

    @Test
    public void listsNearbyStationsByDistanceOrPriceAndFilters() throws Exception {
        OnClickListActivity list = opened();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list_rv);
        // The list starts sorted by distance, with the nearest station 131.20 metres away.
        assertEquals("[市民中心充电站, 华强北充电站, 深圳北站充电站, 深圳湾公园充电站]", titles(rows).toString());
        assertTrue(Screens.shows(rows.getChildAt(0), "131.20米"));

        click(list.findViewById(R.id.layout_sort));
        // The sort menu is the latest popup the app has shown.
        View sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sort.findViewById(R.id.price_sort).performClick();
        // Sorting by price moves the Shenzhen Bay Park station to the front.
        assertEquals("[深圳湾公园充电站, 市民中心充电站, 华强北充电站, 深圳北站充电站]", titles(rows).toString());
        // The sort choice is kept as the string "false" or "true".
        assertEquals("false", AppApplication.mAcache.getAsString("bydistance"));

        click(list.findViewById(R.id.layout_filter));
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.home_filter_ac_btn).performClick(); // the AC-only station goes
        assertEquals("[市民中心充电站, 华强北充电站, 深圳北站充电站]", titles(rows).toString());
        // The second click turns the AC filter off again, as the four-station list at the end
        // shows.
        filter.findViewById(R.id.home_filter_ac_btn).performClick();
        click(list.findViewById(R.id.layout_sort));
        sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sort.findViewById(R.id.distance_sort).performClick();
        assertEquals("[市民中心充电站, 华强北充电站, 深圳北站充电站, 深圳湾公园充电站]", titles(rows).toString());
        assertEquals("true", AppApplication.mAcache.getAsString("bydistance"));
    }

    @Test
    public void favouritesAStationOrAsksToLogIn() throws Exception {
        OnClickListActivity list = opened();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list_rv);
        // The row is reached by adapter position, which stays valid whatever has been laid out.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_collection).performClick();
        // Logged out, the app asks to log in; confirming opens the login screen.
        Screens.press("确定");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told it came from "searchhead".
        assertEquals("searchhead", login.getStringExtra("jumpid"));

        String token = Screens.signIn("13900002011");
        // The same row, now signed in, adds station 1001 as a favourite.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_collection).performClick();
        settle(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call("GET", "api/app/favorites/plugs.json", token).contains("\"id\":\"1001\""));
        // The row's label turns to "已收藏" (favourited).
        assertTrue(Screens.shows(rows.findViewHolderForAdapterPosition(0).itemView, "已收藏"));
        // A second click removes the favourite again.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_collection).performClick();
        settle(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(call("GET", "api/app/favorites/plugs.json", token).contains("\"id\":\"1001\""));
    }

    /** The list opened from the home's list button, once its rows are in. */
    private static OnClickListActivity opened() throws Exception {
        // A fresh home screen from MainActivityTest.started().
        MainActivity home = started();
        click(home.findViewById(R.id.list_btn));
        OnClickListActivity list = Screens.next();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list_rv);
        // The list counts as ready once all four seeded stations are in its data.
        settle(() -> titles(rows).size() == 4);
        return list;
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // The adapter's data order is the list's current sort and filter order.
        for (NearPlugsBean.ListBean plug : ((OnClickListAdapter) rows.getAdapter()).getData()) {
            if (plug.getId().startsWith("100")) { // the seed's stations (other tests may add stations)
                titles.add(plug.getTitle());
            }
        }
        return titles;
    }
}
