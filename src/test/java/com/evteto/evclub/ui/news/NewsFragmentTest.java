/*
 * Opens MainActivity, switches to the news tab and finds its fragment by the tag "news". It waits
 * until the fragment's RecyclerView has bound position 2 with the expected title, then taps that
 * row. It checks that the opened page shows the empty-comments text and that its WebView last
 * loaded the post's relative page path.
 */
package com.evteto.evclub.ui.news;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /** The news tab lists the server's posts; a tapped one opens its page with its comments. */
    @Test
    public void listsNewsAndOpensATopic() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.news).performClick();
        // Fragment transactions are posted to the main looper, so the looper is idled before the
        // tag lookup to let the tab's fragment be added.
        ShadowLooper.idleMainLooper();
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("news");
        RecyclerView list = (RecyclerView) news.getView().findViewById(R.id.list);
        // findViewHolderForAdapterPosition returns null until that position is laid out, so the
        // click waits for it.
        Wait.until(() -> list.findViewHolderForAdapterPosition(2) != null && Screens.shows(list, "电车主自驾游大梅沙"));
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // the newest (1) links outside

        CommonActivity page = Screens.next();
        Wait.until(() -> Screens.shows(page, "暂无留言"));
        assertEquals("page/activity/3", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
