package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.activity.MainActivity;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.input.MessageInputLayout;
import com.obvezo.mediapicker.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppHost;
import host.Frames;
import host.Screens;
import host.Wait;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    private String other;
    private User otherUser;

    private String signInWithOther(String phone, String otherPhone) throws Exception {
        String token = Screens.signIn(phone);
        other = AppHost.server().state().signIn(otherPhone, "secret");
        otherUser = new User();
        otherUser.setId(AppHost.server().state().account(other).id);
        return token;
    }

    /** The chat with the other user, opened as the app opens it (Navigator, a group of the two). */
    private CommonActivity openChat() throws Exception {
        Group g = new Group();
        g.setUsers(new ArrayList<>(Arrays.asList(otherUser, App.getInstance().getCurrentUser())));
        Bundle args = new Bundle();
        args.putSerializable("data", g);
        Navigator.start(Robolectric.buildActivity(MainActivity.class).setup().get(), ChatFragment.class, args);
        return Screens.next();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_edit)).setText(text);
        Social.click(chat.findViewById(R.id.input_send));
    }

    /**
     * Ends the app's session on the server, as a sign-in on another phone does, once the calls that the app made in it
     * are answered: the chat's opening loads (newer, then older messages) may still be under way, and an answer that
     * found the session ended would log the app out before a message is sent in it.
     */
    private static void endSession(String phone) throws Exception {
        Wait.untilAnswered();
        AppHost.server().state().signIn(phone, "secret");
    }

    /** Presses the label in the dialog now showing, as a user does (one tap a frame). */
    private static void press(String label) {
        Screens.press(label);
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView list(Activity chat) {
        return (RecyclerView) chat.findViewById(R.id.list);
    }

    /** From a user's page: a text goes to the server and shows; the other side's answer arrives over the push link. */
    @Test
    public void chatFromAUsersPage() throws Exception {
        State state = AppHost.server().state();
        String token = signInWithOther("13915000001", "13915000002");
        List<ServiceController<? extends Service>> services = AppHost.startServices();
        try {
            UserFragment.start(Robolectric.buildActivity(MainActivity.class).setup().get(), otherUser);
            CommonActivity page = Screens.next();
            Wait.until(() -> Screens.shows(page, "用户0002"));
            Social.click(page.findViewById(R.id.msg));
            CommonActivity chat = Screens.next();
            send(chat, "你好");
            Wait.until(() -> state.chatTexts(token).contains("0:你好"));
            Frames.until(() -> Screens.shows(list(chat), "你好"));

            // once the app's push link is signed in (96: a packet the app only acknowledges)
            Wait.until(() -> state.push(token, 96, "") > 0);
            state.chat(other, state.account(token).id, "收到，谢谢", 0);
            Frames.until(() -> Screens.shows(list(chat), "收到，谢谢"));
        } finally {
            services.forEach(ServiceController::destroy);
        }
    }

    /** A chat notification opens its conversation, which shows the message and answers it. */
    @Test
    public void opensTheChatOfANotification() throws Exception {
        State state = AppHost.server().state();
        String token = signInWithOther("13915000061", "13915000062");
        state.chat(other, state.account(token).id, "明天见", 0);
        java.util.regex.Matcher group = java.util.regex.Pattern.compile("\"groups\":\\[\\{\"id\":\"(\\d+)\"")
                .matcher(Social.call(token, "fans/getGroups"));
        assertTrue(group.find());
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("notification", "{\"page\":1000,\"url\":\"chargerlink://user/chat?groupId=" + group.group(1) + "\"}");
        Robolectric.buildActivity(MainActivity.class, notification).setup();
        CommonActivity chat = Screens.next();
        Frames.until(() -> Screens.shows(list(chat), "明天见") && Screens.shows(chat, "用户0062"));
        send(chat, "好的");
        Wait.until(() -> state.chatTexts(other).contains("0:好的"));
    }

    /** An image picked for the chat is uploaded; a collected news item picked from my collections is shared. */
    @Test
    public void sendsAnImageAndASharedItem() throws Exception {
        State state = AppHost.server().state();
        String token = signInWithOther("13915000011", "13915000012");
        Social.call(token, "collect/favorite", "id", "1");
        CommonActivity chat = openChat();

        chat.findViewById(R.id.select_image).performClick();
        Wait.until(() -> Screens.dialogText().contains("拍照"));
        press("拍照");
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File png = File.createTempFile("chat", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Resource picked = new Resource();
        picked.setFilePath(png.getPath());
        picked.setWidth(10);
        picked.setHeight(10);
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("select_result", new ArrayList<>(Arrays.asList(picked))));
        press("发送(1张)");
        Wait.until(() -> state.chatTexts(token).contains("1:"));

        chat.findViewById(R.id.select_collect).performClick();
        CommonActivity collect = Screens.next();
        ((android.support.v4.view.ViewPager) collect.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView news = (RecyclerView) ((android.support.v4.view.ViewPager) collect.findViewById(R.id.pager)).getChildAt(1).findViewById(R.id.list);
        Wait.until(() -> Screens.shows(news, "深圳北站充电站正式投入使用"));
        Social.click(Social.row(news, "深圳北站充电站正式投入使用"));
        assertTrue(collect.isFinishing());
        shadowOf(chat).receiveResult(collect.getIntent(), shadowOf(collect).getResultCode(), shadowOf(collect).getResultIntent());
        Wait.until(() -> state.chatTexts(token).contains("5:"));
    }

    /** A message refused for an ended session is marked failed; after signing in again it is resent, or deleted. */
    @Test
    public void failedMessagesAreResentOrDeleted() throws Exception {
        State state = AppHost.server().state();
        String token = signInWithOther("13915000021", "13915000022");
        CommonActivity chat = openChat();
        endSession("13915000021");
        send(chat, "第一条");
        Frames.until(() -> failed(chat, "第一条"));
        send(chat, "第二条");
        assertEquals(LoginActivity.class.getName(), Screens.next().getClass().getName());
        assertEquals(null, errorIcon(chat, "第二条"));

        Screens.signIn("13915000021");
        endSession("13915000021");
        send(chat, "第二条");
        Frames.until(() -> failed(chat, "第二条"));
        token = Screens.signIn("13915000021");

        Social.click(errorIcon(chat, "第一条"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        press("重新发送");
        String t = token;
        Wait.until(() -> state.chatTexts(t).contains("0:第一条"));
        Frames.until(() -> errorIcon(chat, "第一条") != null && !failed(chat, "第一条"));

        Social.click(errorIcon(chat, "第二条"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        press("删除");
        Frames.until(() -> errorIcon(chat, "第二条") == null);
        assertFalse(state.chatTexts(token).contains("0:第二条"));
    }

    /** A failed message outlives its chat screen: opened again from the message list, it is still there to resend. */
    @Test
    public void aFailedMessageIsKeptUntilResent() throws Exception {
        State state = AppHost.server().state();
        String token = signInWithOther("13915000051", "13915000052");
        state.chat(other, state.account(token).id, "在吗", 0);
        org.robolectric.android.controller.ActivityController<CommonActivity> first = chatFromMessages();
        Frames.until(() -> Screens.shows(list(first.get()), "在吗"));
        endSession("13915000051");
        send(first.get(), "稍后回复");
        Frames.until(() -> failed(first.get(), "稍后回复"));
        first.pause().stop().destroy();

        String again = Screens.signIn("13915000051");
        CommonActivity chat = chatFromMessages().get();
        Frames.until(() -> failed(chat, "稍后回复"));
        Social.click(errorIcon(chat, "稍后回复"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        press("重新发送");
        Wait.until(() -> state.chatTexts(again).contains("0:稍后回复"));
    }

    /** The chat of the first conversation of the My tab's private messages. */
    private static org.robolectric.android.controller.ActivityController<CommonActivity> chatFromMessages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        Wait.until(() -> main.findViewById(R.id.my_message_layout) != null && main.findViewById(R.id.my_message_layout).isShown());
        Social.click(main.findViewById(R.id.my_message_layout));
        CommonActivity messages = Screens.next();
        RecyclerView groups = (RecyclerView) messages.findViewById(R.id.list);
        Wait.until(() -> groups.getChildCount() > 2);
        Social.click(groups.getChildAt(1));
        return Robolectric.buildActivity(CommonActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** The error icon of the message bubble with the text, scrolled into view (a changed bubble shows once a frame has laid the list out: Frames). */
    private static View errorIcon(Activity chat, String text) {
        RecyclerView list = list(chat);
        for (int p = list.getAdapter().getItemCount() - 1; p >= 0; p--) {
            list.scrollToPosition(p);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i).findViewById(R.id.error_image);
                }
            }
        }
        return null;
    }

    private static boolean failed(Activity chat, String text) {
        View icon = errorIcon(chat, text);
        return icon != null && icon.isShown();
    }

    /** The last 40 messages load on opening; a pull at the top loads the ones before them. */
    @Test
    public void olderMessagesLoadOnPull() throws Exception {
        State state = AppHost.server().state();
        String token = signInWithOther("13915000031", "13915000032");
        long start = System.currentTimeMillis() / 1000 - 3600;
        for (int i = 0; i < 45; i++) {
            state.chat(other, state.account(token).id, "旧消息" + i, start + i);
        }
        CommonActivity chat = openChat();
        RecyclerView list = list(chat);
        Wait.until(() -> Screens.shows(list, "旧消息44"));
        // each pull at the top brings a page of older messages (a stored page may show before the server's)
        for (int pulls = 0; !Screens.shows(list, "旧消息0"); pulls++) {
            assertTrue("older messages never came", pulls < 3);
            int before = list.getAdapter().getItemCount();
            list.scrollToPosition(0);
            ShadowLooper.idleMainLooper();
            Social.pull(chat.findViewById(R.id.refresh_layout));
            Wait.until(() -> list.getAdapter().getItemCount() > before);
            list.scrollToPosition(0);
            ShadowLooper.idleMainLooper();
        }
    }

    /** With no length limit (zero) on the chat's input, typed text shows the send button, and it sends. */
    @Test
    public void typedTextShowsSendWithNoLengthLimit() throws Exception {
        State state = AppHost.server().state();
        String token = signInWithOther("13915000071", "13915000072");
        CommonActivity chat = openChat();
        ((MessageInputLayout) chat.findViewById(R.id.input)).setMaxLength(0);
        ((EditText) chat.findViewById(R.id.input_edit)).setText("不限字数");
        assertTrue("no send button for the typed text", chat.findViewById(R.id.input_send).isShown());
        Social.click(chat.findViewById(R.id.input_send));
        Wait.until(() -> state.chatTexts(token).contains("0:不限字数"));
    }

    /** Blank text is not sent; a picked image whose file is gone is refused. */
    @Test
    public void refusesBlankTextAndAMissingImage() throws Exception {
        State state = AppHost.server().state();
        String token = signInWithOther("13915000041", "13915000042");
        CommonActivity chat = openChat();
        send(chat, "   ");
        ShadowLooper.idleMainLooper();
        assertEquals(0, state.chatTexts(token).size());

        chat.findViewById(R.id.select_image).performClick();
        Wait.until(() -> Screens.dialogText().contains("拍照"));
        press("拍照");
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Resource gone = new Resource();
        gone.setFilePath(new File(chat.getCacheDir(), "gone.png").getPath());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("select_result", new ArrayList<>(Arrays.asList(gone))));
        press("发送(1张)");
        assertEquals("选择的图片不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, state.chatTexts(token).size());
    }
}
