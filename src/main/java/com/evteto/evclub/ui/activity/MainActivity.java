/*
 * Hosts the app's main screen, made of a bottom tab bar that swaps fragments in one container, a
 * map area run by PlugEvents (mapHost) and a sliding plug menu run by HomePlugMenu. onCreate
 * builds mapHost first, then the sliding panel and plug menu, then the tabs. That order matters
 * because the tab change listener and the launch intent handling both call into mapHost and
 * plugMenu. Background requests, all tagged with startTime and queued on RequestManager, fill
 * shared App state such as car brands, categories and the current user, and may pop update or
 * notice dialogs. Push intents and EventBus events send the user to tabs or fragments, and each
 * lifecycle callback is forwarded to mapHost so the map pauses whenever its tab is not showing.
 */
package com.evteto.evclub.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushManager;
import com.evteto.evclub.R;
import com.evteto.evclub.api.ArticleApi;
import com.evteto.evclub.api.CarApi;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.Dynamic;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.PropertyType;
import com.evteto.evclub.bean.UpdateData;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.bean.UserNotification;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.push.PushService;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.IndexEvents;
import com.evteto.evclub.ui.fragment.MainTabManager;
import com.evteto.evclub.ui.me.ChatFragment;
import com.evteto.evclub.ui.me.InfoFansFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.evteto.evclub.ui.me.MySelfFragment;
import com.evteto.evclub.ui.me.NewAddedChargerPlugFragment;
import com.evteto.evclub.ui.me.SettingsFragment;
import com.evteto.evclub.ui.me.SystemNoticeFragment;
import com.evteto.evclub.ui.me.TradeDetailFragment;
import com.evteto.evclub.ui.news.NewsFragment;
import com.obvezo.Navigator;
import com.obvezo.PageConfig;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.api.ApiRequest;
import com.obvezo.net.ApkDownloader;
import com.obvezo.stats.StatisticsReporter;
import com.obvezo.utils.Logger;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Handler() with no looper argument binds to the looper of whichever thread first initialises
     * this class.
     */
    public static Handler mainHandler = new Handler();
    /**
     * These tags are the tab ids given to MainTabManager, the names sent to EventTracker and the
     * value saved under "tab" in the instance state. Renaming one changes which tab a restored
     * activity reopens.
     */
    private static final String TAB_CHARGING_NETWORK = "charging_network";
    private static final String TAB_CLUB = "club";
    private static final String TAB_NEWS = "news";
    private static final String TAB_MY = "my";


    /**
     * Put under EXTRA_FROM in the arguments of a chat opened from a push link.
     */
    public static final String FROM_MAIN = "from_mian";
    public static final String EXTRA_FROM = "from";
    public static final int REQUEST_CODE_1 = 1;
    public static final int REQUEST_CODE_2 = 2;
    public static final int REQUEST_CODE_103 = 103;

    private View userCenterButton;
    private View userCenterButtonCircle;
    private View chargingNetworkTab;
    private View clubTab;
    private View newsTab;
    private View myTab;
    public View tabsView;

    // region Fields

    private MainTabManager tabManager;
    /**
     * Created in onCreate from R.id.sliding_layout. onBackPressed reads its panel state to decide
     * between collapsing, hiding and exiting.
     */
    SlidingUpPanelLayout slidingPanel;
    HomePlugMenu plugMenu;
    /**
     * Set in onCreate before anything else reads it. Most lifecycle overrides, the tab listener
     * and onBackPressed dereference it without a null check.
     */
    private PlugEvents mapHost;
    private BroadcastReceiver connectivityReceiver;

    private Dynamic dynamic;
    private String requestTag;
    private String pendingAction;

    /**
     * These two flags gate the two reporting calls in trackEvent, and both start false.
     */
    private boolean statsEnabled = false;
    private boolean secondaryStatsEnabled = false;
    /**
     * elapsedRealtime of the last back press that showed the exit hint. It starts at 0, so the
     * first press normally shows the hint.
     */
    private long lastBackPressTime;
    // endregion Fields

    // region Methods
    private void checkForUpdate() {
        // Request errors are ignored. A successful result with no update object shows nothing.
        ApiRequest request = UserApi.checkUpdate(new ApiRequest.ResponseListener<UpdateData.Update>() {

            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onResponse(Response<UpdateData.Update> response) {
                if (response.result.isSuccess()) {
                    if (response.result.getUpdate() != null) {
                        final UpdateData update = response.result.getUpdate();
                        AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                                .setTitle(R.string.update_tips)
                                .setMessage(update.getContent())
                                .create();
                        // A forced update can't be dismissed with back or an outside touch, and it
                        // gets no cancel button, so OK is the only way out.
                        dialog.setCancelable(!update.isForceUpdate());
                        if (!update.isForceUpdate()) {
                            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The download is started before the dialog closes. For a forced
                                // update the activity then finishes, leaving the user on the
                                // download rather than on the old screen.
                                ApkDownloader downloader = new ApkDownloader(MainActivity.this, update);
                                downloader.start();
                                dialog.dismiss();
                                if (update.isForceUpdate()) {
                                    MainActivity.this.finish();
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        // This request shares the startTime tag with every other request issued here, so they can
        // be addressed as one group by tag.
        request.setTag(startTime);
        RequestManager.getInstance().add(request);
    }

    private void checkNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network counts as active only when there is an active NetworkInfo that reports both
        // available and connected. A null info, for example in airplane mode, goes to the error
        // toast.
        boolean active = info != null && info.isAvailable() && info.isConnected();

        if (active) {
            // Subscribers on the default bus learn that the network is back. Nothing is posted
            // when it goes away; the user gets only a toast.
            EventBus.getDefault().post(new NetworkAvailableEvent());
        } else {
            ToastUtils.showError(MainActivity.this);
        }
    }

    private void loadCarBrands() {
        // Fetches the brand list through ArticleApi and stores it in App. Errors are ignored, so
        // App keeps whatever list it already had.
        ApiRequest request = ArticleApi.getCategories(new ApiRequest.ResponseListener<CarBrand.CategoryList>() {
            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onResponse(Response<CarBrand.CategoryList> response) {
                if (response.result.isSuccess()) {
                    ArrayList<CarBrand> list = (ArrayList<CarBrand>) response.result.getList();
                    // An empty reply never overwrites a list that is already cached.
                    if (list.size() != 0) {
                        App.getInstance().setCarBrands(list);
                    }

                    // The first brand becomes the default only when none is selected yet. With
                    // list [A, B] and no current brand, A is chosen; an existing choice is kept.
                    if (App.getInstance().getCarBrand() == null && list.size() != 0) {
                        App.getInstance().setCarBrand(list.get(0));
                    }
                }
            }
        });
        request.setTag(startTime);
        // Asks for the response to be cached, as the other lookup-table requests here do.
        request.setShouldCache(true);
        RequestManager.getInstance().add(request);
    }

    /**
     * Stores property types in App only when the reply holds a non-empty list. Any exception while
     * reading the data is printed and dropped, leaving the old value in place.
     */
    private void loadPropertyTypes() {
        ApiRequest request = PlugApi.getPropertyTypes(new ApiRequest.ResponseListener<PropertyType.PropertyTypes>() {
            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onResponse(Response<PropertyType.PropertyTypes> response) {
                if (response.result.isSuccess()) {
                    PropertyType.Data data = response.result.getData();
                    if (data != null) {
                        try {
                            List<PropertyType> propertyTypes = data.getPropertyTypes();
                            if (propertyTypes != null && propertyTypes.size() > 0) {
                                App.getInstance().setPropertyTypes(propertyTypes);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        request.setTag(startTime);
        request.setShouldCache(true);
        RequestManager.getInstance().add(request);
    }

    private void loadBrandCategories() {
        // Unlike loadCarBrands, this stores whatever list comes back without an emptiness check.
        ApiRequest request = CarApi.getCategories(new ApiRequest.ResponseListener<CarBrand.CategoryList>() {
            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onResponse(Response<CarBrand.CategoryList> response) {
                if (response.result.isSuccess()) {
                    List<CarBrand> categories = response.result.getList();
                    App.getInstance().setBrandCategories(categories);
                }
            }
        });
        request.setTag(startTime);
        request.setShouldCache(true);
        RequestManager.getInstance().add(request);
    }

    private String extractValue(String url, String key) {
        int startIndex = url.contains(key) ? url.indexOf('=') : url.length();
        int endIndex = url.length();
        return url.substring(startIndex, endIndex);
    }

    /**
     * Each report passes value for both of the last two arguments, and it goes out only through
     * the channels whose flag is on.
     */
    private void trackEvent(String action, String type, String value) {

        if (statsEnabled) {
            StatisticsReporter.reportEvent(this, "4", action, type, value, value);
        }

        if (secondaryStatsEnabled) {
            StatisticsReporter.reportEventWithStats(this, "4", action, type, value, value);
        }
    }

    /**
     * Looks up the tab views, wires one shared click listener and registers the fragments. It then
     * selects the restored tag, or the charging network tab when tag is null, as on a fresh start.
     */
    private void initTabs(final String tag) {
        tabsView = findViewById(R.id.tabs);
        chargingNetworkTab = findViewById(R.id.charging_network);
        clubTab = findViewById(R.id.club);
        newsTab = findViewById(R.id.news);
        myTab = findViewById(R.id.my);
        userCenterButton = findViewById(R.id.user_center_btn);
        userCenterButtonCircle = findViewById(R.id.user_center_btn_circle);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.user_center_btn_circle:
                    // Both user center buttons are tracked as the "my" tab. A logged-out user is
                    // sent to LoginActivity and the tab does not change.
                    case R.id.user_center_btn:
                        EventTracker.track(MainActivity.this, TAB_MY);
                        if (App.getInstance().isLogin()) {
                            tabManager.select(TAB_MY);
                        } else {
                            LoginActivity.start(MainActivity.this);
                        }
                        break;
                    case R.id.charging_network:
                        EventTracker.track(MainActivity.this, TAB_CHARGING_NETWORK);
                        tabManager.select(TAB_CHARGING_NETWORK);
                        break;

                    case R.id.club:
                        EventTracker.track(MainActivity.this, TAB_CLUB);
                        tabManager.select(TAB_CLUB);
                        break;

                    case R.id.news:
                        EventTracker.track(MainActivity.this, TAB_NEWS);
                        tabManager.select(TAB_NEWS);
                        break;
                    case R.id.my:
                        EventTracker.track(MainActivity.this, TAB_MY);
                        tabManager.select(TAB_MY);
                        break;
                }
            }
        };

        // Keeps the tab highlights and the map in step with the selection. Only the matching tab
        // view is marked selected, the map is resumed only on the charging network tab and paused
        // on every other tab, and leaving the map also hides the plug menu.
        TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                chargingNetworkTab.setSelected(tabId.equals(TAB_CHARGING_NETWORK));
                clubTab.setSelected(tabId.equals(TAB_CLUB));
                newsTab.setSelected(tabId.equals(TAB_NEWS));
                myTab.setSelected(tabId.equals(TAB_MY));

                mapHost.setMapSelected(tabId.equals(TAB_CHARGING_NETWORK));
                if (tabId.equals(TAB_CHARGING_NETWORK)) {
                    mapHost.onResume();
                } else {
                    mapHost.onPause();
                }

                if (!tabId.equals(TAB_CHARGING_NETWORK)) {
                    plugMenu.hide();
                }
            }
        };
        chargingNetworkTab.setOnClickListener(clickListener);
        clubTab.setOnClickListener(clickListener);
        newsTab.setOnClickListener(clickListener);
        myTab.setOnClickListener(clickListener);
        userCenterButton.setOnClickListener(clickListener);
        userCenterButtonCircle.setOnClickListener(clickListener);
        tabManager = new MainTabManager(this, getSupportFragmentManager(), R.id.container);
        // The charging network tab is registered with a plain Fragment. Its map content comes from
        // mapHost, which is built on the separate map_container view, not on the tab container.
        tabManager.addTab(TAB_CHARGING_NETWORK, Fragment.class, null)
                .addTab(TAB_NEWS, NewsFragment.class, null)
                .addTab(TAB_MY, MySelfFragment.class, null);
        // Attached before the initial selection below.
        tabManager.setOnTabChangeListener(tabChangeListener);
        if (tag == null) {
            tabManager.select(TAB_CHARGING_NETWORK);
        } else {
            selectTab(tag);
        }
    }

    /**
     * EventBus registration in onCreate comes before initTabs, so a TabSelectEvent or LogoutEvent
     * can arrive while tabManager is still null. The guard turns such calls into no-ops.
     */
    private void selectTab(String tag) {
        if (tabManager != null) {
            tabManager.select(tag);
        }
    }

    /**
     * Sets or clears only the translucent status bit with OR / AND-NOT and leaves other window
     * flags untouched. The flag exists from API 19, so callers must check the SDK level.
     */
    @TargetApi(19)
    private void setTranslucentStatusBar(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private String getCurrentTabTag() {
        // Returns null before initTabs has built the tab manager.
        return tabManager != null ? tabManager.getCurrentTab().getTag() : null;
    }

    private void pauseMapIfVisible() {
        // Applies the same rule as the tab listener: the map runs only while its tab is current,
        // so activity pause and resume never wake a hidden map.
        if (tabManager != null && TAB_CHARGING_NETWORK.equals(tabManager.getCurrentTabId())) {
            mapHost.onPause();
        }
    }

    private void resumeMapIfVisible() {
        if (tabManager != null && TAB_CHARGING_NETWORK.equals(tabManager.getCurrentTabId())) {
            mapHost.onResume();
        }
    }

    private void refreshUserInfo() {
        // Runs only for a logged-in user with a cached user object, whose id is used for the
        // lookup. A successful reply with a user replaces App's copy, and errors are only logged.
        if (App.getInstance().isLogin() && App.getInstance().getCurrentUser() != null) {
            final ApiRequest request = UserApi.getUserInfo(App.getInstance().getCurrentUser().getId(), new ApiRequest.ResponseListener<User.Info>() {

                @Override
                public void onError(VolleyError volleyError) {
                    Logger.error(volleyError);
                }

                @Override
                public void onResponse(Response<User.Info> response) {
                    if (response.result.isSuccess()) {
                        User user = response.result.getUser();
                        if (user != null) {
                            App.getInstance().setUser(user);
                        }
                    }
                }
            });
            request.setTag(startTime);
            RequestManager.getInstance().add(request);
        }
    }

    /**
     * Shows one server-driven dialog. Type 1 with a non-empty message gives a notice with an OK
     * button. Type 2 with a non-empty url gives an update prompt whose submit button opens the
     * url. Any other type, or code other than 0, shows nothing.
     */
    private void checkNotification() {
        final ApiRequest request = UserApi.getUserNotification(new ApiRequest.ResponseListener<UserNotification>() {

            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onResponse(final Response<UserNotification> response) {
                if (response.result.getCode() == 0) {
                    if (response.result.getData().getNotification().getType() == 1 && !"".equals(response.result.getData().getNotification().getMessage())) {
                        View noticeLayout = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_show_notification, null);
                        final Dialog noticeDialog = new AlertDialog.Builder(MainActivity.this).create();
                        // The dialog is shown before its window content is replaced. AlertDialog
                        // installs its own layout when first shown, so setting the content earlier
                        // would be overwritten.
                        noticeDialog.show();
                        noticeDialog.getWindow().setContentView(noticeLayout);
                        ((TextView) noticeLayout.findViewById(R.id.notification_content)).setText(response.result.getData().getNotification().getMessage());
                        noticeLayout.findViewById(R.id.notification_submit).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();
                            }
                        });
                    } else if (response.result.getData().getNotification().getType() == 2 && !"".equals(response.result.getData().getNotification().getUrl())) {
                        View updateLayout = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_update_notification, null);
                        final Dialog updateDialog = new AlertDialog.Builder(MainActivity.this).create();
                        updateDialog.show();
                        updateDialog.getWindow().setContentView(updateLayout);
                        ((TextView) updateLayout.findViewById(R.id.notification_content)).setText(response.result.getData().getNotification().getMessage());
                        updateLayout.findViewById(R.id.notification_submit).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // This is the ACTION_VIEW string, so the system picks the app that
                                // handles the url, for example a browser for an http link.
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(response.result.getData().getNotification().getUrl()));
                                startActivity(intent);
                                updateDialog.dismiss();
                            }
                        });
                        updateLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                updateDialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
        request.setTag(startTime);
        RequestManager.getInstance().add(request);
    }

    /**
     * The receiver instance is kept in a field because onDestroy must unregister that same object.
     */
    private void registerConnectivityReceiver() {
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Reads the launch extras, in this order: a "logout" action, then a JSON "notification" push
     * payload, then a "notice_plug" Plug to show on the map. It is called from onCreate after
     * initTabs, because it selects tabs and uses mapHost and plugMenu, and again from onNewIntent.
     */
    private void handleLaunchIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String action = bundle.getString("action");
            if ("logout".equals(action)) {
                // The activity stack is cleared before LoginEvent is posted, so the login flow
                // starts with no screens left behind it.
                ActivityStack.getInstance().clearAll();
                EventBus.getDefault().post(new LoginFragment.LoginEvent());
            } else {
                String notification = bundle.getString("notification");
                if (!TextUtils.isEmpty(notification)) {
                    JSONObject json = null;
                    int page = 0;
                    // If the payload is not valid JSON or has no integer "page", page stays 0. No
                    // case matches 0, so nothing opens.
                    try {
                        json = new JSONObject(notification);
                        page = json.getInt("page");
                    } catch (JSONException e1) {
                        Logger.debug(e1);
                    }
                    // The push payload's "page" selects the screen to open
                    switch (page) {
                        // Both page values require login first. 20 also switches to the "my" tab
                        // before opening the notice screen, so that tab is showing underneath.
                        case 20:
                            if(!App.getInstance().isLogin()) {
                                Navigator.start(this,LoginFragment.class);
                            } else {
                                selectTab(TAB_MY);
                                Navigator.start(this,SystemNoticeFragment.class);
                            }

                            break;
                        case 50:
                            if (!App.getInstance().isLogin()) {
                                Navigator.start(this,LoginFragment.class);
                            } else {
                                Navigator.start(this,SystemNoticeFragment.class);
                            }

                            break;
                        case 1000:
                        case 9999:
                            String url = null;
                            try {
                                url = json.getString("url");
                            } catch (JSONException e) {
                                Logger.error(e);
                            }
                            if (url != null) {
                                Uri uri = Uri.parse(url);
                                if (uri.getScheme().equalsIgnoreCase("chargerlink")) {
                                    switch (uri.getHost()) {
                                        case "user":
                                            switch (uri.getEncodedPath()) {
                                                case "/fans":
                                                    Navigator.start(this, InfoFansFragment.class);
                                                    break;
                                                case "/chat":
                                                    // The chat gets a Group carrying only the id from
                                                    // the link and the current user as its single
                                                    // member, passed under "data".
                                                    String chatId = uri.getQueryParameter("groupId");
                                                    Bundle args = new Bundle();
                                                    args.putString(EXTRA_FROM, FROM_MAIN);
                                                    Group group = new Group();
                                                    group.setId(chatId);
                                                    List<User> members = new ArrayList<User>(1);
                                                    members.add(App.getInstance().getCurrentUser());
                                                    group.setUsers(members);
                                                    args.putSerializable("data", group);
                                                    Navigator.start(this, ChatFragment.class, args);
                                                    break;
                                            }
                                            break;
                                        case "message":
                                            switch (uri.getEncodedPath()) {
                                                case "/newplugs":
                                                    // Without a current user, only a toast asking the
                                                    // user to log in is shown.
                                                    if (App.getInstance().getCurrentUser() == null) {
                                                        ToastUtils.show(this, "请登录后查看新增充电站");
                                                    } else {
                                                        Navigator.start(this, NewAddedChargerPlugFragment.class);
                                                    }
                                                    break;
                                            }
                                            break;
                                        case "payment":
                                            switch (uri.getEncodedPath()) {
                                                case "/detail":
                                                    String orderId = uri.getQueryParameter("id");
                                                    Bundle args = new Bundle();
                                                    args.putSerializable("orderId", orderId);
                                                    Navigator.start(this, TradeDetailFragment.class, args);
                                                    break;
                                            }
                                            break;
                                    }
                                }
                            }
                            break;
                    }
                } else {
                    // No notification payload: a plug given in the extras switches to the map tab.
                    // With "expand" set, the menu opens expanded and the map shows the plug at
                    // tab_id, which defaults to 0; otherwise only the map shows it.
                    Plug plug = (Plug) bundle.get("notice_plug");
                    if (plug != null) {
                        selectTab(TAB_CHARGING_NETWORK);
                        boolean expand = bundle.getBoolean("expand", false);
                        int tabId = bundle.getInt("tab_id");
                        if (expand) {
                            plugMenu.showExpanded(plug, tabId);
                            mapHost.showPlug(plug, tabId);
                        } else {
                            mapHost.showPlug(plug);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super always runs. mapHost only sees results that came back RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            mapHost.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling applies only while the map is visible; otherwise the press is consumed
        // with no effect. A hidden panel uses a two-press exit: a press at 10000 ms shows the
        // hint, and a second at 11500 ms is within 2000 ms, so the activity closes. An expanded
        // panel collapses, and any other panel state hides the menu.
        if (mapHost.isMapVisible()) {
            if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - lastBackPressTime > 2000) {
                    ToastUtils.show(MainActivity.this, R.string.back_pressed_tips);
                    lastBackPressTime = currentTime;
                } else {
                    super.onBackPressed();
                }
            } else {
                if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    plugMenu.hide();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mapHost.onConfigurationChanged(newConfig);
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info("create activity");
        super.onCreate(savedInstanceState);
        // The map host is created before the sliding panel and plug menu, because HomePlugMenu
        // takes mapHost and its menu data. Tabs come after both, since the tab listener uses them.
        setContentView(R.layout.fragment_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }

        loadCarBrands();
        loadBrandCategories();

        // Registered before initTabs, so event handlers that touch tabs rely on the null guard in
        // selectTab.
        EventBus.getDefault().register(this);
        // 启动推送服务
        PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
        //开启LBS定位
        PushManager.enableLbs(getApplicationContext());



        mapHost = new PlugEvents(this, findViewById(R.id.map_container), savedInstanceState);
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        plugMenu = new HomePlugMenu(slidingPanel, this, null, mapHost);
        plugMenu.setMenuData(mapHost.getMenuData());
        // Restores the tab saved under "tab" by onSaveInstanceState; on a fresh start this passes
        // null.
        initTabs(savedInstanceState != null ? savedInstanceState.getString("tab") : null);
        checkForUpdate();
        handleLaunchIntent();
        registerConnectivityReceiver();
        refreshUserInfo();
        checkNotification();
    }

    @Override
    protected void onDestroy() {
        Logger.info("finish activity");
        // onDestroy undoes what onCreate set up: the map is destroyed, and EventBus and the
        // connectivity receiver are unregistered so no callback reaches this destroyed activity.
        mapHost.onDestroy();
        stopService(new Intent(this, PushService.class));
        EventBus.getDefault().unregister(this);
        unregisterReceiver(connectivityReceiver);
        plugMenu.hide();
        super.onDestroy();
    }

    /**
     * greenrobot EventBus delivers to methods named onEvent by parameter type, on the posting
     * thread. Any Plug posted to the default bus is shown in the menu.
     */
    public void onEvent(Plug plug) {
        plugMenu.showPlug(plug);
    }

    public void onEvent(TabSelectEvent event) {
        selectTab(event.getTag());
    }

    /**
     * Any screen can ask for a login by posting this event instead of starting LoginFragment
     * itself.
     */
    public void onEvent(LoginRequiredEvent event) {
        Navigator.start(this, LoginFragment.class);
    }

    public void onEvent(RefreshEvent event) {

    }

    public void onEvent(IndexEvents.MenuHeightEvent event) {
        plugMenu.setMenuHeight(event.height);
    }

    /**
     * The sticky logout and notification events are removed so that they aren't delivered again to
     * the next subscriber that registers for sticky events.
     */
    public void onEvent(SettingsFragment.LogoutEvent event) {
        selectTab(TAB_MY);
        EventBus.getDefault().removeStickyEvent(SettingsFragment.LogoutEvent.class);
        EventBus.getDefault().removeStickyEvent(UserNotify.class);
    }

    @Override
    public void onLowMemory() {
        // Forwards the low-memory signal to the map before the activity's own handling.
        mapHost.onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleLaunchIntent reads getIntent(), so the new intent must be set first, or the old
        // extras would be handled again.
        setIntent(intent);
        handleLaunchIntent();
        String action = intent.getStringExtra("action");
        // A "jumpMapPage" action selects the map after handleLaunchIntent, so it overrides any tab
        // that handler chose.
        if (action != null && "jumpMapPage".equals(action)) {
            selectTab(TAB_CHARGING_NETWORK);
        }
    }

    @Override
    protected void onPause() {
        Logger.info("pause activity");
        // The map is paused before super.onPause and resumed after super.onResume, bracketing the
        // activity's own handling.
        pauseMapIfVisible();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.info("resume activity");
        super.onResume();
        // The plug menu is refreshed on each resume, whichever tab is showing.
        plugMenu.refresh();
        resumeMapIfVisible();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its own state, and the current tab tag is stored under "tab" for initTabs
        // to restore.
        mapHost.saveState(outState);
        if (tabManager != null) {
            outState.putString("tab", getCurrentTabTag());
        }
    }

    @Override
    protected void onStart() {
        Logger.info("start activity");
        super.onStart();
        mapHost.onStart();
    }

    @Override
    protected void onStop() {
        Logger.info("stop activity");
        mapHost.onStop();
        super.onStop();
    }

    @Override
    protected String getActivityTag() {
        return TAG;
    }

    @Override
    protected PageConfig getPageConfig() {
        // Returns null unless a subclass overrides getContentFragment.
        return getContentFragment();
    }

    protected BaseFragment getContentFragment() {
        return null;
    }
    // endregion Methods

    // region Inner Classes
    public static class RefreshEvent {
    }

    /**
     * Posted on the default bus to switch tabs. The tag must be one of the tab ids registered in
     * initTabs.
     */
    public static class TabSelectEvent {

        private String tag;

        public TabSelectEvent(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

    }

    /**
     * Carries no data; it is posted only when checkNetworkState finds an active connection.
     */
    public static class NetworkAvailableEvent {

    }

    public static class LoginRequiredEvent {

    }

    /**
     * A non-static inner class so it can call checkNetworkState on this activity. It re-checks the
     * action even though the filter already limits it to connectivity changes.
     */
    final class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                checkNetworkState();
            }
        }

    }

    // endregion Inner Classes

}
