/*
 * Covers search from the home's search box. A keyword typed and sent with the keyboard's search
 * action opens SearchResultActivity, whose lists hold matching stations and places. Each search is
 * kept in mAcache under "historykeyword" as a list of KeyWordAcache, which history() reads back
 * oldest first. The tests cover results and their "more" pages, a place shown on its own map, and
 * keeping, deleting and clearing the history.
 */
package com.bratemex.zalrevex.main.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.KeyWordAcache;
import com.bratemex.zalrevex.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.Screens;

import static com.bratemex.zalrevex.main.MainActivityTest.click;
import static com.bratemex.zalrevex.main.MainActivityTest.settle;
import static com.bratemex.zalrevex.main.MainActivityTest.started;
import static com.bratemex.zalrevex.main.MainActivityTest.stations;
import static com.bratemex.zalrevex.main.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search by keyword and its history, from the home's search box. */
@RunWith(RobolectricTestRunner.class)
public class HeaderSearchActivityTest {

    @Test
    public void searchesStationsAndPlacesByKeyword() throws Exception {
        MainActivity home = started();
        click(home.findViewById(R.id.search_text));
        HeaderSearchActivity search = Screens.next();
        // "华强" matches one station and one place.
        SearchResultActivity result = search(search, "华强");
        RecyclerView plugs = (RecyclerView) result.findViewById(R.id.pluglist), places = (RecyclerView) result.findViewById(R.id.animlist);
        settle(() -> plugs.getChildCount() == 1 && places.getChildCount() == 1);
        // 2.91 km is the station's distance in the list; the place map below measures from the
        // place instead.
        assertEquals("华强北充电站\n广东省深圳市福田区华强北路华强广场停车场\n2.91公里\n", Screens.texts(plugs));
        assertEquals("华强北商业街\n福田区华强北路\n", Screens.texts(places));
        // The search is stored as soon as it is made.
        assertEquals("[华强]", history());

        // The "more" button for stations opens a full station list.
        click(result.findViewById(R.id.more_plug_layout));
        SearchMorePlugResultActivity morePlugs = Screens.next();
        RecyclerView rows = (RecyclerView) morePlugs.findViewById(R.id.pluglist);
        settle(() -> rows.getChildCount() == 1);
        assertTrue(Screens.shows(rows, "华强北充电站"));
        // The result screen's places button is clicked after the stations page has opened over it.
        click(result.findViewById(R.id.more_anim_layout));
        SearchMoreAnimResultActivity morePlaces = Screens.next();
        settle(() -> ((RecyclerView) morePlaces.findViewById(R.id.animlist)).getChildCount() == 1);

        // a keyword that only stations hold goes straight to all the stations found
        SearchResultActivity stationsOnly = search(search, "充电站");
        // A search matching only stations makes the result screen finish itself and open the full
        // station list.
        settle(stationsOnly::isFinishing);
        SearchMorePlugResultActivity all = Screens.next();
        RecyclerView allRows = (RecyclerView) all.findViewById(R.id.pluglist);
        // At least the four seeded stations contain "充电站"; other stations may add rows.
        settle(() -> allRows.getAdapter().getItemCount() >= 4);
    }

