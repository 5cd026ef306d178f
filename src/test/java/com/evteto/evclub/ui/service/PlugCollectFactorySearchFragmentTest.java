/*
 * Tests the device-maker search and the new-device form it leads to. findsAMaker first searches
 * for a name that matches nothing and expects the empty view. It then searches for part of a name,
 * expects the maker row with its device count, and taps it with touch events so that the screen's
 * result carries the chosen DeviceFactory. describesANewIndustrialSocket opens the add-device
 * pager at position 2, walks its submit checks in order while picking photos and adding a second
 * socket, and reads the device back from the result.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.DeviceFactory;
import com.evteto.evclub.bean.DeviceInfo;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
import com.obvezo.mediapicker.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import host.Screens;
import host.Wait;

import static com.evteto.evclub.ui.service.PlugCollectionTest.fill;
import static com.evteto.evclub.ui.service.PlugCollectionTest.startedFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlugCollectFactorySearchFragmentTest {

    /** The makers' search: nothing found is told; each maker is listed once with its count of devices, and a tapped one is handed back. */
    @Test
    public void findsAMaker() throws Exception {
        Screens.signIn("13900001613");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.start(host, PlugCollectFactorySearchFragment.class, new Bundle());
        CommonActivity search = Screens.next();
        fill(search, R.id.edit_query, "不存在的厂家");
        search.findViewById(R.id.search).performClick();
        Wait.until(() -> search.findViewById(R.id.empty_layout).isShown());
        fill(search, R.id.edit_query, "湾区");
        search.findViewById(R.id.search).performClick();
        RecyclerView makers = (RecyclerView) search.findViewById(R.id.list);
        // The count label opens with an ASCII bracket and closes with a full-width one, so the
        // expected text must match that exactly.
        Wait.until(() -> Screens.shows(makers, "湾区电器") && Screens.shows(makers, "(2个硬件设备）"));

        // The list receives a down and an up event at the centre of the row's bounds. The up event
        // comes 50 ms after the down, which makes it a tap rather than a long press.
        View row = makers.findViewHolderForAdapterPosition(0).itemView;
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        makers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        makers.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A tapped maker ends the search with a result, so the maker is read from the result
        // intent's serializable extra.
        DeviceFactory maker = (DeviceFactory) shadowOf(search).getResultIntent().getSerializableExtra("device_factory");
        assertEquals("湾区电器", maker.getDevelopCompany());
    }

    /**
     * Idles first so the grid accepts the click, which starts the picker for a result. That
     * request is answered with one temp jpg path under select_result, in the shape the picker
     * returns. The last idle lets the form take the photo in before the next check.
     */
    private static void pickPhoto(CommonActivity page, GridView grid, int tile) throws Exception {
        ShadowLooper.idleMainLooper();
        grid.performItemClick(grid.getChildAt(tile), tile, tile);
        ArrayList<Resource> photo = new ArrayList<>();
        photo.add(new Resource(File.createTempFile("tile" + tile, ".jpg").getPath()));
        shadowOf(page).receiveResult(startedFor(page), Activity.RESULT_OK, new Intent().putExtra("select_result", photo));
        ShadowLooper.idleMainLooper();
    }

    /** A new industrial socket model, from the makers' search: each check, its photos and a second socket; currents are kept as numbers. */
    @Test
    public void describesANewIndustrialSocket() throws Exception {
        Screens.signIn("13900001614");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.start(host, PlugCollectFactorySearchFragment.class, new Bundle());
        CommonActivity search = Screens.next();
        fill(search, R.id.edit_query, "湾区电器");
        search.findViewById(R.id.search).performClick();
        Wait.until(() -> Screens.shows(search.findViewById(R.id.list), "(2个硬件设备）"));
        search.findViewById(R.id.add_new_device).performClick();
        // The add button starts the new-device screen for a result, and the screen is built from
        // that recorded intent.
        CommonActivity pages = Robolectric.buildActivity(CommonActivity.class, startedFor(search)).setup().get();
        ViewPager pager = (ViewPager) pages.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // The pager's pages are children of the first top-level fragment. FragmentPagerAdapter
        // tags each page "android:switcher:<pager id>:<position>", so position 2 is found by that
        // tag once the looper has let the pager create it.
        Fragment industry = pages.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":2");
        View form = industry.getView();
        // The maker chosen in the search screen is carried into the form and shown there.
        assertEquals("湾区电器", ((TextView) form.findViewById(R.id.txt_factory)).getText().toString());

        // Each refused call submits an incomplete form and expects the next missing item's
        // message, in this order: device type, interface standard, front-view image, charger-view
        // image.
        refused(pages, form, pages.getString(R.string.error_input_hint_device_type));
        ((EditText) form.findViewById(R.id.edit_device_type)).setText("工业插座 三相");
        refused(pages, form, pages.getString(R.string.error_input_hint_interface_standard));
        ((RadioButton) form.findViewById(R.id.radioButton_china)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.radioButton_32a)).setChecked(true);
        refused(pages, form, pages.getString(R.string.error_input_hint_frontviewimage));
        GridView grid = (GridView) form.findViewById(R.id.gridview_upload_images);
        // Tiles 0 and 1 fill the two required views. Tile 2 is the third photo, which becomes the
        // single extra image counted by getOthersImage at the end.
        pickPhoto(pages, grid, 0);
        refused(pages, form, pages.getString(R.string.error_input_hint_chargerviewimage));
        pickPhoto(pages, grid, 1);
        pickPhoto(pages, grid, 2);

        // Adding an interface inserts a second socket layout, and its own standard must also be
        // chosen: checking only its 10 A current brings back the interface-standard message.
        form.findViewById(R.id.layout_addInterface).performClick();
        ShadowLooper.idleMainLooper();
        View socket = ((ViewGroup) form.findViewById(R.id.layout_interfaceContainer)).getChildAt(0);
        ((RadioButton) socket.findViewById(R.id.radioButton_10a)).setChecked(true);
        refused(pages, form, pages.getString(R.string.error_input_hint_interface_standard));
        ((RadioButton) socket.findViewById(R.id.radioButton_europe)).setChecked(true);
        form.findViewById(R.id.submit).performClick();
        // Submit returns the maker with the new device cached on it. Interface 0 is the form's own
        // 32 A socket and interface 1 the added 10 A one, and both currents are stored as digit
        // strings with no unit.
        DeviceInfo made = ((DeviceFactory) shadowOf(pages).getResultIntent().getSerializableExtra("device_factory")).getDeviceInfoCache();
        assertEquals("32", made.getDeviceInterfaces().get(0).getDeviceMaxElectricCurrent());
        assertEquals("10", made.getDeviceInterfaces().get(1).getDeviceMaxElectricCurrent());
        assertEquals(1, made.getOthersImage().size());
    }

    /**
     * Idles before the click so it is accepted, and after it so the toast is posted before it is
     * read.
     */
    private static void refused(Activity page, View form, String message) {
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
