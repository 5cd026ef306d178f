/*
 * Exercises the search that is reached from the private-messages page. openSearch walks
 * MainActivity's My tab to the messages page and taps its query box, which opens the search
 * screen. Messages are seeded straight into the server State between a second account and the
 * signed-in user. Searches then check the message section, its "more" link and the related-owners
 * section, each opening its own page. A second test checks the empty view.
 */
package com.evteto.evclub.ui.me;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /** The private messages' search box opens the search; it finds a message and a car owner, each opening its page. */
    @Test
    public void findsMessagesAndFriends() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13915000901");
        // The second account is signed in on the server State only, so it can be the sender
        // without the app knowing about it.
        String other = state.signIn("13915000902", "secret");
        state.chat(other, state.account(token).id, "周末一起去充电", 0);
        CommonActivity search = openSearch();
        EditText box = (EditText) search.findViewById(R.id.edit_query);

        // The key matches the middle of the seeded message, not its start.
        Social.search(box, "一起去");
        Wait.until(() -> Screens.shows(search, "私信记录") && Screens.shows(search, "周末一起去充电"));
        Social.click(Social.row((android.support.v7.widget.RecyclerView) search.findViewById(R.id.list), "周末一起去充电"));
        CommonActivity chat = Screens.next();
        Wait.until(() -> Screens.shows(chat.findViewById(R.id.list), "周末一起去充电"));

        // Three more matching messages make four in all. The "more" link then appears, and the
        // more page lists both the newest and the first message.
        for (int i = 1; i <= 3; i++) {
            state.chat(other, state.account(token).id, "一起去充电站" + i, 0);
        }
        Social.search(box, "一起去");
        Wait.until(() -> search.findViewById(R.id.more_info).isShown());
        Social.click(search.findViewById(R.id.more_info));
        CommonActivity more = Screens.next();
        Wait.until(() -> Screens.shows(more, "一起去充电站3") && Screens.shows(more, "周末一起去充电"));

        // Searching by the other user's name shows the related-owners section and no message
        // section.
        Social.search(box, "用户0902");
        Wait.until(() -> Screens.shows(search, "相关车友") && Screens.shows(search.findViewById(R.id.content_layout), "用户0902"));
        assertTrue(!Screens.shows(search, "私信记录"));
        Social.click(search.findViewById(R.id.content_layout).findViewById(R.id.icon));
        CommonActivity page = Screens.next();
        Wait.until(() -> Screens.shows(page, "用户专栏"));
        Wait.untilAnswered(); // the user page's calls, else answered into the next test
    }

    /** A key that finds nothing shows the empty view. */
    @Test
    public void showsNothingFound() throws Exception {
        Screens.signIn("13915000911");
        CommonActivity search = openSearch();
        Social.search((EditText) search.findViewById(R.id.edit_query), "没有这样的内容");
        Wait.until(() -> search.findViewById(R.id.search_empty_layout).isShown());
        assertEquals(false, Screens.shows(search, "私信记录"));
    }

    /**
     * The query box on the messages page is tapped rather than typed into. A down event and an up
     * event 50 ms apart make that tap, and it opens the search page.
     */
    private static CommonActivity openSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        // The My tab's views are built only after the click has taken effect, so the wait has to
        // allow the view to be null first.
        Wait.until(() -> main.findViewById(R.id.my_message_layout) != null && main.findViewById(R.id.my_message_layout).isShown());
        Social.click(main.findViewById(R.id.my_message_layout));
        CommonActivity messages = Screens.next();
        long t = SystemClock.uptimeMillis();
        messages.findViewById(R.id.edit_query).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        messages.findViewById(R.id.edit_query).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        return Screens.next();
    }
}
