/*
 * Exercises the app's push receiver through real broadcasts. push wraps a JSON message the way the
 * push service delivers it and runs the main looper so the receiver finishes before the test
 * checks anything. One test checks that binding sends the signed-in user's push ids to the server;
 * the other two compare a message arriving while the main screen is stopped, which posts a
 * notification, with messages arriving while it is in front, where no notification is posted and
 * the type 2 message is broadcast locally as a status update.
 */
package com.evteto.evclub.ui.activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.evteto.evclub.ui.me.SystemNoticeFragment;
import com.obvezo.CommonActivity;
import com.obvezo.app.AccountPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Baidu push: the bind uploads the push ids, a pushed message notifies in the background or is broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    /** A message as the push service hands it to the app's receiver. */
    private static void push(String json) {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent(com.baidu.android.pushservice.PushMessageReceiver.ACTION_MESSAGE)
                .setPackage(app.getPackageName()).putExtra("message", json));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bindingUploadsThePushIdWhenLoggedIn() throws Exception {
        // The account id comes from the server's own state, so the upload below is matched to this
        // user.
        String uid = AppHost.server().state().account(Screens.signIn("13912341701")).id;
        Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> {
            try {
                // path() yields empty text for a missing field, so a record lacking either id
                // fails the match instead of throwing.
                return AppHost.server().state().received("push").stream().anyMatch(n -> n.get("uid").asText().equals(uid)
                        && !n.path("channelId").asText().isEmpty() && !n.path("pushUserId").asText().isEmpty());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(AccountPrefs.getInstance().isPushEnabled());
    }

    @Test
    public void aMessageInTheBackgroundNotifiesAndItsTapOpensThePage() throws Exception {
        Screens.signIn("13912341702");
        // Marks the push as already bound before the main screen starts.
        AccountPrefs.getInstance().setPushBound(true);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop(); // the app goes to the background
        // The data field is itself a JSON string inside the message, hence the escaped quotes; its
        // page is 50.
        push("{\"title\":\"系统通知\",\"content\":\"您的充电点纠错已通过\",\"custom_content\":{\"type\":10000,\"data\":\"{\\\"page\\\":50}\"}}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 50, the same number as the message's page.
        Notification shown = shadowOf(manager).getNotification(50);
        assertEquals("您的充电点纠错已通过", shadowOf(shown).getContentText().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // a later push to another page keeps this one's page
        push("{\"title\":\"粉丝\",\"content\":\"有人关注了你\",\"custom_content\":{\"type\":10000,\"data\":\"{\\\"page\\\":1000,\\\"url\\\":\\\"chargerlink://user/fans\\\"}\"}}");

        // The tap is replayed by starting the main screen with the notification's saved intent,
        // which must still open the system-notice page after the later push.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SystemNoticeFragment.class.getName(), page.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
    }

    @Test
    public void aMessageInFrontIsNotNotifiedAndAStatusMessageIsBroadcast() throws Exception {
        Screens.signIn("13912341703");
        AccountPrefs.getInstance().setPushBound(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(PushMessageReceiver.PushAction.ACTION_UPDATE_STATUS));

        push("{\"title\":\"系统通知\",\"content\":\"新消息\",\"custom_content\":{\"type\":10000,\"data\":\"{\\\"page\\\":50}\"}}");
        // A type 2 message carries a station id in its data.
        push("{\"title\":\"\",\"content\":\"\",\"custom_content\":{\"type\":2,\"data\":\"{\\\"pid\\\":\\\"1001\\\"}\"}}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // In front, neither message posts a notification, and only one broadcast arrives on this
        // action: the type 2 one, whose action data is the station id.
        assertEquals(0, shadowOf(manager).size());
        assertEquals(1, heard.size());
        PushMessageReceiver.PushAction action = (PushMessageReceiver.PushAction) heard.get(0)
                .getSerializableExtra(PushMessageReceiver.PushAction.EXTRA_ACTION_DATA);
        assertEquals("1001", action.getData());
    }
}
