/*
 * Checks the main map's filter popup end to end. The map's stations are polled through shown until
 * the server's stations are on it, the popup's brand list must load before it is used, and a
 * search with AC turned off must drop 1003 while keeping 1001. The app's background services are
 * started for the test and destroyed in the finally block whether it passes or fails.
 */
package com.evteto.evclub.ui.activity;

import android.app.Service;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main map's filter: current types and car brands narrow the stations shown. */
@RunWith(RobolectricTestRunner.class)
public class PlugEventsTest {

    /** The ids of the stations the map shows. */
    private static List<String> shown(MainActivity main) throws Exception {
        // mapHost is private, so it is read by reflection; renaming that field makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field map = MainActivity.class.getDeclaredField("mapHost");
        map.setAccessible(true);
        List<String> ids = new ArrayList<>();
        for (Plug plug : ((PlugEvents) map.get(main)).getMenuData()) {
            ids.add(plug.getId());
        }
        return ids;
    }

    @Test
    public void filtersTheMapByCurrentTypeOnceTheBrandsHaveLoaded() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Started after the activity and destroyed in finally so they don't keep running into
        // later tests.
        List<ServiceController<? extends Service>> services = AppHost.startServices();
        try {
            Wait.until(() -> {
                try {
                    return shown(main).contains("1003") && shown(main).contains("1001");
                } catch (Exception e) {
                    // The lambda can't throw checked exceptions, so a reflection failure is
                    // rethrown as an AssertionError.
                    throw new AssertionError(e);
                }
            });
            main.findViewById(R.id.map_filter).performClick();
            PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            CompoundButton allBrands = (CompoundButton) filter.getContentView().findViewById(R.id.select_all_car);
            Wait.until(allBrands::isChecked); // the server's brands have filled the list
            assertTrue(((android.widget.AdapterView<?>) filter.getContentView().findViewById(R.id.list)).getAdapter().getCount() > 0);

            // With no brand selected the search is refused with a toast; the box is checked again
            // before the real search.
            allBrands.setChecked(false);
            filter.getContentView().findViewById(R.id.search_button).performClick();
            assertEquals("请至少选择一个品牌!", ShadowToast.getTextOfLatestToast());
            allBrands.setChecked(true);

            ShadowLooper.idleMainLooper();
            filter.getContentView().findViewById(R.id.current_ac_layout).performClick(); // AC off: DC stations remain
            filter.getContentView().findViewById(R.id.search_button).performClick();
            // A valid search closes the popup; the map's list then changes asynchronously, so the
            // new ids are polled for.
            assertFalse(filter.isShowing());
            Wait.until(() -> {
                try {
                    return !shown(main).contains("1003") && shown(main).contains("1001");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            services.forEach(ServiceController::destroy);
        }
    }
}