    @Test
    public void showsAPlaceOnAMapWithTheStationsAround() throws Exception {
        click(started().findViewById(R.id.search_text));
        SearchResultActivity result = search(Screens.next(), "华强北商业街");
        RecyclerView places = (RecyclerView) result.findViewById(R.id.animlist);
        settle(() -> places.getChildCount() == 1);
        // Tapping the place opens it on a map of its own.
        places.getChildAt(0).performClick();
        SearchAnimMap place = Screens.next();
        assertTrue(Screens.shows(place, "华强北商业街"));
        MapView map = (MapView) place.findViewById(R.id.search_map);
        // headMap("1005") counts marker ids that sort before "1005" as strings, which for the
        // seeded 1001 to 1004 gives 4.
        settle(() -> stations(map).headMap("1005").size() == 4);
        // The camera is centred on the place; LatLng strings are compared rather than doubles.
        assertEquals(new LatLng(22.5445, 114.0858).toString(), map.getMap().getCameraPosition().target.toString());

        tap(map, 1002);
        TextView title = (TextView) place.findViewById(R.id.plug_title);
        settle(() -> "华强北充电站".equals(title.getText().toString()));
        // 0.06 km is measured from the place, against 2.91 km from the device in the result list.
        assertEquals("0.06公里", ((TextView) place.findViewById(R.id.plug_distance)).getText().toString()); // from the place
        // The tapped marker's entry in the map's stations now reads "plug_click".
        assertEquals("plug_click", stations(map).get("1002"));
        click(place.findViewById(R.id.plug_navigate_btn));
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The route screen receives the station's latitude, 22.5449, as "endlnt".
        assertEquals(22.5449, route.getDoubleExtra("endlnt", 0), 1e-9);
        click(place.findViewById(R.id.plug_detail_area));
        // Any activity type will do here, since only its text is checked.
        assertTrue(Screens.shows(Screens.<Activity>next(), "华强北充电站"));
    }

    @Test
    public void keepsDeletesAndClearsTheSearchHistory() throws Exception {
        click(started().findViewById(R.id.search_text));
        HeaderSearchActivity search = Screens.next();
        // "暂无搜索历史" (no search history) shows while nothing is stored.
        assertTrue(Screens.shows(search, "暂无搜索历史"));
        for (String keyword : new String[]{"市民", "华强", "深圳北"}) {
            search(search, keyword);
        }
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.search_rv);
        // The screen lists the newest search first, while the store keeps the oldest first.
        assertEquals("深圳北\n华强\n市民\n", Screens.texts(rows));
        // Deleting the top row removes "深圳北", the newest keyword.
        rows.getChildAt(0).findViewById(R.id.keyword_del).performClick();
        assertEquals("[市民, 华强]", history());
        // The "more history" link stays visible with two keywords left.
        assertEquals(View.VISIBLE, search.findViewById(R.id.more_history_layout).getVisibility());

        click(search.findViewById(R.id.more_history_layout));
        AllHistoryActivity all = Screens.next();
        RecyclerView allRows = (RecyclerView) all.findViewById(R.id.allsearch_rv);
        assertEquals("华强\n市民\n", Screens.texts(allRows));
        // The full list also shows the newest first, so row 0 is "华强".
        allRows.getChildAt(0).findViewById(R.id.keyword_del).performClick();
        assertEquals("[市民]", history());
        // The search screen's list has to catch up with the deletion made on the other screen.
        settle(() -> rows.getAdapter().getItemCount() == 1);
        rows.getChildAt(0).findViewById(R.id.ll_keyword).performClick();
        // Tapping a kept keyword starts a search with it as the "keyword" extra.
        assertEquals("市民", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("keyword"));

        all.findViewById(R.id.tv_right1).performClick(); // 清空
        // Clearing empties the store and closes the full history screen.
        assertTrue(all.isFinishing());
        assertEquals("[]", history());
        // The search screen falls back to its empty message.
        settle(() -> Screens.shows(search, "暂无搜索历史"));
    }

    /** Types the keyword and searches from the keyboard; the result screen opened. */
    private static SearchResultActivity search(HeaderSearchActivity search, String keyword) throws Exception {
        // The keyword goes into the query field the way typing would put it there.
        EditText query = (EditText) search.findViewById(R.id.edit_query);
        query.setText(keyword);
        // The search is sent as the keyboard's search key sends it, not by a button.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Screens.next();
    }

    /** The kept keywords, oldest first. */
    @SuppressWarnings("unchecked")
    private static String history() {
        List<String> words = new ArrayList<>();
        // With nothing stored the cache answers null, which becomes an empty list and so "[]".
        Object kept = AppApplication.mAcache.getAsObject("historykeyword");
        for (KeyWordAcache k : kept == null ? new ArrayList<KeyWordAcache>() : (List<KeyWordAcache>) kept) {
            words.add(k.getKeyword());
        }
        // List.toString gives the "[a, b]" form the tests compare against.
        return words.toString();
    }
}
