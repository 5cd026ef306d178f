/*
 * Runs the home screen's map against the local test server and checks what it draws. It covers
 * station markers, province and city clusters at lower zooms, the bottom panel filled from a
 * tapped station, the type and free filters, navigation to a station, and the notice, update and
 * order prompts shown at start. Markers are read by reflection from the AMap's private markers
 * list, and station markers are reduced to an id-to-icon-name map that can be compared as a
 * string. settle advances the app's clock by idling the main looper between checks. Taps are sent
 * as down and up touch events at screen points taken from the map's projection.
 */
package com.bratemex.zalrevex.main;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.ClustersBean;
import com.bratemex.zalrevex.common.bean.NearChargeBean;
import com.evteto.evclub.ui.activity.nav.SingleRouteCalculateActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's home, started by name as the start command does: its map, and a station's panel from the server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsStationsOnTheMapAndOneInTheBottomPanel() throws Exception {
        AppHost.server();
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MapView map = (MapView) activity.findViewById(R.id.map);
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout);
        View loading = activity.findViewById(R.id.map_progress);
        TextView title = (TextView) activity.findViewById(R.id.plug_title);
        // The panel stays hidden until a station is chosen.
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, panel.getPanelState());

        // the first fix moves the camera; the stations near it are loaded once the camera has rested
        Wait.until(() -> {
            // Each pass moves the main looper's clock on by 100 ms, so the location fix, the
            // camera move and the station request can run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return loading.getVisibility() == View.GONE;
        });
        // This is the screen point of the station at 22.5425, 114.059; markers here are always
        // tapped a few pixels above their position.
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(22.5425, 114.059));
        tap(map, p.x, p.y - 10);
        Wait.until(() -> "市民中心充电站".equals(title.getText().toString()));
        Wait.until(() -> { // the panel slides up as frames are drawn
            // Each 16 ms pass is about one frame, and computeScroll is called by hand to advance
            // the panel's scroller.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            panel.computeScroll();
            return panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED;
        });
        assertEquals("广东省深圳市福田区福中三路市民中心地下停车场", ((TextView) activity.findViewById(R.id.plug_address_detail)).getText().toString());
        assertEquals("3个电桩", ((TextView) activity.findViewById(R.id.plug_num)).getText().toString());
        assertEquals("电费1.00元/度，服务费0.80元/度", ((TextView) activity.findViewById(R.id.plug_charge_fee)).getText().toString());

        // a fresh fix draws the location dot; a tap on it unselects the station, and a tap on the map then still closes the panel
        activity.findViewById(R.id.location).performClick();
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The location dot is recognised as a marker that has no attached object, whereas
            // station and cluster markers carry beans.
            return markers(map).stream().anyMatch(m -> m.getObject() == null);
        });
        Marker dot = markers(map).stream().filter(m -> m.getObject() == null).findFirst().get();
        Point d = map.getMap().getProjection().toScreenLocation(dot.getPosition());
        tap(map, d.x, d.y);
        // Point (1, 1) is tapped as an empty spot on the map.
        tap(map, 1, 1);
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            panel.computeScroll();
            return panel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN;
        });
    }

    @Test
    public void showsProvinceAndCityClustersAndStationsByStatus() throws Exception {
        State state = AppHost.server().state();
        // Status -9999 makes station 1002 draw with the plug_repair icon. The finally block
        // restores 0 so that other tests see the seed unchanged.
        state.setStationStatus("1002", -9999);
        try {
            MainActivity activity = started();
            MapView map = (MapView) activity.findViewById(R.id.map);
            // The four seed stations are 1001 to 1004, with only 1002 under repair.
            settle(() -> "{1001=plug_free, 1002=plug_repair, 1003=plug_free, 1004=plug_free}".equals(seed(map)));
            // Because all stations lie in one city, this count is the expected cluster count at
            // both zoom levels.
            int all = stations(map).size(); // all in one city

            // At zoom 5 one province cluster is expected, and at zoom 9 one city cluster.
            map.getMap().moveCamera(CameraUpdateFactory.zoomTo(5));
            settle(() -> ("广东省 " + all).equals(clusters(map)));
            map.getMap().moveCamera(CameraUpdateFactory.zoomTo(9));
            settle(() -> ("深圳市 " + all).equals(clusters(map)));
            // a city cluster tapped zooms in to its stations
            Point p = map.getMap().getProjection().toScreenLocation(markers(map).get(0).getPosition());
            // The only marker at zoom 9 is the city cluster, and tapping it zooms in until station
            // 1002 is drawn.
            tap(map, p.x, p.y - 5);
            settle(() -> stations(map).containsKey("1002"));

            String last = null; // the last station drawn is selected at the first tap
            for (Marker m : markers(map)) {
                // Only station markers update last, so it ends as the id of the last station
                // marker in drawing order.
                last = m.getObject() instanceof NearChargeBean.ListBean ? ((NearChargeBean.ListBean) m.getObject()).getId() : last;
            }
            // Station ids are numeric strings, so parsing gives the int that tap looks up.
            tap(map, Integer.parseInt(last));
            // A selected free station switches to the plug_click icon.
            assertEquals("plug_click", stations(map).get(last));
            // its details fill the panel before the next tap: an answer that came after the next one's would replace it
            TextView title = (TextView) activity.findViewById(R.id.plug_title);
            TextView free = (TextView) activity.findViewById(R.id.plug_free_num);
            settle(() -> title.length() > 0 && free.length() > 0);
            tap(map, 1002);
            TextView num = (TextView) activity.findViewById(R.id.plug_num);
            // Selecting the repaired station shows this text in place of a charger count.
            settle(() -> "充电站维修中".equals(num.getText().toString()));
            assertEquals("", free.getText().toString()); // the first station's free count goes with it
            // The repaired station's selected icon differs from a free one's.
            assertEquals("plug_repair_click", stations(map).get("1002"));
        } finally {
            state.setStationStatus("1002", 0);
        }
    }

    @Test
    public void filtersStationsByTypeAndFreeChargers() throws Exception {
        State state = AppHost.server().state();
        state.setStationStatus("1002", -9999);
        try {
            MainActivity activity = started();
            MapView map = (MapView) activity.findViewById(R.id.map);
            // headMap("1005") keeps the ids that compare below "1005" as strings, which includes
            // the four seed stations.
            settle(() -> stations(map).headMap("1005").size() == 4);
            activity.findViewById(R.id.home_filter_btn).performClick();
            // The frame is run so the filter popup is shown before it is read.
            ShadowLooper.idleMainLooper();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Showing only free stations drops 1002, the station under repair.
            popup.findViewById(R.id.home_filter_show_free_btn).performClick();
            assertEquals("{1001=plug_free, 1003=plug_free, 1004=plug_free}", seed(map));
            // Each filter choice is saved in mAcache as "true" or "false".
            assertEquals("true", AppApplication.mAcache.getAsString("free"));
            popup.findViewById(R.id.home_filter_ac_btn).performClick();
            assertEquals("{1001=plug_free, 1004=plug_free}", seed(map)); // those with both kinds pass DC
            popup.findViewById(R.id.home_filter_dc_btn).performClick();
            // After the DC button as well, no seed station is left.
            assertEquals("{}", seed(map));
            assertEquals("false", AppApplication.mAcache.getAsString("ac"));
            // Clicking the three buttons again restores the unfiltered seed, so each button flips
            // only its own setting.
            popup.findViewById(R.id.home_filter_show_free_btn).performClick();
            popup.findViewById(R.id.home_filter_ac_btn).performClick();
            popup.findViewById(R.id.home_filter_dc_btn).performClick();
            assertEquals("{1001=plug_free, 1002=plug_repair, 1003=plug_free, 1004=plug_free}", seed(map));
        } finally {
            state.setStationStatus("1002", 0);
        }
    }

    @Test
    public void navigatesFromThePanelToTheStation() throws Exception {
        MainActivity activity = started();
        MapView map = (MapView) activity.findViewById(R.id.map);
        // Tapping station 1001 fills the panel with its details, including the navigate button.
        tap(map, 1001);
        TextView title = (TextView) activity.findViewById(R.id.plug_title);
        settle(() -> "市民中心充电站".equals(title.getText().toString()));
        activity.findViewById(R.id.plug_navigate_btn).performClick();
        ShadowLooper.idleMainLooper();
        SingleRouteCalculateActivity route = Screens.next();
        // The extras "endlnt" and "endlng" carry the station's latitude and longitude as the
        // route's end.
        assertEquals(22.5425, route.getIntent().getDoubleExtra("endlnt", 0), 1e-9);
        assertEquals(114.059, route.getIntent().getDoubleExtra("endlng", 0), 1e-9);
        // The route's start is a private field of the activity's superclass, so it is read by
        // reflection.
        java.lang.reflect.Field start = route.getClass().getSuperclass().getDeclaredField("startLatLng");
        java.lang.reflect.Field lat = com.amap.api.navi.model.NaviLatLng.class.getDeclaredField("latitude");
        start.setAccessible(true);
        lat.setAccessible(true); // the route starts at the device's position
        assertEquals(22.5431, lat.getDouble(start.get(route)), 1e-9);
    }

    @Test
    public void showsTheNoticeTheUpdatePromptAndTheOrderBanner() throws Exception {
        State state = AppHost.server().state();
        // Screens.signIn returns the session token used by the direct API calls below.
        String token = Screens.signIn("13900002001");
        // The notice and the newer version are reset in finally, so later tests start without
        // them.
        state.setNotice(1, "今晚系统维护", null);
        state.setLatestVersion("1.1.0", 2, false);
        try {
            post("api/app/chargers/start_charge.json?charger_id=75510021&pin=21", token);
            // Stopping the charge just started, which is the last order, leaves an order waiting
            // for payment.
            post("api/app/chargers/stop_charge.json?charge_record_id=" + state.orders().get(state.orders().size() - 1).id, token);
            MainActivity activity = started();
            List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
            // The notice is the second-last dialog shown, and the update prompt, read by
            // dialogText, is the last.
            assertTrue(Screens.texts(shown.get(shown.size() - 2).getWindow().getDecorView()).contains("今晚系统维护"));
            assertTrue(Screens.dialogText().contains("有新版本，是否需要更新？"));
            assertEquals("1", AppApplication.mAcache.getAsString("updatetime"));
            Screens.press("确定");
            // Confirming the update opens a VIEW intent whose data names the app's package.
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().contains("apkName=com.zalrevex"));

            // The order banner appears once the pending order has been loaded.
            settle(() -> activity.findViewById(R.id.book_order_status).getVisibility() == View.VISIBLE);
            assertEquals("待支付", ((TextView) activity.findViewById(R.id.book_order_status_text)).getText().toString());
        } finally {
            state.setNotice(0, null, null);
            state.setLatestVersion("1.0", 1, false);
        }
    }

    private static void post(String path, String token) throws Exception {
        // A body with "code":0 is taken as success.
        assertTrue(call("POST", path, token).contains("\"code\":0"));
    }

    /** The server's answer to a call of this version's API in the user's session. */
    public static String call(String method, String path, String token) throws Exception {
        // Calls go to the local server's root, and the token is sent in the same "access-token"
        // header name that the app stores it under.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("access-token", token);
        // The whole body is read as UTF-8; an error status makes getInputStream throw.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** The home started by name, once the stations near the first fix are drawn. */
    public static MainActivity started() throws Exception {
        AppHost.server();
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View loading = activity.findViewById(R.id.map_progress);
        // The progress view is gone once the stations near the first fix have loaded.
        settle(() -> loading.getVisibility() == View.GONE);
        return activity;
    }

    /** Waits while the app's clock runs. */
    public static void settle(BooleanSupplier condition) throws InterruptedException {
        Wait.until(() -> {
            // The clock moves 100 ms before each check, so timers and posted answers get a chance
            // to run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(MapView map) {
        try {
            java.lang.reflect.Field f = AMap.class.getDeclaredField("markers");
            f.setAccessible(true);
            // The list is copied, so later marker changes on the map do not disturb a caller's
            // iteration.
            return new ArrayList<>((List<Marker>) f.get(map.getMap()));
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test instead of returning an empty list.
            throw new AssertionError(e);
        }
    }

    /** The station markers: id to the name of their icon. */
    public static TreeMap<String, String> stations(MapView map) {
        // A TreeMap keeps the ids in string order, which makes toString and headMap predictable.
        TreeMap<String, String> found = new TreeMap<>();
        for (Marker m : markers(map)) {
            if (m.getObject() instanceof NearChargeBean.ListBean) {
                // The icon's name comes from the resource id that the marker's bitmap was created
                // from.
                int res = shadowOf(m.iconBitmap(map.getContext())).getCreatedFromResId();
                found.put(((NearChargeBean.ListBean) m.getObject()).getId(), map.getResources().getResourceEntryName(res));
            }
        }
        return found;
    }

    /** The station markers of the seed's stations (other tests may add stations). */
    public static String seed(MapView map) {
        return stations(map).headMap("1005").toString();
    }

    /** The cluster markers: "name count" each. */
    private static String clusters(MapView map) {
        StringBuilder s = new StringBuilder();
        for (Marker m : markers(map)) {
            if (m.getObject() instanceof ClustersBean.DataBeanX.DataBean) {
                ClustersBean.DataBeanX.DataBean c = (ClustersBean.DataBeanX.DataBean) m.getObject();
                // Entries are joined with ", ", and a single cluster gives just "name count", such
                // as "深圳市 4".
                s.append(s.length() > 0 ? ", " : "").append(c.getName()).append(' ').append(c.getCount());
            }
        }
        return s.toString();
    }

    /** A click, and the frame after it (ButterKnife takes one click a frame). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the station's marker. */
    public static void tap(MapView map, int stationId) {
        // Station ids are compared as strings, so the int is turned into its string form.
        for (Marker m : markers(map)) {
            if (m.getObject() instanceof NearChargeBean.ListBean && ((NearChargeBean.ListBean) m.getObject()).getId().equals("" + stationId)) {
                Point p = map.getMap().getProjection().toScreenLocation(m.getPosition());
                tap(map, p.x, p.y - 5);
                return;
            }
        }
        // The test fails when no drawn marker carries this station.
        throw new AssertionError("no marker of station " + stationId);
    }

    private static void tap(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // The down and up events are 50 ms apart at the same point, so the map sees a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
