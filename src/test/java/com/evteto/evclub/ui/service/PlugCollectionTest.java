/*
 * Covers collecting a new charging station across several screens. A map with no stored stations
 * opens the base form, whose checks are walked in order before the overview opens, and from there
 * the parks-and-devices form submits the whole station. The helpers build on each other:
 * newStationForm, then overviewOfNewStation, then parksFormOfNewStation. fill and startedFor are
 * also imported by the maker-search test. The user's collector flag decides the device part: free
 * text for a plain user, a model search and district picker for a collector.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RadioButton;

import com.evteto.evclub.R;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.activity.PlugCollectionActivity;
import com.evteto.evclub.ui.me.ShareChargerPointFragment;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collecting a charging station: base information, the overview, parking areas and devices, submit. */
@RunWith(RobolectricTestRunner.class)
public class PlugCollectionTest {

    static void fill(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Clicks and expects the toast (the click debouncer lets the next click through once the looper idles). */
    static void refused(Activity page, int button, String message) {
        ShadowLooper.idleMainLooper();
        page.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the intent of the newest start-for-result, which receiveResult needs in order to
     * route a result back to the page that asked.
     */
    static Intent startedFor(Activity page) {
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }

    /** The base form of a new station, opened from the map where no station is known. */
    static CommonActivity newStationForm(String phone, boolean collector) throws Exception {
        Screens.signIn(phone);
        // The collect flag set on the cached current user decides which device form appears: 1 for
        // a collector, 0 otherwise.
        App.getInstance().getCurrentUser().setCollect(collector ? 1 : 0);
        // Called only for its effect, before the map screen is built; the returned value is
        // unused.
        AppHost.server();
        // With the local station table empty, the map finds no station at the position, so
        // confirming it opens the form for a new station.
        DaoHelper.Instance(RuntimeEnvironment.getApplication()).getDaoSession().getPlugDao().deleteAll(); // no known station nearby
        PlugCollectionActivity map = Robolectric.buildActivity(PlugCollectionActivity.class).setup().get();
        // The map shows a dialog while loading, and its confirm button is pressed only once that
        // dialog has closed.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        map.findViewById(R.id.sure).performClick();
        CommonActivity base = Screens.next();
        Wait.until(() -> ((EditText) base.findViewById(R.id.detailAddress)).length() > 0);
        return base;
    }

    /** The base form of a new station: each check, then the overview and the form of parks and devices. */
    static CommonActivity parksFormOfNewStation(String phone, boolean collector) throws Exception {
        CommonActivity overview = overviewOfNewStation(phone, collector);
        overview.findViewById(R.id.plug_info_view).performClick();
        return Robolectric.buildActivity(CommonActivity.class, startedFor(overview)).setup().get();
    }

    /** The base form of a new station: each check, then the overview. */
    static CommonActivity overviewOfNewStation(String phone, boolean collector) throws Exception {
        CommonActivity base = newStationForm(phone, collector);
        // Each refused press of the title bar's right button must name the first unmet
        // requirement. The fields are therefore filled in exactly the order the form checks them:
        // name, address, open type, property type, pictures.
        refused(base, R.id.header_right, "请输入充电点名称");
        fill(base, R.id.plug_name_edt, "市民中心地下停车场");
        fill(base, R.id.detailAddress, "");
        refused(base, R.id.header_right, base.getString(R.string.empty_address_tips));
        fill(base, R.id.detailAddress, "福中三路市民中心");
        refused(base, R.id.header_right, "请选择开放的方式");
        ((RadioButton) base.findViewById(R.id.openType1)).setChecked(true);
        refused(base, R.id.header_right, "请选择所属物业类型");
        GridView types = (GridView) base.findViewById(R.id.list);
        types.getAdapter().getView(0, null, types).performClick();
        refused(base, R.id.header_right, base.getString(R.string.empty_pictures_tips));

        // The first picture slot starts the media picker for a result. The test answers with one
        // temp jpg under select_result, after which the right button passes every check and opens
        // the overview.
        base.findViewById(R.id.images1).findViewById(R.id.icon1).performClick();
        ArrayList<Resource> picked = new ArrayList<>();
        picked.add(new Resource(File.createTempFile("station", ".jpg").getPath()));
        shadowOf(base).receiveResult(startedFor(base), Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        base.findViewById(R.id.header_right).performClick();
        CommonActivity overview = Robolectric.buildActivity(CommonActivity.class, startedFor(base)).setup().get();
        assertTrue(Screens.shows(overview, "市民中心地下停车场"));
        return overview;
    }

    /** Without collector rights, devices are described in words; the station reaches the server and is listed among mine. */
    @Test
    public void collectsANewStationWithItsParksAndDevices() throws Exception {
        CommonActivity overview = overviewOfNewStation("13900001607", false);
        overview.findViewById(R.id.plug_info_view).performClick();
        Intent askedParks = startedFor(overview);
        CommonActivity parks = Robolectric.buildActivity(CommonActivity.class, askedParks).setup().get();
        refused(parks, R.id.header_right, "请输入车位所在区域");
        fill(parks, R.id.district, "B2层");
        refused(parks, R.id.header_right, "请输入设备厂商，类型信息");
        fill(parks, R.id.simpleDeviceEdit, "鹏城电气 60kW 直流桩");
        parks.findViewById(R.id.header_right).performClick();
        Wait.until(() -> Screens.dialogText().contains("充电点已提交，审核通过后即可显示"));
        Screens.press("确定");
        // The parks form's result is handed back to the overview, so the overview knows about the
        // submitted station before back is pressed.
        shadowOf(overview).receiveResult(askedParks, Activity.RESULT_OK, shadowOf(parks).getResultIntent());
        overview.onBackPressed(); // the station now has an id but no draft file
        assertTrue(overview.isFinishing());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.start(host, ShareChargerPointFragment.class);
        CommonActivity mine = Screens.next();
        ((ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(1);
        Wait.until(() -> Screens.shows(mine, "市民中心地下停车场")); // among my collected stations
    }

    /** A new station's form left half filled by its back arrow asks first and keeps the draft; confirming closes it. */
    @Test
    public void leavingAHalfFilledFormAsksAndKeepsTheDraft() throws Exception {
        CommonActivity base = newStationForm("13900001609", false);
        fill(base, R.id.plug_name_edt, "华侨城创意园地库");
        Screens.click(base, R.id.header_left);
        assertTrue(Screens.dialogText().contains("退出此次编辑？"));
        assertFalse(base.isFinishing());
        // The draft is already written under the fragment's preference file and key while the exit
        // dialog is showing, before any confirm.
        assertTrue(base.getSharedPreferences(PlugCollectionSecondFragment.NEW_PLUG_KEY, Activity.MODE_PRIVATE)
                .getString(PlugCollectionSecondFragment.DATA_KEY, "").contains("华侨城创意园地库"));
        Screens.press("确定");
        assertTrue(base.isFinishing());
    }

    /** Presses the title bar's right button (its slot holds the label). */
    static void pressHeaderRight(Activity page, String label) {
        // The label is searched for as text anywhere in the window, and its parent is clicked. The
        // first match is used, so the label must be unique on screen.
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A collector picks each device's model by search and its install districts and space numbers (all deleted, they count 0). */
    @Test
    public void collectorPicksDeviceModelsAndDistricts() throws Exception {
        CommonActivity parks = parksFormOfNewStation("13900001608", true);
        fill(parks, R.id.district, "B2层");
        // Without a device type the submit is refused, and the district picker refuses to open
        // until a model is chosen.
        refused(parks, R.id.header_right, "请选择设备类型");
        refused(parks, R.id.selectDistrictLayout, "请先选择设备型号");

        parks.findViewById(R.id.selectDeviceTypeLayout).performClick();
        Intent askedModel = startedFor(parks);
        CommonActivity search = Robolectric.buildActivity(CommonActivity.class, askedModel).setup().get();
        fill(search, R.id.edit_query, "鹏城");
        search.findViewById(R.id.search).performClick();
        ExpandableListView models = (ExpandableListView) search.findViewById(R.id.list);
        Wait.until(() -> models.getExpandableListAdapter().getGroupCount() > 0 && models.isShown());
        assertTrue(Screens.shows(models, "60kW 直流一体机"));
        // The loop stops at the first row whose click sets a result intent, or at the end of the
        // list. That result is then fed back to the parks form, which shows the chosen maker and
        // type.
        for (int row = 1; shadowOf(search).getResultIntent() == null && row < models.getCount(); row++) {
            models.performItemClick(null, row, 0); // the first device row (rows of a maker's count give nothing)
        }
        shadowOf(parks).receiveResult(askedModel, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(Screens.shows(parks, "鹏城电气-直流充电桩"));

        parks.findViewById(R.id.selectDistrictLayout).performClick();
        Intent askedDistricts = startedFor(parks);
        CommonActivity districts = Robolectric.buildActivity(CommonActivity.class, askedDistricts).setup().get();
        // Confirming in the district screen is refused first with no district checked, then with
        // no space number.
        pressHeaderRight(districts, "确认");
        assertEquals("请至少选择一个区域", ShadowToast.getTextOfLatestToast());
        ((android.widget.CompoundButton) districts.findViewById(R.id.district)).setChecked(true);
        pressHeaderRight(districts, "确认");
        assertEquals("请输入至少一个车位号", ShadowToast.getTextOfLatestToast());
        fill(districts, R.id.parkNo, "3");
        // The space count is recomputed as the number field changes: one number gives 1, and the
        // emptied field gives 0.
        assertTrue(Screens.shows(districts, "车位数：1"));
        fill(districts, R.id.parkNo, ""); // the number deleted again: no spaces
        // If the count of 0 is not shown, the failure message lists the texts of the list.
        assertTrue(Screens.texts(districts.findViewById(R.id.list)), Screens.shows(districts, "车位数：0"));
        // Two spaces between the numbers still make two parking spaces. The parks form then shows
        // 2 spaces, and the numbers are stored joined by a single space.
        fill(districts, R.id.parkNo, "1  2");
        pressHeaderRight(districts, "确认");
        shadowOf(parks).receiveResult(askedDistricts, Activity.RESULT_OK, shadowOf(districts).getResultIntent());
        assertTrue(Screens.shows(parks, "B2层 ,2个车位"));
        assertEquals("1 2", ((DeviceLayout) parks.findViewById(R.id.device_info)).getDeviceInfo().getParkingSpaceNumbers());

        parks.findViewById(R.id.header_right).performClick();
        Wait.until(() -> Screens.dialogText().contains("充电点已提交，审核通过后即可显示"));
    }
}
