/*
 * Keeps a long-lived socket to the push server and routes its packets into the app. Outgoing
 * packets are wrapped in PendingRequest and queued as messages on a background HandlerThread. Its
 * callback sends each one, arms a reconnect timer and records it by id in pendingRequests.
 * Incoming packets reach handlePacket, which disarms the timer, acts on the packet type, matches
 * replies to pending requests and schedules the next heartbeat. A disconnect fails every pending
 * request and schedules a reconnect, and network or refresh events from EventBus trigger a
 * connection check. onCreate must run before anything else, since it builds the handler, client
 * and helpers that every other method uses.
 */
package com.evteto.evclub.push;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.api.ChargerApi;
import com.evteto.evclub.bean.ChargerOrder;
import com.evteto.evclub.bean.OrderBook;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.util.CryptoUtils;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.push.PushProtos.Packet;
import com.evteto.evclub.ui.activity.ActivityStack;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.protobuf.ByteString;
import com.obvezo.BackgroundTask;
import com.obvezo.BackgroundTasks;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.Session;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.utils.Logger;
import com.obvezo.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class PushService extends Service implements PushClientCallbacks.Listener {
    public static final String SERVER_HOST = ImageUrls.SERVER_HOST;
    public static final int PORT = 1338;
    public static final String COMMAND_KEY = "command";
    /**
     * Handler message codes. Only MSG_CHECK_CONNECTION and MSG_RECONNECT have their own branch in
     * PushHandlerCallback; any other code, including these send codes and 0, is treated as a send
     * whenever its obj is a PendingRequest.
     */
    static final int MSG_CHECK_CONNECTION = 1;
    static final int MSG_AUTH = 2;
    static final int MSG_HEARTBEAT = 3;
    static final int MSG_SEND = 4;
    static final int MSG_RECONNECT = 100;
    /**
     * A heartbeat fires 10 s after the last live packet. Each send arms a 30 s reconnect timer
     * that any incoming packet cancels. A disconnect, or a failed connect while the network is up,
     * waits 100 s before trying again.
     */
    private static final int HEARTBEAT_DELAY_MS = 10 * 1000;
    private static final int RESPONSE_TIMEOUT_MS = 30 * 1000;
    private static final int RECONNECT_DELAY_MS = 100 * 1000;
    /**
     * Holds requests that were sent and still await a reply, keyed by packet id; a later request
     * with the same id replaces the earlier one. Iterating the map requires holding its lock, as
     * dispatchResponse and failPendingRequests do.
     */
    private final Map<String, PendingRequest> pendingRequests = Collections
            .synchronizedMap(new HashMap<String, PendingRequest>());
    private HandlerThread handlerThread;
    /**
     * Runs on handlerThread, so connecting, reconnecting and sending happen off the main thread,
     * in message order.
     */
    private Handler handler;
    /**
     * Bound to the thread that runs onCreate, which for a Service is the main thread; used to post
     * sticky events from there.
     */
    private Handler mainHandler;
    private PushClient client;
    private PackageInfo packageInfo;
    private PackageUpdater packageUpdater;
    private DaoHelper daoHelper;

    public PushService() {
    }

    /**
     * Decrypts the whole body and builds a String with the platform default charset; any exception
     * from decryption reaches the caller.
     */
    private String decodeBody(ByteString body) {
        return new String(CryptoUtils.decrypt(body.toByteArray()));
    }

    /**
     * Removing first keeps at most one reconnect pending, so each call moves the deadline instead
     * of adding another. For example, a send at t=0 and another at t=20 s leave a single reconnect
     * due at t=50 s.
     */
    private void scheduleReconnect(int delayMillis) {
        cancelScheduledReconnect();
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, delayMillis);
    }

    private void showChargerOrder(final ChargerOrder chargerOrder) {
        ActivityStack.getInstance().showChargerOrder(chargerOrder);
    }

    /**
     * 将用户通知 信息放入到app对象 中且post event，显示用户的通知
     *
     * @param order 表示一个订单对象
     */
    private void updateUserNotify(OrderBook.Order order) {
        // Any null link in the order, user, message chain means nothing is updated or posted. The
        // shared UserNotify from App is changed in place, so the sticky event carries the same
        // object that other holders see.
        if (order != null) {
            final com.evteto.evclub.bean.UserNotify.Notify user = order.getUser();
            if (user != null) {
                final UserNotify message = user.getMessage();
                if (message != null) {
                    final UserNotify userNotify = App.getInstance().getUserNotify();
                    userNotify.update(message);
                    EventBus.getDefault().postSticky(userNotify);
                }
            }
        }
    }

    /**
     * 用于 发送数据包
     */
    private void sendPacket(Packet packet) {
        KeyboardUtils.hide();
        // Every outgoing packet arms the response watchdog: if no packet at all arrives within 30
        // s, MSG_RECONNECT drops the socket and opens it again.
        scheduleReconnect(RESPONSE_TIMEOUT_MS);
        client.send(packet);
    }

    /**
     * 收到推送消息后回执
     *
     * @param packet 收到的数据包
     */
    private void sendReply(Packet packet) {
        // Acknowledges a received packet by echoing its id with type 16 and an empty, unencrypted
        // body. Because the id is non-empty, the acknowledgement is also kept in pendingRequests
        // until a packet with that id arrives, it is swept as timed out, or the socket drops.
        final String token = Session.getSessionId();
        final Packet p = Packet.newBuilder().setId(packet.getId()).setToken(token).setEncrypted(false)
                .setBody(ByteString.copyFromUtf8("")).setType(16).build();
        enqueue(new PendingRequest(p));
    }

    /**
     * 处理评论更新
     */
    private void handleCommentUpdate(Packet packet) {
    }


    /**
     * 是否已连接
     */
    private boolean isConnected() {
        return client.isConnected();
    }

    /**
     * 建立连接
     */
    private void connect() {
        KeyboardUtils.hide();
        // Connects only when not already connected. After a failure, a retry is scheduled only
        // while the network is up; otherwise reconnection waits for a NetworkAvailableEvent or a
        // later start command.
        if (!isConnected()) {
            try {
                client.connect();
            } catch (Exception e) {
                Logger.debug(e);
                if (NetworkUtils.isNetworkAvailable(this)) {
                    scheduleReconnect(RECONNECT_DELAY_MS);
                }
            }
        }
    }

    /**
     * 新消息
     */
    private void postChatMessage(Packet packet) {
        // Posted sticky, so a chat screen that registers later still receives the last message.
        EventBus.getDefault().postSticky(new ChatMessageEvent(packet));
    }

    /**
     * 断开连接然后重新连接
     */
    private void reconnect() {
        // Runs when the reconnect timer expires on the handler thread; the existing socket is
        // dropped before connect is tried.
        client.disconnect();
        connect();
    }

    /**
     * 消息中心更新 操作
     */
    private void handleMessageCenterChange(final Packet packet) {
        // The body is read as plain UTF-8, unlike types 176 and 181, which are decrypted. Only the
        // nested "message" object is mapped. Bad JSON, a missing key or a mapping error is logged,
        // and the packet is then neither applied nor acknowledged.
        try {
            final String json = packet.getBody().toStringUtf8();
            JSONObject jsonObject = new JSONObject(json);
            jsonObject = jsonObject.getJSONObject("message");
            final ObjectMapper objectMapper = App.getInstance().getObjectMapper();
            final UserNotify userNotify = objectMapper.readValue(jsonObject.toString(), UserNotify.class);
            // 如果当前登录的用户
            if (App.getInstance().getCurrentUser() != null && App.getInstance().getCurrentUser().getId().equals(userNotify.getUid())) {
                // Reached only when the packet's uid belongs to the logged-in user; packets for
                // anyone else, or arriving with nobody logged in, get no reply.
                final UserNotify oldUserNotify = App.getInstance().getUserNotify();
                oldUserNotify.update(userNotify);
                // The merge happens on this thread, but the sticky event is posted from the main
                // thread through mainHandler.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().postSticky(oldUserNotify);
                    }
                });
                sendReply(packet);
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * 取消预约的 重新连接 消息
     */
    private void cancelScheduledReconnect() {
        handler.removeMessages(MSG_RECONNECT);
    }

    /**
     * 处理订单变化
     */
    private void handleOrderChange(Packet packet) {
        // Order bodies are plain JSON mapped straight to ChargerOrder. A parse failure is logged
        // and nothing is shown. No acknowledgement is sent for this type.
        try {
            final String json = packet.getBody().toStringUtf8();
            ObjectMapper objectMapper = App.getInstance().getObjectMapper();
            final ChargerOrder chargerOrder = objectMapper.readValue(json,
                    ChargerOrder.class);
            showChargerOrder(chargerOrder);
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    /**
     * 请求充电桩地址
     */
    private void requestChargerAddressUpdate() {
        Logger.info("请求电桩更新地址");
        // Sends the same type-174 packet as sendLoginRequest, with a fresh random id and the
        // stored user info as its body, but without the callback that resends on timeout.
        final String token = Session.getSessionId();
        final Packet p = Packet.newBuilder().setId(UUID.randomUUID().toString()).setToken(token).setEncrypted(false)
                .setBody(ByteString.copyFromUtf8(AccountPrefs.getInstance().getUserInfo())).setType(174)
                .build();
        enqueue(new PendingRequest(p));
    }

    /**
     * 把回复交给对应的请求，并清理超时的请求
     */
    private void dispatchResponse(Packet packet) {
        // Runs for every incoming packet. The request with a matching id is completed and removed,
        // and any other request found timed out is failed with RequestTimeoutException and
        // removed. Timeouts are therefore noticed only when some packet arrives. For example, a
        // heartbeat reply can also sweep an expired login request, which is the case sendLogin's
        // callback resends on.
        synchronized (pendingRequests) {
            final Iterator<String> iterator = pendingRequests.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                PendingRequest request = pendingRequests.get(key);
                if (request.packet.getId().equals(packet.getId())) {
                    request.complete(packet);
                    iterator.remove();
                } else if (request.isTimedOut(System.currentTimeMillis())) {
                    request.fail(new RequestTimeoutException());
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 获取用户订单
     */
    private void fetchOrders() {
        // Goes through the HTTP API rather than the socket, and errors are ignored. With a result,
        // the order count is always refreshed. Code 500 clears the shown orders, any other code
        // replaces them with the returned data, and any user notification is applied.
        final ApiRequest orders = ChargerApi.getOrders(new ApiRequest.ResponseListener<OrderBook.Order>() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onResponse(Response<OrderBook.Order> response) {


                final OrderBook.Order order = response.result;
                if (order != null) {
                    ActivityStack.getInstance().updateOrderCount(order.getOrderCount(), order.getCountType());

                    if (order.getCode() == 500) {
                        ActivityStack.getInstance().clearOrders();
                    } else {
                        ActivityStack.getInstance().updateOrderData(order.getData());
                    }

                    updateUserNotify(order);
                }
            }
        });
        RequestManager.getInstance().add(orders);
    }

    /**
     * 处理充电桩更新地址
     */
    private void handleChargerUpdateUrl(Packet packet) {
        // The body is decrypted JSON. Updates no newer than the local package time are only
        // acknowledged; for example, local time 2000 and package_time 1500 just replies. A newer
        // update sets the download URL and is acknowledged only when "packages" is non-empty. A
        // missing urlRoot, packages or url key, or a decryption error, is logged and gets no
        // reply.
        try {
            final String decryptedMessage = decodeBody(packet.getBody());
            JSONObject jsonObject = new JSONObject(decryptedMessage);
            final long packageTime = jsonObject.getLong("package_time");
            // 如果服务器的文件更新时间比客户端接收到的时间更旧
            if (packageTime <= packageInfo.getPackageTime()) {
                sendReply(packet);
                return;
            }
            final String urlRoot = jsonObject.getString("urlRoot");
            final String packages = jsonObject.getString("packages");
            String url = jsonObject.getString("url");
            Logger.info(url);
            if (!TextUtils.isEmpty(packages)) {
                Logger.info(packages);
                packageInfo.setDownloadUrl(url);
                sendReply(packet);
            }
        } catch (Exception ex) {
            Logger.debug(ex);
        }
    }

    /**
     * 将所有待处理的请求置为失败
     */
    private void failPendingRequests() {
        // Called on disconnect. Each outstanding request fails with a plain RequestException, not
        // a timeout, so the timeout-only retry callbacks of sendLogin and sendLoginRequest do not
        // resend.
        synchronized (pendingRequests) {
            final Iterator<String> iterator = pendingRequests.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                PendingRequest request = pendingRequests.get(key);
                request.fail(new RequestException("Socket disconnect."));
                iterator.remove();
            }
        }
    }

    private void handlePlugStatusUpdate(final Packet packet) {
        Response.Listener<Map<String, PlugStatus>> listener = new Response.Listener<Map<String, PlugStatus>>() {
            @Override
            public void onResponse(Map<String, PlugStatus> response) {
                // response is null when parsing or the database write failed; nothing is
                // acknowledged or posted then.
                if (response == null) {
                    return;
                }
                // Acknowledged only after the database step succeeded. The event carries every
                // parsed entry, including entries skipped below as stale or unknown.
                sendReply(packet);
                EventBus.getDefault().post(new PlugStatusEvent(response));
            }
        };

        BackgroundTasks.getInstance().execute(new BackgroundTask(listener, null) {
            @Override
            public Object doInBackground() {
                return loadPlugStatuses();
            }

            // 解析电桩状态，并把较新的状态写入本地数据库
            public Map<String, PlugStatus> loadPlugStatuses() {
                KeyboardUtils.hide();
                // A status entry is applied only when it is newer than the local package time and
                // the plug already exists locally; unknown ids are never inserted. For example,
                // with packageTime 1000, an entry "A" at time 1200 with a stored plug is updated,
                // while one at time 900 is skipped.
                final long packageTime = packageInfo.getPackageTime();
                final String decryptedMessage = decodeBody(packet.getBody());
                Map<String, PlugStatus> map = null;
                final ObjectMapper objectMapper = App.getInstance().getObjectMapper();
                try {
                    map = objectMapper.readValue(decryptedMessage,
                            objectMapper.getTypeFactory().constructMapType(Map.class, String.class, PlugStatus.class));
                    PlugStatus plugStatus;
                    List<Plug> plugs = new ArrayList<Plug>();
                    for (String key : map.keySet()) {
                        plugStatus = map.get(key);
                        final Plug plug = daoHelper.getDaoSession().getPlugDao().load(key);
                        if (plugStatus.getTime() > packageTime && plug != null) {
                            plug.setId(key);
                            plug.updateStatus(map.get(key).getStatus());
                            plugs.add(plug);
                        }
                    }
                    if (plugs.size() > 0) {
                        // Changed plugs are written together in one transaction. Any exception
                        // here or during parsing makes the result null.
                        daoHelper.getDaoSession().getPlugDao().updateInTx(plugs);
                    }
                } catch (Throwable ex) {
                    Logger.error(ex);
                    map = null;
                }
                return map;
            }
        });
    }

    @Override
    public void onConnected() {
        Logger.info("连接成功");
        // A fresh connection must hear from the server within 30 s, or it is dropped and reopened.
        scheduleReconnect(RESPONSE_TIMEOUT_MS);
    }

    @Override
    public void onPacket(Packet packet) {
    }

    public void enqueue(PendingRequest request) {
        // Can be called from any thread: the request is queued for the handler thread, where it is
        // sent and then recorded by id.
        Message msg = handler.obtainMessage(MSG_SEND, request);
        handler.sendMessage(msg);
    }

    @Override
    public void onError(String message) {
        Logger.info("error");
    }

    @Override
    public void onDisconnected() {
        Logger.info("连接断开，重连");
        // Pending requests are failed before the 100 s reconnect is armed; a network-available
        // event can reconnect sooner.
        failPendingRequests();
        scheduleReconnect(RECONNECT_DELAY_MS);
    }

    /**
     * 推送消息都会来到这里
     */
    @Override
    public void handlePacket(Packet packet) {
        // alive marks packets after which a heartbeat is scheduled. Only the server's login
        // request, type 128, leaves it false, so no heartbeat is queued while logging in; the
        // login send arms the 30 s watchdog instead.
        final int type = packet.getType();
        boolean alive = false;
        // 取消重连，说明这是一条消息，连接是好的
        cancelScheduledReconnect();
        switch (type) {
            case 85:
                Logger.info("收到聊天消息");
                postChatMessage(packet);
                alive = true;
                break;
            case 128:
                Logger.info("服务端要求登录");
                sendLogin(packet);
                break;
            case 129:
                Logger.info("登录成功");
                sendLoginRequest();
                alive = true;
                break;
            case 145:
                // 收到回复就是说自己的网络是好的
                alive = true;
                break;
            case 101:
                Logger.info("收到消息中心变更");
                alive = true;
                handleMessageCenterChange(packet);
                break;
            case 254:
                Logger.info("收到动态评论更新");
                alive = true;
                handleCommentUpdate(packet);
                break;
            case 96:
                Logger.info("收到订单信息");
                alive = true;
                break;
            case 112:
                Logger.info("收到订单变更");
                alive = true;
                handleOrderChange(packet);
                break;
            case 170:
                Logger.info("收到电桩更新广播");
                sendReply(packet);
                requestChargerAddressUpdate();
                alive = true;
                break;
            case 176:
                Logger.info("收到电桩更新下载地址: %s %s", packet.getId(), new String(CryptoUtils.decrypt(packet.getBody().toByteArray())));
                alive = true;
                handleChargerUpdateUrl(packet);
                break;
            case 181:
                Logger.info("收到电桩状态更新: %s %s", packet.getId(), new String(CryptoUtils.decrypt(packet.getBody().toByteArray())));
                alive = true;
                handlePlugStatusUpdate(packet);
                break;
            default:
                Logger.info("未处理的消息推送" + packet.getType());
                alive = true;
                break;
        }
        // Every packet, whatever its type, is also offered as a reply to pending requests, and the
        // same pass sweeps out expired ones.
        dispatchResponse(packet);
        if (alive) {
            // Replaces any queued heartbeat, so heartbeats go out 10 s after the most recent live
            // packet rather than on a fixed beat.
            scheduleHeartbeat();
        }
    }

    /**
     * 本地 发送命令给 handler
     */
    public void requestCheckConnection() {
        // connect always runs on the handler thread, never on the caller's thread.
        Message msg = handler.obtainMessage(MSG_CHECK_CONNECTION);
        handler.sendMessage(msg);
    }

    /**
     * 登录
     */
    public void sendLogin(final Packet packet) {
        // Answers the server's login request by reusing its packet id, with an encrypted
        // "token,deviceId" body. MSG_AUTH is handled like any other send. On timeout it resends
        // from the same original packet, so the id repeats.
        final String token = Session.getSessionId();
        final Packet p = Packet
                .newBuilder()
                .setId(packet.getId())
                .setToken(token)
                .setEncrypted(true)
                .setBody(
                        ByteString.copyFrom(CryptoUtils.encrypt((token + "," + Session.getDeviceId()).getBytes())))
                .setType(128).build();
        Message msg = handler.obtainMessage(MSG_AUTH, new PendingRequest(p, new PendingRequest.Callback() {
            @Override
            public void onResponse(Packet packet) {

            }

            @Override
            public void onError(RequestException e) {
                if (e instanceof RequestTimeoutException) {
                    sendLogin(packet);
                }
            }
        }));
        handler.sendMessage(msg);
    }

    /**
     * 注册登录
     */
    public void sendLoginRequest() {
        final String token = Session.getSessionId();
        final Packet p = Packet.newBuilder().setId(UUID.randomUUID().toString()).setToken(token)
                .setBody(ByteString.copyFromUtf8(AccountPrefs.getInstance().getUserInfo())).setType(174)
                .build();
        // Message code 0 has no branch of its own, so the packet is sent like any other
        // PendingRequest; each retry after a timeout gets a new random id.
        Message msg = handler.obtainMessage(0, new PendingRequest(p, new PendingRequest.Callback() {
            @Override
            public void onResponse(Packet packet) {

            }

            @Override
            public void onError(RequestException e) {
                if (e instanceof RequestTimeoutException) {
                    sendLoginRequest();
                }
            }
        }));
        handler.sendMessage(msg);
    }

    /**
     * 发送心跳
     */
    public void scheduleHeartbeat() {
        // Builds a new type-144 heartbeat with a fresh id on each call. It goes out after 10 s
        // unless a later call removes it first, and it stays in pendingRequests until a packet
        // with its id arrives or it is swept.
        final String token = Session.getSessionId();
        handler.removeMessages(MSG_HEARTBEAT);
        final Packet p = Packet.newBuilder().setId(UUID.randomUUID().toString()).setToken(token)
                .setEncrypted(false).setBody(ByteString.copyFromUtf8("")).setType(144).build();
        Message msg = handler.obtainMessage(MSG_HEARTBEAT, new PendingRequest(p));
        handler.sendMessageDelayed(msg, HEARTBEAT_DELAY_MS);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Everything below must exist before onStartCommand and the EventBus handlers run.
        // Registering last means no event reaches the service before the handler and client are
        // built.
        daoHelper = DaoHelper.Instance(this);
        handlerThread = new HandlerThread("push-client-thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new PushHandlerCallback(this));
        client = new PushClient(SERVER_HOST, PORT, new PushClientCallbacks(this));
        mainHandler = new Handler();
        packageInfo = new PackageInfo();
        packageUpdater = new PackageUpdater(packageInfo);
        packageUpdater.start();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 判断是否已经连接
        if (!client.isConnected()) {
            requestCheckConnection();
        }
        // Orders are fetched over HTTP on every start command while a user is logged in.
        if (App.getInstance().isLogin() && App.getInstance().getCurrentUser() != null) {
            fetchOrders();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy");
        // Unregisters before the thread stops; quitting the HandlerThread discards any queued
        // sends, heartbeats and reconnects.
        EventBus.getDefault().unregister(this);
        handlerThread.quit();
        packageUpdater.shutdown();
        client.release();
        client = null;
        super.onDestroy();
    }

    public void onEvent(PacketEvent packetEvent) {
        // Lets other components acknowledge a packet by posting a PacketEvent.
        sendReply(packetEvent.message);
    }

    public void onEvent(PackageRefreshEvent packageRefreshEvent) {
        // 判断是否已经连接
        if (!client.isConnected()) {
            requestCheckConnection();
        }
        // Gives packageInfo, which packageUpdater was built with, a fixed download path instead of
        // one from the server.
        packageInfo.setDownloadUrl("/api/getPlugPackage");
    }

    public void onEvent(NetworkAvailableEvent networkAvailableEvent) {
        // 判断是否已经连接
        if (!client.isConnected()) {
            requestCheckConnection();
        }
        if (App.getInstance().isLogin() && App.getInstance().getCurrentUser() != null) {
            fetchOrders();
        }
    }

    public static class PackageRefreshEvent {
    }

    /**
     * 网络活动事件
     */
    public static class NetworkAvailableEvent {
    }

    public static class PacketEvent {
        public Packet message;

        public PacketEvent(Packet message) {
            this.message = message;
        }
    }

    public static class ChatMessageEvent {
        public Packet message;

        public ChatMessageEvent(Packet message) {
            this.message = message;
        }
    }

    public static class PlugPackage {
        public boolean updated = false;
        private List<Plug> plugs;

        public PlugPackage(List<Plug> plugs) {
            this.plugs = plugs;
        }

        public List<Plug> getPlugs() {
            return plugs;
        }
    }

    /**
     * One per-plug entry of a type-181 body, which Jackson fills through these accessors. status
     * is passed to Plug.updateStatus, and time is compared against the local package time.
     */
    public static class PlugStatus {
        private int status;
        private long time;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }
    }

    public static class PlugStatusEvent {
        public Map<String, PlugStatus> plugStatuses;

        public PlugStatusEvent(Map<String, PlugStatus> plugStatuses) {
            this.plugStatuses = plugStatuses;
        }
    }

    /**
     * Holds the service weakly, so queued messages do not keep a destroyed service alive; messages
     * that arrive after it is collected are dropped. Every message is reported as handled.
     */
    private static class PushHandlerCallback implements Handler.Callback {
        private WeakReference<PushService> serviceRef;

        public PushHandlerCallback(PushService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public boolean handleMessage(Message msg) {
            PushService service = serviceRef.get();
            if (service != null) {
                switch (msg.what) {
                    case MSG_CHECK_CONNECTION:
                        service.connect();
                        break;
                    case MSG_RECONNECT:
                        service.reconnect();
                        break;
                    default:
                        if (msg.obj instanceof PendingRequest) {
                            // The packet is sent before the request is recorded. A request with an
                            // empty id is sent but never tracked, so it can never be completed or
                            // timed out.
                            service.sendPacket(((PendingRequest) msg.obj).packet);
                            String id = ((PendingRequest) msg.obj).packet.getId();
                            if (!TextUtils.isEmpty(id)) {
                                service.pendingRequests.put(id, (PendingRequest) msg.obj);
                            }
                        }
                        break;
                }
            }
            return true;
        }
    }
}
