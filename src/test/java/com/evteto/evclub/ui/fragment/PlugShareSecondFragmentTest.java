/*
 * Tests the station-sharing flow on the local server. page starts any fragment page from a bare
 * host activity, mySharedStation opens the user's share list and then the first listed share's
 * detail, and refused presses submit and checks the toast. One test cancels an approved share and
 * shares it again, reopening the detail each time to see its state; the other walks the new-share
 * form through each check in order before submitting a complete form.
 */
package com.evteto.evclub.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.PlugShareActivity;
import com.evteto.evclub.ui.me.ShareChargerPointFragment;
import com.evteto.evclub.ui.service.PlugCollectShareSelectFragment;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.mediapicker.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlugShareSecondFragmentTest {

    private static CommonActivity page(Class<?> fragment) throws Exception {
        AppHost.server();
        // A plain activity is enough as the starting context; Screens.next then returns the
        // CommonActivity that Navigator started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.start(host, fragment);
        return Screens.next();
    }

    private static CommonActivity mySharedStation(String name) throws Exception {
        CommonActivity mine = page(ShareChargerPointFragment.class);
        Wait.until(() -> Screens.shows(mine, name));
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.list);
        // Always opens the first row, so the named share must be the first one the list shows.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // peek leaves the started intent in the queue for Screens.next to take.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.next();
    }

    private static void refused(Activity page, String message) {
        page.findViewById(R.id.submit).performClick();
        // Idling first lets work posted by the click run before the latest toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** My shared stations: an approved one is cancelled, then shared again. */
    @Test
    public void cancelsAndSharesAgainFromMySharedStations() throws Exception {
        String token = Screens.signIn("13900001609");
        // Registers a share of that name for the user directly in the server's state; the page
        // below finds it approved.
        AppHost.server().state().share(token, "深圳湾公园北门", 300);
        CommonActivity approved = mySharedStation("深圳湾公园北门");
        assertTrue(approved.findViewById(R.id.check_ok_view).isShown());
        approved.findViewById(R.id.check_ok_cancel_share_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Confirming the cancel closes the detail page, which is waited for before the list is
        // reopened.
        Wait.until(approved::isFinishing);

        CommonActivity cancelled = mySharedStation("深圳湾公园北门");
        assertTrue(cancelled.findViewById(R.id.share_cancel).isShown());
        cancelled.findViewById(R.id.share_again_tv).performClick();
        Wait.until(cancelled::isFinishing);
        assertTrue(mySharedStation("深圳湾公园北门").findViewById(R.id.check_ok_view).isShown());
    }

    /** Sharing a new station from the map: each check of the form, then it is submitted and listed among mine. */
    @Test
    public void sharesANewStation() throws Exception {
        Screens.signIn("13900001610");
        App.getInstance().getCurrentUser().setSupportCarList(new ArrayList<>()); // as the server tells of a user without cars
        CommonActivity select = page(PlugCollectShareSelectFragment.class);
        select.findViewById(R.id.plug_share).performClick();
        PlugShareActivity map = Screens.next();
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the property types have come
        map.findViewById(R.id.sure).performClick();
        CommonActivity form = Screens.next();

        // Each refusal names the first check still failing, so the steps follow the form's own
        // order: fixing one field moves the message on to the next.
        refused(form, "请选择是否需要提前预约");
        form.findViewById(R.id.notRequired).performClick();
        refused(form, form.getString(R.string.plug_share_submit_lose_correct_telephone_no));
        ((EditText) form.findViewById(R.id.telephoneNum)).setText("0755-88886666");
        refused(form, "请选择是否对外开放");
        form.findViewById(R.id.openType_yes).performClick();
        ((EditText) form.findViewById(R.id.detailAddress)).setText("");
        refused(form, form.getString(R.string.empty_address_tips));
        ((EditText) form.findViewById(R.id.detailAddress)).setText("南山区科技园科苑路");
        refused(form, "请选择所属物业类型");
        GridView types = (GridView) form.findViewById(R.id.list);
        // getView builds a fresh view for the first property type; clicking it selects that type.
        types.getAdapter().getView(0, null, types).performClick();
        refused(form, form.getString(R.string.plug_share_submit_lose_car_brand));
        // The car brand grid gets its adapter asynchronously, so select-all is pressed only once
        // it exists.
        Wait.until(() -> ((GridView) form.findViewById(R.id.list_car)).getAdapter() != null);
        ((android.widget.CompoundButton) form.findViewById(R.id.select_all_car)).setChecked(true);
        refused(form, form.getString(R.string.empty_devices_type_tips));
        form.findViewById(R.id.deviceTypeLayout2).performClick();
        refused(form, "请选择充电点类型");
        ((ViewGroup) form.findViewById(R.id.chargingPointType)).getChildAt(0).performClick();
        refused(form, form.getString(R.string.empty_pictures_tips));

        form.findViewById(R.id.images1).findViewById(R.id.icon1).performClick();
        ArrayList<Resource> picked = new ArrayList<>();
        picked.add(new Resource(File.createTempFile("share", ".jpg").getPath()));
        // Clicking the first picture slot starts the media picker for a result; the result hands
        // back one temporary file under "select_result".
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        form.findViewById(R.id.submit).performClick();
        // Submission ends in a success dialog; the new share then appears in my list, awaiting
        // review.
        Wait.until(() -> Screens.dialogText().contains(form.getString(R.string.plug_share_submit_success)));
        CommonActivity mine = page(ShareChargerPointFragment.class);
        Wait.until(() -> Screens.shows(mine, "南山区科技园科苑路"));
        assertTrue(Screens.shows(mine, "待审核"));
    }
}
