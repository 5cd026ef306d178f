/*
 * Opens the single-station map page with a Plug that carries only an id under "notice_plug". It
 * waits for the page to fill in the station's title, then for the plug count once the sliding
 * panel has moved.
 */
package com.evteto.evclub.ui.map.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.obvezo.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;
import host.Screens;
import host.Wait;

/** One station on its own map, as a notice, a link or a list row opens it ("notice_plug"). */
@RunWith(RobolectricTestRunner.class)
public class PlugMapFragmentTest {

    @Test
    public void showsTheNoticedStationOnTheMapAndInThePanel() throws Exception {
        // Called only for its effect; the returned server is not used here.
        AppHost.server();
        Plug plug = new Plug();
        plug.setId("1003");
        Bundle args = new Bundle();
        args.putSerializable("notice_plug", plug);
        Navigator.start(RuntimeEnvironment.getApplication(), PlugMapFragment.class, args);
        Activity page = Screens.next();
        TextView title = (TextView) page.findViewById(R.id.plug_title);
        Wait.until(() -> "深圳湾公园充电站".equals(title.getText().toString()));
        View panel = page.findViewById(R.id.sliding_layout);
        Wait.until(() -> { // the panel slides up as frames are drawn
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // computeScroll is called on each pass, so the panel's scroll advances along with each
            // 16 ms of looper time.
            panel.computeScroll();
            return Screens.shows(page.findViewById(R.id.plug_num), "1个电桩");
        });
    }
}
