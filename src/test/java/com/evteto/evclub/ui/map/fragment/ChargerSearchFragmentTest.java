/*
 * Starts MainActivity and the app's services against the local test server, waits until stations
 * are stored and a location is saved, then searches from the map twice. Each search starts the
 * results page; the test builds it from the recorded intent and checks it for known stations and
 * places. The search page's history list then shows the keywords, held in the word table, until
 * clearing empties both.
 */
package com.evteto.evclub.ui.map.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.evteto.evclub.R;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.dao.WordDao;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search from the map: a keyword's stations and places, the keyword history kept and cleared. */
@RunWith(RobolectricTestRunner.class)
public class ChargerSearchFragmentTest {

    /**
     * Each poll advances the main looper by 16 ms so newly bound rows are drawn before the check.
     */
    private static void drawnUntil(BooleanSupplier shown) throws InterruptedException {
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return shown.getAsBoolean();
        });
    }

    private static Activity searchFor(Activity search, MainActivity main, String keyword) throws Exception {
        ((EditText) search.findViewById(R.id.edit_query)).setText(keyword);
        search.findViewById(R.id.search_button).performClick();
        // Robolectric only records the started intent, so it is checked to name SearchListFragment
        // and the results activity is then built and set up from it by hand.
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchListFragment.class.getName(), results.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        return Robolectric.buildActivity(CommonActivity.class, results).setup().get();
    }

    @Test
    public void findsStationsAndPlacesAndKeepsTheKeywords() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        List<ServiceController<? extends Service>> services = AppHost.startServices();
        try {
            WordDao words = DaoHelper.Instance(RuntimeEnvironment.getApplication()).getDaoSession().getWordDao();
            // Searching needs stored stations in the plug table and a saved latitude preference,
            // both of which the started app fills in.
            Wait.until(() -> DaoHelper.Instance(RuntimeEnvironment.getApplication()).getDaoSession().getPlugDao().loadAll().size() > 0
                    && app().getPreferences().contains("lat"));
            main.findViewById(R.id.map_search).performClick();
            Activity search = Screens.next();

            Activity found = searchFor(search, main, "华强");
            drawnUntil(() -> Screens.shows(found, "华强北充电站") && Screens.shows(found, "华强北商业街"));
            Activity bay = searchFor(search, main, "深圳湾");
            drawnUntil(() -> Screens.shows(bay, "深圳湾公园充电站"));

            RecyclerView history = (RecyclerView) search.findViewById(R.id.list);
            drawnUntil(() -> Screens.shows(history, "深圳湾")); // the newest first, under the favourite
            // One stored keyword per search.
            assertEquals(2, words.loadAll().size());
            // Scrolling to the last row binds it, and the clear-history view exists only once
            // bound, hence the null check below.
            history.scrollToPosition(history.getAdapter().getItemCount() - 1);
            drawnUntil(() -> search.findViewById(R.id.clear_history_text) != null && search.findViewById(R.id.clear_history_text).isShown());
            search.findViewById(R.id.clear_history_text).performClick();
            Screens.press("确定");
            // Confirming empties the word table first; the list is then awaited until the keyword
            // is gone from it.
            Wait.until(() -> words.loadAll().isEmpty());
            drawnUntil(() -> !Screens.shows(history, "深圳湾"));
        } finally {
            // Destroyed in finally so the services do not outlive the test when an assertion
            // fails.
            services.forEach(ServiceController::destroy);
        }
    }

    private static com.obvezo.app.App app() {
        return com.obvezo.app.App.getInstance();
    }
}
