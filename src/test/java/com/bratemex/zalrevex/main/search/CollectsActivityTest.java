/*
 * Checks favourite stations in three places: the search screen's favourite panel and its "more"
 * list (CollectsActivity), and MyCollectActivity opened from MySelfActivity. The favourites()
 * helper signs a phone in and adds favourites through the server's API, so the screens have to
 * load them. Removals made in the UI are then checked against the server's favourites answer.
 */
package com.bratemex.zalrevex.main.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.login.LoginActivity;
import com.bratemex.zalrevex.profile.MyCollectActivity;
import com.bratemex.zalrevex.profile.MySelfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Screens;

import static com.bratemex.zalrevex.main.MainActivityTest.call;
import static com.bratemex.zalrevex.main.MainActivityTest.click;
import static com.bratemex.zalrevex.main.MainActivityTest.settle;
import static com.bratemex.zalrevex.main.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My favourite stations: on the search screen and its list, and on my page's list. */
@RunWith(RobolectricTestRunner.class)
public class CollectsActivityTest {

    @Test
    public void showsMyFavouritesOnTheSearchScreenAndRemovesThem() throws Exception {
        // Logged out, the search screen shows its login panel, whose button starts the login
        // screen.
        click(started().findViewById(R.id.search_text));
        HeaderSearchActivity loggedOut = Screens.next();
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.login_layout).getVisibility());
        click(loggedOut.findViewById(R.id.search_login));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Station 1001 is added first, then 1002.
        String token = favourites("13900002031", "1001", "1002");
        click(started().findViewById(R.id.search_text));
        HeaderSearchActivity search = Screens.next();
        TextView count = (TextView) search.findViewById(R.id.favorite_count_text);
        // The count text must read two favourites once they have loaded.
        settle(() -> "我收藏的充电点 (2)".equals(count.getText().toString()));
        assertTrue(Screens.shows(search.findViewById(R.id.showDetail), "华强北充电站")); // the newest first
        // Removing the shown favourite, 1002, drops the count to 1, and the panel falls back to
        // 1001.
        click(search.findViewById(R.id.rl_collection));
        settle(() -> "我收藏的充电点 (1)".equals(count.getText().toString()));
        assertTrue(Screens.shows(search.findViewById(R.id.showDetail), "市民中心充电站"));

        // The "more" button opens the full favourites list.
        click(search.findViewById(R.id.more_collect_layout));
        CollectsActivity collects = Screens.next();
        assertTrue(Screens.shows(collects, "收藏的充电点(1)"));
        RecyclerView rows = (RecyclerView) collects.findViewById(R.id.collect_rv);
        settle(() -> rows.getChildCount() == 1);
        // The row shows title, address, "3个电桩" (3 chargers) and "(3个空闲)" (3 free).
        assertTrue(Screens.shows(rows, "市民中心充电站\n广东省深圳市福田区福中三路市民中心地下停车场\n3个电桩\n(3个空闲)\n"));
        // A "取消成功" toast was already shown by the removal above, so it is cleared to make the
        // settle wait for this click's toast.
        ShadowToast.reset();
        rows.getChildAt(0).findViewById(R.id.rl_collection).performClick();
        settle(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows.getAdapter().getItemCount());
        // No "id":"100… text is left, so none of the seeded stations remains a favourite.
        assertFalse(call("GET", "api/app/favorites/plugs.json", token).contains("\"id\":\"100"));
    }

    @Test
    public void showsMyFavouritesFromMyPage() throws Exception {
        // Station 1003 is this phone's only favourite.
        favourites("13900002032", "1003");
        started();
        AppApplication.mAcache.put("phone", "13900002032"); // as sign-in keeps it
        // MySelfActivity is built directly rather than reached from the home.
        MySelfActivity me = Robolectric.buildActivity(MySelfActivity.class).setup().get();
        click(me.findViewById(R.id.my_collect_layout));
        MyCollectActivity mine = Screens.next();
        RecyclerView rows = (RecyclerView) mine.findViewById(R.id.collect_rv);
        settle(() -> rows.getChildCount() == 1);
        // startsWith is used because the row holds more text after the distance; "免费" (free) and
        // "11.58公里" (11.58 km) come from the station and the device's position.
        assertTrue(Screens.texts(rows).startsWith("深圳湾公园充电站\n广东省深圳市南山区滨海大道深圳湾公园停车场\n1个电桩\n(1个空闲)\n免费\n11.58公里\n"));
        // Tapping the row opens the search map with the station's id as the "plugId" extra.
        rows.getChildAt(0).findViewById(R.id.ll_container).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("1003", map.getStringExtra("plugId"));
    }

    /** Signs the phone in with these favourites, added in order; answers the session. */
    private static String favourites(String phone, String... ids) throws Exception {
        String token = Screens.signIn(phone);
        for (String id : ids) {
            // Adding in order matters, because the search panel shows the newest favourite first.
            call("POST", "api/app/favorites/add_plug.json?pid=" + id, token);
        }
        return token;
    }
}
