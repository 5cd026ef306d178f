/*
 * Checks that the services page loads its entries from the fake server. It must show an official
 * entry and, after scrolling, a third-party one under its heading. Tapping an entry must start a
 * CommonActivity hosting WebViewFragment, with that entry's relative page path as its URL
 * argument.
 */
package com.evteto.evclub.ui.service;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    /** The services page lists the server's official and third-party services; a tapped one opens its web page. */
    @Test
    public void listsServicesAndOpensOne() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigator.start(main, ServiceFragment.class);
        CommonActivity page = Screens.next();
        Wait.until(() -> Screens.shows(page, "充电站纠错"));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.list);
        // The rescue entry sits further down the list, so the list is scrolled to position 3 to
        // have that row bound before its text is awaited.
        list.scrollToPosition(3);
        Wait.until(() -> Screens.shows(page, "道路救援"));
        assertEquals(true, Screens.shows(page, "第三方服务"));

        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, "道路救援", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        // The web screen's intent is read from the application's record of started activities, not
        // from the page's.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewFragment.class.getName(), web.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
        assertEquals("page/service/rescue", web.getBundleExtra(CommonActivity.EXTRA_ARGS).getString(WebViewFragment.KEY_URL));
    }
}
