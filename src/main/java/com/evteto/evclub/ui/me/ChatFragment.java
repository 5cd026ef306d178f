/*
 * A one-to-one chat screen for a single Group, passed in the arguments. onCreate registers for
 * EventBus and seeds the shared chats list with the group's last chat. onCreateView hands that
 * list to ChatAdapter, and onActivityCreated starts the load chain: newer chats, then any pending
 * share, then older chats, then drafts restored from DraftStore. Each send adds a local row with a
 * random local id and marks it sending. handleSendResult matches the server reply by that local id
 * and copies in the server fields. Push events trigger a refresh, and onDestroy stores every chat
 * still flagged as failed as a draft.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.FansApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Chat;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.ShareData;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.push.PushProtos;
import com.evteto.evclub.push.PushService;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.input.MessageInputLayout;
import com.obvezo.mediapicker.Resource;
import com.obvezo.api.ApiRequest;
import com.obvezo.request.upload.UploadManager;
import com.obvezo.request.upload.progress.ProgressListener;
import com.obvezo.utils.Logger;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ChatFragment extends BaseFragment {

    /**
     * Posted as a sticky event after a successful send. EventBus keeps the latest instance, so
     * subscribers that register later still get the group with its new last chat.
     */
    public static class GroupChangedEvent {
        public Group group;

        public GroupChangedEvent(Group group) {
            this.group = group;
        }

    }

    /**
     * Argument key for the Group being chatted in; onCreate reads it and stores it in the group
     * field.
     */
    public static final String DATA_KEY = "data";
    /**
     * Optional argument holding ShareData to send once; sendChat reads it and then removes it.
     */
    public static final String SHARE_DATA_KEY = "share_data";
    /**
     * Request code used when opening MyCollectFragment for a result; onActivityResult turns its
     * ShareData into a share message.
     */
    private static final int SHARE_REQUEST_CODE = 234;
    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.input)
    MessageInputLayout mInput;
    private ChatAdapter adapter;
    /**
     * True while a push-triggered refresh runs; it is the only flag that drives the swipe layout's
     * spinner.
     */
    private boolean refreshing;
    /**
     * True while older chats are loading; together with refreshing and loadingNewer it decides the
     * header progress indicator.
     */
    private boolean loadingHistory;
    /**
     * Set by pull-to-refresh so the next older-chat load scrolls to the top instead of the bottom;
     * cleared after each older-chat response.
     */
    private boolean refreshingFromTop;
    private boolean loadingNewer;
    /**
     * Backing list for ChatAdapter, passed by reference in onCreateView and kept oldest first.
     * Every change must be followed by notifyDataSetChanged to keep the list view in step.
     */
    private List<Chat> chats = new ArrayList<Chat>();
    /**
     * Holds only the push-refresh request, so a new push can cancel the one still in flight.
     */
    private ApiRequest request;
    /**
     * Created in onCreateView; onActivityResult forwards image-picker results (request codes 1 and
     * 4) to it.
     */
    ImageMessageSelectDialog imageDialog;
    /**
     * The conversation from the arguments; its id and user ids go into every request this fragment
     * makes.
     */
    private Group group;
    /**
     * Upload progress callback. It holds the adapter and chat weakly so that an upload still
     * running does not keep them in memory after the screen is gone.
     */
    static class MediaUploadProgressListener extends ProgressListener {
        WeakReference<ChatAdapter> adapterRef;
        WeakReference<Chat> chatRef;

        /**
         * Last whole percentage shown; the row is redrawn only when the rounded value changes.
         */
        int progress = 0;

        public MediaUploadProgressListener(ChatAdapter adapter, Chat chat) {
            adapterRef = new WeakReference<>(adapter);
            chatRef = new WeakReference<>(chat);
        }

        @Override
        public void onProgress(long sent, long total, boolean done) {
            // The completion callback is ignored; the row's final state comes from the send result
            // in handleSendResult instead.
            if (!done) {
                Chat chat = chatRef.get();
                ChatAdapter adapter = adapterRef.get();
                // The multiplication is done in long before the cast, so large files do not
                // overflow. For example, sent 512 of total 2048 gives 51200 / 2048 = 25.
                int p = (int) (sent * 100 / total);
                if (p != progress) {
                    progress = p;
                    if (chat != null && adapter != null) {
                        chat.setProgress(p);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Carries an existing chat and its message type so onEvent can send that chat again. The
     * senders reuse the chat object instead of adding a new row.
     */
    static class ChatEvent {
        private final Chat chat;

        public int getType() {
            return type;
        }

        private int type;

        public ChatEvent(Chat chat, int type) {
            this.chat = chat;
            this.type = type;
        }

        public Chat getChat() {
            return chat;
        }
    }

    /**
     * Orders chats by ascending time. Collections.sort is stable, so chats with equal times keep
     * their relative order.
     */
    private Comparator<Chat> chatComparator = new Comparator<Chat>() {

        public int compareByTime(Chat o1, Chat o2) {
            // Compares explicitly instead of subtracting, because the difference of two longs cast
            // to int could overflow and flip the sign.
            if (o1.getTime() > o2.getTime()) {
                return 1;
            } else if (o1.getTime() < o2.getTime()) {
                return -1;
            }
            return 0;

        }

        @Override
        public int compare(Chat lhs, Chat rhs) {
            return compareByTime(lhs, rhs);
        }
    };

    private TextView createTitleView(String username) {
        // Title view showing the chat partner's name
        EmojiconTextView messageTextView = new EmojiconTextView(activity);

        messageTextView.setSingleLine();
        // setWidth takes pixels, so the title is 400 px wide on every screen density; longer names
        // are cut off with an ellipsis at the end.
        messageTextView.setWidth(400);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        messageTextView.setTextColor(getResources().getColor(R.color.dark_gray));
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setTypeface(android.graphics.Typeface.defaultFromStyle(Typeface.BOLD));
        messageTextView.setShadowLayer(1, 1, 1, Color.TRANSPARENT);
        messageTextView.setText(username);
        messageTextView.setEllipsize(TextUtils.TruncateAt.END);
        return messageTextView;
    }

    /**
     * Returns the items in newItems that do not match any chat in src, either by server id or by a
     * non-empty local id. With src [id a, id b / local L1] and newItems [b, c / local L1, d], the
     * result is [d]. When src is null or empty, newItems is returned unchanged, even if it has
     * repeats of its own.
     */
    private List<Chat> filterDuplicateChats(List<Chat> src, List<Chat> newItems) {
        if (src != null && src.size() != 0) {
            List<Chat> items = new ArrayList<>();
            for (Chat newItem : newItems) {
                boolean duplicate = false;
                for (Chat chat : src) {
                    // Empty local ids are skipped, so two chats that both lack a local id are not
                    // treated as the same chat.
                    if (newItem.getId().equals(chat.getId())
                            || (!TextUtils.isEmpty(newItem.getLocalId()) && newItem.getLocalId().equals(chat.getLocalId()))) {
                        duplicate = true;
                    }
                }
                if (!duplicate) {
                    items.add(newItem);
                }
            }
            newItems = items;
        }
        return newItems;
    }

    /**
     * Merges a send reply into the list. On success, the returned chat with the same local id
     * updates the optimistic row in place, so the row keeps its position but takes on the server
     * id, time and author. Any other chats in the reply are then appended after removing
     * duplicates, and the group's last chat is republished. On failure, the server's message is
     * shown and the row is flagged as failed.
     */
    private void handleSendResult(Chat.Chats result, Chat chat, int type) {
        if (result.isSuccess()) {
            List<Chat> chatsResult = result.getChats();
            if (chatsResult != null && chatsResult.size() > 0) {
                for (Chat c : chatsResult) {
                    if (c.getLocalId() != null && c.getLocalId().equals(chat.getLocalId())) {
                        // Update chat status
                        chat.setSendError(false);
                        chat.setSending(false);
                        chat.setContent(c.getContent());
                        chat.setTime(c.getTime());
                        chat.setUid(c.getUid());
                        chat.setUnReadNums(c.getUnReadNums());
                        chat.setId(c.getId());
                        chat.setType(type);
                        chat.setAuthor(c.getAuthor());
                        chat.setGroup(c.getGroup());
                        // For uploads, the locally built Media object is kept so the row still
                        // shows the local file; only its size (and, for video, its file name) is
                        // taken from the server. Other types get the server's Media wholesale.
                        if (chat.getMedia() != null && c.getMedia() != null) {
                            chat.getMedia().setHeight(c.getMedia().getHeight());
                            chat.getMedia().setWidth(c.getMedia().getWidth());
                            if (type == 2) {
                                chat.getMedia().setFilename(c.getMedia().getFilename());
                            }
                        }
                        if (type != 2 && type != 1) {
                            chat.setMedia(c.getMedia());
                        }
                        // The matched chat is removed from the reply so it is not appended again
                        // as a new row below. The break right after this keeps the for-each loop
                        // from continuing over the modified list.
                        chatsResult.remove(c);
                        // A reply can arrive after onDestroyView has reset mList, so the view is
                        // touched only while the fragment is active.
                        if(isActive()) {
                            mList.getAdapter().notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }

            if (chatsResult != null && chatsResult.size() > 0) {
                // Filter out messages already in the list
                List<Chat> items = filterDuplicateChats(chats, chatsResult);
                // Appended without sorting; chats from the reply go after the just-sent row.
                chats.addAll(items);
                if (isActive() && items != null && items.size() > 0) {
                    mList.getAdapter().notifyDataSetChanged();
                    mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
                }
            }
            if (chats != null && chats.size() > 0) {
                // The newest chat is the last element because the list is kept oldest first.
                group.setLastChat(chats.get(chats.size() - 1));
                // Publish the group with its updated last chat
                EventBus.getDefault().postSticky(new GroupChangedEvent(group));
            }
        } else {
            ToastUtils.show(activity, result.getMessage());
            // The chat stays in the list flagged as failed; onDestroy saves such chats as drafts.
            chat.setSendError(true);
            chat.setSending(false);
            if(isActive()) {
                mList.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles a transport failure, where no server reply exists. The flags are always updated, but
     * the toast and redraw only happen while the views exist.
     */
    private void markSendFailed(final Chat chat) {
        chat.setSendError(true);
        chat.setSending(false);
        if (isActive()) {
            ToastUtils.showError(activity);
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 收到新消息之后进行刷新
     *
     * @param packet
     */
    private void refreshFromPush(final PushProtos.Packet packet) {
        // Sets the flag before the request so the header and swipe spinners show at once.
        refreshing = true;
        updateRefreshState();
        // A newer push supersedes the pending refresh, so at most one push refresh runs at a time.
        if (request != null) {
            request.cancel();
        }
        // Asks only for chats after the newest one held; getLatestTime returns 0 when the list is
        // empty.
        request = FansApi.getNewerChats(group.getId(), group.getUsersId(), getLatestTime(), new ApiRequest.ResponseListener<Chat.Chats>() {
            @Override
            public void onError(VolleyError error) {
                refreshing = false;
                updateRefreshState();
            }

            @Override
            public void onResponse(Response<Chat.Chats> response) {
                // The spinner stays on while the response is marked intermediate and clears on the
                // final one.
                refreshing = response.intermediate;
                if (response.result.isSuccess()) {
                    if (response.result.isSuccess()) {
                        // Filter out messages already in the list
                        List<Chat> items = filterDuplicateChats(chats, response.result.getChats());
                        // Appended at the end with no sort, relying on the query being for chats
                        // newer than the last one held.
                        chats.addAll(items);
                        if (isActive() && items != null && items.size() > 0) {
                            mList.getAdapter().notifyDataSetChanged();
                            mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
                        }
                        // The push packet is posted on only after a successful merge.
                        if (packet != null) {
                            EventBus.getDefault().post(new PushService.PacketEvent(packet));
                        }
                    }
                }
                updateRefreshState();
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Sends a share-type chat (types 3 to 7). When event is null, it builds a new row from
     * shareData or from the share argument; when neither exists, it goes straight on to loading
     * older chats. With loadOlder set, the older-chat load runs after the send reply arrives
     * instead, which keeps the startup chain going in order.
     */
    private void sendChat(final boolean loadOlder, ChatEvent event, ShareData shareData) {
        Chat chat;
        if (event == null) {
            chat = new Chat();
        } else {
            chat = event.getChat();
        }
        // The event may carry no chat, in which case a fresh one is used.
        if (chat == null) {
            chat = new Chat();
        }
        if (event == null) {
            // The share data in the arguments is read once and then removed, so a recreated
            // fragment does not send it again.
            if (!getArguments().containsKey(SHARE_DATA_KEY)&& shareData == null) {
                loadOlderMessages();
                return;
            }
            if (shareData == null) {
                shareData = (ShareData) getArguments().getSerializable(SHARE_DATA_KEY);
                // Removed right after reading so that a later call made from loadNewerMessages
                // finds no argument and does not send it twice.
                getArguments().remove(SHARE_DATA_KEY);
            }
            int type = shareData.getType();
            chat.setType(type);
            // Time is kept in whole seconds, for example 12,345,678 ms becomes 12,345.
            chat.setTime(new Date().getTime() / 1000);
            chat.setGroup(group.getId());
            chat.setAuthor(App.getInstance().getCurrentUser());
            // The random local id also serves as the temporary id, so the row has an id before the
            // server assigns one. handleSendResult finds the reply by it.
            chat.setLocalId(UUID.randomUUID().toString());
            chat.setId(chat.getLocalId());
            chat.setSendError(false);
            chat.setSending(true);
            final Chat.Media media = new Chat.Media();
            // Copies the fields each share type carries into the media. A type outside 3 to 7
            // leaves the media empty.
            switch (type) {
                case 3:
                    media.setId(shareData.getId());
                    break;
                case 4:
                    media.setId(shareData.getId());
                    media.setUrl(shareData.getUrl());
                    media.setText(shareData.getContent());
                    media.setType(shareData.getAddonType());
                    media.setUsername(shareData.getUserName());
                    media.setPicCount(shareData.getPicCount());
                    break;
                case 5:
                    media.setId(shareData.getId());
                    media.setIcon(shareData.getIcon());
                    media.setSummary(shareData.getSummary());
                    media.setSubject(shareData.getSubject());
                    break;
                case 6:
                    media.setIcon(shareData.getIcon());
                    media.setSummary(shareData.getSummary());
                    media.setSubject(shareData.getSubject());
                    media.setUrl(shareData.getUrl());
                    break;
                case 7:
                    media.setId(shareData.getId());
                    media.setContent(shareData.getContent());
                    media.setUsername(shareData.getUserName());
                    media.setPicCount(shareData.getPicCount());
                    Resource resource = new Resource();
                    resource.setFilename(shareData.getPicture());
                    media.setPicture(resource);
                    media.setCity(shareData.getCity());
                    media.setCompany(shareData.getCompany());
                    media.setScore(shareData.getScore());
                    break;
            }
            chat.setMedia(media);
            chats.add(chat);
            mList.getAdapter().notifyDataSetChanged();
            mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
        }
        // Copied into a final local so the anonymous listener can reach it.
        final Chat chatRef = chat;
        ApiRequest request = FansApi.sendShare(chat.getLocalId(), group.getId(), group.getUsersId(), chat.getType(), chat.getMedia(),
                new ApiRequest.ResponseListener<Chat.Chats>() {

                    @Override
                    public void onError(VolleyError error) {
                        markSendFailed(chatRef);
                    }

                    @Override
                    public void onResponse(Response<Chat.Chats> response) {
                        // Uses the chat's own type so that the media handling in handleSendResult
                        // matches what was sent.
                        handleSendResult(response.result, chatRef, chatRef.getType());
                        if (loadOlder) {
                            loadOlderMessages();
                        }
                        if (response.result.isSuccess()) {
                            // Maps the chat type to the value passed to reportShare: type 3 gives
                            // 3, type 4 gives 2, and types 5, 6, 7 or anything else give 1.
                            int shareType;
                            switch (chatRef.getType()) {
                                case 3:
                                    shareType = 3;
                                    break;
                                case 4:
                                    shareType = 2;
                                    break;
                                case 5:
                                case 6:
                                    shareType = 1;
                                    break;
                                default:
                                case 7:
                                    shareType = 1;
                                    break;
                            }
                            // Both outcomes of this report are ignored and do not change the chat
                            // row.
                            ApiRequest request = FansApi.reportShare(shareType + "", "", 4l, new ApiRequest.ResponseListener<BaseBean>() {
                                @Override
                                public void onError(VolleyError error) {

                                }

                                @Override
                                public void onResponse(Response<BaseBean> response) {

                                }
                            });
                            request.setTag(requestTag);
                            RequestManager.getInstance().add(request);
                        }
                    }
                });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Time of the oldest loaded chat, used as the bound for the older-chat query. An empty list
     * throws inside the try, and the method returns 0.
     */
    private long getFirstTime() {
        long time = 0;
        try {
            time = chats.get(0).getTime();
        } catch (Exception e) {
            // No chats yet
        }
        return time;
    }


    /**
     * Rebuilds chats from the drafts saved by onDestroy for this group and appends them to the
     * shared list flagged as failed. Each draft is deleted from DraftStore once converted, so
     * calling this again restores nothing twice.
     */
    private void loadUnsentMessages(String groupId) {

        DraftStore store = new DraftStore(activity);
        List<DraftStore.Item> chatItems = store.getItems(groupId);
        if (chatItems == null || chatItems.size() == 0) {
            return;
        }
        // This local list shadows the field; the shared list is reached through this.chats below.
        List<Chat> chats = new ArrayList<>();
        for (DraftStore.Item chatItem : chatItems) {
            Chat chat = new Chat();
            chat.setType(chatItem.getType());
            chat.setContent(chatItem.getContent());
            chat.setGroup(group.getId());
            // Restored drafts are stamped with the current time, not their saved time, so they
            // sort after the loaded history.
            chat.setTime(new Date().getTime() / 1000);
            chat.setAuthor(App.getInstance().getCurrentUser());
            chat.setLocalId(UUID.randomUUID().toString());
            chat.setId(chat.getLocalId());
            // Marked as failed, not sending, so the row shows a failed state and onDestroy saves
            // it again if it is still unsent.
            chat.setSendError(true);
            chat.setSending(false);

            Chat.Media media = new Chat.Media();
            chat.setMedia(media);
            // Only text, image and video types (below 3) with a stored path get file-based media
            // and a thumbnail.
            if (chatItem.getPath() != null && chatItem.getType() < 3) {
                media.setFilename(Uri.fromFile(new File(chatItem.getPath())).toString());
                media.setWidth(chatItem.getWidth());
                media.setHeight(chatItem.getHeight());
                // A stored size of 0 on either side is replaced by the size read from the file
                // itself; if that read fails, the error is only logged.
                if(media.getWidth() == 0 || media.getHeight() == 0) {
                    try {
                        Point point = readImageSize(chatItem.getPath());
                        media.setWidth(point.x);
                        media.setHeight(point.y);
                    } catch (IOException e) {
                        Logger.error(ChatFragment.class.getSimpleName(), e);
                    }
                }
                Chat.Thumb thumb = new Chat.Thumb();
                thumb.setFilename(Uri.fromFile(new File(chatItem.getPath())).toString());
                thumb.setWidth(chatItem.getWidth());
                thumb.setHeight(chatItem.getHeight());
                thumb.setType(chatItem.getType() + "");
                media.setThumb(thumb);
            }
            // Reverses onDestroy's field mapping. label holds the share type, subject or user
            // name; extra holds the icon, city or video path; width holds the picture count; and
            // height holds the score.
            switch (chatItem.getType()) {
                case 1:
                    Resource resource = new Resource();
                    resource.setHeight(chatItem.getHeight());
                    resource.setWidth(chatItem.getWidth());
                    resource.setFilePath(chatItem.getPath());
                    chat.setLocalFile(resource);
                    break;
                case 2:
                    chat.setVideoPath(chatItem.getExtra());
                    chat.setThumbPath(chatItem.getPath());
                    break;
                case 3:
                    media.setId(chatItem.getMediaId());
                    break;
                case 4:
                    media.setId(chatItem.getMediaId());
                    media.setUrl(chatItem.getPath());
                    media.setType(chatItem.getLabel());
                    media.setText(chatItem.getContent());
                    break;
                case 5:

                    media.setId(chatItem.getMediaId());
                    media.setIcon(chatItem.getExtra());
                    media.setSubject(chatItem.getLabel());
                    media.setSummary(chatItem.getContent());
                    // Since this branch only runs for type 5, this sets the out-link flag to
                    // false; the same line under type 6 sets it to true.
                    media.setIsOutLink(chatItem.getType() == 6);
                    break;
                case 6:
                    media.setId(chatItem.getMediaId());
                    media.setIcon(chatItem.getExtra());
                    media.setUrl(chatItem.getPath());
                    media.setSubject(chatItem.getLabel());
                    media.setSummary(chatItem.getContent());
                    media.setIsOutLink(chatItem.getType() == 6);
                    break;
                case 7:
                    media.setId(chatItem.getMediaId());
                    media.setContent(chatItem.getContent());
                    media.setUsername(chatItem.getLabel());
                    media.setPicCount(chatItem.getWidth());
                    Resource picture = new Resource();
                    picture.setFilename(chatItem.getPath());
                    media.setPicture(picture);
                    media.setCity(chatItem.getExtra());
                    media.setCompany(chatItem.getCompany());
                    media.setScore(chatItem.getHeight());
                    break;
            }
            chats.add(chat);
            // Deleted per item after it has been converted, so a draft leaves the store only once
            // its chat has been built.
            store.delete(chatItem.getId());
        }
        // The shared list is notified only when at least one draft was restored.
        if(chats != null && chats.size() > 0) {
            this.chats.addAll(chats);
            adapter.notifyDataSetChanged();
            mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
        }
    }

    /**
     * Time of the newest loaded chat, used as the bound for newer-chat queries and sent along with
     * each message. An empty list gives 0.
     */
    private long getLatestTime() {
        long time = 0;
        try {
            time = chats.get(chats.size() - 1).getTime();
        } catch (Exception e) {
            // No chats yet
        }
        return time;
    }

    /**
     * First load after the view exists. It appends chats newer than the latest one held, sorts,
     * and sets the header title from the returned users. Every response, failed or not, then calls
     * sendChat(true, ...), which sends a pending share if there is one and goes on to load older
     * chats. A network error ends the chain here.
     */
    private void loadNewerMessages() {
        loadingNewer = true;
        updateRefreshState();
        ApiRequest request = FansApi.getNewerChats(group.getId(), group.getUsersId(),
                getLatestTime(), new ApiRequest.ResponseListener<Chat.Chats>() {

                    @Override
                    public void onError(VolleyError error) {
                        loadingNewer = false;
                        updateRefreshState();
                        ToastUtils.showError(activity);
                    }

                    @Override
                    public void onResponse(Response<Chat.Chats> response) {

                        loadingNewer = response.intermediate;
                        updateRefreshState();

                        if (response.result.isSuccess()) {
                            if (response.result.isSuccess()) {
                                // Filter out messages already in the list
                                List<Chat> items = filterDuplicateChats(chats, response.result.getChats());
                                chats.addAll(items);
                                if (isActive()) {
                                    if (items != null && items.size() > 0) {
                                        // Sorting after the append keeps the list in time order,
                                        // including the group's last chat seeded in onCreate.
                                        Collections.sort(chats, chatComparator);
                                        mList.getAdapter().notifyDataSetChanged();
                                        mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
                                    }
                                    // Update title with whom you are chatting
                                    // with
                                    if (response.result.getUsers() != null) {
                                        for (User user : response.result.getUsers()) {
                                            // The first user who is not the signed-in user names
                                            // the conversation.
                                            if (!user
                                                    .equals(App.getInstance().getCurrentUser())) {
                                                mHeader.setCenterView(createTitleView(user.getUsername()), null);
                                                break;
                                            }
                                        }
                                        if (group == null) {
                                            group = new Group();
                                        }
                                        // Stores the returned users on the group so the header's
                                        // profile button can find the other user.
                                        group.setUsers(response.result.getUsers());
                                    }
                                }
                            }

                        }
                        // Continues the startup chain even when the result was not a success.
                        sendChat(true, null, null);
                    }
                });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * 读取图片的高宽
     *
     * @param path
     * @return
     */
    private Point readImageSize(String path) throws IOException {
        // Reads the image size in pixels without decoding pixels, then swaps width and height when
        // EXIF says the image is turned a quarter turn. For example, a 4000x3000 file tagged
        // ROTATE_90 gives 3000x4000.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag, decodeFile only fills outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Point result = new Point();
        result.set(options.outWidth, options.outHeight);
        ExifInterface exifInterface = new ExifInterface(path);
        // 获取图片的旋转方向
        int degree = 0;
        // Transpose and transverse are grouped with the 90 and 270 degree rotations because they
        // also swap the axes; a vertical flip is grouped with 180 and keeps them.
        switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                degree = 270;
                break;
        }
        // Only quarter turns swap the sides; 0 and 180 keep the decoded width and height.
        if (degree == 90 || degree == 270) {
            result.set(options.outHeight, options.outWidth);
        }
        return result;
    }

    /**
     * Inserts chats older than the first one held at the top of the list. After a pull-to-refresh
     * it scrolls to the top; otherwise it sorts and scrolls to the bottom. It then restores drafts
     * for the group of the first chat, which places them after the history.
     */
    private void loadOlderMessages() {
        loadingHistory = true;
        updateRefreshState();
        ApiRequest request = FansApi.getOlderChats(group.getId(), group.getUsersId(), getFirstTime(),
                new ApiRequest.ResponseListener<Chat.Chats>() {
                    @Override
                    public void onError(VolleyError error) {
                        loadingHistory = false;
                        updateRefreshState();
                        // Cleared on error as well, so the next load is not treated as a
                        // pull-to-refresh.
                        refreshingFromTop = false;
                        ToastUtils.showError(activity);
                        if (isActive()) {
                            mList.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onResponse(Response<Chat.Chats> response) {
                        loadingHistory = response.intermediate;
                        updateRefreshState();
                        if (response.result.isSuccess()) {
                            if (response.result.isSuccess()) {
                                // Filter out messages already in the list
                                List<Chat> items = filterDuplicateChats(chats, response.result.getChats());
                                // Inserted at index 0 because these chats are older than
                                // everything already held.
                                chats.addAll(0, items);
                                if (isActive() && items != null && items.size() > 0) {
                                    mList.getAdapter().notifyDataSetChanged();
                                    // After a pull-to-refresh the reader stays at the top; during
                                    // startup the list is sorted and shows the newest chat.
                                    if (refreshingFromTop) {
                                        mList.scrollToPosition(0);
                                    } else {
                                        Collections.sort(chats, chatComparator);
                                        mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
                                    }
                                }
                            }
                        }
                        refreshingFromTop = false;
                        if (chats != null && chats.size() > 0) {
                            // The group id comes from the first chat, so drafts are restored only
                            // when at least one chat is loaded.
                            loadUnsentMessages(chats.get(0).getGroup());
                        }
                    }
                });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * The header spinner shows while any of the three loads runs. The swipe spinner follows only
     * the push refresh. Both are skipped when the views are gone.
     */
    private void updateRefreshState() {
        if (isActive()) {
            if (refreshing || loadingHistory || loadingNewer) {
                mHeader.showProgress();
            } else {
                mHeader.hideProgress();
            }
            mRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    protected String getTitle() {
        return "单个人聊天界面";
    }

    /**
     * Sends an image. Without a login token it opens the login screen; without a readable file it
     * shows a message. For a new send it adds a local row showing the local file, then uploads the
     * file with progress reported to the adapter. When event is given, that chat is uploaded again
     * without adding a row.
     */
    public void sendImage(final Resource file, ChatEvent event) {
        if (TextUtils.isEmpty(App.getInstance().getToken())) {
            LoginActivity.start(activity);
            return;
        }
        if (file == null || TextUtils.isEmpty(file.getFilePath())) {
            ToastUtils.show(activity, "请选择图片");
            return;
        }
        final File fileReal = new File(file.getFilePath());
        // A directory or a path that does not exist is rejected before any row is added.
        if (fileReal == null|| fileReal.isDirectory() || !fileReal.exists()) {
            ToastUtils.show(activity, "选择的图片不存在");
            return;
        }
        Chat chat;
        if (event == null) {
            chat = new Chat();
        } else {
            chat = event.getChat();
        }
        if (event == null) {
            chat.setType(1);
            chat.setContent("[图片]");
            chat.setGroup(group.getId());
            chat.setTime(new Date().getTime() / 1000);
            chat.setAuthor(App.getInstance().getCurrentUser());
            chat.setLocalId(UUID.randomUUID().toString());
            chat.setId(chat.getLocalId());
            // The local file is kept on the chat so that onDestroy can save its path and size as a
            // draft, and so a resend through ChatEvent can upload it again.
            chat.setLocalFile(file);

            chat.setSendError(false);
            chat.setSending(true);

            Chat.Media media = new Chat.Media();
            media.setFilename(Uri.fromFile(new File(file.getFilePath())).toString());
            media.setWidth(file.getWidth());
            media.setHeight(file.getHeight());
            // A size of 0 from the picker is replaced by the size read from the file so the row
            // can reserve the right space.
            if(media.getWidth() == 0 || media.getHeight() == 0) {
                try {
                    Point point = readImageSize(file.getFilePath());
                    media.setWidth(point.x);
                    media.setHeight(point.y);
                } catch (IOException e) {
                    Logger.error(ChatFragment.class.getSimpleName(), e);
                }
            }
            Chat.Thumb thumb = new Chat.Thumb();
            thumb.setFilename(Uri.fromFile(new File(file.getFilePath())).toString());
            thumb.setWidth(file.getWidth());
            thumb.setHeight(file.getHeight());
            thumb.setType(1 + "");
            media.setThumb(thumb);
            chat.setMedia(media);

            chats.add(chat);

            mList.getAdapter().notifyDataSetChanged();
            mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
        }

        final Chat chatRef = chat;
        MediaUploadProgressListener progressListener = new MediaUploadProgressListener(adapter, chat);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The upload callback is not assumed to run on the main thread, so list changes
                // are posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        markSendFailed(chatRef);
                    }
                });
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                final Chat.Chats result;
                try {
                    // A body that cannot be parsed is handled like a network failure, so the row
                    // ends up flagged as failed.
                    result = App.getInstance().getObjectMapper().readValue(response.body().string(), Chat.Chats.class);
                } catch (IOException e) {
                    onFailure(response.request(), e);
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleSendResult(result, chatRef, 1);
                    }
                });
            }

        };
        // Passes requestTag as a long, the same value onDestroy passes to UploadManager.cancel.
        FansApi.uploadImage(progressListener, callback, requestTag.longValue(), file, group.getId(), group.getUsersId(), getLatestTime(), chat.getLocalId());
    }

    /**
     * Sends text. Without a login token it opens the login screen; a new message that is empty or
     * only whitespace is dropped. When event is given, the chat's content is sent again without
     * adding a row.
     */
    public void sendText(String msgText, ChatEvent event) {
        if (TextUtils.isEmpty(App.getInstance().getToken())) {
            LoginActivity.start(activity);
            return;
        }
        Chat chat;
        if (event == null) {
            chat = new Chat();
        } else {
            chat = event.getChat();
        }
        if (event == null) {
            if (TextUtils.isEmpty(msgText) || msgText.trim().equals("")) {
                return;
            }
            chat.setType(0);
            chat.setTime(new Date().getTime() / 1000);
            chat.setContent(msgText);
            chat.setGroup(group.getId());
            chat.setAuthor(App.getInstance().getCurrentUser());
            chat.setLocalId(UUID.randomUUID().toString());
            chat.setId(chat.getLocalId());

            chat.setSendError(false);
            chat.setSending(true);

            chats.add(chat);
            mList.getAdapter().notifyDataSetChanged();
            mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
        }
        final Chat chatRef = chat;
        ApiRequest.ResponseListener<Chat.Chats> responseListener = new ApiRequest.ResponseListener<Chat.Chats>() {
            @Override
            public void onError(VolleyError error) {
                markSendFailed(chatRef);
            }

            @Override
            public void onResponse(Response<Chat.Chats> response) {
                handleSendResult(response.result, chatRef, 0);
            }
        };
        // The latest chat time is read after the new row has been added, so it is this row's own
        // time.
        ApiRequest request = FansApi.sendText(msgText, group.getId(), group.getUsersId(), getLatestTime(), chat.getLocalId(),
                responseListener);
        request.setTag(requestTag);
        // Volley retry policy with a 10 second timeout, one retry and a backoff multiplier of 1,
        // so the second try also waits 10 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        RequestManager.getInstance().add(request);
    }

    /**
     * Sends a video with its thumbnail. A new send needs a non-empty video path. When event is
     * given, the same chat's paths are uploaded again.
     */
    public void sendVideo(final String videoPath, final String thumbPath, ChatEvent event) {
        if (TextUtils.isEmpty(App.getInstance().getToken())) {
            LoginActivity.start(activity);
            return;
        }
        Chat chat;
        if (event == null) {
            chat = new Chat();
        } else {
            chat = event.getChat();
        }
        if (event == null) {
            if (videoPath == null || TextUtils.isEmpty(videoPath)) {
                ToastUtils.show(activity, "没有视频信息");
                return;
            }
            chat.setType(2);
            chat.setContent("[视频]");
            chat.setGroup(group.getId());
            chat.setTime(new Date().getTime() / 1000);
            chat.setAuthor(App.getInstance().getCurrentUser());
            chat.setLocalId(UUID.randomUUID().toString());
            chat.setId(chat.getLocalId());

            chat.setSendError(false);
            chat.setSending(true);

            Chat.Media media = new Chat.Media();
            // The media keeps the raw video path, while the thumbnail uses a file URI.
            media.setFilename(videoPath);
            // Fixed 320x240 placeholder size; handleSendResult replaces it with the server's size
            // on success.
            media.setWidth(320);
            media.setHeight(240);

            Chat.Thumb thumb = new Chat.Thumb();
            thumb.setFilename(Uri.fromFile(new File(thumbPath)).toString());
            thumb.setWidth(320);
            thumb.setHeight(240);
            thumb.setType(2 + "");
            media.setThumb(thumb);

            chat.setMedia(media);
            // Both paths are kept on the chat so a resend and the draft saved in onDestroy can
            // find the files.
            chat.setThumbPath(thumbPath);
            chat.setVideoPath(videoPath);

            chats.add(chat);

            mList.getAdapter().notifyDataSetChanged();
            mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
        }
        final Chat chatRef = chat;
        MediaUploadProgressListener progressListener = new MediaUploadProgressListener(adapter, chat);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        markSendFailed(chatRef);
                    }
                });
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                final Chat.Chats result;
                try {
                    result = App.getInstance().getObjectMapper().readValue(response.body().string(), Chat.Chats.class);
                } catch (IOException e) {
                    onFailure(response.request(), e);
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleSendResult(result, chatRef, 2);
                    }
                });
            }

        };
        FansApi.uploadVideo(progressListener, callback, requestTag.longValue(), videoPath, thumbPath, group.getId(), group
                .getUsersId(), getLatestTime(), chat.getLocalId());
    }

    /**
     * Sets up the header buttons and the title, clears this group's notification, and starts the
     * loading chain with loadNewerMessages.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button resets the input before finishing, but only if the views are
                // still bound.
                if(mInput != null) {
                    mInput.reset();
                }
                activity.finish();
            }
        });
        mHeader.setRightButton(R.drawable.me_message_user_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile of the first user who is not the signed-in user, once the
                // group's users are known.
                if(group != null && group.getUsers() != null) {
                    for (User u : group.getUsers()) {
                        if (!u.equals(App.getInstance().getCurrentUser())) {
                            UserFragment.start(activity, u);
                            break;
                        }
                    }
                }
            }
        });
        // 设置聊天对象的用户名
        if (group.getUsers() != null) {
            for (User user : group.getUsers()) {
                if (!user.equals(App.getInstance().getCurrentUser())) {
                    mHeader.setCenterView(createTitleView(user.getUsername()), null);
                    break;
                }
            }
        }
        // When opened with the from argument set to from_mian, MessageTypeHelper.clear is called
        // for this activity.
        if (getArguments().containsKey("from") && "from_mian".equals(getArguments().getString("from"))) {
            MessageTypeHelper.clear(activity);
        }
        if (group != null) {
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(group.getId(), 1000);
        }
        // Sets loadingNewer first, so the following updateRefreshState call shows the header
        // spinner.
        loadNewerMessages();
        updateRefreshState();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go to the superclass and are not handled here.
        if (Activity.RESULT_OK != resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case 1:
                // Codes 1 and 4 belong to the image picker that imageDialog started.
                imageDialog.setSingleSelection(data);
                break;
            case 4:
                imageDialog.restoreSelection(data);
                break;
            case SHARE_REQUEST_CODE:
                if(data != null) {
                    ShareData shareData = (ShareData) data.getSerializableExtra("data");
                    if(shareData != null) {
                        // Sends the picked share without loading older chats, since history is
                        // already loaded by now.
                        sendChat(false, null, shareData);
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before any view exists, so the group and the seed chat are in place for the adapter
        // built in onCreateView.
        super.onCreate(savedInstanceState);
        // Registering here lets onEvent and onEventMainThread receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        group = (Group) getArguments().getSerializable(DATA_KEY);
        if (group != null && group.getLastChat() != null) {
            // The group's last chat is shown right away, before any network load finishes.
            chats.add(group.getLastChat());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.inject(this, rootView);

        // Initialize the recycler view
        adapter = new ChatAdapter(activity, requestTag, chats);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setAdapter(adapter);
        // Touching the list collapses the input; returning false lets the list still handle
        // scrolling.
        mList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mInput.reset();
                return false;
            }
        });
        // Send the typed text as a message
        mInput.setInputListener(new MessageInputLayout.OnInputListener() {
            @Override
            public void onSend(CharSequence input) {
                sendText(input.toString(), null);
                // The input is cleared right after sending, whether or not the text was accepted.
                mInput.setInputContent("");
            }
        });
        mInput.setSelectRichListener(new MessageInputLayout.OnSelectRichListener() {
            @Override
            public void onSelectRich(int type) {
                // Rich input type 1 opens the image picker, type 2 does nothing, and type 3 opens
                // MyCollectFragment in mode 1 for a share result.
                switch (type) {
                    case 1:
                        imageDialog.loadImages();
                        break;
                    case 2:

                        break;
                    case 3:
                        Bundle bundle = new Bundle();
                        bundle.putInt("mode", 1);
                        Navigator.startForResult(ChatFragment.this, MyCollectFragment.class, bundle, SHARE_REQUEST_CODE);
                        break;
                }
            }
        });
        mInput.setInputTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The dialog sends each chosen image as its own message, one after another.
        imageDialog = ImageMessageSelectDialog.create(activity, this, new ImageMessageSelectDialog.SendListener() {
            @Override
            public void onSend(ArrayList<Resource> list) {
                mInput.reset();
                for (Resource resource : list) {
                    sendImage(resource, null);
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stops uploads started with this fragment's tag before the failed chats are saved.
        UploadManager.cancel(requestTag.longValue());
        String gId = null;
        // The group id is taken from the first chat that has one; with none found, nothing is
        // saved.
        for (Chat c : chats) {
            if (!TextUtils.isEmpty(c.getGroup())) {
                gId = c.getGroup();
                break;
            }
        }
        if (gId != null) {
            // Keep unsent messages so they can be shown again next time
            DraftStore store = new DraftStore(activity);
            for (Chat chat : chats) {
                // Only chats flagged as failed are saved, using the same field mapping that
                // loadUnsentMessages reads back.
                if (chat.isSendError()) {
                    DraftStore.Item item = new DraftStore.Item();
                    item.setType(chat.getType());
                    item.setTime(chat.getTime());
                    item.setContent(chat.getContent());
                    item.setGroupId(gId);
                    item.setLocalId(chat.getLocalId());
                    Chat.Media media = chat.getMedia();
                    switch (chat.getType()) {
                        case 1:
                            // Image drafts store the local file's path and size, so the chat must
                            // still hold that file.
                            item.setHeight(chat.getLocalFile().getHeight());
                            item.setWidth(chat.getLocalFile().getWidth());
                            item.setPath(chat.getLocalFile().getFilePath());
                            break;
                        case 2:
                            // Video drafts use the same fixed 320x240 size that sendVideo uses.
                            item.setHeight(240);
                            item.setWidth(320);
                            item.setPath(chat.getThumbPath());
                            item.setExtra(chat.getVideoPath());
                            break;
                        case 3:
                            item.setMediaId(media.getId());
                            break;
                        case 4:
                            item.setMediaId(media.getId());
                            item.setPath(media.getUrl());
                            item.setContent(media.getText());
                            item.setLabel(media.getType());
                            break;
                        // This case has no break, so after storing the media id it also runs the
                        // type 6 assignments, which set extra, path, label and content again from
                        // the same media.
                        case 5:

                            item.setMediaId(media.getId());
                            item.setPath(media.getUrl());
                            item.setExtra(media.getIcon());
                            item.setLabel(media.getSubject());
                            item.setContent(media.getSummary());
                        case 6:
                            item.setExtra(media.getIcon());
                            item.setPath(media.getUrl());
                            item.setLabel(media.getSubject());
                            item.setContent(media.getSummary());
                            break;
                        case 7:
                            item.setMediaId(media.getId());
                            item.setContent(media.getContent());
                            item.setLabel(media.getUsername());
                            item.setWidth(media.getPicCount());
                            item.setPath(media.getPicture().getFilename());
                            item.setExtra(media.getCity());
                            item.setCompany(media.getCompany());
                            item.setHeight(media.getScore());
                            break;
                    }
                    store.save(item, activity);
                }
            }
        }
        // Unregistered last, after the drafts are written.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the injected views to null; later callbacks check isActive before touching them.
        ButterKnife.reset(this);
        adapter = null;
    }

    /**
     * Sends an existing chat again using the sender that matches its type. Each sender reuses the
     * event's chat instead of adding a new row. Unknown types are ignored.
     */
    public void onEvent(ChatEvent event) {
        switch (event.getType()) {
            case 0:
                sendText(event.getChat().getContent(), event);
                break;
            case 1:
                sendImage(event.getChat().getLocalFile(), event);
                break;
            case 2:
                sendVideo(event.getChat().getVideoPath(), event.getChat().getThumbPath(), event);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                sendChat(false, event, null);
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread, so the push refresh can update the views
     * directly.
     */
    public void onEventMainThread(PushService.ChatMessageEvent event) {
        refreshFromPush(event.message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pulling from the top loads older chats and marks the load so the list scrolls to the top
        // afterwards.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshingFromTop = true;
                loadOlderMessages();
            }

            @Override
            public void onPull(float progress) {
                // Passes the pull distance to the header so it can show how close the pull is to
                // triggering.
                mHeader.setTriggerProgress(progress);
            }
        });
        // Restores saved drafts as soon as the view exists, before the network loads finish.
        if (group != null && !TextUtils.isEmpty(group.getId())) {
            loadUnsentMessages(group.getId());
        }
    }
}
