/*
 * A WebView that hosts in-app web pages and lets them drive native screens. Links with the
 * chargerlink or cl scheme are caught in PageClient.shouldOverrideUrlLoading and routed by host
 * and path to app screens, follow or unfollow requests, login or payment, while other links are
 * left to the WebViewListener. Page script calls native code through the object exposed as
 * JsBridge, and native code answers by loading javascript: URLs that call JsBridge functions in
 * the page. pageUrl, kept by loadUrl and onPageStarted, decides through isOwnPage whether the
 * token and the common request headers reach the page. setListener must run before pages load,
 * because most page callbacks call the listener directly.
 */
package com.evteto.evclub.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.util.CryptoUtils;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.activity.PaymentLauncher;
import com.evteto.evclub.ui.map.fragment.PlugMapFragment;
import com.evteto.evclub.ui.me.ChatFragment;
import com.evteto.evclub.ui.me.CollectionPlugFragment;
import com.evteto.evclub.ui.me.MyFriendsFragment;
import com.evteto.evclub.ui.me.NewAddedChargerPlugFragment;
import com.evteto.evclub.ui.me.SharePlugFragment;
import com.evteto.evclub.ui.me.SystemNoticeFragment;
import com.evteto.evclub.ui.me.TradeDetailFragment;
import com.evteto.evclub.ui.me.UserFragment;
import com.evteto.evclub.ui.me.UserInfoFragment;
import com.evteto.evclub.ui.service.ActivitiesWebViewFragment;
import com.obvezo.RequestManager;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.api.ApiRequest;
import com.obvezo.utils.Logger;
import com.obvezo.view.pair.ScrollWebView;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebView extends ScrollWebView {
    /**
     * The four share fields are written only by setWeixinJson and read only through the getShare
     * getters.
     */
    private String shareImgUrl;
    private String shareTitle;
    private String shareLink;
    private String shareDesc;
    /**
     * Handles what the view cannot do itself, such as login, image picking and non-app links; set
     * through setListener.
     */
    private WebViewListener listener;
    // The page showing; a javascript: load runs in it and does not change it
    private String pageUrl;

    /**
     * Both shorter constructors chain down to the three-argument one, so initWebView runs
     * whichever constructor is used.
     */
    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without login it only calls listener.login. Otherwise it fetches the user by uid and then
     * opens the profile for type 0 or a chat with that user for type 1; any other type fetches but
     * opens nothing. A network error only shows a toast, and a result that is not a success opens
     * nothing.
     */
    private void openUserOrChat(String uid, final int type) {
        if (!App.getInstance().isLogin()) {
            listener.login();
        } else {
            final ApiRequest request = UserApi.getUserInfo(uid, new ApiRequest.ResponseListener<User.Info>() {
                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(getContext(), "网络异常, 请重试.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Response<User.Info> response) {
                    if (response.result.isSuccess()) {
                        Bundle bundle;
                        if (type == 0) {
                            //个人详细资料页面
                            bundle = new Bundle();
                            bundle.putSerializable("user", response.result.getUser());
                            Navigator.start((Activity) getContext(), UserFragment.class, bundle);

                        } else if (type == 1) {
                            //聊天窗口
                            bundle = new Bundle();
                            // The chat group is built from the fetched user plus the current user,
                            // so ChatFragment gets both members.
                            Group group = new Group();
                            List<User> users = new ArrayList<User>(1);
                            users.add(response.result.getUser());
                            users.add(App.getInstance().getCurrentUser());//添加自己进入聊天组
                            group.setUsers(users);
                            //聊天窗口
                            bundle.putSerializable("data", group);
                            Navigator.start((Activity) getContext(), ChatFragment.class, bundle);
                        }
                    }
                }
            });
            // Tagging the request with this view lets onDetachedFromWindow cancel it, so a late
            // reply does not open screens for a view that is gone.
            request.setTag(this);
            RequestManager.getInstance().add(request);
        }
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    /**
     * Installs the page and chrome clients, appends " chargerlink" to the default user agent,
     * turns on JavaScript, DOM storage and geolocation, and exposes JsBridgeInterface to page
     * script.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        setWebViewClient(new PageClient());
        setWebChromeClient(new ChromeClient());
        WebSettings webSettings = getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " chargerlink");
        webSettings.setLoadWithOverviewMode(true);
        // Overview mode with a wide viewport lays pages out at their own viewport width and zooms
        // them to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        // JsBridge is also the name the native side's javascript: calls use, as in
        // JsBridge.getToken.
        addJavascriptInterface(new JsBridgeInterface(), "JsBridge");
        setBackgroundColor(Color.WHITE);
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // The dialog cannot be dismissed without choosing. OK grants location to this origin
            // without remembering the choice (retain is false), and Cancel denies it the same way.
            new AlertDialog.Builder(getContext())
                    .setMessage(origin + " 请求获取您的位置")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress reported before a listener is set is dropped.
            if (listener != null)
                listener.onProgressChanged(view, newProgress);
        }
    }

    private class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recording the URL as each page starts keeps isOwnPage correct after redirects and
            // link clicks that never went through loadUrl.
            pageUrl = url;
            listener.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            listener.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the load, so such pages never show.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = true;
            Uri uri = Uri.parse(url);
            if (uri.getScheme().equalsIgnoreCase("chargerlink")
                    || uri.getScheme().equalsIgnoreCase("cl")) {//协议标识
                if (uri.getHost().equalsIgnoreCase("user")) {
                    if (uri.getEncodedPath().equalsIgnoreCase("/follow")
                            || uri.getEncodedPath().equalsIgnoreCase("/fw")) {
                        followTopic(uri.getQueryParameter("uid"));
                        return true;
                    } else if (uri.getEncodedPath().equalsIgnoreCase("/unfollow")
                            || uri.getEncodedPath().equalsIgnoreCase("/ufw")) {
                        unfollowTopic(uri.getQueryParameter("uid"));
                        return true;
                    } else if (uri.getEncodedPath().equalsIgnoreCase("/profile")
                            || uri.getEncodedPath().equalsIgnoreCase("/pf")) {
                        String uid = uri.getQueryParameter("uid");
                        openUserOrChat(uid, 0);
                    } else if (uri.getEncodedPath().equalsIgnoreCase("/chat")) {
                        String uid = uri.getQueryParameter("uid");
                        String gid = uri.getQueryParameter("gid");//groupId
                        // The group id may arrive as gid or groupId, and gid wins when both are
                        // present.
                        if (gid == null) {
                            gid = uri.getQueryParameter("groupId");
                        }
                        // A uid takes precedence and fetches that user to build the chat. With
                        // only a group id, ChatFragment gets a Group that carries just the id, and
                        // with neither nothing opens.
                        if (uid != null) {
                            openUserOrChat(uid, 1);
                            return true;
                        } else if (gid != null) {
                            //聊天窗口
                            Bundle bundle = new Bundle();
                            Group group = new Group();
                            group.setId(gid);
                            bundle.putSerializable("data", group);
                            Navigator.start((Activity) getContext(), ChatFragment.class, bundle);
                            return true;
                        }
                    } else if (uri.getEncodedPath().equalsIgnoreCase("/login")) {
                        listener.login();
                    } else if (uri.getEncodedPath().equalsIgnoreCase("/getToken")) {
                        // The token is sent only while the page showing is on SERVER_HOST; from
                        // other hosts the link is swallowed and gets no reply.
                        if (isOwnPage()) {
                            setToken(App.getInstance().getToken());
                        }
                    } else if (uri.getEncodedPath().equalsIgnoreCase("/myprofile")
                            || uri.getEncodedPath().equalsIgnoreCase("/mypf")) {
                        if (App.getInstance().isLogin()) {
                            Navigator.start((Activity) getContext(), UserInfoFragment.class);
                        } else {
                            //未登录，进入登录页面
                            listener.login();
                        }
                    } else if (uri.getEncodedPath().equalsIgnoreCase("/fans")) {
                        //用户与用户粉丝页面
                        String uid = uri.getQueryParameter("uid");
                        // Type 2 is passed in both branches; they differ only in whether a User
                        // carrying the uid is added.
                        if (uid != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            User user = new User();
                            user.setId(uid);
                            bundle.putSerializable("user", user);
                            Navigator.start((Activity) getContext(), MyFriendsFragment.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            Navigator.start((Activity) getContext(), MyFriendsFragment.class, bundle);
                        }
                    }
                } else if (uri.getHost().equalsIgnoreCase("special")
                        || uri.getHost().equalsIgnoreCase("sp")) {//用户专题和活动信息标识
                    if (uri.getEncodedPath().equalsIgnoreCase("/contactInfo")) {
                        listener.contactInfo();
                    } else if (uri.getEncodedPath().equalsIgnoreCase("/")) {
                        String id = uri.getQueryParameter("id");
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        Navigator.start((Activity) getContext(), ActivitiesWebViewFragment.class, bundle);
                    }
                } else if (uri.getHost().equalsIgnoreCase("plug")){
                    //充电桩指示内容格式  cl://plug?id={id}&comment=1
                    String pk = uri.getQueryParameter("id");
                    String comment = uri.getQueryParameter("comment");
                    if(comment==null){
                        comment = uri.getQueryParameter("cmt");
                    }
                    // A RuntimeException from decoding or decrypting, such as malformed Base64 or
                    // a missing id, is logged, and the map is not opened.
                    try {
                    if(comment==null){
                        //进入充电桩地图页面
                        String plugId = new String(CryptoUtils.decrypt(Base64.decode(pk, Base64.DEFAULT)));
                        Bundle bundle = new Bundle();
                        Plug data = new Plug();
                        data.setId(plugId);
                        bundle.putSerializable("notice_plug", data);
                        Navigator.start((Activity) getContext(), PlugMapFragment.class, bundle);
                    }else{
                        //进入充电桩地图，并且展开，评论窗口
                        String plugId = new String(CryptoUtils.decrypt(Base64.decode(pk, Base64.DEFAULT)));
                        Bundle bundle = new Bundle();
                        Plug data = new Plug();
                        data.setId(plugId);
                        bundle.putSerializable("notice_plug", data);
                        bundle.putBoolean("expand", true);//展开标识
                        bundle.putInt("tab_id", 2);//评论Tab标识
                        Navigator.start((Activity) getContext(), PlugMapFragment.class, bundle);
                    }
                    } catch (RuntimeException e) {
                        Logger.w(e);
                    }
                } else if(uri.getHost().equalsIgnoreCase("message") || uri.getHost().equalsIgnoreCase("msg")){
                    if(uri.getEncodedPath().equalsIgnoreCase("/newplugs")){
                        //新增充电站
                        Navigator.start((Activity) getContext(), NewAddedChargerPlugFragment.class);
                    } else if(uri.getEncodedPath().equalsIgnoreCase("/notices")){//公告
                        Navigator.start((Activity) getContext(), SystemNoticeFragment.class);
                    }
                } else if(uri.getHost().equalsIgnoreCase("sys")){//System
                    if(uri.getEncodedPath().equalsIgnoreCase("/notices")){
                        Navigator.start((Activity) getContext(), SystemNoticeFragment.class);
                    }
                } else if(uri.getHost().equalsIgnoreCase("common")){
                    if(uri.getEncodedPath().equalsIgnoreCase("/redirect") || uri.getEncodedPath().equalsIgnoreCase("/rd")){
                        String redirectUrl = uri.getQueryParameter("url");
                        Bundle bundle = new Bundle();
                        bundle.putString("url", redirectUrl);
                        // getQueryParameter has already percent-decoded the url, which opens in a
                        // new WebViewFragment.
                        Navigator.start((Activity) getContext(), WebViewFragment.class, bundle);
                    }
                } else if(uri.getHost().equalsIgnoreCase("payment")){
                    if(uri.getEncodedPath().equalsIgnoreCase("/detail")){
                        String orderId = uri.getQueryParameter("id");
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        Navigator.start((Activity) getContext(), TradeDetailFragment.class, bundle);
                    }
                } else if(uri.getHost().equalsIgnoreCase("collect")){
                    if(uri.getEncodedPath().equalsIgnoreCase("/plug")){
                        String collectId = uri.getQueryParameter("id");
                        CollectionPlugFragment.show((Activity)getContext(), collectId);
                    }
                } else if(uri.getHost().equalsIgnoreCase("share")){
                    if(uri.getEncodedPath().equalsIgnoreCase("/plug")){
                        String plugPk = uri.getQueryParameter("id");
                        SharePlugFragment.openSharePlug((Activity)getContext(), plugPk);
                    }
                } else if(uri.getHost().equalsIgnoreCase("pay")){//pay
                    try {
                        String params = uri.getQueryParameter("params");
                        if (params != null) {
                            // params gets a second URL decoding here, on top of
                            // getQueryParameter's, before PaymentLauncher receives it.
                            PaymentLauncher.launch((Activity)getContext(), URLDecoder.decode(params));
                        }
                    } catch (IOException e) {
                        Logger.w(e);
                    }
                }
            } else {
                // For http, https and any other non-app scheme, the listener decides, and its
                // answer becomes the return value.
                result = listener.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }
    }

    /**
     * Page script calls these methods on a thread WebView owns, not on the main thread.
     */
    private class JsBridgeInterface {

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void d(String msg) {
            Logger.info(msg);
        }

        //用户选择图片
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void chooseImage() {
            listener.chooseImage();
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void setWeixinJson(String json) {
            // All four keys must be present, because getString throws on a missing key. The fields
            // are assigned only after all four are read, so a partial object is logged and changes
            // none of them.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String link = jsonObject.getString("link");
                String title = jsonObject.getString("title");
                String imgUrl = jsonObject.getString("imgUrl");
                String desc = jsonObject.getString("desc");
                shareLink = link;
                shareTitle = title;
                shareImgUrl = imgUrl;
                shareDesc = desc;
            } catch (JSONException e) {
                Logger.w(e);
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void loadUrl(String url) {
            // Only a page on SERVER_HOST can make the view navigate, and calls from other pages
            // are ignored. The load goes through the overridden loadUrl, so the new URL becomes
            // pageUrl.
            if (isOwnPage()) {
                BaseWebView.this.loadUrl(url);
            }
        }
    }

    /**
     * 关注话题或用户详情
     *
     * @param uid
     */
    private void followTopic(String uid) {
        // Without login only listener.login runs and nothing is sent. Otherwise the outcome goes
        // back to the page as JsBridge.Topic.setFollow with both arguments quoted. The page
        // therefore receives the text 'true' or 'false' rather than booleans, for example
        // setFollow('false', '网络异常, 请重试.') on a network error.
        if (!App.getInstance().isLogin()) {
            //未登录
            listener.login();
        } else {
            ApiRequest request = UserApi.followTopic(uid, new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError error) {
                    BaseWebView.this.loadUrl(String.format("javascript:JsBridge."
                                    + "Topic.setFollow('%s', '%s')", false
                            , "网络异常, 请重试."));
                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    BaseWebView.this.loadUrl(String.format("javascript:JsBridge."
                                    + "Topic.setFollow('%s', '%s')", response.result.isSuccess()
                            , response.result.getMessage()));
                }
            });
            request.setTag(this);
            RequestManager.getInstance().add(request);
        }
    }

    /**
     * 取消关注话题或用户详情
     *
     * @param uid
     */
    private void unfollowTopic(String uid) {
        // Follows the same login check and reply pattern as followTopic, but reports through
        // JsBridge.Topic.setUnfollow.
        if (!App.getInstance().isLogin()) {
            //未登录
            listener.login();
        } else {
            ApiRequest request = UserApi.unfollowTopic(uid, new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError error) {
                    BaseWebView.this.loadUrl(String.format("javascript:JsBridge."
                                    + "Topic.setUnfollow('%s', '%s')", false
                            , "网络异常, 请重试."));
                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    BaseWebView.this.loadUrl(String.format("javascript:JsBridge."
                                    + "Topic.setUnfollow('%s', '%s')", response.result.isSuccess()
                            , response.result.getMessage()));
                }
            });
            request.setTag(this);
            RequestManager.getInstance().add(request);
        }
    }

    /**
     * These three methods push events into the page by running JsBridge.Topic functions. The state
     * text is placed between single quotes exactly as given.
     */
    public void applyTopic() {
        loadUrl("javascript:JsBridge.Topic.doApply()");
    }

    public void signTopic(String state){
        loadUrl(String.format("javascript:JsBridge.Topic.sign('%s')",
                state));
    }

    public void notifyApplySuccess(String state) {
        loadUrl(String.format("javascript:JsBridge.Topic.applySuccess('%s')", state));
    }

    /**
     * The getters return null until setWeixinJson stores a complete object. Later page loads keep
     * the stored values, because only setWeixinJson writes them.
     */
    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    @Override
    public void loadUrl(String url) {
        // Every load goes through here, javascript: calls included. The common request parameters
        // plus pageDataType=web are passed as extra HTTP headers, or an empty map is passed when
        // the check fails.
        Map<String, String> params = ApiRequest.commonParams();
        params.put("pageDataType", "web");
        // pageUrl is updated before isOwnPage runs, so the check judges the destination rather
        // than the previous page. javascript: calls keep the current pageUrl, so they get headers
        // only while a SERVER_HOST page is showing.
        if (!url.startsWith("javascript:")) {
            pageUrl = url;
        }
        // The token and device headers go only to the server's own pages
        super.loadUrl(url, isOwnPage() ? params : new HashMap<String, String>());
    }

    /** Whether the page showing is one of the server's own, the only pages trusted with the user's token. */
    public boolean isOwnPage() {
        // The host comparison ignores case, and a null pageUrl or a URL without a host gives
        // false.
        return pageUrl != null && ImageUrls.SERVER_HOST.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels every request tagged with this view (user info, follow, unfollow), so their
        // callbacks do not run after detach.
        RequestManager.getInstance().cancelAll(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            //忽略绘制时的异常
        }
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the whole file at path, Base64-encodes it and passes it to the page's
     * JsBridge.chooseImageSuccess. If the read fails the error is logged and the page gets no
     * call.
     */
    public void setPhoto(String path) {
        try {
            loadUrl(String.format("javascript:JsBridge.chooseImageSuccess('%s')",
                    Base64.encodeToString(de.greenrobot.common.io.FileUtils.readBytes(new File(path)), Base64.DEFAULT)));
        } catch (IOException e) {
            Logger.error(e);
        }

    }

    public void setToken(String token) {
        // Answers the page's getToken request, and a null token is sent as an empty string.
        loadUrl(String.format("javascript:JsBridge.getToken('%s')", token == null ? "" : token));
    }

    /**
     * The host screen implements this. shouldOverrideUrlLoading is consulted only for links
     * outside the chargerlink and cl schemes, and the page-lifecycle methods receive the events
     * PageClient and ChromeClient forward.
     */
    public interface WebViewListener {
        void contactInfo();

        void login();

        boolean shouldOverrideUrlLoading(WebView view, String url);

        void chooseImage();

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onReceivedError(WebView view, int errorCode,
                              String description, String failingUrl);

        void onPageFinished(WebView view, String url);

        void onProgressChanged(WebView view, int newProgress);
    }
}
