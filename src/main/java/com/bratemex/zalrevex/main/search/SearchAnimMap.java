/*
 * Shows a map centred on a searched location, lists nearby charging points as markers and shows
 * one point's details in a sliding panel. onCreate reads the searched coordinates, sets up the
 * map, drops a destination pin and requests points within 30km of it. The response fills
 * mChargerNet, and addChargerMarkers turns each entry into a marker that carries its bean. Tapping
 * a charger marker swaps its icon through setMarkerIcon, opens the panel and fetches details; that
 * response fills the panel and moves mDestinationLat/Lng to the point for the navigate button.
 * mLastMarker is the one selected marker shared by the click handlers, and tapping bare map hides
 * the panel and restores its icon.
 */
package com.bratemex.zalrevex.main.search;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.DetailPlugsBean;
import com.bratemex.zalrevex.common.bean.NearChargeBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.evteto.evclub.ui.activity.nav.SingleRouteCalculateActivity;
import com.bratemex.zalrevex.main.plug.PlugDetailActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import io.reactivex.annotations.NonNull;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the AMap listener for marker, map, camera and load events in
 * initMap, but only the marker and map click callbacks do any work.
 */
public class SearchAnimMap extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener {

    @BindView(R.id.search_sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.plug_title)
    TextView plugTitle;
    @BindView(R.id.plug_distance)
    TextView plugDistance;
    @BindView(R.id.plug_address_detail)
    TextView plugAddressDetail;
    @BindView(R.id.plug_num)
    TextView plugNum;
    @BindView(R.id.plug_free_num)
    TextView plugFreeNum;
    @BindView(R.id.plug_charge_fee)
    TextView plugChargeFee;

    /**
     * Current navigation target: it starts at the searched point and is replaced by the
     * coordinates of each detail response.
     */
    private double mDestinationLat;              // 目的地纬度
    private double mDestinationLng;              // 目的地经度
    // Searched place from the intent; unlike mDestinationLat/Lng it never changes.
    private double mSearchLat;
    private double mSearchLng;

    private final static int DEFAULT_ZOOM = 15;   // 默认地图显示Level

