/*
 * Tests the device photo viewer reached from the model search. After signing in, a plain Activity
 * opens the search fragment through Navigator, and the query lists two models. Clicking the icon
 * of the model without photos shows an empty-photos toast. The other model's icon opens
 * PhotoActivity with two pages, a page counter, and a tap that closes it.
 */
package com.evteto.evclub.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.service.PlugCollectDeviceTypeSearchFragment;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /** A device model's photos, from the model search: none to show is told; else the viewer pages through them and a tap closes it. */
    @Test
    public void showsADeviceModelsPhotos() throws Exception {
        Screens.signIn("13900001611");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.start(host, PlugCollectDeviceTypeSearchFragment.class, new Bundle());
        CommonActivity search = Screens.next();
        ((EditText) search.findViewById(R.id.edit_query)).setText("湾区");
        search.findViewById(R.id.search).performClick();
        ExpandableListView models = (ExpandableListView) search.findViewById(R.id.list);
        // Waits until the list is shown and both models appear, because results load
        // asynchronously.
        Wait.until(() -> models.isShown() && Screens.shows(models, "11kW 交流立柱桩") && Screens.shows(models, "7kW 交流壁挂桩"));

        ArrayList<View> rows = new ArrayList<>();
        models.findViewsWithText(rows, "7kW 交流壁挂桩", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText returns the text view itself, so row() climbs to the row that holds
        // the photo icon.
        row(rows.get(0)).findViewById(R.id.search_icon_layout).performClick();
        assertEquals("设备图片为空", ShadowToast.getTextOfLatestToast());
        rows.clear();
        models.findViewsWithText(rows, "11kW 交流立柱桩", View.FIND_VIEWS_WITH_TEXT);
        row(rows.get(0)).findViewById(R.id.search_icon_layout).performClick();

        PhotoActivity photos = Screens.next();
        ViewPager pager = (ViewPager) photos.findViewById(R.id.pager);
        // The model has two photos; the counter reads "1/2" and changes to "2/2" after paging.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(Screens.shows(photos, "1/2"));
        pager.setCurrentItem(1);
        assertTrue(Screens.shows(photos, "2/2"));
        pager.getChildAt(0).performClick();
        assertTrue(photos.isFinishing());
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // Climbs the view's parents until one contains the photo icon; that view is the row.
        while (view.findViewById(R.id.search_icon_layout) == null) {
            view = (View) view.getParent();
        }
        return view;
    }
}
