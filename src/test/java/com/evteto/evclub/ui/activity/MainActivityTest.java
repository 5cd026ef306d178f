/*
 * Tests MainActivity at start-up: tabs, map markers, update and notice dialogs, intents naming a
 * page, plug or logout, the no-network toast and double Back. start() builds the activity with the
 * server running and keeps its controller. tearDown resets the shared server's version and notice
 * and destroys the last activity. A test that starts MainActivity twice destroys the first one
 * itself, because the controller field is overwritten. Dialogs are found through shownDialog,
 * which ignores dismissed ones.
 */
package com.evteto.evclub.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.me.LoginFragment;
import com.evteto.evclub.ui.me.MySelfFragment;
import com.evteto.evclub.ui.me.TradeDetailFragment;
import com.evteto.evclub.ui.news.NewsFragment;
import com.obvezo.CommonActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppHost;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's jobs at start: tabs, update check, server notice, start intents, network and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds only the most recently started activity; tearDown destroys it.
     */
    private ActivityController<MainActivity> controller;

    /**
     * The class is set explicitly, so intents that carry only extras still open MainActivity.
     */
    private MainActivity start(Intent intent) throws Exception {
        AppHost.server();
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * The latest dialog may be one already dismissed, so it is returned only while it is showing.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @After
    public void tearDown() throws Exception {
        // Resets the version and notice on the shared server state, so later tests start without
        // an update or notice dialog.
        AppHost.server().state().setLatestVersion("1.0", 1, false);
        AppHost.server().state().setNotice(0, null, null);
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void opensOnTheMapAndSwitchesTabs() throws Exception {
        MainActivity activity = start(launcher());
        ViewGroup map = (ViewGroup) activity.findViewById(R.id.map_container);
        assertTrue(map.getChildAt(0) instanceof MapView);
        assertTrue(activity.findViewById(R.id.tabs).isShown());

        activity.findViewById(R.id.news).performClick();
        ShadowLooper.idleMainLooper();
        Fragment news = activity.getSupportFragmentManager().findFragmentByTag("news");
        assertTrue(news instanceof NewsFragment && news.isVisible());
        assertTrue(activity.findViewById(R.id.news).isSelected());
        assertFalse(map.getChildAt(0).isShown() || activity.findViewById(R.id.map_filter).isShown()); // the map and its controls stay behind
        RecyclerView list = (RecyclerView) news.getView().findViewById(R.id.list);
        // The news list counts as loaded once it has more than two items.
        Wait.until(() -> list.getAdapter().getItemCount() > 2);

        activity.findViewById(R.id.my).performClick();
        ShadowLooper.idleMainLooper();
        Fragment my = activity.getSupportFragmentManager().findFragmentByTag("my");
        assertTrue(my instanceof MySelfFragment && my.isVisible() && !news.isVisible());
        // With no one signed in, the "my" tab shows its not-logged-in layout.
        assertTrue(my.getView().findViewById(R.id.unlogin_layout).isShown());

        activity.findViewById(R.id.charging_network).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(my.isVisible());
        assertTrue(map.getChildAt(0).isShown() && activity.findViewById(R.id.user_center_btn).isShown());

        activity.findViewById(R.id.user_center_btn).performClick();
        // The user-centre button starts LoginActivity, which holds LoginFragment under the tag
        // "LoginActivity".
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("LoginActivity") instanceof LoginFragment);
    }

    @Test
    public void showsTheServersPlugsAtStartAndATappedOneInThePanel() throws Exception {
        com.evteto.evclub.dao.DaoHelper.Instance(RuntimeEnvironment.getApplication()).getDaoSession().getPlugDao().deleteAll(); // none stored yet
        MainActivity activity = start(launcher());
        // The services are destroyed in finally, so they stop even if the wait fails.
        List<ServiceController<? extends Service>> services = AppHost.startServices();
        try {
            MapView map = (MapView) ((ViewGroup) activity.findViewById(R.id.map_container)).getChildAt(0);
            // Projects the station's coordinates to screen pixels; the taps land 5 px above that
            // point.
            Point at = map.getMap().getProjection().toScreenLocation(new LatLng(22.5425, 114.0590));
            TextView title = (TextView) activity.findViewById(R.id.plug_title);
            // The station's plugs arrive asynchronously, so the tap and a looper idle are repeated
            // until the panel title names the station.
            Wait.until(() -> {
                long now = SystemClock.uptimeMillis();
                map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
                map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
                ShadowLooper.idleMainLooper();
                return "市民中心充电站".equals(title.getText().toString());
            });
        } finally {
            services.forEach(ServiceController::destroy);
        }
    }

    @Test
    public void offersANewerVersionAndAForcedOneCannotBeCancelled() throws Exception {
        // The first start offers version 9.0 without forcing it, so the dialog has a cancel button
        // that closes it.
        AppHost.server().state().setLatestVersion("9.0", 90, false);
        start(launcher());
        Wait.until(() -> shownDialog() != null);
        AlertDialog dialog = (AlertDialog) shownDialog();
        assertEquals("修复了一些问题，提升了稳定性。", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Destroys the first activity before a second start replaces the controller.
        controller.destroy();

        AppHost.server().state().setLatestVersion("9.0", 90, true);
        start(launcher());
        // The extra comparison keeps the test from picking up the first dialog again.
        Wait.until(() -> shownDialog() != null && shownDialog() != dialog);
        AlertDialog forced = (AlertDialog) shownDialog();
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // Back does not close a forced update dialog; only its confirm button closes it, and that
        // shows the download toast and finishes the activity.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("正在下载新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void showsTheServersNotice() throws Exception {
        // A type-1 notice shows plain text; the type-2 notice below also has a URL, and confirming
        // it starts an ACTION_VIEW intent for that URL.
        AppHost.server().state().setNotice(1, "今晚系统维护", null);
        MainActivity activity = start(launcher());
        Wait.until(() -> shownDialog() != null);
        Dialog text = shownDialog();
        assertEquals("今晚系统维护", ((TextView) text.findViewById(R.id.notification_content)).getText().toString());
        text.findViewById(R.id.notification_submit).performClick();
        assertFalse(text.isShowing());
        controller.destroy();

        AppHost.server().state().setNotice(2, "新版活动", "http://127.0.0.1:18080/news");
        activity = start(launcher());
        Wait.until(() -> shownDialog() != null && shownDialog() != text);
        Dialog link = shownDialog();
        link.findViewById(R.id.notification_submit).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18080/news", view.getDataString());
        assertFalse(link.isShowing());
    }

    @Test
    public void opensWhatANotificationOrLinkNames() throws Exception {
        // A notification whose "page" is 20 opens LoginFragment; page 1000 with a URL opens the
        // trade detail with orderId "77" taken from the URL's id.
        MainActivity activity = start(new Intent().putExtra("notification", "{\"page\":20}"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra(CommonActivity.EXTRA_FRAGMENT));

        controller.newIntent(new Intent().putExtra("notification", "{\"page\":1000,\"url\":\"chargerlink://payment/detail?id=77\"}"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TradeDetailFragment.class.getName(), detail.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        assertEquals("77", detail.getBundleExtra(CommonActivity.EXTRA_ARGS).getSerializable("orderId"));

        // Another activity is built first, so the test can check that the logout intent finishes
        // it while MainActivity stays open.
        Activity other = Robolectric.buildActivity(CommonActivity.class).setup().get();
        controller.newIntent(new Intent().putExtra("action", "logout"));
        assertTrue(other.isFinishing());
        assertFalse(activity.isFinishing());

        Plug plug = new Plug();
        plug.setId("1002");
        plug.setCompany("华强北充电站");
        plug.setLat(22.5449);
        plug.setLng(114.0862);
        controller.newIntent(new Intent().putExtra("notice_plug", plug));
        // One second of idle lets the panel fill and the camera move to the plug, which is checked
        // to 1e-4 degrees.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("华强北充电站", ((TextView) activity.findViewById(R.id.plug_title)).getText().toString());
        MapView map = (MapView) ((ViewGroup) activity.findViewById(R.id.map_container)).getChildAt(0);
        assertEquals(22.5449, map.getMap().getCameraPosition().target.latitude, 1e-4);
    }

    @Test
    public void tellsOfNoNetworkAndLeavesOnTheSecondBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network and sending a sticky connectivity broadcast means the
        // start-up code sees no network at once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainActivity activity = start(launcher());
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the test clock starts near 0, within the interval
        // The first Back only shows the tip toast; a second Back right after it finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.back_pressed_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
