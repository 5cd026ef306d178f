/*
 * Covers the friends pickers: choosing a follow to start a private chat and searching that list,
 * then the fans, follows and recent-contact pages opened directly through Navigator with
 * arguments. follow signs the other account in on the server to learn its id and then follows it
 * from the given token. A picker's pages are reached by index with Social.page, and names are
 * awaited because every list loads from the test server.
 */
package com.evteto.evclub.ui.me;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyFriendsFragmentTest {

    private static String follow(String token, String phone) throws Exception {
        State state = AppHost.server().state();
        // Signing in is how the helper gets the account's id; the token it returns is not kept.
        String id = state.account(state.signIn(phone, "secret")).id;
        Social.call(token, "user/follow", "uid", id);
        return id;
    }

    /** A new private message: the contact picker lists my follows, finds one by name and opens the chat with it. */
    @Test
    public void picksAFollowToChatWith() throws Exception {
        String token = Screens.signIn("13915000201");
        follow(token, "13915000202");
        follow(token, "13915000203");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.my_message_layout) != null && main.findViewById(R.id.my_message_layout).isShown());
        Social.click(main.findViewById(R.id.my_message_layout));
        CommonActivity messages = Screens.next();
        // The right slot of the message screen's title bar starts a new message by opening the
        // contact picker.
        Social.click(Social.header(messages.getWindow().getDecorView()).getmRight());
        CommonActivity picker = Screens.next();
        assertTrue(Screens.shows(picker, "选择联系人"));
        // Page 1 of the picker holds my follows.
        View follows = Social.page(picker, 1);
        Wait.until(() -> Screens.shows(follows, "用户0202") && Screens.shows(follows, "用户0203"));

        // A query that matches nobody shows the no-result layout; the second query narrows the
        // list to one follow.
        Social.search((EditText) follows.findViewById(R.id.edit_query), "无此人");
        Wait.until(() -> follows.findViewById(R.id.no_seach_data_layout).isShown());
        Social.search((EditText) follows.findViewById(R.id.edit_query), "0203");
        RecyclerView list = (RecyclerView) follows.findViewById(R.id.list);
        Wait.until(() -> !Screens.shows(follows, "用户0202") && Screens.shows(follows, "用户0203"));
        // After the filter the remaining row is the first child, and tapping it opens the chat
        // with that follow.
        Social.click(list.getChildAt(0));
        CommonActivity chat = Screens.next();
        // Picking a contact finishes the picker as the chat opens.
        assertTrue(picker.isFinishing());
        Wait.until(() -> Screens.shows(chat, "用户0203"));
    }

    /** My fans (a web page's link opens them without a user), no follows, and the recent contacts of the share picker. */
    @Test
    public void listsFansRecentContactsAndEmptyResults() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13915000211");
        String fan = state.signIn("13915000212", "secret");
        Social.call(fan, "user/follow", "uid", state.account(token).id);
        String partner = state.signIn("13915000213", "secret");
        state.chat(partner, state.account(token).id, "你好", 0);
        Bundle args = new Bundle();
        // With type 2 the pager starts at item 1; fans are read from page 2 and follows from page
        // 1.
        args.putInt("type", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Navigator starts the page straight from MainActivity, without going through the My tab.
        Navigator.start(main, MyFriendsFragment.class, args);
        CommonActivity picker = Screens.next();
        assertTrue(((ViewPager) picker.findViewById(R.id.pager)).getCurrentItem() == 1);
        View fans = Social.page(picker, 2);
        Wait.until(() -> Screens.shows(fans, "用户0212"));
        Wait.until(() -> Screens.shows(Social.page(picker, 1), "暂无关注"));

        Bundle share = new Bundle();
        // FLAG share_chat opens the share picker, whose page 0 lists recent chat partners.
        share.putString("FLAG", "share_chat");
        Navigator.start(main, ShareMessageFragment.class, share);
        CommonActivity sharePicker = Screens.next();
        assertTrue(Screens.shows(sharePicker, "私信分享至"));
        View recent = Social.page(sharePicker, 0);
        Wait.until(() -> Screens.shows(recent, "用户0213"));
        // The recent contacts page hides its search box.
        assertFalse(recent.findViewById(R.id.search_layout).isShown());
    }
}