    /**
     * 地图相关的部分
     */
    private MapView mMapView;                    // 地图
    private AMap mAMap;
    private AMapLocationClient mAMapLocationManager;   // 高德定位管理
    private AMapLocation mMyLocation = null;           // 我的位置信息
    private Marker mMyMarker = null;                   // 我的位置Marker
    private List<Marker> mMarkers; //This contains all charger markers on the current map
    /**
     * setMarkerIcon assigns this to whatever marker it last restyled, so callers set it back to
     * null whenever no selection should remain.
     */
    private Marker mLastMarker;  //只记录上一次点击的Marker
    /**
     * Latest nearby-point list; it is cleared and refilled on each response and read by index when
     * markers are placed.
     */
    private ArrayList<NearChargeBean.ListBean> mChargerNet = new ArrayList<>();
    /**
     * Two decimal places with at least one integer digit, so 1.5 formats as 1.50 and 0.456 as
     * 0.46.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchanimmap);

        // Without extras both coordinates stay 0.0, and the map opens and searches at 0,0.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mDestinationLat = bundle.getDouble("animlat");
            mDestinationLng = bundle.getDouble("animlng");
            mSearchLat = mDestinationLat;
            mSearchLng = mDestinationLng;
        }

        mMapView = (MapView) findViewById(R.id.search_map);
        // The MapView gets onCreate before initMap asks it for the map; onResume, onPause and
        // onDestroy below pass on the rest of the lifecycle.
        mMapView.onCreate(savedInstanceState);

        // Dragging the panel is disabled, so it is only shown and hidden from code.
        mLayout.setTouchEnabled(false);

        initMap();

        mAMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(mDestinationLat, mDestinationLng), DEFAULT_ZOOM));
        addDestinationMarker(mDestinationLat, mDestinationLng);

        // The panel starts hidden and opens only when a charger marker is tapped.
        if (mLayout != null && mLayout.getPanelState() != PanelState.HIDDEN) {
            mLayout.setPanelState(PanelState.HIDDEN);
        }

        // The radius is sent as text, the coordinates are narrowed to float for the request, and
        // an empty status string is passed as the filter.
        getNearPlugs("30km", (float) mDestinationLat, (float) mDestinationLng, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.plug_navigate_btn, R.id.plug_detail_area})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the detail screen with no extras; the point's data was put in the app cache by
            // getDetailPlugs.
            case R.id.plug_detail_area:
                startActivity(new Intent(SearchAnimMap.this, PlugDetailActivity.class));
                break;

            case R.id.plug_navigate_btn:
                Intent navIntent = new Intent(SearchAnimMap.this, SingleRouteCalculateActivity.class);
                Bundle bundle = new Bundle();
                // Sends mDestinationLat/Lng, which is the searched point until a detail response
                // replaces it with the selected charger's position.
                bundle.putDouble("endlnt", mDestinationLat);
                bundle.putDouble("endlng", mDestinationLng);
                navIntent.putExtras(bundle);
                startActivity(navIntent);
                break;
        }
    }

    /**
     * 显示目的地的Marker
     */
    private void addDestinationMarker(Double lat, Double lng) {
        // Anchor (0.5, 1) puts the bottom centre of the pin on the coordinate; the marker holds no
        // object, so the click and icon code do not treat it as a charger.
        MarkerOptions markerOption = new MarkerOptions()
                .anchor(0.5f, 1f)
                .position(new LatLng(lat, lng));
        Marker marker = mAMap.addMarker(markerOption);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.destination));
        marker.setIcon(bd);
    }

    private void initMap() {
        // The null check means the map and its listeners are set up only once, even if this is
        // called again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();

            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setCompassEnabled(false);
            mAMap.getUiSettings().setRotateGesturesEnabled(false);

            mAMap.setOnMarkerClickListener(this);
            mAMap.setOnMapClickListener(this);
            mAMap.setOnCameraChangeListener(this);
            mAMap.setOnMapLoadedListener(this);
        }
    }

    @Override
    protected View getTopBar() {
        return new Style_A_Factory.Builder(this)
                .setCenterString(AppApplication.mAcache.getAsString("animname"))
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                })
                .build().getTitleView();

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clicks on bare map matter only while the panel is showing, so they close the current
        // selection.
        if (mLayout != null && mLayout.getPanelState() != PanelState.HIDDEN) {
            mLayout.setPanelState(PanelState.HIDDEN);

            if (mLastMarker != null)
                setMarkerIcon(mLastMarker, false); //收起折叠面板时，将上次选中的Marker改回原icon
            mLastMarker = null;   //mlastMarker重新置为null
        }
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * Example: with A selected, tapping B restores A's normal icon, highlights B, requests B's
     * details and opens the panel if it is hidden. Tapping A again does nothing. Tapping the
     * destination pin only deselects A and leaves the panel as it is.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //判断是第一次点击，还是重复点击
        if (null != marker && marker != mLastMarker) {
            if (null != mLastMarker) {
                setMarkerIcon(mLastMarker, false);    //上一个选中的normal图标
                // setMarkerIcon has just assigned mLastMarker again, so it is cleared here; the
                // next setMarkerIcon call makes the tapped marker the new selection.
                mLastMarker = null;
            }
            //如果点击的是充电桩图标
            if (marker.getObject() instanceof NearChargeBean.ListBean) {
                setMarkerIcon(marker, true);        //将当前点击的设置为选中
                getDetailPlugs(((NearChargeBean.ListBean) marker.getObject()).getId());
                if (mLayout != null && mLayout.getPanelState() == PanelState.HIDDEN) {
                    mLayout.setPanelState(PanelState.COLLAPSED);
                    mLayout.setTouchEnabled(false);
                }
            }
        }

        //拦截所有Marker的点击事件，不再处理
        return true;
    }

    /**
     * 获取附近可用充电桩
     *
     * @param radius 搜索半径
     * @param lat    中心点纬度
     * @param lon    中心点经度
     * @param status 筛选状态
     */
    private void getNearPlugs(String radius, final float lat, final float lon, String status) {
        // Builds the API from the shared Retrofit instance, unwraps the result with compatResult
        // and ties the subscription to the activity through bindToLifecycle.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getNearPlugs(radius, lat, lon, status)
                .compose(RxHttpResponseCompat.<NearChargeBean>compatResult())
                .compose(this.<NearChargeBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<NearChargeBean>() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(@NonNull NearChargeBean nearChargeBean) {
                        // Replaces the list instead of appending, then caches it under nearbyplug
                        // before the markers are placed.
                        mChargerNet.clear();
                        for (int i = 0; i < nearChargeBean.getList().size(); i++) {
                            mChargerNet.add(nearChargeBean.getList().get(i));
                        }
                        AppApplication.mAcache.put("nearbyplug", mChargerNet);
                        addChargerMarkers();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取桩点详情
     *
     * @param id 桩点id
     */
    private void getDetailPlugs(String id) {
        // Goes through the same request chain as getNearPlugs; only onNext updates the panel and
        // state.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getDetailPlugs(id)
                .compose(RxHttpResponseCompat.<DetailPlugsBean>compatResult())
                .compose(this.<DetailPlugsBean>bindToLifecycle())
                .subscribe(new RxHttpObserver<DetailPlugsBean>() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onNext(@NonNull final DetailPlugsBean detailPlugsBean) {
                        plugTitle.setText(detailPlugsBean.getTitle());
                        // Straight-line metres from the searched point, not from the current
                        // target, divided by 1000; for example, 1234 m shows as 1.23公里.
                        plugDistance.setText(df.format(AMapUtils.calculateLineDistance(new LatLng(mSearchLat, mSearchLng), new LatLng(detailPlugsBean.getLat(),
                                detailPlugsBean.getLng())) / 1000) + "公里");
                        plugAddressDetail.setText(detailPlugsBean.getAddress());
                        plugNum.setText(detailPlugsBean.getCharges_quantity() + "个电桩");
                        // When nothing is free, the free count text is cleared.
                        if (detailPlugsBean.getChargers_free_quantity() > 0)
                            plugFreeNum.setText("(" + detailPlugsBean.getChargers_free_quantity() + "个空闲)");
                        else
                            plugFreeNum.setText("");
                        plugChargeFee.setText(detailPlugsBean.getCharge_template_desc());

                        // From here on the navigate button targets this charger instead of the
                        // searched point.
                        mDestinationLat = detailPlugsBean.getLat();
                        mDestinationLng = detailPlugsBean.getLng();
                        AppApplication.mAcache.put("plugTitle", detailPlugsBean.getTitle());
                        // the detail page's favourite icon reads it, as after the other maps
                        AppApplication.mAcache.put("plugfav", detailPlugsBean.isFavorite_plug() + "");
                        AppApplication.mAcache.put("detailPlug", detailPlugsBean);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 将附近充电桩放到地图上
     */
    private void addChargerMarkers() {
        // A new set of markers cancels any open selection, so the panel is hidden first.
        if (mLayout != null && mLayout.getPanelState() != PanelState.HIDDEN) {
            mLayout.setPanelState(PanelState.HIDDEN);
            mLastMarker = null;
        }
        for (int i = 0; i < mChargerNet.size(); i++) {
            // The list is created when the first charger is added; markers are appended to it and
            // never removed here.
            if (null == mMarkers) {
                mMarkers = new ArrayList<>();
            }
            if (null != mChargerNet) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .anchor(0.5f, 1f)
                        .position(new LatLng(mChargerNet
                                .get(i).getLat(), mChargerNet.get(i).getLng()));
                Marker marker = mAMap.addMarker(markerOptions);
                // onMarkerClick and setMarkerIcon test for this bean to tell chargers apart from
                // the destination pin.
                marker.setObject(mChargerNet.get(i));
                // setMarkerIcon also assigns mLastMarker on each pass, which the reset after the
                // loop undoes.
                setMarkerIcon(marker, false);
                mMarkers.add(marker);
            }
        }
        // 添加Marker时没有选中任何一个
        mLastMarker = null;
    }

    /**
     * 设置桩点在地图上的显示图标
     */
    private void setMarkerIcon(Marker oMarker, Boolean isSelected) {
        // Assigning this makes the styled marker the selection; callers that only deselect clear
        // it afterwards.
        mLastMarker = oMarker;
        mLastMarker.setToTop();    //将Marker置于最上层显示
        // Markers without a charger bean, such as the destination pin, keep their icon.
        if (mLastMarker.getObject() instanceof NearChargeBean.ListBean) {
            if (!isSelected) {
                // When not selected, free, unavailable and busy or unknown points each get their
                // own icon; any other status leaves the icon unchanged.
                switch (((NearChargeBean.ListBean) mLastMarker.getObject()).getStatus()) {  //根据接口返回结果进行判断桩的状态并显示
                    case "free":
                        mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.plug_free)));
                        break;
                    case "maintenance": // 维护
                    case "deleted":  // 删除
                    case "building":   // 建设
                    case "error":  // 故障
                        mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.plug_repair)));
                        break;
                    case "unknown":   //未知
                    case "busy":   // 忙
                        mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.plug_normal)));
                        break;
                }
            } else {
                // When selected, free and unknown share one highlight and the unavailable or busy
                // statuses share the other, so unknown is grouped differently than in the
                // unselected case.
                switch (((NearChargeBean.ListBean) mLastMarker.getObject()).getStatus()) {
                    case "free":
                    case "unknown":   //未知
                        mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.plug_click)));
                        break;
                    case "maintenance": // 维护
                    case "deleted":  // 删除
                    case "building":   // 建设
                    case "error":  // 故障
                    case "busy":   // 忙
                        mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.plug_repair_click)));
                        break;
                }
            }
        }
    }
}
