/*
 * Runs the app's services against the test server and watches what their push link does. One test
 * drops the server's side of the link and lets the clock run until the service is connected again.
 * Another stops an order at the server and waits for the order screen to change with no polling in
 * between. The last two publish a station or change a station's status and find the change on the
 * map by tapping the map where the station lies. Each test destroys the services in finally, and
 * those that change the server's stations undo the change there.
 */
package com.evteto.evclub.push;

import android.app.Service;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.evteto.evclub.R;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.activity.ActivityStack;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.me.ChargingOrderFragment;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import host.AppHost;
import host.Calls;
import host.Frames;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's own push link: its login and reconnect, and what it brings to the map. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Test
    public void logsInWithTheSessionAndComesBackAfterTheServerClosesIt() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13912341711");
        List<ServiceController<? extends Service>> services = AppHost.startServices();
        try {
            // The service has logged in with the signed-in session once the server counts one link
            // for the token; a count of 2 would also fail this wait.
            Wait.until(() -> state.links(token) == 1);
            state.dropLinks(token);
            Wait.until(() -> {
                // Each poll runs the main looper 100 seconds forward, so any reconnect the service
                // has scheduled runs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100)); // the reconnect delay
                return state.links(token) == 1;
            });
        } finally {
            // Destroyed even on failure, so no service keeps a link open into the next test.
            services.forEach(ServiceController::destroy);
        }
    }

    @Test
    public void anOrdersChangeReachesTheOrderScreen() throws Exception {
        String token = Screens.signIn("13912341721");
        State state = AppHost.server().state();
        // The order is started straight at the server, before the services or any screen exist.
        String orderId = Calls.call(token, "charger/startCharge?chargerId=75510012").get("orderId").asText();
        List<ServiceController<? extends Service>> services = AppHost.startServices();
        try {
            Navigator.start(RuntimeEnvironment.getApplication(), ChargingOrderFragment.class);
            // The fragment is shown inside a CommonActivity, which Screens.next returns.
            CommonActivity orders = Screens.next();
            // the link is signed in, and the order that the service asked for at its start is in (a later answer would undo the push)
            Wait.until(() -> Screens.shows(orders, "结束充电") && state.links(token) == 1
                    && ActivityStack.getInstance().getChargingOrder() != null && orderId.equals(ActivityStack.getInstance().getChargingOrder().getId()));
            Calls.call(token, "invoice/stopOrder?orderId=" + orderId); // stopped at the charger: only the link tells the app
            Wait.until(() -> ActivityStack.getInstance().getChargingOrder().getStatus() == 800); // the clock stands: no poll
            // The order's status changes first; the screen is then waited for on its own.
            Frames.until(() -> Screens.shows(orders, "我要支付"));
        } finally {
            services.forEach(ServiceController::destroy);
        }
    }

    /** Taps the map where the place is; answers the title the plug panel then shows. */
    private static String tap(MainActivity main, double lat, double lng) {
        MapView map = (MapView) ((ViewGroup) main.findViewById(R.id.map_container)).getChildAt(0);
        Point at = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
        // Runs what the touch posted, so the panel is updated before its title is read.
        ShadowLooper.idleMainLooper();
        TextView title = (TextView) main.findViewById(R.id.plug_title);
        // An empty string while the panel is hidden, so a caller's Wait.until keeps tapping.
        return title.isShown() ? title.getText().toString() : "";
    }

    @Test
    public void aNewPlugPackageReachesTheMap() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<ServiceController<? extends Service>> services = AppHost.startServices();
        try {
            // A known station answering the tap shows that the map has its plugs before the new
            // one is published.
            Wait.until(() -> "市民中心充电站".equals(tap(main, 22.5425, 114.0590)));
            AppHost.server().state().publishStation("{\"id\": \"1701\", \"ctime\": 1700000000, \"name\": \"岗厦北充电站\","
                    + " \"address\": \"广东省深圳市福田区岗厦北地铁站停车场\", \"province\": \"广东省\", \"city\": \"深圳市\","
                    + " \"district\": \"福田区\", \"cityCode\": \"0755\", \"lat\": 22.5380, \"lng\": 114.0650, \"type\": \"2\","
                    + " \"plugType\": 1, \"propertyType\": 1, \"phone\": [], \"businessTime\": \"00:00-24:00\","
                    + " \"operator\": {\"name\": \"鹏城充电\"}, \"price\": 100, \"servicePrice\": 80, \"free\": 0, \"score\": 80,"
                    + " \"parks\": [{\"parkIdx\": \"A\", \"name\": \"A区\", \"chargers\": [{\"chargerId\": \"75517011\","
                    + " \"parkNo\": \"A01\", \"power\": 7, \"chargerType\": 2}]}]}");
            Wait.until(() -> "岗厦北充电站".equals(tap(main, 22.5380, 114.0650)));
        } finally {
            services.forEach(ServiceController::destroy);
            // Removed at the server even on failure, so later tests do not see the extra station.
            AppHost.server().state().removeStation("1701");
        }
    }

    @Test
    public void aPlugStatusChangeReachesTheMap() throws Exception {
        AppHost.server();
        // no stored plugs: the map shows them once the link has brought the package, so that no package answer undoes the status
        DaoHelper.Instance(RuntimeEnvironment.getApplication()).getDaoSession().getPlugDao().deleteAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<ServiceController<? extends Service>> services = AppHost.startServices();
        try {
            Wait.until(() -> "华强北充电站".equals(tap(main, 22.5449, 114.0862)));
            // The next wait expects this status to be stored as a plug under repair.
            AppHost.server().state().setStationStatus("1002", -9999);
            Wait.until(() -> DaoHelper.Instance(RuntimeEnvironment.getApplication()).getDaoSession().getPlugDao().load("1002").isRepair());
            // under maintenance, the plug leaves the map (its filter shows plugs in service): a tap there selects nothing
            Wait.until(() -> "市民中心充电站".equals(tap(main, 22.5425, 114.0590))
                    && "市民中心充电站".equals(tap(main, 22.5449, 114.0862)));
        } finally {
            // Put back in finally, so later tests see the station in service.
            AppHost.server().state().setStationStatus("1002", 0);
            services.forEach(ServiceController::destroy);
        }
    }
}
