/*
 * Opens the address search page through Navigator against the local test server, submits a query
 * with the keyboard's search action and polls the results list until a known place row is drawn.
 * Only then does the test register on the default EventBus, tap the second row with a synthetic
 * down and up touch, and check three things: exactly one PoiEvent arrived, the row shows that
 * place's title, and the page is finishing.
 */
package com.evteto.evclub.ui.map.fragment;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evteto.evclub.R;
import com.obvezo.Navigator;
import com.obvezo.view.NearSelectPopover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Picking a place by searching its address: the found places, and the tapped one handed on. */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchFragmentTest {

    /**
     * Collects each PoiEvent delivered to onEvent; the test expects exactly one after the tap.
     */
    private final List<NearSelectPopover.PoiEvent> picked = new ArrayList<>();

    /**
     * The greenrobot EventBus finds this subscriber by its onEvent name and parameter type, so it
     * is called for each PoiEvent posted while the test is registered.
     */
    public void onEvent(NearSelectPopover.PoiEvent event) {
        picked.add(event);
    }

    @Test
    public void picksAFoundPlace() throws Exception {
        AppHost.server();
        Navigator.start(RuntimeEnvironment.getApplication(), AddressSearchFragment.class);
        Activity page = Screens.next();
        EditText query = (EditText) page.findViewById(R.id.edit_query);
        query.setText("华强北");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        RecyclerView list = (RecyclerView) page.findViewById(R.id.list);
        Wait.until(() -> {
            // Each poll advances the main looper by 16 ms, about one frame, so the results get
            // bound and laid out before the text check.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return Screens.shows(list, "华强北商业街");
        });
        // Registration is undone in finally, so the shared default bus keeps no reference to this
        // test when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            View row = list.getChildAt(1); // under the "目的地" header
            long now = SystemClock.uptimeMillis();
            float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
            // The coordinates are in the list's own frame, since getLeft and getTop are relative
            // to the row's parent.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            ShadowLooper.idleMainLooper();
            assertEquals(1, picked.size());
            assertTrue(picked.get(0).toString(), Screens.shows(row, picked.get(0).poi.getTitle()));
            assertTrue(page.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
