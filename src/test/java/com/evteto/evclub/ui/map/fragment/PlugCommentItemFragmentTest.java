/*
 * Signs in two users, then makes two plain HTTP calls to the local test server: the first user
 * adds a station comment and the second replies to it. It then opens the first user's comment list
 * and taps the comment. The test checks that the detail page hosts PlugCommentItemFragment and
 * that its list shows the comment and, after scrolling, the reply.
 */
package com.evteto.evclub.ui.map.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.me.MyCommentFragment;
import com.obvezo.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;

/** A station comment's detail page, as the user's own comment list opens it: the comment and its replies. */
@RunWith(RobolectricTestRunner.class)
public class PlugCommentItemFragmentTest {

    private static String get(String path) throws Exception {
        // The \A delimiter makes next() return the whole response body as one token.
        return new Scanner(new URL("http://127.0.0.1:18080/" + path).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void opensACommentWithItsReplies() throws Exception {
        String token = Screens.signIn("13912340095");
        // The second user signs in on the server state directly, so the reply comes from another
        // account.
        String other = AppHost.server().state().signIn("13912340096", "secret");
        String added = get("plug/addComment?plugId=1004&content=" + URLEncoder.encode("北站东广场车位很多", "UTF-8") + "&token=" + token);
        // Takes the first id field's value, quoted or not; (?s) lets the pattern span line breaks,
        // and a body with no id comes back unchanged.
        String id = added.replaceAll("(?s).*?\"id\":\"?([0-9a-zA-Z]+)\"?.*", "$1");
        get("plug/addComment?plugId=1004&parentId=" + id + "&content=" + URLEncoder.encode("谢谢分享", "UTF-8") + "&token=" + other);

        Navigator.start(RuntimeEnvironment.getApplication(), MyCommentFragment.class);
        Activity mine = Screens.next();
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return Screens.shows(mine, "北站东广场车位很多");
        });
        // findViewById returns the first matching view in the tree, so this taps the first content
        // view in the list.
        mine.findViewById(R.id.content).performClick();
        Activity detail = Screens.next();
        assertEquals(PlugCommentItemFragment.class.getName(), detail.getIntent().getStringExtra(com.obvezo.CommonActivity.EXTRA_FRAGMENT));
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.list);
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return Screens.shows(list, "北站东广场车位很多");
        });
        list.scrollToPosition(1); // the replies follow the comment
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return Screens.shows(list, "谢谢分享");
        });
    }
}
