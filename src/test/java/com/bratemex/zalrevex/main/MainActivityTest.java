package com.bratemex.zalrevex.main;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bratemex.zalrevex.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;
import host.Wait;

import static org.junit.Assert.assertEquals;

/** The other version's home, started by name as the start command does: its map, and a station's panel from the server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsStationsOnTheMapAndOneInTheBottomPanel() throws Exception {
        AppHost.server();
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MapView map = (MapView) activity.findViewById(R.id.map);
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout);
        View loading = activity.findViewById(R.id.map_progress);
        TextView title = (TextView) activity.findViewById(R.id.plug_title);
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, panel.getPanelState());

        // the first fix moves the camera; the stations near it are loaded once the camera has rested
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return loading.getVisibility() == View.GONE;
        });
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(22.5425, 114.059));
        tap(map, p.x, p.y - 10);
        Wait.until(() -> "市民中心充电站".equals(title.getText().toString()));
        Wait.until(() -> { // the panel slides up as frames are drawn
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            panel.computeScroll();
            return panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED;
        });
        assertEquals("广东省深圳市福田区福中三路市民中心地下停车场", ((TextView) activity.findViewById(R.id.plug_address_detail)).getText().toString());
        assertEquals("3个电桩", ((TextView) activity.findViewById(R.id.plug_num)).getText().toString());
        assertEquals("电费1.00元/度，服务费0.80元/度", ((TextView) activity.findViewById(R.id.plug_charge_fee)).getText().toString());
    }

    private static void tap(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
