/*
 * Exercises the station detail page under Robolectric against the local test server. plug builds
 * the small Plug the page is opened with, open starts the server and runs the activity to resumed,
 * and get reads the server directly to set up or check state outside the UI. Each test polls with
 * Wait.until for data the page loads, then clicks through it and inspects the intents it starts;
 * the last test also reaches navigation from the main map's panel.
 */
package com.evteto.evclub.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.activity.nav.SingleRouteCalculateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A station's detail page, as the plug panel's "查看站点详情" opens it: info, parks and chargers, favourite, share, navigation. */
@RunWith(RobolectricTestRunner.class)
public class PlugDetailActivityTest {

    /**
     * Only id, name (stored as the company) and coordinates are set; details such as the opening
     * hours the tests wait for are not carried by this object.
     */
    private static Plug plug(String id, String name, double lat, double lng) {
        Plug plug = new Plug();
        plug.setId(id);
        plug.setCompany(name);
        plug.setLat(lat);
        plug.setLng(lng);
        return plug;
    }

    private static Activity open(Plug plug) throws Exception {
        // The server is started first so the page's requests have something to answer; setup()
        // then runs create, start and resume, so the page is live when returned.
        AppHost.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlugDetailActivity.class).putExtra("plug", plug);
        return Robolectric.buildActivity(PlugDetailActivity.class, intent).setup().get();
    }

    private static String get(String path) throws Exception {
        // The "\A" delimiter makes the whole body one token, so next() returns it entire; an empty
        // body makes next() throw.
        return new Scanner(new URL("http://127.0.0.1:18080/" + path).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: the charger list gets room below the parks
    public void showsTheStationsInfoAndEachParksChargers() throws Exception {
        Activity detail = open(plug("1001", "市民中心充电站", 22.5425, 114.059));
        Wait.until(() -> Screens.shows(detail, "00:00-24:00"));
        assertTrue(Screens.shows(detail, "鹏城充电"));
        Screens.press(detail.findViewById(R.id.ll_operators), "咨询"); // the operator's row asks to call its service line
        Screens.press("拨打");
        List<String> dialled = new ArrayList<>();
        // Drains every started activity and keeps only dial intents, so other launches in between
        // don't disturb the check.
        for (Intent started; (started = shadowOf(detail).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_DIAL.equals(started.getAction())) {
                dialled.add(started.getDataString());
            }
        }
        // Comparing the list's string also proves exactly one dial was started.
        assertEquals("[tel:4000000000]", dialled.toString()); // the operator's line only, not the station's 0755-88880001
        detail.findViewById(R.id.plug_park).performClick();
        Wait.until(() -> Screens.shows(detail, "A01"));
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.list);
        assertTrue(Screens.shows(list, "A02") && !Screens.shows(list, "B01"));
        AdapterView<?> parks = (AdapterView<?>) detail.findViewById(R.id.fancyCoverFlow);
        // Selecting position 1 swaps the list to the second park's chargers, so the wait holds
        // only once A01 is gone and B01 is shown.
        parks.setSelection(1);
        Wait.until(() -> Screens.shows(list, "B01") && !Screens.shows(list, "A01"));
    }

    @Test
    public void aGuestIsAskedToLogInAndAFavouriteIsRemoved() throws Exception {
        Activity guest = open(plug("1002", "华强北充电站", 22.5449, 114.0862));
        View mark = guest.findViewById(R.id.charger_point_mark_id);
        Wait.until(mark::isClickable);
        mark.performClick();
        // Without a login the mark opens the login screen instead of changing anything.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        String token = Screens.signIn("13912340071");
        get("plug/addFavorite?plugId=1002&token=" + token);
        Activity detail = open(plug("1002", "华强北充电站", 22.5449, 114.0862));
        View signedIn = detail.findViewById(R.id.charger_point_mark_id);
        Wait.until(signedIn::isClickable);
        signedIn.performClick();
        Wait.until(() -> {
            try {
                return get("plug/getFavoriteStatus?plugId=1002&token=" + token).contains("\"collected\":0");
            } catch (Exception e) {
                // The lambda can't throw checked exceptions, so a failed request is rethrown as an
                // AssertionError.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void sharesTheStationsTextAndLink() throws Exception {
        Activity detail = open(plug("1003", "深圳湾公园充电站", 22.519, 113.9482));
        Wait.until(() -> Screens.shows(detail, "06:00-23:00"));
        detail.findViewById(R.id.charger_point_share_id).performClick();
        // Idling lets the share dialog show before it is looked up; its content's first child is
        // the grid of share targets.
        ShadowLooper.idleMainLooper();
        GridView targets = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("微信好友", targets.getItemAtPosition(0));
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        // The share goes through a chooser, which carries the actual send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("深圳湾公园充电站") && text.contains("共有1个充电桩") && text.contains("/share/plug/"));
    }

    @Test
    public void navigatesToTheStationFromThePanelAndTheDetail() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("notice_plug", plug("1004", "深圳北站充电站", 22.6098, 114.0296))).setup().get();
        // Running the looper for a second lets the panel for the "notice_plug" station appear
        // before its navigate button is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.plug_navigate_btn).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleRouteCalculateActivity.class.getName(), route.getComponent().getClassName());
        // "endlnt" carries the latitude, compared to within 1e-6.
        assertEquals(22.6098, route.getDoubleExtra("endlnt", 0), 1e-6);
        // The route screen built from this intent must not finish at once, which shows it accepted
        // what the panel sent.
        assertFalse(Robolectric.buildActivity(SingleRouteCalculateActivity.class, route).setup().get().isFinishing());

        Activity detail = open(plug("1004", "深圳北站充电站", 22.6098, 114.0296));
        // rl_navi may be absent or hidden until the page has loaded, so both are checked on each
        // poll.
        Wait.until(() -> detail.findViewById(R.id.rl_navi) != null && detail.findViewById(R.id.rl_navi).isShown());
        detail.findViewById(R.id.rl_navi).performClick();
        route = shadowOf(detail).getNextStartedActivity();
        assertEquals(SingleRouteCalculateActivity.class.getName(), route.getComponent().getClassName());
        // From the detail page the longitude is checked, under "endlng".
        assertEquals(114.0296, route.getDoubleExtra("endlng", 0), 1e-6);
    }
}
