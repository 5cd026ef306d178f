package com.bratemex.zalrevex.main.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
        SearchResultActivity result = search(search, "华强");
        RecyclerView plugs = (RecyclerView) result.findViewById(R.id.pluglist), places = (RecyclerView) result.findViewById(R.id.animlist);
        settle(() -> plugs.getChildCount() == 1 && places.getChildCount() == 1);
        assertEquals("华强北充电站\n广东省深圳市福田区华强北路华强广场停车场\n2.91公里\n", Screens.texts(plugs));
        assertEquals("华强北商业街\n福田区华强北路\n", Screens.texts(places));
        assertEquals("[华强]", history());

        click(result.findViewById(R.id.more_plug_layout));
        SearchMorePlugResultActivity morePlugs = Screens.next();
        RecyclerView rows = (RecyclerView) morePlugs.findViewById(R.id.pluglist);
        settle(() -> rows.getChildCount() == 1);
        assertTrue(Screens.shows(rows, "华强北充电站"));
        click(result.findViewById(R.id.more_anim_layout));
        SearchMoreAnimResultActivity morePlaces = Screens.next();
        settle(() -> ((RecyclerView) morePlaces.findViewById(R.id.animlist)).getChildCount() == 1);

        // a place opens its map with the stations around it
        places.getChildAt(0).performClick();
        SearchAnimMap map = Screens.next();
        assertEquals(22.5445, map.getIntent().getDoubleExtra("animlat", 0), 1e-9);
        assertEquals("华强北商业街", AppApplication.mAcache.getAsString("animname"));

        // a keyword that only stations hold goes straight to all the stations found
        SearchResultActivity stationsOnly = search(search, "充电站");
        settle(stationsOnly::isFinishing);
        SearchMorePlugResultActivity all = Screens.next();
        RecyclerView allRows = (RecyclerView) all.findViewById(R.id.pluglist);
        settle(() -> allRows.getAdapter().getItemCount() == 4);
    }

    @Test
    public void keepsDeletesAndClearsTheSearchHistory() throws Exception {
        click(started().findViewById(R.id.search_text));
        HeaderSearchActivity search = Screens.next();
        assertTrue(Screens.shows(search, "暂无搜索历史"));
        for (String keyword : new String[]{"市民", "华强", "深圳北"}) {
            search(search, keyword);
        }
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.search_rv);
        assertEquals("深圳北\n华强\n市民\n", Screens.texts(rows));
        rows.getChildAt(0).findViewById(R.id.keyword_del).performClick();
        assertEquals("[市民, 华强]", history());
        assertEquals(View.VISIBLE, search.findViewById(R.id.more_history_layout).getVisibility());

        click(search.findViewById(R.id.more_history_layout));
        AllHistoryActivity all = Screens.next();
        RecyclerView allRows = (RecyclerView) all.findViewById(R.id.allsearch_rv);
        assertEquals("华强\n市民\n", Screens.texts(allRows));
        allRows.getChildAt(0).findViewById(R.id.keyword_del).performClick();
        assertEquals("[市民]", history());
        settle(() -> rows.getAdapter().getItemCount() == 1);
        rows.getChildAt(0).findViewById(R.id.ll_keyword).performClick();
        assertEquals("市民", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("keyword"));

        all.findViewById(R.id.tv_right1).performClick(); // 清空
        assertTrue(all.isFinishing());
        assertEquals("[]", history());
        settle(() -> Screens.shows(search, "暂无搜索历史"));
    }

    /** Types the keyword and searches from the keyboard; the result screen opened. */
    private static SearchResultActivity search(HeaderSearchActivity search, String keyword) throws Exception {
        EditText query = (EditText) search.findViewById(R.id.edit_query);
        query.setText(keyword);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Screens.next();
    }

    /** The kept keywords, oldest first. */
    @SuppressWarnings("unchecked")
    private static String history() {
        List<String> words = new ArrayList<>();
        Object kept = AppApplication.mAcache.getAsObject("historykeyword");
        for (KeyWordAcache k : kept == null ? new ArrayList<KeyWordAcache>() : (List<KeyWordAcache>) kept) {
            words.add(k.getKeyword());
        }
        return words.toString();
    }
}
