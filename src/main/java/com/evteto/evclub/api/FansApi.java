package com.evteto.evclub.api;

import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Chat;
import com.evteto.evclub.bean.Fans;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.NewPlug;
import com.evteto.evclub.bean.Notice;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;
import com.obvezo.mediapicker.Resource;
import com.obvezo.request.upload.UploadManager;
import com.obvezo.request.upload.progress.ProgressListener;
import com.squareup.okhttp.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static com.evteto.evclub.api.ApiCalls.get;
import static com.evteto.evclub.api.ApiCalls.json;
import static com.evteto.evclub.api.ApiCalls.params;
import static com.evteto.evclub.api.ApiCalls.post;
import static com.evteto.evclub.api.ApiCalls.url;

// Server calls of the fans area: chats (groups, messages, media uploads), follow and system notices, new plugs.
public class FansApi {

    public static ApiRequest<Group.Groups> getGroups(long uid, int page, int limit,
            ResponseListener<Group.Groups> listener) {
        return get("fans/getGroups", Group.Groups.class, listener, "uid", uid, "page", page, "limit", limit);
    }

    public static ApiRequest<BaseBean> deleteGroup(String groupId, ResponseListener<BaseBean> listener) {
        return post("fans/deleteGroup", BaseBean.class, listener, "groupId", groupId);
    }

    /** Chats of the group after time (seconds), with the users of the group. */
    public static ApiRequest<Chat.Chats> getNewerChats(String groupId, String users, long time,
            ResponseListener<Chat.Chats> listener) {
        return get("fans/getNewerChats", Chat.Chats.class, listener, "groupId", groupId, "users", users, "time", time);
    }

    /** Chats of the group before time (seconds). */
    public static ApiRequest<Chat.Chats> getOlderChats(String groupId, String users, long time,
            ResponseListener<Chat.Chats> listener) {
        return get("fans/getOlderChats", Chat.Chats.class, listener, "groupId", groupId, "users", users, "time", time);
    }

    /** The reply holds the chats after time, the sent one carrying localId. */
    public static ApiRequest<Chat.Chats> sendText(String content, String groupId, String users, long time, String localId,
            ResponseListener<Chat.Chats> listener) {
        return post("fans/sendText", Chat.Chats.class, listener, "content", content, "groupId", groupId, "users", users,
                "time", time, "localId", localId);
    }

    /** type 3..7 (see Chat); media goes as JSON. */
    public static ApiRequest<Chat.Chats> sendShare(String localId, String groupId, String users, int type, Chat.Media media,
            ResponseListener<Chat.Chats> listener) {
        return post("fans/sendShare", Chat.Chats.class, listener, "localId", localId, "groupId", groupId, "users", users,
                "type", type, "media", json(media));
    }

    public static ApiRequest<BaseBean> reportShare(String type, String id, long channel, ResponseListener<BaseBean> listener) {
        return post("fans/reportShare", BaseBean.class, listener, "type", type, "id", id, "channel", channel);
    }

    /** Sends an image message; the callback gets the reply (a Chat.Chats as for sendText). */
    public static void uploadImage(ProgressListener progress, Callback callback, long tag, Resource image, String groupId,
            String users, long time, String localId) {
        Map<String, File> files = new HashMap<>();
        files.put("image", new File(image.getFilePath()));
        UploadManager.upload(url("fans/uploadImage"), params("groupId", groupId, "users", users, "time", time,
                "localId", localId, "width", image.getWidth(), "height", image.getHeight()), files, progress, callback, tag);
    }

    /** Sends a video message with its thumbnail; the callback gets the reply (a Chat.Chats). */
    public static void uploadVideo(ProgressListener progress, Callback callback, long tag, String videoPath, String thumbPath,
            String groupId, String users, long time, String localId) {
        Map<String, File> files = new HashMap<>();
        files.put("video", new File(videoPath));
        files.put("thumb", new File(thumbPath));
        UploadManager.upload(url("fans/uploadVideo"), params("groupId", groupId, "users", users, "time", time,
                "localId", localId), files, progress, callback, tag);
    }

    /** Follow notices, page (from 1) of limit, as the list base asks for them. */
    public static ApiRequest<Fans.Fanss> getFans(int page, int limit, ResponseListener<Fans.Fanss> listener) {
        return get("fans/getFans", Fans.Fanss.class, listener, "page", page, "limit", limit);
    }

    public static ApiRequest<Notice.Notices> getNotices(int page, int limit, ResponseListener<Notice.Notices> listener) {
        return get("fans/getNotices", Notice.Notices.class, listener, "page", page, "limit", limit);
    }

    /** New plugs for the user's car brands, older than lastCtime (0: newest). */
    public static ApiRequest<NewPlug.Notices> getNewPlugs(int offset, long lastCtime, int limit,
            ResponseListener<NewPlug.Notices> listener) {
        return get("fans/getNewPlugs", NewPlug.Notices.class, listener, "offset", offset, "lastCtime", lastCtime,
                "limit", limit);
    }
}
