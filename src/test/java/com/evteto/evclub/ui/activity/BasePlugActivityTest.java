/*
 * Drives the plug-collection flow from the services page to the map and then presses the map's
 * confirm button four times, each time with different stored state. Every launch is checked
 * through the next started intent, so next() is read once after each click that opens a page;
 * otherwise an older intent would be checked. The map activity and its "new_plug" preferences
 * carry across the steps. The four states are: no draft and no stored plugs, then a saved draft
 * that is resumed, then that draft discarded, then a plug stored just north of the camera target,
 * which is offered in a nearby list.
 */
package com.evteto.evclub.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.StationInfoLocal;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.service.PlugCollectionSecondFragment;
import com.evteto.evclub.ui.service.PlugCollectionThreeFragment;
import com.evteto.evclub.ui.service.ServiceFragment;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
import com.obvezo.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasePlugActivityTest {

    /**
     * Pops the oldest activity the application has started and not yet popped, so each call uses
     * up exactly one launch.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Collecting, from the services page: the picked position opens the form; a draft is resumed or discarded; a known station nearby is offered. */
    @Test
    public void picksAPositionResumesOrDiscardsADraftAndOffersANearbyStation() throws Exception {
        Screens.signIn("13900001606");
        DaoHelper.Instance(RuntimeEnvironment.getApplication()).getDaoSession().getPlugDao().deleteAll(); // no known station nearby yet
        CommonActivity services = servicesPage();
        RecyclerView list = (RecyclerView) services.findViewById(R.id.list);
        // The list fills only after its data loads, so the test waits for the row at position 1,
        // whose share icon leads to the selection page.
        Wait.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.service_iv_share).performClick();
        CommonActivity select = Screens.next();
        select.findViewById(R.id.plug_collect).performClick();
        PlugCollectionActivity map = Screens.next();
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the property types have come
        MapView mapView = (MapView) map.findViewById(R.id.map);
        double lat = mapView.getMap().getCameraPosition().target.latitude;
        // The label shows latitude with six decimals, so the expected text is built from the
        // camera target with the same pattern; 22.5 would show as "22.500000".
        assertTrue(Screens.shows(map, "纬度：" + new java.text.DecimalFormat("0.000000").format(lat)));

        map.findViewById(R.id.sure).performClick();
        Intent fresh = next();
        // With no draft saved, confirming goes straight to the second form step and passes the
        // loaded property types and the picked latitude in the args bundle.
        assertTrue(((java.util.List<?>) fresh.getBundleExtra(CommonActivity.EXTRA_ARGS).getSerializable("property_types")).size() > 0);
        assertEquals(PlugCollectionSecondFragment.class.getName(), fresh.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        // The 1e-9 tolerance checks that the latitude is passed on unchanged.
        assertEquals(lat, fresh.getBundleExtra(CommonActivity.EXTRA_ARGS).getDouble("lat"), 1e-9);

        SharedPreferences draft = map.getSharedPreferences("new_plug", Context.MODE_PRIVATE);
        StationInfoLocal info = new StationInfoLocal();
        info.setName("草稿充电点");
        // The draft is a StationInfoLocal written as JSON under "data"; commit() writes
        // synchronously, so the next click already sees it.
        draft.edit().putString("data", App.getInstance().getObjectMapper().writeValueAsString(info)).commit();
        map.findViewById(R.id.sure).performClick();
        // With a draft present, confirming first shows a dialog, and its submit button resumes the
        // draft.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Intent resumed = next();
        assertTrue(resumed.getBundleExtra(CommonActivity.EXTRA_ARGS).getBoolean("isReadCache"));
        // Building the form from the resumed intent shows that the draft's name is read back into
        // the name field.
        CommonActivity form = Robolectric.buildActivity(CommonActivity.class, resumed).setup().get();
        assertEquals("草稿充电点", ((EditText) form.findViewById(R.id.plug_name_edt)).getText().toString());

        map.findViewById(R.id.sure).performClick();
        // Cancel opens a fresh form and also removes the stored draft.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(next().getBundleExtra(CommonActivity.EXTRA_ARGS).getBoolean("isReadCache"));
        assertNull(draft.getString("data", null));

        Plug near = new Plug();
        near.setId("9001");
        near.setCompany("会展中心充电站");
        near.setCurrentType(2);
        // 0.001 degrees of latitude is about 111 m north of the camera target, at the same
        // longitude, which the test expects to be listed as nearby.
        near.setLat(lat + 0.001);
        near.setLng(mapView.getMap().getCameraPosition().target.longitude);
        DaoHelper.Instance(map).getDaoSession().getPlugDao().insertOrReplace(near);
        map.findViewById(R.id.sure).performClick();
        // Runs the main looper's pending work so the dialog's nearby list is filled before it is
        // read.
        ShadowLooper.idleMainLooper();
        RecyclerView nearby = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertTrue(Screens.shows(nearby, "会展中心充电站"));
        // In the dialog list the stored plug's row is at adapter position 1.
        nearby.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_layout).performClick();
        Intent known = next();
        assertEquals(PlugCollectionThreeFragment.class.getName(), known.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        // Choosing a known station skips to the third step and carries the stored plug with id
        // "9001".
        assertEquals("9001", ((Plug) known.getBundleExtra(CommonActivity.EXTRA_ARGS).getSerializable("plug")).getId());
    }

    /**
     * Builds MainActivity, has Navigator open ServiceFragment, and builds the CommonActivity from
     * that launched intent to host the page.
     */
    private static CommonActivity servicesPage() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigator.start(main, ServiceFragment.class, new Bundle());
        return Robolectric.buildActivity(CommonActivity.class, next()).setup().get();
    }
}
