/*
 * Tests the My tab's private message list. Another account puts a chat on the server, the list
 * shows the conversation, a tap opens the chat, and a long press asks before deleting it. The
 * second test signs the same phone in again on the server before the delete, so the server refuses
 * the app's call and the conversation stays both in the list and on the server. openMessages is
 * the shared path from MainActivity to the list.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyMessageFragmentTest {

    /** The private messages of the My tab: a conversation opens its chat, and a long press deletes it. */
    @Test
    public void opensAndDeletesAConversation() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13915000101");
        String other = state.signIn("13915000102", "secret");
        // The other account writes to my id, so a conversation with it appears in my list.
        state.chat(other, state.account(token).id, "在吗", 0);
        CommonActivity messages = openMessages();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.list);
        Wait.until(() -> Screens.shows(list, "用户0102") && Screens.shows(list, "在吗"));

        // The conversation row is the list's second child view.
        Social.click(list.getChildAt(1));
        CommonActivity chat = Screens.next();
        Wait.until(() -> Screens.shows(chat.findViewById(R.id.list), "在吗"));

        // Back on the list, the same row is long-pressed; the dialog asks before anything is sent.
        list.getChildAt(1).performLongClick();
        assertTrue(Screens.dialogText().contains("是否删除该会话？"));
        Screens.press("确定");
        Wait.until(() -> messages.findViewById(R.id.empty_container).isShown());
        // fans/getGroups returns the conversations, and the message text no longer appears there.
        assertFalse(Social.call(token, "fans/getGroups").contains("在吗"));
    }

    /** A delete the server refuses (the session ended) keeps the conversation. */
    @Test
    public void aRefusedDeleteKeepsTheConversation() throws Exception {
        State state = AppHost.server().state();
        String token = Screens.signIn("13915000111");
        String other = state.signIn("13915000112", "secret");
        state.chat(other, state.account(token).id, "在吗", 0);
        CommonActivity messages = openMessages();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.list);
        Wait.until(() -> Screens.shows(list, "在吗"));

        // Signing in again on the server leaves the app holding an ended session; the new token
        // reads the server afterwards.
        String again = state.signIn("13915000111", "secret");
        list.getChildAt(1).performLongClick();
        Screens.press("确定");
        Wait.until(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        // Idling runs whatever the failure posted, so the row check sees the list as it stands
        // afterwards.
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.shows(list, "在吗"));
        assertTrue(Social.call(again, "fans/getGroups").contains("在吗"));
    }

    private static CommonActivity openMessages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.my_message_layout) != null && main.findViewById(R.id.my_message_layout).isShown());
        Social.click(main.findViewById(R.id.my_message_layout));
        return Screens.next();
    }
}
