/*
 * Checks the keyword station page against the AppHost server. It first lets a PackageUpdater
 * download the plug package and sets the app's location. It then opens the page with a Word
 * through Navigator and takes the new activity from Screens. The list order, the status filter
 * popup and the list-to-map switch are all checked on that one activity, so each step relies on
 * the state the step before left.
 */
package com.evteto.evclub.ui.map.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocation;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.Word;
import com.evteto.evclub.push.PackageInfo;
import com.evteto.evclub.push.PackageUpdater;
import com.obvezo.Navigator;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A keyword's stations in a list and on a map, narrowed by the status filter (opened with the keyword, "key_word"). */
@RunWith(RobolectricTestRunner.class)
public class PlugListMapFragmentTest {

    /**
     * Each poll first runs the main-looper work due in the next 16 ms, one frame's worth, so
     * posted list updates are drawn before the condition is read.
     */
    private static void drawnUntil(BooleanSupplier shown) throws InterruptedException {
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return shown.getAsBoolean();
        });
    }

    @Test
    public void listsAKeywordsStationsNearestFirstAndFiltersTheFreeOnes() throws Exception {
        // The station's status is changed only while the package downloads. The finally puts it
        // back to 0, even if the wait below fails.
        AppHost.server().state().setStationStatus("1002", -9999);
        try {
            PackageInfo info = new PackageInfo();
            info.setDownloadUrl("api/getPlugPackage");
            PackageUpdater updater = new PackageUpdater(info);
            updater.start();
            try {
                // A positive package time marks the download as done. The updater is shut down
                // whether or not it finished.
                Wait.until(() -> info.getPackageTime() > 0);
            } finally {
                updater.shutdown();
            }
        } finally {
            AppHost.server().state().setStationStatus("1002", 0);
        }
        // The nearest-first order checked below is measured from this location.
        App.getInstance().setLocation(new AMapLocation(22.5431, 114.0579, "", "广东省", "深圳市", "福田区", "440304"));

        Word word = new Word();
        word.setText("深圳");
        word.setType("0");
        Bundle args = new Bundle();
        args.putSerializable(PlugListMapFragment.EXTRA_KEY_WORD, word);
        Navigator.start(RuntimeEnvironment.getApplication(), PlugListMapFragment.class, args);
        Activity page = Screens.next();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.list);
        drawnUntil(() -> Screens.shows(list, "市民中心充电站") && Screens.shows(list, "华强北充电站"));
        String shown = Screens.texts(list);
        // Passing the list text as the message prints it on failure. Both names were waited for,
        // so neither index is -1.
        assertTrue(shown, shown.indexOf("市民中心充电站") < shown.indexOf("华强北充电站"));

        page.findViewById(R.id.layout_filter).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A click toggles a status, so only selected statuses are clicked. This leaves free as the
        // single status, whatever the popup opened with.
        for (int id : new int[]{R.id.status_occupy, R.id.status_repair, R.id.status_off_line}) {
            View status = filter.getContentView().findViewById(id);
            if (status.isSelected()) {
                status.performClick();
            }
        }
        View free = filter.getContentView().findViewById(R.id.status_free);
        if (!free.isSelected()) {
            free.performClick();
        }
        filter.getContentView().findViewById(R.id.search_button).performClick();
        drawnUntil(() -> !Screens.shows(list, "华强北充电站") && Screens.shows(list, "市民中心充电站"));

        ArrayList<View> toggle = new ArrayList<>(); // the page opens on the list; "地图" shows the map
        // The map label is found by its text, and the click goes to the parent of the first match.
        page.getWindow().getDecorView().findViewsWithText(toggle, page.getString(R.string.map), View.FIND_VIEWS_WITH_TEXT);
        ((View) toggle.get(0).getParent()).performClick();
        assertFalse(page.findViewById(R.id.header_nearby_frame).isShown());
        assertTrue(page.findViewById(R.id.map).isShown());
    }
}
