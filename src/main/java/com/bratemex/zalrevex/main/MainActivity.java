/*
 * Runs the home map screen for charging stations: a camera stop is handled 800 ms later by
 * processQueryFilter, which turns the zoom into a marker level and then either redraws cached
 * province or city clusters or fetches the stations around the visible area. Tapping a station
 * marker highlights it through setMarkerIcon and mLastMarker, loads its details into the sliding
 * panel and lifts the map container, while map taps and the list and filter buttons hide the panel
 * and reset the highlighted marker. The AC, DC and free filters are persisted in
 * AppApplication.mAcache and applied whenever station markers are drawn. Location updates start in
 * activate (from onResume and the location button) and stop in deactivate (from onPause), and each
 * fix is cached so later lookups can fall back on it. EventBus events refresh the avatar and the
 * order banner.
 */
package com.bratemex.zalrevex.main;

import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.HIDDEN;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.Constants;
import com.bratemex.zalrevex.common.bean.ChargeOrderBean;
import com.bratemex.zalrevex.common.bean.ClustersBean;
import com.bratemex.zalrevex.common.bean.CropImgEvent;
import com.bratemex.zalrevex.common.bean.DetailPlugsBean;
import com.bratemex.zalrevex.common.bean.LoginEvent;
import com.bratemex.zalrevex.common.bean.LogoutEvent;
import com.bratemex.zalrevex.common.bean.NearChargeBean;
import com.bratemex.zalrevex.common.bean.NotificationBean;
import com.bratemex.zalrevex.common.bean.OrderStatesEvent;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.login.LoginActivity;
import com.evteto.evclub.ui.activity.nav.SingleRouteCalculateActivity;
import com.bratemex.zalrevex.main.plug.PlugDetailActivity;
import com.bratemex.zalrevex.main.scanner.CaptureActivity;
import com.bratemex.zalrevex.main.search.HeaderSearchActivity;
import com.bratemex.zalrevex.main.search.OnClickListActivity;
import com.bratemex.zalrevex.profile.MySelfActivity;
import com.bratemex.zalrevex.profile.order.TradeRecordPageActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements
        AMap.OnMarkerClickListener, AMap.OnMapClickListener,
        AMap.OnCameraChangeListener, AMap.OnMapLoadedListener,
        AMap.OnInfoWindowClickListener, AMapLocationListener {
    /**
     * Zoom 15 is above 10, so processQueryFilter treats it as marker level 3 and loads individual
     * stations after every camera move that uses this value.
     */
    private static final int DEFAULT_ZOOM = 15;  // 默认的缩放层级

    private MapView mMapView;
    private AMap mAMap;
    /**
     * The map's clear() also removes this marker, so every code path that clears the map sets it
     * to null, and moveToMyLocation or drawMyLocation then create a new one.
     */
    private Marker mMyMarker = null; //蓝点
    /**
     * Holds the highlighted station marker. setMarkerIcon writes into it on every call, including
     * plain unselected redraws, so callers set it back to null whenever nothing should be
     * selected.
     */
    private Marker mLastMarker;

    private AMapLocation mMyLocation = null;
    private AMapLocationClient mAMapLocationManager;


    /**
     * While true, the next successful fix in move() animates the camera to the user and clears the
     * flag; the location button sets it again when no fix exists yet.
     */
    private boolean mOnlyOnce = true;           // 是否第一次定位成功
    private PopupWindow popupWindow;

    private View popupWindowLayout;
    /**
     * The AC, DC and FREE flags are loaded from the cache by initFilter, changed by the filter
     * popup, and read by addChargerMarkers to decide which stations get a marker.
     */
    private Boolean AC = false;
    private Boolean DC = false;
    private Boolean FREE = false; //筛选
    /**
     * Zoom bands: 6 or less gives 0 (province clusters), above 6 and below 8 gives 1 (nothing is
     * drawn), 8 to 10 gives 2 (city clusters), and above 10 gives 3 (stations).
     */
    private int mMarkerLevel;
    private LatLng mFromLatLng;                 // 地图左边点对角点经纬度
    private LatLng mToLatLng;                   // 地图右边点对角点经纬度
    /**
     * Radius string sent with station queries after the first one, built as whole kilometres plus
     * "km" in processQueryFilter.
     */
    private String mRadius="5km";
    private LatLng mCenterLng;
    /**
     * Whole kilometres from the expanded top-left corner to the camera center; passed to the list
     * screen and stays 0 until a level-3 query has run.
     */
    private int mIRadius;
    /**
     * Formats with two decimals; used for the station distance in kilometres.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Starts at the int default 0, so the first arrival at level 0 does not pass the level-change
     * test in processQueryFilter; the province fetch's onComplete draws those clusters instead.
     */
    private int lastLevel; // 上次聚合等级
    /**
     * Together with mLastToLatLng, stores the expanded extent of the last station query; a new
     * view that lies strictly inside it is not queried again.
     */
    private LatLng mLastFromLatLng; // 上一次加载充电站经纬度
    private LatLng mLastToLatLng;
    /**
     * Only station markers from addChargerMarkers go here; removeMarkers removes them one by one
     * without touching cluster markers or the location dot.
     */
    private List<Marker> mMarkers;
    /**
     * Latest station list from getNearPlugs. addClusterMarkers and the cluster fetch clear it, so
     * filter redraws at cluster levels find nothing to draw.
     */
    private ArrayList<NearChargeBean.ListBean> mChargerNet = new ArrayList<>();
    /**
     * Province clusters appended by getClusters; mClusterNetCity below gets city clusters the same
     * way, and both are reused whenever the map returns to their level.
     */
    private List<ClustersBean.DataBeanX.DataBean> mClusterNet = new ArrayList<>();
    private List<ClustersBean.DataBeanX.DataBean> mClusterNetCity = new ArrayList<>();
    /**
     * Cleared when a province fetch starts and set again if that fetch fails.
     */
    private boolean mProvinceload = true; //省级加载一次
    /**
     * Same one-shot guard as mProvinceload, for the city cluster fetch at level 2.
     */
    private boolean mCityload = true; //城市加载一次
    /**
     * Coordinates of the station whose details were last loaded; they stay 0 until getDetailPlugs
     * succeeds and are what the navigate button sends.
     */
    private double mDestinationLat;
    private double mDestinationLng;
    /**
     * Cleared only once a real fix is available; until then level-3 queries are postponed by
     * resetting mLastFromLatLng.
     */
    private boolean mFirstInMap = true; //第一次进入地图时按当前位置请求接口
    /**
     * The refresh bar stays hidden for the first station query, because the full-screen
     * mProgressbar shown from onCreate is still up at that point.
     */
    private boolean mFirstRefresh = true; //刷新第一次
    /**
     * Subscription of the newest station query; a newer query disposes it, and a finished cluster
     * fetch disposes it so stale station results cannot draw over clusters.
     */
    private Disposable lastDisposable;

    /**
     * Anchor view under which the filter popup is dropped.
     */
    @BindView(R.id.btnSelect)
    CardView setSelect;
    @BindView(R.id.user_center_btn)
    ImageButton mUserCenter;
    @BindView(R.id.user_center_btn_circle)
    CircleImageView mUserCenterCircle;
    @BindView(R.id.search_text)
    EditText mSearchText;
    @BindView(R.id.list_btn)
    FrameLayout mListBtn;
    @BindView(R.id.list_text)
    TextView mListText;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    float density;
    /**
     * Screen size in pixels; the bottom-right corner is projected to map coordinates, and the
     * height sets how far the container is lifted for the panel.
     */
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Container that moves up by a quarter of the screen height when the station panel opens, and
     * back to curTranslationY when the panel closes.
     */
    @BindView(R.id.sliding_container)
    FrameLayout mIconLocation;
    /**
     * mProgressbar covers the first station load from onCreate until that query finishes or fails;
     * mRefreshbar marks later requests.
     */
    @BindView(R.id.map_progress)
    FrameLayout mProgressbar;
    @BindView(R.id.refresh_progress)
    FrameLayout mRefreshbar;

    /**
     * Resting translation captured in onCreate before any animation, so every close animation
     * returns exactly to it.
     */
    private float curTranslationY;

    /**
     * The popup's close, AC, DC and free views are looked up again each time showPopupWindow
     * inflates a new layout.
     */
    ImageView mFliterClose;
    FrameLayout mFilterAC;
    FrameLayout mFilterDC;
    ToggleButton mFliterFree;
    /**
     * Overlay shown while the filter popup is open; tapping it or the popup's close button hides
     * it.
     */
    @BindView(R.id.map_cover)
    FrameLayout mMapCover;

    //滑动页面对应字段
    @BindView(R.id.plug_num)
    TextView plugNum;
    @BindView(R.id.plug_free_num)
    TextView plugFreeNum;
    @BindView(R.id.plug_distance)
    TextView plugDistance;
    @BindView(R.id.plug_title)
    TextView plugTitle;
    @BindView(R.id.plug_charge_fee)
    TextView plugChargeFee;
    @BindView(R.id.plug_address_detail)
    TextView plugAddressDetail;
    //订单状态
    @BindView(R.id.location_notify_layout)
    LinearLayout mLocationNotifyLayout;
    /**
     * Banner text and container for an unfinished order, toggled only through showOrderState and
     * the logout event.
     */
    @BindView(R.id.book_order_status_text)
    TextView mOrderStatesTxt;
    @BindView(R.id.book_order_status)
    LinearLayout mOrderStates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registration is what makes the onEvent handlers receive anything; onDestroy removes it.
        EventBus.getDefault().register(this);
        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.map);
        // 必须要写
        mMapView.onCreate(savedInstanceState);
        // This progress overlay stays up until the first station query completes or fails in
        // getNearPlugs.
        mProgressbar.setVisibility(View.VISIBLE);

        // initMap needs mMapView, found and created just above, and it registers the camera and
        // load listeners that drive all marker loading.
        initMap();
        // Filters are loaded before any station marker can be drawn.
        initFilter();
        getNotification();
        // Only a logged-in user gets an order query here; otherwise the banner is hidden. onResume
        // queries again in either case.
        if (AppApplication.Instance().isLogin()) {
            getUnfinishedOrders();
        } else {
            showOrderState("", false);
        }
        initHomeHeader();
        // The screen size must be set before processQueryFilter runs; camera callbacks reach it
        // only through an 800 ms delayed post.
        DisplayMetrics outMetrics = new DisplayMetrics();//得到屏幕宽度
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        mScreenWidth = outMetrics.widthPixels;
        density = outMetrics.density;  //屏幕密度


        // Read before any marker click animates the container, so it holds the resting offset.
        curTranslationY = mIconLocation.getTranslationY();
        // The station panel starts hidden; it is collapsed only by a station marker click.
        if (mLayout != null) {
            if (mLayout.getPanelState() != HIDDEN) {
                mLayout.setPanelState(HIDDEN);
            }
        }
    }

    /**
     * Each flag is true only when the cached string equals "true"; any other cached value gives
     * false. With nothing cached, AC and DC default to true and FREE to false, so a fresh install
     * shows every station type, busy or free.
     */
    private void initFilter() {
        if (AppApplication.mAcache.getAsString("ac") != null) {
            if (AppApplication.mAcache.getAsString("ac").equals("true")) {
                AC = true;
            } else {
                AC = false;
            }
        } else {
            AC = true;
        }
        if (AppApplication.mAcache.getAsString("dc") != null) {
            if (AppApplication.mAcache.getAsString("dc").equals("true")) {
                DC = true;
            } else {
                DC = false;
            }
        } else {
            DC = true;
        }
        if (AppApplication.mAcache.getAsString("free") != null) {
            if (AppApplication.mAcache.getAsString("free").equals("true")) {
                FREE = true;
            } else {
                FREE = false;
            }
        } else {
            FREE = false;
        }
    }

    @OnClick({R.id.user_center_btn, R.id.user_center_btn_circle, R.id.search_text,
            R.id.list_btn, R.id.home_filter_btn, R.id.location, R.id.scan_btn,
            R.id.book_order_status, R.id.map_cover, R.id.plug_detail_area, R.id.plug_navigate_btn})
    public void onClick(View v) {
        // Handles every click bound through the annotation above; ids with no case do nothing.
        switch (v.getId()) {
            case R.id.user_center_btn:
                // Calling onPause here pauses the map view and runs deactivate, which stops and
                // releases the location client before the next screen opens.
                onPause();
                Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                loginIntent.putExtra("jumpid", "MainLogin");
                startActivity(loginIntent);
                break;
            case R.id.user_center_btn_circle:
                onPause();
                startActivity(new Intent(MainActivity.this, MySelfActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.search_text:
                onPause();
                startActivity(new Intent(MainActivity.this, HeaderSearchActivity.class));
                overridePendingTransition(0, 0);
                break;
            // The panel is hidden and the highlighted marker gets the plug_free image back before
            // the list screen opens.
            case R.id.list_btn:
                onPause();
                if (mLayout != null) {
                    if (mLayout.getPanelState() != HIDDEN) {
                        if (mIconLocation != null) {
                            mIconLocation.animate().translationY(curTranslationY).start();
                        }
                        mLayout.setPanelState(HIDDEN);
                        // A visible panel may have a selected marker.
                        if (mLastMarker != null) {
                            mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_free)));
                        }
                        mLastMarker = null;
                    }
                }
                Intent intent = new Intent(MainActivity.this, OnClickListActivity.class);
                // Radius in whole kilometres from the last level-3 query, or 0 if none has run.
                intent.putExtra("radius", mIRadius);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            // Hides the panel and resets the highlighted marker the same way as the list button,
            // then opens the filter popup.
            case R.id.home_filter_btn:
                if (mLayout != null) {
                    if (mLayout.getPanelState() != HIDDEN) {
                        if (mIconLocation != null) {
                            mIconLocation.animate().translationY(curTranslationY).start();
                        }
                        mLayout.setPanelState(HIDDEN);
                        if (mLastMarker != null) {
                            mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_free)));
                        }
                        mLastMarker = null;
                    }
                }
                showPopupWindow();
                break;
            // With a fix, the camera animates to it over 1000 ms and keeps a deeper zoom: at zoom
            // 17 it stays 17, at zoom 12 it goes to 15. Without a fix, mOnlyOnce is set so the
            // next fix moves the camera.
            case R.id.location: //回到原位置
                if (mMyLocation == null) {
                    mOnlyOnce = true;
                } else {
                    LatLng latLng = new LatLng(mMyLocation.getLatitude(), mMyLocation.getLongitude());
                    mOnlyOnce = false;
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                            (mAMap.getCameraPosition().zoom > DEFAULT_ZOOM) ? mAMap.getCameraPosition().zoom : DEFAULT_ZOOM),
                            1000, null);
                }
                // activate does nothing while a client exists, so deactivate runs first to force a
                // new client and a fresh fix.
                deactivate();
                activate();
                break;
            case R.id.scan_btn:
                onPause();
                CaptureActivity.startScan(this);
                break;
            // The order banner opens the trade record screen.
            case R.id.book_order_status:
                startActivity(new Intent(MainActivity.this, TradeRecordPageActivity.class));
                break;
            case R.id.map_cover:
                mMapCover.setVisibility(View.GONE);
                break;
            case R.id.plug_detail_area:
                // The detail screen opens only after getDetailPlugs has cached a "detailPlug"
                // object.
                if (AppApplication.mAcache.getAsObject("detailPlug") != null) {
                    startActivity(new Intent(MainActivity.this, PlugDetailActivity.class));
                }
                break;
            case R.id.plug_navigate_btn:
                // Sends the last loaded station's latitude under "endlnt" and longitude under
                // "endlng"; both are 0 if no detail has loaded.
                Intent intentNav = new Intent(MainActivity.this, SingleRouteCalculateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putDouble("endlnt", mDestinationLat);
                bundle.putDouble("endlng", mDestinationLng);
                intentNav.putExtras(bundle);
                startActivity(intentNav);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the header views by id again, then shows the right avatar view.
     */
    private void initHomeHeader() {
        mUserCenter = (ImageButton) findViewById(R.id.user_center_btn);
        mUserCenterCircle = (CircleImageView) findViewById(R.id.user_center_btn_circle);
        mSearchText.setEnabled(true);
        // With focus disabled, a tap on the search field starts the search screen through onClick
        // instead of opening the keyboard; the touch listener returns false so that click still
        // fires.
        mSearchText.setFocusable(false);
        setUserIcon();
        mSearchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 返回false,不拦截事件
                return false;
            }
        });
    }

    /**
     * Logged in, the circular avatar shows the image at Constants.HOST plus the cached "avatar"
     * path; otherwise the plain button shows. Memory and disk caching are off, so a reload after
     * CropImgEvent fetches the image again.
     */
    private void setUserIcon() {
        if (AppApplication.Instance().isLogin()) {
            mUserCenter.setVisibility(View.GONE);
            mUserCenterCircle.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.me_header_default)
                    .error(R.drawable.me_header_default)
                    .skipMemoryCache(true) //跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE);     //不做磁盘缓存
            Glide.with(this)
                    .load(Constants.HOST + AppApplication.mAcache.getAsString("avatar"))
                    .apply(options)
                    .into(mUserCenterCircle);
        } else {
            mUserCenter.setVisibility(View.VISIBLE);
            mUserCenterCircle.setVisibility(View.GONE);
        }

    }

    /**
     * Runs once the map has loaded. It starts location updates and picks a position: the current
     * fix, else the "lat" and "lng" cached in preferences, else the camera target. A missing or
     * unparsable cached value throws and falls back to the camera target.
     */
    private void moveToMyLocation() {
        activate();
        LatLng latLng;
        if (mMyLocation == null) {
            // 无法获取当前位置，用缓存的经纬度
            SharedPreferences pref = AppApplication.Instance().getPreferences();
            try {
                Double lat = Double.parseDouble(pref.getString("lat", ""));
                Double lng = Double.parseDouble(pref.getString("lng", ""));

                latLng = new LatLng(lat, lng);
            } catch (Exception e) {
                // 没有缓存，用中心点
                latLng = mAMap.getCameraPosition().target;
            }
        } else {
            latLng = new LatLng(mMyLocation.getLatitude(), mMyLocation.getLongitude());
        }

        // Zoom 15 means level 3, so when this animation stops the camera callback starts a station
        // query.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));

        // Adds the location dot at the chosen position only when none exists; it may sit at a
        // cached or fallback point until a fix moves it.
        if (mMyMarker == null) {
            mMyMarker = mAMap.addMarker(new MarkerOptions().position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_gps_no_sharing)));
        }
    }

    /**
     * 初始化 AMap 对象
     */
    private void initMap() {
        // The map object and its listeners are set up only once, even if this runs again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();

            mAMap.getUiSettings().setZoomControlsEnabled(false); //隐藏放大缩小按钮
            mAMap.getUiSettings().setCompassEnabled(false); //隐藏南，北指南针图标
            // With rotation off, north stays up, so the screen corners projected in
            // processQueryFilter keep latitude and longitude ordered as the extent comparisons
            // expect.
            mAMap.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转手势
            // 添加事件
            mAMap.setOnMarkerClickListener(this);
            mAMap.setOnMapClickListener(this);
            mAMap.setOnCameraChangeListener(this);
            mAMap.setOnMapLoadedListener(this);
            mAMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        }
        if (mLayout != null) {
            if (mLayout.getPanelState() != HIDDEN) {
                mLayout.setPanelState(HIDDEN);
            }
        }
    }

    /**
     * 定位功能
     */
    public void activate() {
        // Builds, configures and starts a client only when none exists, so repeated calls while
        // one is running do nothing. Fixes arrive in onLocationChanged.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = new AMapLocationClient(getApplicationContext()); //初始化定位

            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            mAMapLocationManager.setLocationListener(this); //设置定位结果监听
            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mAMapLocationManager.setLocationOption(clientOption);
            mAMapLocationManager.startLocation();
        }
    }

    /**
     * 停止定位，清除定位监听；清除对象；将 mAMapLocationManager 设置为空
     */
    public void deactivate() {
        // Stops updates, detaches this listener and destroys the client, then clears the field so
        // the next activate builds a new one.
        if (mAMapLocationManager != null) {
            mAMapLocationManager.stopLocation();
            mAMapLocationManager.unRegisterLocationListener(this);
            mAMapLocationManager.onDestroy();
        }
        mAMapLocationManager = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
        activate();
        getUnfinishedOrders();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();

        // Location updates stop while the activity is paused; onResume starts them again.
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
        // Unregistering matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View getTopBar() {
        // No top bar view is given to BaseActivity.
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the map's default marker handling is skipped; a
        // null marker or the already-highlighted marker therefore does nothing.
        if (marker == null) {
            //判空
            return true;
        }
        if (marker == mLastMarker) {
            return true;
        }
        // The previous selection gets its unselected icon again before the new marker is handled.
        if (mLastMarker != null) {
            setMarkerIcon(mLastMarker, false);
            mLastMarker = null;
        }
        // Cluster click: zoomTo keeps the camera target and changes only the zoom. From province
        // level 0 it goes to zoom 8, which is city level 2; from any other level it goes to 15,
        // which is station level 3.
        if (marker.getObject() instanceof ClustersBean.DataBeanX.DataBean) {
            Double lat = Double.valueOf(((ClustersBean.DataBeanX.DataBean) marker.getObject()).getCenter().getLat());
            Double lng = Double.valueOf(((ClustersBean.DataBeanX.DataBean) marker.getObject()).getCenter().getLng());
            LatLng latLng = new LatLng(lat, lng);
            if (mMarkerLevel == 0) {
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(8));
            } else {
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            }

        }
        // Station click: the container moves up by a quarter of the screen (a 1920 px screen gives
        // 480 px), the marker is highlighted and stored in mLastMarker, its details are requested,
        // and the panel is collapsed with touch turned off so it cannot be dragged.
        if (marker.getObject() instanceof NearChargeBean.ListBean) {

            mIconLocation.animate().translationY(curTranslationY - mScreenHeight / 4).start();  //移动地图
            setMarkerIcon(marker, true);
            getDetailPlugs(((NearChargeBean.ListBean) marker.getObject()).getId());
            if (mLayout != null) {
                if (mLayout.getPanelState() == HIDDEN) {
                    mLayout.setPanelState(COLLAPSED);
                    mLayout.setTouchEnabled(false);
                }

            }
        }

        // Returning false leaves the map's default click behaviour in place for clusters and
        // stations.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map puts the container back at its resting offset.
        if (mIconLocation != null) {
            mIconLocation.animate().translationY(curTranslationY).start();  //移动地图
        }
        // A visible panel may have a selected marker, which is reset here and unselected.
        if (mLayout != null) {
            if (mLayout.getPanelState() != HIDDEN) {
                mLayout.setPanelState(HIDDEN);
                if (mLastMarker != null) {
                    setMarkerIcon(mLastMarker, false);
                }
                mLastMarker = null;
            }

        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each camera stop posts its own runnable on a Handler created on the main thread, and
        // none is cancelled. Quick pans therefore run several queries, each with its own stop's
        // position; getNearPlugs disposes older station requests.
        final CameraPosition position = cameraPosition;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processQueryFilter(position);
            }
        }, 800);

    }

    @Override
    public void onMapLoaded() {
        // First positioning happens only after the map reports it has loaded.
        moveToMyLocation();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A missing result or a non-zero error code is ignored, so the last good fix is kept.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        mMyLocation = aMapLocation;
        // The fix is stored in preferences, which moveToMyLocation and getLocationLatLng read when
        // no fix exists, and also in mAcache under "lat" and "lng".
        AppApplication.Instance().setLocation(aMapLocation);
        // 写入缓存的上次位置(第一次使用时可能没有定位信息)
        SharedPreferences pref = AppApplication.Instance().getPreferences();
        if (pref != null) {
            pref.edit().putString("cityCode", mMyLocation.getAdCode())
                    .putString("lat", "" + mMyLocation.getLatitude())
                    .putString("lng", "" + mMyLocation.getLongitude())
                    .putString("cityName", mMyLocation.getCity())
                    .putString("cityNameLoad", mMyLocation.getAddress()).apply();
        }
        AppApplication.mAcache.put("lat", "" + mMyLocation.getLatitude());
        AppApplication.mAcache.put("lng", "" + mMyLocation.getLongitude());
        // Moves the camera only for the first fix after mOnlyOnce was set, then updates the dot.
        move();
    }

    /**
     * Later fixes skip the camera animation, so the user's panning is not interrupted.
     */
    private void move() {
        if (mMyLocation != null) {
            LatLng latLng = new LatLng(mMyLocation.getLatitude(),
                    mMyLocation.getLongitude());
            if (mOnlyOnce) {
                mOnlyOnce = false;
                mAMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
            }
            drawMyLocation();
        }
    }

    /**
     * The dot is created or moved only at level 3; at cluster levels the map has been cleared and
     * the dot stays absent until the camera returns to stations. setToTop keeps it above the
     * station markers.
     */
    private void drawMyLocation() {
        if (mMyLocation != null) {
            LatLng latLng = new LatLng(mMyLocation.getLatitude(),
                    mMyLocation.getLongitude());
            if (mMarkerLevel == 3) {
                if (mMyMarker == null) {
                    mMyMarker = mAMap.addMarker(new MarkerOptions().position(latLng)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_gps_no_sharing)));
                } else {
                    mMyMarker.setPosition(latLng);
                }
            }
            if (mMyMarker != null) {
                mMyMarker.setToTop();
            }
        }
    }

    /**
     * Uses the same fallback order as moveToMyLocation: current fix, cached preference
     * coordinates, then camera target. getDetailPlugs uses it to measure station distances.
     */
    private LatLng getLocationLatLng() {

        LatLng latLng;
        if (mMyLocation != null) {
            latLng = new LatLng((mMyLocation != null) ? mMyLocation.getLatitude() : 0,
                    (mMyLocation != null) ? mMyLocation.getLongitude() : 0);
        } else {
            SharedPreferences pref = AppApplication.Instance().getPreferences();
            try {
                Double lat = Double.parseDouble(pref.getString("lat", ""));
                Double lng = Double.parseDouble(pref.getString("lng", ""));

                latLng = new LatLng(lat, lng);
            } catch (Exception e) {
                // 没有缓存，用中心点
                latLng = mAMap.getCameraPosition().target;
            }
        }
        return latLng;
    }

    private void processQueryFilter(CameraPosition cameraPosition) {
        // Example: zoom 6 gives 0, zoom 7.5 gives 1, zoom 8 and 10 give 2, and zoom 10.5 gives 3.
        double level = cameraPosition.zoom;
        if (level <= 6) {
            mMarkerLevel = 0;
        } else if (level < 8) {
            mMarkerLevel = 1;
        } else if (level <= 10) {
            mMarkerLevel = 2;
        } else {
            mMarkerLevel = 3;
        }
        Projection projection = mAMap.getProjection();
        // Screen point (0, 0) is projected to the top-left corner and (width, height) to the
        // bottom-right corner; level 3 uses both as the query extent.
        Point pointFrom = new Point(0, 0);
        mFromLatLng = projection.fromScreenLocation(pointFrom);
        Point pointTo = new Point(mScreenWidth, mScreenHeight);
        mToLatLng = projection.fromScreenLocation(pointTo);
        mCenterLng = cameraPosition.target;
        // 加载聚合,减少加载,没必要查询一次加载一次
        if ((mMarkerLevel == 2 || mMarkerLevel == 0) && lastLevel != mMarkerLevel) {
            addClusterMarkers();
            lastLevel = mMarkerLevel;
        }

        // Province clusters are fetched only once per activity, unless the fetch fails. The results are appended to
        // mClusterNet and reused on every later return to level 0.
        if (mMarkerLevel == 0 && mProvinceload) { //如果是省级聚合
            mProvinceload = false;
            // The province request uses a fixed center and a 3000km radius regardless of the
            // camera; its onComplete draws the clusters for whatever level is current at that
            // time.
            getClusters(31.7655374095, 103.623046875, "3000km", "province");
            lastLevel = mMarkerLevel;
        }
        // City clusters follow the same pattern: fetched once with the same fixed center and
        // radius, and re-armed if the request fails.
        if (mMarkerLevel == 2 && mCityload) { //如果是城市聚合
            mCityload = false;
            getClusters(31.7655374095, 103.623046875, "3000km", "city");
            lastLevel = mMarkerLevel;
        }

        // 级别 3 加载充电站
        if (mMarkerLevel == 3) {

            // 同级别且 newExtent 是 oldExtent 子集，不必更改
            if (mMarkerLevel != lastLevel || mLastFromLatLng == null
                    || !(mFromLatLng.latitude < mLastFromLatLng.latitude
                    && mToLatLng.latitude > mLastToLatLng.latitude
                    && mFromLatLng.longitude > mLastFromLatLng.longitude
                    && mToLatLng.longitude < mLastToLatLng.longitude)) {

                // A new query runs when arriving from another level, when there is no stored
                // extent, or when the view is not strictly inside the last expanded extent. The
                // extent is then widened by 1/zoom degrees on each side, about 0.067 at zoom 15.
                double offset = 1.0f / cameraPosition.zoom;

                // The top-left corner moves north and west and the bottom-right corner moves south
                // and east, so small pans within that margin skip the query.
                mFromLatLng = new LatLng(mFromLatLng.latitude + offset, mFromLatLng.longitude - offset);
                mToLatLng = new LatLng(mToLatLng.latitude - offset, mToLatLng.longitude + offset);

                // The cast applies to the metre distance before the integer division, so 7850.4 m
                // gives 7850, then 7, then "7km"; anything under 1000 m gives "0km".
                mIRadius = (int) AMapUtils.calculateLineDistance(mFromLatLng, mCenterLng) / 1000;
                mRadius = mIRadius + "km";
                mLastFromLatLng = mFromLatLng;
                mLastToLatLng = mToLatLng;
                //第一次按当前位置加载,之后按地图中心点加载
                if (!mFirstInMap) {
                    getNearPlugs(mRadius, (float) mCenterLng.latitude, (float) mCenterLng.longitude, "");
                } else {
                    if (mMyLocation != null) {
                        mFirstInMap = false;
                        getNearPlugs("5km", (float) mMyLocation.getLatitude(), (float) mMyLocation.getLongitude(), "");
                    } else {
                        // Without a fix the stored extent is dropped, so the next camera stop at
                        // level 3 tries again instead of treating the view as already loaded.
                        mLastFromLatLng = null;
                    }
                }
            }
            // Recorded after every level-3 pass, so leaving and re-entering level 3 always counts
            // as a level change.
            lastLevel = mMarkerLevel;
        }
    }

    /**
     * A true state shows the banner with the given text; false hides it and ignores the text.
     */
    private void showOrderState(String txt, Boolean state) {
        if (state) {
            mOrderStates.setVisibility(View.VISIBLE);
            mOrderStatesTxt.setText(txt);
        } else {
            mOrderStates.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the previous station markers, hides the panel, clears the selection and moves the
     * container back before drawing the current mChargerNet through the filters.
     */
    private void addChargerMarkers() {
        removeMarkers();
        if (mLayout != null) {
            if (mLayout.getPanelState() != HIDDEN) {
                mLayout.setPanelState(HIDDEN);
                mLastMarker = null;
            }
        }
        if (mIconLocation != null) {
            mIconLocation.animate().translationY(curTranslationY).start();  //移动地图
        }
        for (int i = 0; i < mChargerNet.size(); i++) {
            if (mMarkers == null) {
                mMarkers = new ArrayList<>();
            }
            NearChargeBean.ListBean data = null;
            // With FREE on and both AC and DC on, a station needs only status "free", whatever its
            // type. With one of them on, the type must be that one or "both" and the status
            // "free". Example: AC only shows a free "both" station but hides a free "dc" one and a
            // busy "ac" one.
            if (FREE) {
                if (AC && DC && mChargerNet.get(i).getStatus().equals("free")) {
                    data = mChargerNet.get(i);
                } else {
                    if (AC && (mChargerNet.get(i).getSupport_charger_types().equals("ac") ||
                            mChargerNet.get(i).getSupport_charger_types().equals("both")) &&
                            mChargerNet.get(i).getStatus().equals("free")) {
                        data = mChargerNet.get(i);
                    } else if (DC && (mChargerNet.get(i).getSupport_charger_types().equals("dc") ||
                            mChargerNet.get(i).getSupport_charger_types().equals("both")) &&
                            mChargerNet.get(i).getStatus().equals("free")) {
                        data = mChargerNet.get(i);
                    }

                }

            } else {
                // With FREE off, AC and DC both on shows every station; AC alone needs type "ac"
                // or "both", and DC alone needs "dc" or "both". With neither on, no station is
                // drawn.
                if (AC && DC) {
                    data = mChargerNet.get(i);
                } else {
                    if ((AC && mChargerNet.get(i).getSupport_charger_types().equals("ac")) ||
                            (AC && mChargerNet.get(i).getSupport_charger_types().equals("both"))) {
                        data = mChargerNet.get(i);
                    } else if ((DC && mChargerNet.get(i).getSupport_charger_types().equals("dc")) ||
                            (DC && mChargerNet.get(i).getSupport_charger_types().equals("both"))) {
                        data = mChargerNet.get(i);
                    }

                }
            }

            // The marker's bottom centre sits on the station's coordinates, and the bean is
            // attached so onMarkerClick can tell stations from clusters and request the right
            // details.
            if (data != null) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .anchor(0.5f, 1.0f)
                        .position(new LatLng(data.getLat(), data.getLng()));
                Marker marker = mAMap.addMarker(markerOptions);
                marker.setObject(data);
                setMarkerIcon(marker, false);
                mMarkers.add(marker);
            }

        }
        // setMarkerIcon also stores each marker in mLastMarker; none is selected yet.
        mLastMarker = null;
    }

    /**
     * Station data is dropped first. Level 0 clears the whole map, location dot included, and
     * draws province clusters that have a longitude; level 2 does the same with city clusters that
     * have a name. Other levels leave the map alone.
     */
    private void addClusterMarkers() {
        mChargerNet.clear();
        if (mMarkerLevel == 0) {
            mAMap.clear();
            mMyMarker = null;
            View view;
            for (int i = 0; i < mClusterNet.size(); i++) {
                if (!TextUtils.isEmpty(mClusterNet.get(i).getCenter().getLng())) {
                    MarkerOptions markerOptions = new MarkerOptions()
                            .anchor(0.5f, 1.0f)
                            .position(new LatLng(Double.valueOf(mClusterNet.get(i).getCenter().getLat()),
                                    Double.valueOf(mClusterNet.get(i).getCenter().getLng())));
                    Marker marker = mAMap.addMarker(markerOptions);
                    marker.setObject(mClusterNet.get(i));
                    // Each cluster icon is a styled TextView with the station count, turned into a
                    // bitmap.
                    view = getClusterView(mClusterNet.get(i).getCount());
                    Bitmap bitmap = convertViewToBitmap(view);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }
        }
        if (mMarkerLevel == 2) {
            mAMap.clear();
            mMyMarker = null;
            View view;
            for (int i = 0; i < mClusterNetCity.size(); i++) {
                if (!TextUtils.isEmpty(mClusterNetCity.get(i).getName())) {
                    MarkerOptions markerOptions = new MarkerOptions()
                            .anchor(0.5f, 1.0f)
                            .position(new LatLng(Double.valueOf(mClusterNetCity.get(i).getCenter().getLat()),
                                    Double.valueOf(mClusterNetCity.get(i).getCenter().getLng())));
                    Marker marker = mAMap.addMarker(markerOptions);
                    marker.setObject(mClusterNetCity.get(i));
                    view = getClusterView(mClusterNetCity.get(i).getCount());
                    Bitmap bitmap = convertViewToBitmap(view);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }
        }
    }

    /**
     * Measures the view with no size limit, lays it out at that natural size and returns its
     * drawing cache as the bitmap, so the result is exactly as big as its content.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Stores the marker as the current one, raises it above the others and applies the given icon.
     */
    private void setSelectedMarker(Marker marker, BitmapDescriptor stateDescriptor) {
        mLastMarker = marker;
        mLastMarker.setToTop();
        mLastMarker.setIcon(stateDescriptor);
    }

    /**
     * The marker always becomes mLastMarker and is raised, even for unselected drawing. Only
     * station beans get an icon: unselected, free uses plug_free, busy and unknown use
     * plug_normal, and building, deleted, maintenance and error use plug_repair. Selected, the
     * first three use plug_click and the rest use plug_repair_click. Any other status keeps the
     * current icon.
     */
    private void setMarkerIcon(Marker marker, Boolean isClick) {
        mLastMarker = marker;
        mLastMarker.setToTop();
        if (mLastMarker.getObject() instanceof NearChargeBean.ListBean) {
            if (!isClick) {
                switch (((NearChargeBean.ListBean) mLastMarker.getObject()).getStatus()) {
                    case "free":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_free)));
                        break;
                    case "busy":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_normal)));
                        break;
                    case "unknown":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_normal)));
                        break;
                    case "building":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_repair)));
                        break;
                    case "deleted":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_repair)));
                        break;
                    case "maintenance":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_repair)));
                        break;
                    case "error":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_repair)));
                        break;
                    default:
                        break;
                }
            } else {
                switch (((NearChargeBean.ListBean) mLastMarker.getObject()).getStatus()) {
                    case "free":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_click)));
                        break;
                    case "busy":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_click)));
                        break;
                    case "unknown":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_click)));
                        break;
                    case "building":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_repair_click)));
                        break;
                    case "deleted":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_repair_click)));
                        break;
                    case "maintenance":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_repair_click)));
                        break;
                    case "error":
                        setSelectedMarker(mLastMarker, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plug_repair_click)));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Counts up to 999 are shown as they are; 1000 and above read "999+", so 1000 and 25000 look
     * the same.
     */
    private View getClusterView(int count) {
        String marker_count;
        if (count < 1000) {
            marker_count = String.valueOf(count);
        } else {
            marker_count = "999+";
        }

        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.bg_cluster);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.main_color_normal));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(5, 5, 5, 15);
        textView.setText(marker_count);
        return textView;
    }

    /**
     * Hides the panel, then removes only the tracked station markers and empties the list; cluster
     * markers and the location dot remain.
     */
    private void removeMarkers() {
        if (mLayout != null) {
            if (mLayout.getPanelState() != HIDDEN) {
                mLayout.setPanelState(HIDDEN);
            }
        }
        if (mMarkers != null) {
            for (int i = 0; i < mMarkers.size(); i++) {
                mMarkers.get(i).remove();
            }
            mMarkers.clear();
        }
    }

    /**
     * Inflates a new popup and cover every time. The transparent background lets an outside touch
     * dismiss the popup; the close button also hides the cover.
     */
    private void showPopupWindow() {//展示PopupWindow
        mMapCover.setVisibility(View.VISIBLE);
        popupWindowLayout = LayoutInflater.from(
                this).inflate(R.layout.home_filter_select_popover, null);
        popupWindow = new PopupWindow(popupWindowLayout);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow可触
        popupWindow.setTouchable(true);
        popupWindow.setTouchable(true);
        //设置点击外部可取消
        popupWindow.setOutsideTouchable(true);
        // Color.TRANSPARENT is zero, so the background is fully transparent. A background drawable
        // is what lets outside touches dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The negative y offset of 120 px pulls the popup up so it overlaps its anchor card.
        popupWindow.showAsDropDown(setSelect, 0, -120);

        mFliterClose = (ImageView) popupWindowLayout.findViewById(R.id.filter_popover_close);
        mFilterAC = (FrameLayout) popupWindowLayout.findViewById(R.id.home_filter_ac_btn);
        mFilterDC = (FrameLayout) popupWindowLayout.findViewById(R.id.home_filter_dc_btn);
        mFliterFree = (ToggleButton) popupWindowLayout.findViewById(R.id.home_filter_show_free_btn);

        // Flags are reloaded from the cache so the popup shows the stored state before its views
        // are marked selected.
        initFilter();
        mFilterDC.setSelected(DC);
        mFilterAC.setSelected(AC);
        mFliterFree.setSelected(FREE);

        mFliterClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    mMapCover.setVisibility(View.GONE);
                }
            }
        });
        // Each toggle keeps its own copy of the flag taken when the popup was built. A click flips
        // that copy, updates the field and the cache, and redraws stations right away. At cluster
        // levels mChargerNet is empty, so the redraw only hides the panel.
        mFilterDC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpen) {
                    isOpen = true;
                    mFilterDC.setSelected(true);
                    DC = true;
                    AppApplication.mAcache.put("dc", "true");

                } else {
                    isOpen = false;
                    mFilterDC.setSelected(false);
                    DC = false;
                    AppApplication.mAcache.put("dc", "false");
                }
                addChargerMarkers();
            }

            // This initializer runs when the listener object is created, so it captures DC as it
            // was when this popup opened.
            Boolean isOpen = DC;
        });
        mFilterAC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpenAC) {
                    isOpenAC = true;
                    mFilterAC.setSelected(true);
                    AC = true;

                    AppApplication.mAcache.put("ac", "true");

                } else {
                    isOpenAC = false;
                    mFilterAC.setSelected(false);
                    AC = false;
                    AppApplication.mAcache.put("ac", "false");
                }
                addChargerMarkers();
            }

            Boolean isOpenAC = AC;
        });
        mFliterFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpenFree) {
                    isOpenFree = true;
                    mFliterFree.setSelected(true);
                    FREE = true;
                    AppApplication.mAcache.put("free", "true");

                } else {
                    isOpenFree = false;
                    mFliterFree.setSelected(false);
                    FREE = false;
                    AppApplication.mAcache.put("free", "false");
                }
                addChargerMarkers();
            }

            Boolean isOpenFree = FREE;
        });
    }

    /**
     * Requests clusters for one level on an IO thread and handles the result on the main thread,
     * bound to this activity's lifecycle. Results are appended to the list for that level.
     */
    private void getClusters(Double lat, Double lon, String radius, final String level) {
        RetrofitUtils.get().retrofit().create(ApiService.class).getclusters(lat, lon, radius, level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<ClustersBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mRefreshbar != null) {
                            mRefreshbar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(ClustersBean context) {
                        if (level.equals("province")) { //是否是省级
                            for (int i = 0; i < context.getData().getData().size(); i++) {
                                mClusterNet.add(context.getData().getData().get(i));
                            }

                        }
                        if (level.equals("city")) { //是否是城市级
                            for (int i = 0; i < context.getData().getData().size(); i++) {
                                mClusterNetCity.add(context.getData().getData().get(i));
                            }
                        }
                    }

                    // A failure re-arms the load-once flag for its level, so the next camera stop
                    // at that level fetches again.
                    @Override
                    public void onError(Throwable e) {
                        if (mRefreshbar != null) {
                            mRefreshbar.setVisibility(View.GONE);

                        }
                        if (level.equals("province")) {
                            mProvinceload = true;
                        }
                        if (level.equals("city")) {
                            mCityload = true;
                        }
                    }

                    // Any running station request is disposed before clusters are drawn, so a late
                    // station result cannot cover them. addClusterMarkers draws for the current
                    // level, so a fetch that finishes after the camera has moved to stations draws
                    // nothing.
                    @Override
                    public void onComplete() {
                        if (mRefreshbar != null) {
                            mRefreshbar.setVisibility(View.GONE);

                        }
                        if (lastDisposable != null && !lastDisposable.isDisposed()) {
                            lastDisposable.dispose();
                        }
                        addClusterMarkers();
                        mChargerNet.clear();
                    }
                });
    }

    /**
     * Queries stations by radius and center; onNext replaces mChargerNet, and onComplete draws it
     * only if the camera is still at level 3.
     */
    private void getNearPlugs(String radius, float lat, float lon, String status) {
        RetrofitUtils.get().retrofit().create(ApiService.class).getNearPlugs(radius, lat, lon, status)
                .compose(RxHttpResponseCompat.<NearChargeBean>compatResult())
                .compose(bindToLifecycle())
                .subscribe(new RxHttpObserver<NearChargeBean>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (!mFirstRefresh) {
                            if (mRefreshbar != null) {
                                mRefreshbar.setVisibility(View.VISIBLE);
                            }
                        }

                        // Only the newest query stays subscribed; an older one still running is
                        // disposed, so its response is never drawn.
                        if (lastDisposable != null && lastDisposable != d && !lastDisposable.isDisposed()) {
                            lastDisposable.dispose();
                        }
                        lastDisposable = d;

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure ends first-refresh mode and hides both progress views but
                        // leaves the existing markers on the map.
                        super.onError(e);
                        mFirstRefresh = false;
                        if (mProgressbar != null) {
                            mProgressbar.setVisibility(View.GONE);
                        }
                        if (mRefreshbar != null) {
                            mRefreshbar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(@NonNull NearChargeBean context) {
                        // The whole list is replaced rather than merged and stored in the cache
                        // under "nearbyplug".
                        mChargerNet.clear();
                        for (int i = 0; i < context.getList().size(); i++) {
                            mChargerNet.add(context.getList().get(i));
                        }
                        AppApplication.mAcache.put("nearbyplug", mChargerNet);

                    }

                    @Override
                    public void onComplete() {
                        // The map is cleared here only at level 3, which also removes the
                        // location dot, so mMyMarker is nulled for drawMyLocation to recreate it.
                        // Stations are drawn only if the camera is still at level 3.
                        if (mMarkerLevel == 3) {
                            mAMap.clear();
                            mMyMarker = null;
                        }
                        mFirstRefresh = false;
                        if (mProgressbar != null) {
                            mProgressbar.setVisibility(View.GONE);
                        }
                        if (mRefreshbar != null) {
                            mRefreshbar.setVisibility(View.GONE);
                        }
                        if (mMarkerLevel == 3) {
                            addChargerMarkers();
                        }
                    }
                });
    }

    /**
     * Loads one station's details into the sliding panel, showing the refresh bar while the
     * request runs.
     */
    private void getDetailPlugs(String id) {
        RetrofitUtils.get().retrofit().create(ApiService.class).getDetailPlugs(id)
                .compose(RxHttpResponseCompat.<DetailPlugsBean>compatResult())
                .compose(bindToLifecycle())
                .subscribe(new RxHttpObserver<DetailPlugsBean>() {


                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mRefreshbar != null) {
                            mRefreshbar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mRefreshbar != null) {
                            mRefreshbar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(@NonNull DetailPlugsBean context) {
                        plugTitle.setText(context.getTitle());
                        // Straight-line metres from the user's position to the station, divided by
                        // 1000 and shown with two decimals: 2345.6 m reads "2.35公里".
                        plugDistance.setText(df.format(AMapUtils.calculateLineDistance(getLocationLatLng(),
                                new LatLng(context.getLat(), context.getLng())) / 1000) + "公里");
                        plugAddressDetail.setText(context.getAddress());
                        // The free-count text is cleared first, so a station without free chargers
                        // does not show the previous station's count.
                        plugNum.setPadding(5, 5, 5, 5);
                        plugFreeNum.setText("");
                        if (context.getStatus().equals("maintenance")) {
                            Drawable supportCharge = getResources().getDrawable(R.drawable.plug_status_repair_small);
                            // setCompoundDrawables uses the drawable's bounds as set, so they are
                            // set to its minimum size first or the icon would not show.
                            supportCharge.setBounds(0, 0, supportCharge.getMinimumWidth(), supportCharge.getMinimumHeight());
                            plugNum.setCompoundDrawables(supportCharge, null, null, null);
                            plugNum.setText("充电站维修中");
                        } else {
                            Drawable supportCharge = getResources().getDrawable(R.drawable.charging_pile);
                            supportCharge.setBounds(0, 0, supportCharge.getMinimumWidth(), supportCharge.getMinimumHeight());
                            plugNum.setCompoundDrawables(supportCharge, null, null, null);
                            plugNum.setText("" + context.getCharges_quantity() + "个电桩");
                            if (context.getChargers_free_quantity() > 0) {
                                plugFreeNum.setText("(" + context.getChargers_free_quantity() + "个空闲)");
                            }
                        }
                        plugChargeFee.setText(context.getCurrent_charge_template_desc());
                        // Stores the navigation target and caches the title, the favourite flag as
                        // a string, and the whole bean, which enables the detail-area click.
                        mDestinationLat = context.getLat();
                        mDestinationLng = context.getLng();
                        AppApplication.mAcache.put("plugTitle", context.getTitle());
                        AppApplication.mAcache.put("plugfav", context.isFavorite_plug() + "");
                        AppApplication.mAcache.put("detailPlug", context);
                    }

                    @Override
                    public void onComplete() {
                        if (mRefreshbar != null) {
                            mRefreshbar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Reads only the first returned order: status 200 shows the charging banner, 800 or 900 shows
     * the awaiting-payment banner, any other status leaves the banner as it was, and an empty list
     * hides it.
     */
    private void getUnfinishedOrders() {
        RetrofitUtils.get().retrofit().create(ApiService.class).getUnfinishedOrders(null, null).compose(RxHttpResponseCompat.<ChargeOrderBean>compatResult())
                .compose(bindToLifecycle())
                .subscribe(new RxHttpObserver<ChargeOrderBean>() {
                    int code;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull ChargeOrderBean context) {
                        if (context.getList().size() > 0) {
                            code = context.getList().get(0).getStatus();
                            if (200 == code)
                                showOrderState("充电中...", true);
                            else if (800 == code || 900 == code)
                                showOrderState("待支付", true);
                        } else {
                            showOrderState("", false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only a response with code 0 is used: the service phone number is cached under "tel", type 1
     * shows an announcement dialog, and a newer published version may show an update prompt.
     * Errors are ignored without a message.
     */
    private void getNotification() {
        RetrofitUtils.get().retrofit().create(ApiService.class).getNotification().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<NotificationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NotificationBean context) {
                        if (context.getCode() == 0) { //没有错误
                            AppApplication.mAcache.put("tel", context.getData().getService_call());
                            if (context.getData().getType() == 1) {//提示公告
                                final Dialog dialog = new Dialog(MainActivity.this, R.style.dialog);
                                dialog.setContentView(R.layout.notification_dialog);
                                dialog.setCanceledOnTouchOutside(false);
                                TextView txtNotes = (TextView) dialog.findViewById(R.id.notification_txt);
                                txtNotes.setText(context.getData().getMessage());
                                TextView sure = (TextView) dialog.findViewById(R.id.sure);
                                View cancel = dialog.findViewById(R.id.cancel);
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }

                                });
                                sure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }

                                });
                                dialog.show();
                            }

                            // "updatetime" counts update prompts: missing is treated as "0", each
                            // prompt moves 0 to 1 and 1 to 2, and "2" stops further prompts. So
                            // the prompt appears on two launches and then no more.
                            String mUpdateTimes = AppApplication.mAcache.getAsString("updatetime");
                            if (mUpdateTimes == null) {//没有记录时给默认参数
                                mUpdateTimes = "0";
                            }

                            if (newUpdate(context.getData().getAndroid_latest_version())) {
                                //更新操作
                                if (!mUpdateTimes.equals("2")) {
                                    //提示更新
                                    final Dialog dialog = new Dialog(MainActivity.this, R.style.dialog);
                                    dialog.setContentView(R.layout.update_dialog);
                                    dialog.setCanceledOnTouchOutside(false);

                                    TextView txtNotes = (TextView) dialog.findViewById(R.id.notification_txt);
                                    txtNotes.setText("有新版本，是否需要更新？");
                                    TextView sure = (TextView) dialog.findViewById(R.id.sure);
                                    View cancel = dialog.findViewById(R.id.cancel);
                                    cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // Confirming opens the store page through a VIEW intent and
                                    // closes the dialog; cancelling only closes it.
                                    sure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //更新操作
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.zalrevex&ADTAG=mobile");
                                            intent.setData(content_url);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();

                                    if (mUpdateTimes.equals("0")) {
                                        AppApplication.mAcache.put("updatetime", "1");
                                    }
                                    if (mUpdateTimes.equals("1")) {
                                        AppApplication.mAcache.put("updatetime", "2");
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Compares major, minor and patch numerically. For example, "1.10.0" against "1.9.3" is newer,
     * since 10 > 9. Equal or older versions give false. Both strings need at least three
     * dot-separated integer parts; other shapes give false.
     */
    private boolean newUpdate(String latestVersion) {
        PackageManager manager = this.getPackageManager();
        try {
            // The installed version is this package's versionName, split on dots the same way as
            // the published version.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            String[] newVersion = latestVersion.split("\\.");
            String[] localVersion = version.split("\\.");

            if (Integer.valueOf(newVersion[0]) > Integer.valueOf(localVersion[0]) ||
                    Integer.parseInt(newVersion[0]) == Integer.parseInt(localVersion[0]) && Integer.valueOf(newVersion[1]) > Integer.valueOf(localVersion[1]) ||
                    Integer.parseInt(newVersion[0]) == Integer.parseInt(localVersion[0]) && Integer.parseInt(newVersion[1]) == Integer.parseInt(localVersion[1]) && Integer.valueOf(newVersion[2]) > Integer.valueOf(localVersion[2])) {
                return true;
            } else {
                if (Integer.parseInt(newVersion[0]) == Integer.parseInt(localVersion[0]) && Integer.parseInt(newVersion[1]) == Integer.parseInt(localVersion[1]) && Integer.parseInt(newVersion[2]) == Integer.parseInt(localVersion[2])) {
                    return false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package, a non-numeric part or fewer than three parts is printed and ends
            // in the false return below.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * After an avatar crop, the avatar image is loaded again from the server, since setUserIcon
     * skips caching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CropImgEvent event) {
        if (event.getCrop()) {
            setUserIcon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event.getLogin()) {
            setUserIcon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        if (event.getLogout()) {
            setUserIcon();
            mOrderStates.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderStatesEvent event) {
        switch (event.getmCode()) {
            case 0:
                showOrderState("充电中...", true);
                break;
            case 1:
                getUnfinishedOrders();
                break;
            case 2:
                showOrderState("", false);
                break;
            default:
                break;
        }
    }
}
