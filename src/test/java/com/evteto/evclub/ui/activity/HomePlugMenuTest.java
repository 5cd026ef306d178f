/*
 * Tests the map's plug panel in MainActivity, and the pages reached from it, against the local
 * test server. showPlug builds MainActivity with a plug in its intent. slideIn advances the
 * panel's slide animation, openDetail opens a station's detail page, and storedPlugs fills the
 * local plug table from the server's package. Assertions poll with Wait.until, drawnUntil or the
 * get() helper because screens and server replies arrive asynchronously. A test that changes
 * server station status restores it in a finally block, so later tests see status 0.
 */
package com.evteto.evclub.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.dao.PlugDao;
import com.evteto.evclub.push.PackageInfo;
import com.evteto.evclub.push.PackageUpdater;
import com.evteto.evclub.ui.adapter.PlugCommentsAdapter;
import com.evteto.evclub.ui.fragment.PlugCommentedFragment;
import com.obvezo.CommonActivity;

import com.fasterxml.jackson.databind.node.ObjectNode;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The station jobs reached from the map's plug panel: favourite on the detail page, review on the comments tab. */
@RunWith(RobolectricTestRunner.class)
public class HomePlugMenuTest {

    /**
     * The one-second idle runs delayed main-thread work that the intent starts, so the panel is
     * filled before the caller reads it.
     */
    private static MainActivity showPlug(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    private static void slideIn(MainActivity main) {
        View panel = main.findViewById(R.id.sliding_layout);
        // 100 frames of 16 ms make 1.6 s of simulated time; computeScroll is called by hand after
        // each frame so the panel's scroll moves on.
        for (int frame = 0; frame < 100; frame++) { // the panel slides as frames are drawn
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            panel.computeScroll();
        }
    }

    /** The station's detail page, as the panel's "查看站点详情" opens it. */
    private static Activity openDetail(Plug plug) {
        MainActivity main = showPlug(new Intent().putExtra("notice_plug", plug));
        // The detail link starts PlugDetailActivity; its intent is taken from the main activity's
        // shadow and built into a live page.
        main.findViewById(R.id.to_plug_detail).performClick();
        return Robolectric.buildActivity(PlugDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The plugs as the map stores them from the server's plug package. */
    private static PlugDao storedPlugs() throws Exception {
        AppHost.server();
        PackageInfo info = new PackageInfo();
        info.setDownloadUrl("api/getPlugPackage");
        // The updater gets only a download URL; a positive package time marks the package as
        // stored, and shutdown in finally stops the updater even if the wait fails.
        PackageUpdater updater = new PackageUpdater(info);
        updater.start();
        try {
            Wait.until(() -> info.getPackageTime() > 0);
        } finally {
            updater.shutdown();
        }
        // The returned DAO reads the plugs that the package stored, so callers can load them by
        // id.
        return DaoHelper.Instance(RuntimeEnvironment.getApplication()).getDaoSession().getPlugDao();
    }

    @Test
    public void summarisesAStationWithItsMaintenanceAndReviewStates() throws Exception {
        MainActivity main = showPlug(new Intent().putExtra("notice_plug", storedPlugs().load("1004")));
        View panel = main.findViewById(R.id.plug_simple_info_panel);
        // The panel fills asynchronously, so the test waits for the pile count before reading all
        // of its text.
        Wait.until(() -> Screens.shows(panel, "3个电桩"));
        String shown = Screens.texts(panel);
        assertTrue(shown, shown.contains("深圳北站充电站") && shown.contains("(3个空闲)") && shown.contains("电费1.10元/度")
                && shown.contains("深圳北站东广场停车场") && shown.contains("km"));
        try {
            // Statuses are set on the server before each station is shown; in this test, -9999
            // leads to the maintenance text and -2 to the review text.
            AppHost.server().state().setStationStatus("1001", -9999);
            AppHost.server().state().setStationStatus("1002", -2);
            main.onBackPressed(); // the panel hides; the next tapped marker opens it again
            // Posting a Plug on the EventBus opens the panel for that station, as a marker tap
            // does.
            EventBus.getDefault().post(storedPlugs().load("1001"));
            slideIn(main);
            Wait.until(() -> Screens.shows(panel, "站点维护中"));
            // For a station in maintenance the free-count view is hidden.
            assertFalse(main.findViewById(R.id.plug_free_num).isShown());
            main.onBackPressed();
            EventBus.getDefault().post(storedPlugs().load("1002"));
            slideIn(main);
            Wait.until(() -> Screens.shows(panel, "2个电桩, 站点审核中"));
        } finally {
            AppHost.server().state().setStationStatus("1001", 0);
            AppHost.server().state().setStationStatus("1002", 0);
        }
    }

    @Test
    public void favouritesAStationFromItsDetailPage() throws Exception {
        String token = Screens.signIn("13912340061");
        PlugDao dao = storedPlugs();
        Activity detail = openDetail(dao.load("1003"));
        View mark = detail.findViewById(R.id.charger_point_mark_id);
        // The mark is clicked only once it is clickable; the favourite is then confirmed both in
        // the local DAO and by the server's favourite status for this token.
        Wait.until(mark::isClickable);
        mark.performClick();
        Wait.until(() -> dao.isFavoritePlug("1003"));
        // The "\\A" delimiter makes the Scanner return the whole response body as one token.
        String status = new Scanner(new URL("http://127.0.0.1:18080/plug/getFavoriteStatus?plugId=1003&token=" + token)
                .openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(status, status.contains("\"collected\":1"));
    }

    @Test
    public void reviewAppearsInTheStationsComments() throws Exception {
        Screens.signIn("13912340062");
        Plug plug = new Plug();
        plug.setId("1002");
        plug.setLat(22.5449);
        plug.setLng(114.0862);
        // The "expand" and "tab_id" 2 extras open the panel expanded on its comments tab, which
        // the test then checks is a PlugCommentedFragment.
        MainActivity main = showPlug(new Intent().putExtra("notice_plug", plug).putExtra("expand", true).putExtra("tab_id", 2));
        slideIn(main);
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("page");
        Fragment list = page.getChildFragmentManager().getFragments().get(0);
        assertTrue(list instanceof PlugCommentedFragment);
        list.getView().findViewById(R.id.comment).performClick();
        // The review page is started for a result. After it finishes, its result code and intent
        // are handed back to the main activity with receiveResult, and only then does the new
        // review appear in the comments list.
        ShadowActivity.IntentForResult write = shadowOf(main).getNextStartedActivityForResult();
        CommonActivity review = Robolectric.buildActivity(CommonActivity.class, write.intent).setup().get();
        ((RatingBar) review.findViewById(R.id.score_rating)).setRating(4);
        ((EditText) review.findViewById(R.id.content)).setText("充电很快，车位也好找，值得推荐");
        review.findViewById(R.id.submit).performClick();
        Wait.until(review::isFinishing);
        shadowOf(main).receiveResult(write.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        Wait.until(() -> Screens.shows(list.getView().findViewById(R.id.list), "充电很快，车位也好找，值得推荐"));
    }

    /**
     * Fetches a path from the local server and returns the whole body; I/O errors are rethrown as
     * AssertionError so the test fails.
     */
    private static String get(String path) {
        try {
            return new Scanner(new URL("http://127.0.0.1:18080/" + path).openStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits with the frames drawn meanwhile, as a list redraws its changed rows. */
    private static void drawnUntil(java.util.function.BooleanSupplier shown) throws InterruptedException {
        // Each poll advances the main looper by one 16 ms frame, so list redraws and animations
        // move on between checks.
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return shown.getAsBoolean();
        });
    }

    @Test
    public void repliesLikesAndDeletesOnTheCommentsTab() throws Exception {
        // Another account adds a comment straight through the server API, so the signed-in user
        // has someone else's comment to like and reply to.
        String other = AppHost.server().state().signIn("13912340091", "secret");
        get("plug/addComment?plugId=1001&content=" + java.net.URLEncoder.encode("周末排队比较久", "UTF-8") + "&token=" + other);
        String token = Screens.signIn("13912340092");
        Plug plug = new Plug();
        plug.setId("1001");
        plug.setLat(22.5425);
        plug.setLng(114.059);
        MainActivity main = showPlug(new Intent().putExtra("notice_plug", plug).putExtra("expand", true).putExtra("tab_id", 2));
        slideIn(main);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the panel's page settles on its tab
        // Waits until the comment is shown and loading has ended, so the list does not change
        // while it is being clicked.
        drawnUntil(() -> Screens.shows(comments(main).getView(), "周末排队比较久") && !comments(main).isLoading());
        RecyclerView list = (RecyclerView) comments(main).getView().findViewById(R.id.list);

        // findViewById returns the first like button in view order. The server's comment list with
        // "isAdorables" 1 confirms the like, and the test also waits until the adapter's first
        // comment shows it and the list has stopped animating, before the second click undoes it.
        list.findViewById(R.id.like_plug).performClick();
        Wait.until(() -> get("plug/getComments?plugId=1001&type=2&page=1&limit=20&token=" + token).contains("\"isAdorables\":1"));
        drawnUntil(() -> ((PlugCommentsAdapter) list.getAdapter()).getComment(0).getIsAdorables() == 1 && !list.isAnimating());
        list.findViewById(R.id.like_plug).performClick();
        Wait.until(() -> get("plug/getComments?plugId=1001&type=2&page=1&limit=20&token=" + token).contains("\"isAdorables\":0"));

        ShadowLooper.idleMainLooper();
        list.findViewById(R.id.reply_comment).performClick();
        // The reply bar's send button has the id android.R.id.button1; the second child of its
        // parent is the text field.
        View bar = main.findViewById(android.R.id.button1);
        assertTrue(bar.isShown());
        ((EditText) ((ViewGroup) bar.getParent()).getChildAt(1)).setText("工作日晚上人少");
        bar.performClick();
        drawnUntil(() -> Screens.shows(list, "工作日晚上人少"));
        assertTrue(get("plug/getComments?plugId=1001&type=2&page=1&limit=20&token=" + token).contains("工作日晚上人少"));

        ShadowLooper.idleMainLooper();
        ArrayList<View> mine = new ArrayList<>();
        // Finds the posted reply by its text; clicking it offers the delete option, which
        // Screens.press chooses, and the server list is polled until the reply is gone.
        list.findViewsWithText(mine, "工作日晚上人少", View.FIND_VIEWS_WITH_TEXT);
        mine.get(0).performClick();
        Screens.press("删除");
        drawnUntil(() -> !get("plug/getComments?plugId=1001&type=2&page=1&limit=20&token=" + token).contains("工作日晚上人少"));
    }

    /** The comments page now shown in the panel. */
    private static PlugCommentedFragment comments(MainActivity main) {
        // Looks the fragment up again on every call, through the panel page tagged "page" and that
        // page's first child fragment.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("page");
        return (PlugCommentedFragment) page.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void addressCorrectionReachesTheServer() throws Exception {
        Screens.signIn("13912340063");
        Plug plug = new Plug();
        plug.setId("1004");
        plug.setLat(22.6093);
        plug.setLng(114.0295);
        Activity detail = openDetail(plug);
        // The complaint row is waited on until it both exists and is shown, then clicked.
        Wait.until(() -> detail.findViewById(R.id.rl_complain) != null && detail.findViewById(R.id.rl_complain).isShown());
        detail.findViewById(R.id.rl_complain).performClick();
        Activity complain = Robolectric.buildActivity(CommonActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        complain.findViewById(R.id.plug_address_text).performClick();
        CommonActivity rectify = Robolectric.buildActivity(CommonActivity.class, shadowOf(complain).getNextStartedActivity()).setup().get();
        ((MapView) rectify.findViewById(R.id.map_view)).getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.6100, 114.0300), 17));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) rectify.findViewById(R.id.address_desc_text)).setText("东广场P2停车场入口");
        rectify.findViewById(R.id.submit).performClick();
        Wait.until(rectify::isFinishing);
        java.util.List<ObjectNode> all = AppHost.server().state().received("correction");
        // The last correction the server received is the one this test submitted.
        ObjectNode sent = all.get(all.size() - 1);
        assertEquals("1004", sent.get("plugId").asText());
        // An address correction is sent with type "4" and the typed text as "addressSupplement".
        assertEquals("4", sent.get("type").asText());
        assertEquals("东广场P2停车场入口", sent.get("addressSupplement").asText());
        assertEquals(22.61, Double.parseDouble(sent.get("latitude").asText()), 1e-6);
    }
}
