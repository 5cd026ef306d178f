/*
 * Receives callbacks from the Baidu push SDK. A successful bind stores the app id, push user id
 * and channel id in AccountPrefs, and while a user is logged in it uploads the ids to the server,
 * retrying every two seconds on error. Incoming messages are parsed with the app's ObjectMapper
 * into PushMessage, whose custom_content becomes a PushAction. Type 10000 becomes a system
 * notification, shown only in the background, with push enabled and a user logged in; its text
 * depends on the unread count. Type 10 is ignored, and any other type is rebroadcast locally with
 * the action chosen by PushAction.getAction.
 */
package com.evteto.evclub.ui.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushManager;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.me.MessageTypeHelper;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;
import com.obvezo.app.Entity;
import com.obvezo.utils.Logger;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the SDK receiver, but the tag and notification-click or arrival callbacks are left
 * empty, so only onBind, onUnbind and onMessage do any work.
 */
public class PushMessageReceiver extends com.baidu.android.pushservice.PushMessageReceiver {

    @Override
    public void onBind(final Context context, int errorCode, String appid, final String userId, final String channelId, String requestId) {
        // errorCode 0 means the bind succeeded; the three ids are saved even when some are empty,
        // but the bound flag and the upload need both userId and channelId.
        if (errorCode == 0) {
            AccountPrefs.getInstance().setAppId(appid);
            AccountPrefs.getInstance().setPushUserId(userId);
            AccountPrefs.getInstance().setChannelId(channelId);

            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(channelId)) {
                AccountPrefs.getInstance().setPushBound(true);
                uploadPushId(context, userId, channelId);
            }
        } else {
            // Binding failed: restart the push service after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The restart uses bind type 0 and the API key; a new bind attempt reports
                    // back through onBind, so a failing bind is tried again after another 2000 ms.
                    PushManager.startWork(context, 0, "YOUR_BAIDU_PUSH_API_KEY");
                    PushManager.enableLbs(context);
                }
            }, 2000);
        }
    }

    /**
     * Sends the ids only while logged in; without a login nothing is sent or retried, and the ids
     * stay only in AccountPrefs until a later bind calls this again.
     */
    private void uploadPushId(final Context context, final String userId, final String channelId) {
        if (App.getInstance().isLogin()) {
            ApiRequest request = UserApi.submitPushId(userId, channelId, new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError error) {
                    // On any Volley error the same ids are sent again after 2000 ms, with no limit
                    // on attempts; each retry re-checks the login, so logging out ends the loop.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadPushId(context, userId, channelId);
                        }
                    }, 2000);
                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    // A response whose result is not a success is neither logged nor retried.
                    if (response.result.isSuccess()) {
                        Logger.info("成功提交百度推送ID");
                    }
                }
            });
            // The request is only sent once it is added to the shared queue.
            RequestManager.getInstance().add(request);
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        if (errorCode == 0) {
            // Only a successful unbind clears the bound flag; the stored ids are kept.
            AccountPrefs.getInstance().setPushBound(false);
        }
    }

    @Override
    public void onSetTags(Context context, int i, List<String> list, List<String> list2, String s) {

    }

    @Override
    public void onDelTags(Context context, int i, List<String> list, List<String> list2, String s) {

    }

    @Override
    public void onListTags(Context context, int i, List<String> list, String s) {

    }

    @Override
    public void onMessage(Context context, String s, String s2) {
        try {
            // Malformed JSON makes readValue throw IOException, which is caught at the end, so
            // such a message is logged and dropped.
            PushMessage message = App.getInstance().getObjectMapper().readValue(s, PushMessage.class);
            // For type 10000 the data field is itself a JSON string holding an optional page
            // number and url.
            if (message.customContent.type == 10000) {
                int pageKey = 0;
                String url = null;
                String distribution = message.customContent.data;
                // Missing keys leave pageKey at 0 and url at null; malformed data is logged and
                // those defaults are used.
                if (!TextUtils.isEmpty(distribution)) {
                    try {
                        JSONObject object = new JSONObject(distribution);
                        if (object.has("page")) {
                            pageKey = object.getInt("page");
                        }
                        if (object.has("url")) {
                            url = object.getString("url");
                        }
                    } catch (JSONException e) {
                        Logger.error(e);
                    }
                }
                // If any of these conditions fails, a type 10000 message has no effect at all.
                if (!App.inForeground && AccountPrefs.getInstance().isPushEnabled() && App.getInstance().isLogin()) {
                    // The user refresh runs asynchronously, so the notification below is built
                    // without waiting for it.
                    refreshUserInfo(pageKey);
                    String type = getTypeFromUrl(url);
                    int count = MessageTypeHelper.getUnreadCount(pageKey, type);
                    // The unread count for the page and url type decides whether the content is
                    // shown unchanged, prefixed, replaced by a count summary, or set to null.
                    String text = buildMessageText(pageKey, type, count, message.content);
                    long when = System.currentTimeMillis();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("notification", message.customContent.data);
                    // SINGLE_TOP delivers the intent to an existing MainActivity at the top
                    // instead of creating another one, and NEW_TASK is needed because a receiver
                    // context has no task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The post time as request code gives each notification its own
                    // PendingIntent, whose "notification" extra holds that push's data.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, (int) when, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

                    Notification notification = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_launcher_small)
                            .setLargeIcon(bitmap)
                            .setAutoCancel(true)
                            .setContentTitle(message.title)
                            .setContentText(text)
                            .setTicker(text)
                            .setWhen(when)
                            .setContentIntent(contentIntent)
                            .build();

                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The tag and id decide which notifications replace each other. With no type
                    // there is one per pageKey. For chat the tag is the text after the last '=' in
                    // the url, so a url ending in "uid=42" gives tag "42" and one notification per
                    // chat partner. Any other type uses the type name as its tag.
                    if (type == null) {
                        manager.notify(pageKey, notification);
                    } else if (type.equals(TYPE_CHAT)) {
                        String account = url.substring(url.lastIndexOf("=") + 1, url.length());
                        manager.notify(account, pageKey, notification);
                    } else {
                        manager.notify(type, pageKey, notification);
                    }
                }
            } else if (message.customContent.type != 10) {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
                Intent intent = new Intent(message.customContent.getAction());
                intent.putExtra(PushAction.EXTRA_ACTION_DATA, message.customContent);
                manager.sendBroadcast(intent);
            }
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    private void refreshUserInfo(final int pageKey) {
        // Only pages 20 and 50 refetch the user. The new user is stored and then passed to
        // EventBus.getDefault().post.
        switch (pageKey) {
            case 20:
            case 50:
                // Uses the current user's id, which relies on the login check made in onMessage
                // before this call.
                ApiRequest request = UserApi.getUserInfo(App.getInstance().getCurrentUser().getId(), new ApiRequest.ResponseListener<User.Info>() {
                    @Override
                    public void onError(VolleyError error) {
                        Logger.error(error);
                    }

                    @Override
                    public void onResponse(Response<User.Info> response) {
                        if (response.result.isSuccess()) {
                            User user = response.result.getUser();
                            // A failed result or a null user leaves the cached user and the event
                            // bus untouched.
                            if (user != null) {
                                App.getInstance().setUser(user);
                                EventBus.getDefault().post(user);
                            }
                        }
                    }
                });
                RequestManager.getInstance().add(request);
                break;
        }
    }

    /**
     * A count of 0 or 1 keeps the push content as is. For larger counts the pageKey decides: 20
     * keeps the content, 1000 and 9999 depend on the url type, 80, 81 and 82 replace the content
     * with a summary, and any other page gives null. For example, pageKey 81 with count 3 yields
     * the charging-point reply summary with 3 inserted.
     */
    private static String buildMessageText(int pageKey, String key, int count, String content) {
        String text = content;
        if (count == 1 || count == 0) {
            return text;
        } else {
            // A switch on a null String throws NullPointerException, so a missing type becomes ""
            // and falls to the default case, giving null.
            if (key == null) {
                key = "";
            }
            switch (pageKey) {
                case 20:
                    break;
                case 1000:
                case 9999:
                    // Plug and fans keep the content, chat puts an unread-count line above it,
                    // special is replaced by a reply count, and any other type gives null.
                    switch (key) {
                        case TYPE_PLUG:
                        case TYPE_FANS:
                            break;
                        case TYPE_CHAT:
                            text = "您有" + count + "条未读私信\n" + text;
                            break;
                        case TYPE_SPECIAL:
                            text = "您在专题的评论收到" + count + "条回复";
                            break;
                        default:
                            text = null;
                            break;
                    }
                    break;
                case 80:
                    text = "您在动态的帖子收到" + count + "条评论";
                    break;
                case 81:
                    text = "您在充电点的评论收到" + count + "条回复";
                    break;
                case 82:
                    text = "您在专题的评论收到" + count + "条回复";
                    break;
                default:
                    text = null;
                    break;
            }
            return text;
        }
    }

    /**
     * Tags derived from the push url; TYPE_CHAT also selects the per-account notification tag in
     * onMessage.
     */
    public static final String TYPE_SPECIAL = "special";
    public static final String TYPE_PLUG = "plug";
    public static final String TYPE_FANS = "fans";
    public static final String TYPE_CHAT = "chat";

    /**
     * Matches by substring in this order, so the first matching scheme wins; a null url, or one
     * that matches none of them, gives null.
     */
    private String getTypeFromUrl(String url) {
        if (url != null) {
            if (url.contains("chargerlink://special")) {
                return TYPE_SPECIAL;
            } else if (url.contains("chargerlink://message/newplugs")) {
                return TYPE_PLUG;
            } else if (url.contains("chargerlink://user/fans")) {
                return TYPE_FANS;
            } else if (url.contains("chargerlink://user/chat")) {
                return TYPE_CHAT;
            }
        }
        return null;
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String s2) {

    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String s2) {

    }

    /**
     * True only when the class name of the foreground task's top activity lies under this activity
     * package.
     */
    public boolean isTopActivityInApp(Context context) {
        String topActivityName = getTopActivityName(context);
        return topActivityName != null && topActivityName.startsWith("com.evteto.evclub.ui.activity");
    }

    public String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for a single running task returns just the foreground one.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        if (runningTaskInfo != null) {
            return runningTaskInfo.get(0).topActivity.getClassName();
        } else {
            return null;
        }
    }

    /**
     * Holds the custom_content object: type chooses both the broadcast action and how data is
     * decoded, and Serializable lets it travel as an Intent extra.
     */
    public static class PushAction implements Entity, Serializable {
        public static final String EXTRA_ACTION_DATA = "action_data";

        public static final String ACTION_UPDATE_PLUG = "com.evteto.evclub.updateplug";
        public static final String ACTION_UPDATE_STATUS = "com.evteto.evclub.updatestatus";

        public int type;
        public String data;

        /**
         * Type 1 maps to the plug update action, type 2 to the status update action, and any other
         * type to null.
         */
        public String getAction() {
            String action = null;
            switch (type) {
                case 1:
                    action = ACTION_UPDATE_PLUG;
                    break;
                case 2:
                    action = ACTION_UPDATE_STATUS;
                    break;
            }
            return action;
        }

        /**
         * Type 2 data is parsed as a JSON object and its "pid" value is returned, which is null
         * when the key is absent. Data that cannot be parsed falls back to the raw string, and so
         * does every other type.
         */
        public Object getData() {
            switch (type) {
                case 1:
                    return data;
                case 2:
                    try {
                        Map m = App.getInstance().getObjectMapper().readValue(data, Map.class);
                        return m.get("pid");
                    } catch (IOException e) {
                        return data;
                    }
            }
            return data;
        }

    }

    /**
     * Top-level push payload read by Jackson; the JSON key custom_content is mapped onto
     * customContent.
     */
    public static class PushMessage implements Entity, Serializable {

        public String title;

        public String content;

        @JsonProperty("custom_content")
        public PushAction customContent;

    }

}
