package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.activity.PlugCollectionActivity;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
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

/** Collecting a charging station: base information, the overview, parking areas and devices, submit. */
@RunWith(RobolectricTestRunner.class)
public class PlugCollectionTest {

    static void fill(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Clicks and expects the toast (the click debouncer lets the next click through once the looper idles). */
    static void refused(Activity page, int button, String message) {
        page.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    static Intent startedFor(Activity page) {
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }

    /** The base form of a new station, opened from the map: each check, then the overview and the form of parks and devices. */
    static CommonActivity baseInfoThenOverview(String phone) throws Exception {
        Screens.signIn(phone);
        AppHost.server();
        Robolectric.buildActivity(MainActivity.class).setup();
        PlugCollectionActivity map = Robolectric.buildActivity(PlugCollectionActivity.class).setup().get();
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        map.findViewById(R.id.sure).performClick();
        CommonActivity base = Screens.next();
        Wait.until(() -> ((EditText) base.findViewById(R.id.detailAddress)).length() > 0);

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

        base.findViewById(R.id.images1).findViewById(R.id.icon1).performClick();
        ArrayList<Resource> picked = new ArrayList<>();
        picked.add(new Resource(File.createTempFile("station", ".jpg").getPath()));
        shadowOf(base).receiveResult(startedFor(base), Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        base.findViewById(R.id.header_right).performClick();
        CommonActivity overview = Robolectric.buildActivity(CommonActivity.class, startedFor(base)).setup().get();
        assertTrue(Screens.shows(overview, "市民中心地下停车场"));
        overview.findViewById(R.id.plug_info_view).performClick();
        return Robolectric.buildActivity(CommonActivity.class, startedFor(overview)).setup().get();
    }

    /** Without collector rights, devices are described in words; the station reaches the server. */
    @Test
    public void collectsANewStationWithItsParksAndDevices() throws Exception {
        CommonActivity parks = baseInfoThenOverview("13900001607");
        refused(parks, R.id.header_right, "请输入车位所在区域");
        fill(parks, R.id.district, "B2层");
        refused(parks, R.id.header_right, "请输入设备厂商，类型信息");
        fill(parks, R.id.simpleDeviceEdit, "鹏城电气 60kW 直流桩");
        parks.findViewById(R.id.header_right).performClick();
        Wait.until(() -> Screens.dialogText().contains("充电点已提交，审核通过后即可显示"));
    }
}
