/*
 * Runs the map's slide-up detail panel for one selected charging plug. It shows the plug's summary
 * in the collapsed strip, loads the full record over the network, keeps the favorite mark in sync,
 * and adds or removes a tab page fragment as the panel expands, collapses or hides. showMenu and
 * showMenuAtTab set mPlug and mPendingLoad, fill the strip through bindPlugDetail, and call
 * loadChargeInfo when the panel is visible. The reply goes through mPlugDetailCallback into the
 * stored plug, the local database and refreshVerifyState. The slide listener installed in the
 * constructor reacts to state changes and can start a deferred load through mNeedRefreshCharge.
 * Requests tagged with mRequestTag are cancelled by clearPlug and destroy, and destroy must be
 * called to leave EventBus and drop pending handler posts.
 */
package com.evteto.evclub.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.util.CryptoUtils;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.BrandVerifys;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.IndexEvents;
import com.evteto.evclub.ui.fragment.PlugOfficalVerifyRecordsFragment;
import com.evteto.evclub.ui.fragment.PlugSignUpPageFragment;
import com.evteto.evclub.ui.map.fragment.BrandVerifyFragment;
import com.evteto.evclub.ui.map.fragment.CarDetailInfoFragment;
import com.evteto.evclub.ui.map.fragment.PlugCommentFragment;
import com.evteto.evclub.ui.map.fragment.PlugComplainFragment;
import com.evteto.evclub.ui.map.fragment.SupportCarFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.utils.GeoUtils;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.common.ShareDialog;
import com.obvezo.utils.Logger;
import com.obvezo.view.Header;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is not a View. It wraps an existing SlidingUpPanelLayout whose drag_item child holds
 * the injected views. Its state changes come from panel, network and EventBus callbacks, which all
 * act on the same fields.
 */
@Deprecated
public class PopupPlugMenu {

    /**
     * Every show, collapse and hide goes through setPanelState here. The result comes back through
     * the slide listener, so panel state is the main input to the flow.
     */
    private final SlidingUpPanelLayout mSlidingLayout;

    private FragmentActivity mActivity;

    /**
     * May be null, and every call to it is guarded.
     */
    private PopupPlugMenuListener mListener;

    /**
     * Created on the constructing thread. It only carries the delayed tab opening from
     * showMenuAtTab, and destroy clears it.
     */
    private Handler mHandler;

    //业务层参数
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.price)
    TextView mPrice;      //单价
    @InjectView(R.id.info)
    FrameLayout mInfo;    //信息
    @InjectView(R.id.message)
    FrameLayout mMessage; //点评
    @InjectView(R.id.plug_charger_count)
    FrameLayout mPlugChargerCount; //充电桩
    @InjectView(R.id.charger_point_mark_id)
    LinearLayout mMarkChargerPointLayout; //标记
    @InjectView(R.id.charger_point_mark_image_id)
    ImageView mMarkChargerPointImage;
    @InjectView(R.id.distance)
    TextView mDistance;   //距离
    @InjectView(R.id.comment_count_layout)
    View mCommentCountLayout;
    @InjectView(R.id.comment_count_text)
    TextView mCommentCountText;
    @InjectView(R.id.charger_status)
    LinearLayout mChargerStatus; //状态

    int mLayoutResId = R.layout.popup_sign_up__no_use;

    @InjectView(R.id.top_info_layout)
    LinearLayout mTopInfoLayout;
    @InjectView(R.id.marketing_image)
    ImageView mMarketingImage;


    //信息部分内容
    @InjectView(R.id.bottom_table)
    LinearLayout mBottemTable;
    @InjectView(R.id.charger_status_layout)
    LinearLayout mChargerStatusLayout;
    @InjectView(R.id.charging_info_layout)
    LinearLayout mChargingInfoLayout;
    @InjectView(R.id.popup_header)
    Header mPopupHeader;
    @InjectView(R.id.order_status)
    TextView mOrderStatus;
    @InjectView(R.id.service_desc_text)
    TextView mServiceDescText;
    @InjectView(R.id.operator_text)
    TextView mOperatorText;

    @InjectView(R.id.complain_layout)
    LinearLayout mComplainLayout;

    @InjectView(R.id.message_layout)
    LinearLayout mMessageLayout;

    @InjectView(R.id.dc_image)
    ImageView mDCImage;

    @InjectView(R.id.ac_image)
    ImageView mACImage;

    @InjectView(R.id.industry_socket_image)
    ImageView mIndustrySocketImage;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;

    @InjectView(R.id.no_plug_current_type)
    TextView mNoPlugCurrentType;

    @InjectView(R.id.support_car_desc)
    TextView mSupportCarDesc;

    @InjectView(R.id.tv_plug_type)
    TextView tvPlugType;

    @InjectView(R.id.iv_plug_verify)
    ImageView ivPlugVerify;

    @InjectView(R.id.tv_plug_verify)
    TextView tvPlugVerify;

    @InjectView(R.id.tv_verify_des)
    TextView tvVerifyDes;

    @InjectView(R.id.tv_sign_up)
    TextView tvSignUp;

    @InjectView(R.id.tv_plug_state)
    TextView tvPlugState;

    @InjectView(R.id.progressBar_plugStatus)
    ProgressBar progressBarPlugStatus;

    @InjectView(R.id.progressBar_verify)
    ProgressBar progressBarVerify;
    /**
     * These views belong to the sign-up popup. They stay null until showSignUpPopup first inflates
     * it, and each later call replaces them with a new popup's views.
     */
    private TextView tvCancel;

    PopupWindow mPopupWindow;
    TextView tvUserCkCount;
    TextView tvOfficalCkCount;
    LinearLayout mSupportCarList;
    View mSupportCarLayout;
    View mMoreSupportCar;
    View mSignUpLayout;
    View mOfficalRecordsLayout;

    /**
     * The plug being shown. It is null before the first showMenu and after clearPlug, and showMenu
     * compares it by reference to tell a new plug from the current one.
     */
    private Plug mPlug;

    // 用于取消在途请求
    private Long mRequestTag = SystemClock.elapsedRealtime();

    private Fragment mShareContext;

    /**
     * -1 means no tab and is set on collapse. 0, 1 and 2 select info, chargers and comments,
     * following setSelectedTab.
     */
    private int mSelectedTab;
    private float mSlideOffset = 0;

    /**
     * Set by showMenu, showMenuAtTab and onPanelHidden. onPanelCollapsed reads it to run
     * loadChargeInfo once and then clears it, unless that collapse is being skipped.
     */
    private boolean mNeedRefreshCharge = false;
    /**
     * True from the moment a new plug is chosen until a matching successful reply or a network
     * error arrives. loadChargeInfo does nothing while it is false, so extra collapses or toggles
     * do not fetch the same plug again.
     */
    private boolean mPendingLoad = false;

    /**
     * Found in the header's right view, which bindPlugDetail inflates. It is null until the first
     * bind, which is why onPanelExpanded checks it.
     */
    private ImageView mHeaderMarkImage;

    /**
     * Created once in the constructor and reused as the header's centre view for every plug.
     */
    private TextView mHeaderTitle;

    /**
     * Handles the favorite-status request that bindPlugDetail sends after disabling the strip's
     * mark layout. Both branches enable the layout again, so a reply always unlocks the button.
     */
    private ApiRequest.ResponseListener mFavoriteCallback = new ApiRequest.ResponseListener<Plug.Favorite>() {
        @Override
        public void onError(VolleyError error) {

            // When the request fails, the local database decides. The plug counts as favorite only
            // if it is stored as a favorite and the user is logged in; otherwise the favorite flag
            // becomes 0.
            if (mPlug != null) {
                if (DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().isFavoritePlug(mPlug.getId())
                        && App.getInstance().isLogin()) {
                    mPlug.setFavorite(1);
                } else {
                    mPlug.setFavorite(0);
                }
                mMarkChargerPointImage.setImageLevel(mPlug.getFavorite());
            }
            mMarkChargerPointLayout.setClickable(true);
        }

        @Override
        public void onResponse(Response<Plug.Favorite> response) {

            // Only a successful reply with collected equal to 1 marks the plug as favorite. Any
            // other collected value or a failed result sets 0.
            if (response.result.isSuccess()) {
                if (response.result.getCollected() == 1) {
                    if (mPlug != null) {
                        mPlug.setFavorite(1);
                    }
                } else {
                    if (mPlug != null) {
                        mPlug.setFavorite(0);
                    }
                }
            } else {
                if (mPlug != null) {
                    mPlug.setFavorite(0);
                }
            }

            if (mPlug != null) {
                mMarkChargerPointImage.setImageLevel(mPlug.getFavorite());
            }
            mMarkChargerPointLayout.setClickable(true);
        }
    };

    /**
     * 电站详细信息
     */
    private ApiRequest.ResponseListener mPlugDetailCallback = new ApiRequest.ResponseListener<Plug.One>() {

        @Override
        public void onError(VolleyError error) {
            // Hides the spinner and clears mPendingLoad. Because loadChargeInfo returns early
            // while mPendingLoad is false, nothing retries the load after an error until a new
            // plug is chosen.
            mProgressBar.setVisibility(View.GONE);
            ToastUtils.show(mActivity, R.string.network_error_tips_plug_load_error);
            mPendingLoad = false;
        }

        @Override
        public void onResponse(Response<Plug.One> response) {
            if (response.result.isSuccess()) {
                // Replies for a plug the user has since left are dropped, because mPlug may have
                // changed while the request was in flight. mPendingLoad then stays set.
                if (mPlug == null || !mPlug.getId().equals(response.result.getPlug().getId())) {
                    return;
                }
                mPendingLoad = false;
                Plug plug = response.result.getPlug();
                EventBus.getDefault().post(new CarDetailInfoFragment.PlugUpdateEvent(plug));
                // The operator and type comparison has to run before updatePlug merges the reply
                // in, because after the merge both sides would match and no change would be seen.
                boolean isChange = mPlug.checkOperatorsTypesChange(plug);
                mPlug.updatePlug(plug);
                if (isChange) {
                    EventBus.getDefault().post(new PlugEvents.PlugChangedEvent(mPlug));
                }
                // The merged plug is written back to the local database, so offline reads see the
                // latest details.
                DaoHelper.Instance(mActivity).getDaoSession().insertOrReplace(mPlug);
                refreshVerifyState();
            } else {
                // A 500 code is treated as the plug no longer existing. It is deleted locally and
                // a deletion event is posted, and both happen before clearPlug because clearPlug
                // sets mPlug to null.
                if (response.result.getCode() == 500) {
                    DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().delete(mPlug);
                    EventBus.getDefault().post(new PlugEvents.PlugDeletedEvent(mPlug));
                    clearPlug();
                }
                // The server's message is shown for every failed result, including the 500 case
                // that just hid the panel.
                ToastUtils.show(mActivity, response.result.getMessage());
            }
        }
    };

    /**
     * Set right before the panel is collapsed when the sign-up popup closes by cancel or back. The
     * next collapse callback clears it and skips one loadChargeInfo.
     */
    private boolean mSkipNextCollapse = false;

    /**
     * The slidingLayout must already contain a drag_item child holding every injected id, because
     * the constructor looks it up and injects into it. Registering on EventBus here means destroy
     * must be called later to unregister.
     */
    public PopupPlugMenu(SlidingUpPanelLayout slidingLayout, FragmentActivity activity, Fragment shareContext, PopupPlugMenuListener listener) {
        mSlidingLayout = slidingLayout;
        mActivity = activity;
        mShareContext = shareContext;
        mListener = listener;

        mHandler = new Handler();

        mSelectedTab = 0;
        EventBus.getDefault().register(this);

        mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Only three states are handled. DRAGGING and the other states fall through and do
                // nothing.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) onPanelCollapsed(panel);
                else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) onPanelExpanded(panel);
                else if (newState == SlidingUpPanelLayout.PanelState.HIDDEN) onPanelHidden(panel);
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Logger.debug("mSlidingLayout onPanelSlide height:" + panel.getHeight());
                // Keeps the latest drag fraction reported by the panel.
                mSlideOffset = slideOffset;
            }

            public void onPanelExpanded(View panel) {
                Logger.debug("mSlidingLayout onPanelExpanded");

                int tabIndex;
                mTopInfoLayout.setVisibility(View.GONE);  //隐藏顶部view

                if (mPopupHeader != null) {
                    mPopupHeader.setVisibility(View.VISIBLE); //显示头部view
                }

                if (mHeaderMarkImage != null && mPlug != null) {
                    mHeaderMarkImage.setImageLevel(mPlug.getFavorite());
                }

                if (mListener != null) {
                    mListener.onPanelExpanded();
                }

                // After a collapse mSelectedTab is -1, so expanding by dragging opens tab 0.
                // Expanding through showTabAndExpand(2) keeps 2, because that method sets the tab
                // before the state change.
                if (mSelectedTab != -1) {
                    tabIndex = mSelectedTab;
                } else {
                    tabIndex = 0;
                }

                setSelectedTab(tabIndex);

                // The page fragment is added only if none is tagged page and a plug is set,
                // because IndexEvents is built from mPlug. The same tag lets the hide and collapse
                // handlers find it and remove it.
                if (mActivity.getSupportFragmentManager().findFragmentByTag("page") == null && mPlug != null) {
                    mActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.drag_container, IndexEvents.newInstance(mPlug, mSelectedTab), "page")
                            .commit();
                }
            }

            public void onPanelIsLogin(View panel) {
                Logger.debug("mSlidingLayout onPanelIsLogin ");

                //当前未登录时，跳转到登录页面
                if (!App.getInstance().isLogin()) {
                    LoginActivity.start(mActivity);
                }
            }

            public void onPanelHidden(View panel) {
                Logger.debug("mSlidingLayout onPanelHidden height:" + panel.getHeight());

                // Hiding marks that a load is due, so the next collapse, for example one caused by
                // showMenu revealing the panel again, calls loadChargeInfo.
                mNeedRefreshCharge = true;

                mPopupHeader.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onPanelHidden();
                }

                if (mActivity.getSupportFragmentManager().findFragmentByTag("page") != null && mPlug != null) {
                    mActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .remove(mActivity.getSupportFragmentManager().findFragmentByTag("page"))
                            .commit();
                }

            }

            public void onPanelCollapsed(View panel) {
                Logger.debug("mSlidingLayout onPanelCollapsed height:" + panel.getHeight());
                mTopInfoLayout.setVisibility(View.VISIBLE);
                mPopupHeader.setVisibility(View.GONE);

                if (mListener != null) {
                    // Reports the top info strip's current height to the listener, after making
                    // the strip visible again.
                    mListener.onPanelCollapsed(mTopInfoLayout.getHeight());
                }

                mInfo.setSelected(false);
                mMessage.setSelected(false);

                // -1 matches none of 0, 1 or 2, so all three tab views end up unselected.
                setSelectedTab(-1);

                if (mActivity.getSupportFragmentManager().findFragmentByTag("page") != null && mPlug != null) {
                    mActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .remove(mActivity.getSupportFragmentManager().findFragmentByTag("page"))
                            .commit();
                }

                // The skip flag wins over a due load. A skipped collapse leaves mNeedRefreshCharge
                // as it was, so the next plain collapse still loads when mPendingLoad is set.
                if (mSkipNextCollapse) {
                    mSkipNextCollapse = false;
                } else if (mNeedRefreshCharge) {
                    Logger.debug("mSlidingLayout onPanelCollapsed getChargeInfo");
                    loadChargeInfo();
                    mNeedRefreshCharge = false;
                }
            }
        });

        // drag_item is the root that is both injected and measured in the pre-draw listeners of
        // showMenu and showMenuAtTab.
        mRootView = mSlidingLayout.findViewById(R.id.drag_item);

        // Fills every @InjectView field and wires the @OnClick ids through
        // PopupPlugMenu$$ViewInjector. The strip views are used from here on and are not
        // null-checked afterwards.
        ButterKnife.inject(this, mRootView);

        // Built once with bold, single-line, end-ellipsized 18sp text. bindPlugDetail only changes
        // its text for each plug.
        mHeaderTitle = new TextView(mActivity);
        mHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mHeaderTitle.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
        mHeaderTitle.setGravity(Gravity.CENTER);
        mHeaderTitle.setSingleLine(true);
        mHeaderTitle.setEllipsize(TextUtils.TruncateAt.END);
        mHeaderTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mHeaderTitle.setShadowLayer(1, 1, 1, Color.TRANSPARENT);

    }

    /**
     * Selects the tab first. If the panel is not expanded it expands it; otherwise it posts
     * TabSelectEvent so the existing page switches tab.
     */
    private void showTabAndExpand(int tabIndex, boolean withAnimation) {
        // The tab is stored before the state change, because onPanelExpanded reads mSelectedTab
        // when it builds the page.
        setSelectedTab(tabIndex);

        if (mSlidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            // When the panel is already expanded the page fragment already exists. The event tells
            // it to switch tabs instead of adding a new page.
            EventBus.getDefault().post(new IndexEvents.TabSelectEvent(mSelectedTab, withAnimation));
        }
    }

    /**
     * Builds a new PopupWindow from popup_sign_up__no_use on every call and stores its views in
     * the shared fields. It reads counts from mPlug, so a plug must be set when it is called.
     */
    private void showSignUpPopup(View anchor) {

        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_sign_up__no_use, null);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        tvUserCkCount = (TextView) contentView.findViewById(R.id.tv_user_ck_count);
        tvOfficalCkCount = (TextView) contentView.findViewById(R.id.tv_offical_ck_count);

        mSupportCarList = (LinearLayout) contentView.findViewById(R.id.support_car_list);
        mSupportCarLayout = contentView.findViewById(R.id.support_car_layout);
        mMoreSupportCar = contentView.findViewById(R.id.more_support_car);

        mSignUpLayout = contentView.findViewById(R.id.ll_i_sign_up);
        mOfficalRecordsLayout = contentView.findViewById(R.id.ll_look_offical_records);
        // The last argument makes the window focusable, so key events, including back, reach
        // contentView's key listener.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        mPopupWindow.setAnimationStyle(R.style.Animations_Dialog_Share);

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key-down closes the popup and collapses the panel, setting the skip flag
                // first so that this collapse does not reload. Returning false lets the key event
                // continue to other handlers.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {    //监听按键
                    Logger.debug("onKey");
                    mPopupWindow.dismiss();
                    mSkipNextCollapse = true;
                    mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                return false;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mSkipNextCollapse = true;
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        //申请验证
        mSignUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("plug", mPlug);

                Navigator.start(mActivity, PlugSignUpPageFragment.class, bundle);
            }
        });
        // 官方验证记录
        mOfficalRecordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("plug", mPlug);

                Navigator.start(mActivity, PlugOfficalVerifyRecordsFragment.class, bundle);
            }
        });

        mSupportCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the list through the Bundle as a Serializable. The cast only works if
                // getBrandVerify returns an ArrayList at runtime.
                bundle.putSerializable("carbrand", (ArrayList) mPlug.getBrandVerify());

                Navigator.start(mActivity, BrandVerifyFragment.class, bundle);

            }
        });

        // 车主验证个数提示
        if (mPlug.getUserCkCount() > 0) {
            tvUserCkCount.setText("已有" + mPlug.getUserCkCount() + "位车主进行验证");
        } else {
            tvUserCkCount.setText("暂未有车主对应充电点进行验证");
        }

        // 官方验证个数提示
        if (mPlug.getOffcialVerifyNum() > 0) {
            tvOfficalCkCount.setText("已验证" + mPlug.getOffcialVerifyNum() + "款车型");
        } else {
            tvOfficalCkCount.setText("官方暂未对此充电点进行验证");
        }

        // The popup is shown at the bottom of the sliding layout. The listener is then told
        // through onPopupDismissed, because the panel was hidden just before this popup opened.
        mPopupWindow.showAtLocation(mSlidingLayout, Gravity.BOTTOM, 0, 0);
        if (mListener != null) {
            mListener.onPopupDismissed();
        }

        //更新车型支持
        bindSupportCarList();

    }

    private View mRootView;

    /**
     * Tab taps from the strip open the tab with no animation. Only the delayed opening in
     * showMenuAtTab asks for animation.
     */
    private void selectTab(int tabIndex) {
        showTabAndExpand(tabIndex, false);
    }

    /**
     * Callbacks for the screen hosting the panel. Every call site in this class checks for a null
     * listener first.
     */
    public interface PopupPlugMenuListener {
        public void onPopupDismissed();

        public void onPanelCollapsed(int statusPanelHeight);

        public void onPanelExpanded();

        public void onPanelHidden();

        public void onMenuShown();
    }

    /**
     * Measures from the live location when one exists. Otherwise it uses the last lat and lng
     * saved as strings in preferences, which default to "0", so a device with no saved position
     * measures from 0,0.
     */
    private void updateDistance() {
        DistanceFormatter.DistanceText distanceText = new DistanceFormatter.DistanceText(" - ", "km");
        if (App.getInstance().getLocation() != null && mPlug != null) {
            double distance = GeoUtils.distance(new LatLng(App.getInstance().getLocation().getLatitude(), App.getInstance().getLocation().getLongitude())
                    , new LatLng(mPlug.getLat(), mPlug.getLng()));
            distanceText = DistanceFormatter.format(mActivity, distance);
        } else {
            //获取上次地理位置
            SharedPreferences preferences = App.getInstance().getPreferences();
            String lat = preferences.getString("lat", "0");
            String lng = preferences.getString("lng", "0");
            double dlat = Double.parseDouble(lat);
            double dlng = Double.parseDouble(lng);
            double distance = GeoUtils.distance(new LatLng(dlat, dlng)
                    , new LatLng(mPlug.getLat(), mPlug.getLng()));

            distanceText = DistanceFormatter.format(mActivity, distance);
        }
        mDistance.setText(distanceText.value + distanceText.unit);
    }

    /**
     * 绑定电站详细信息
     */
    private void bindPlugDetail() {
        mTitle.setText(mPlug.getCompany());
        updateDistance();

        // 电流类型: 1 直流, 2 交流, 16 工业插座
        mDCImage.setVisibility((mPlug.getCurrentType().intValue() & 1) == 1 ? View.VISIBLE : View.GONE);
        mACImage.setVisibility((mPlug.getCurrentType().intValue() & 2) == 2 ? View.VISIBLE : View.GONE);
        mIndustrySocketImage.setVisibility(((mPlug.getCurrentType().intValue() & 0x10) == 16)
                ? View.VISIBLE : View.GONE);
        if (mDCImage.getVisibility() != View.VISIBLE && mACImage.getVisibility() != View.VISIBLE && mIndustrySocketImage.getVisibility() != View.VISIBLE) {
            mNoPlugCurrentType.setVisibility(View.VISIBLE);
        } else {
            mNoPlugCurrentType.setVisibility(View.GONE);
        }

        // The description, message and complain areas start hidden for every new plug.
        // refreshVerifyState shows the right ones once the full record has loaded.
        mSupportCarDesc.setVisibility(View.GONE);

        mMessageLayout.setVisibility(View.GONE);
        mComplainLayout.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the area's space in the layout, so the strip height
        // measured in the pre-draw listener does not change when the area is shown later.
        mChargingInfoLayout.setVisibility(View.INVISIBLE);
        KeyboardUtils.setPriceText(mActivity, mPrice, mPlug);
        KeyboardUtils.showServiceDesc(mServiceDescText, mPlug);

        // 充电点信息
        mHeaderTitle.setText(mPlug.getCompany());
        mPopupHeader.setCenterView(mHeaderTitle, null);
        mPopupHeader.getmProgressBar().setVisibility(View.GONE);

        ImageView leftImage = new ImageView(mActivity);
        leftImage.setImageResource(R.drawable.ic_moments_bar_back_red);
        // The back arrow gets 1.8 times the standard header button width and collapses the panel
        // without clearing the plug.
        mPopupHeader.setLeftView(leftImage, (int) (mActivity.getResources().getDimension(R.dimen.header_button_width) * 1.8)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                });

        // The right view is inflated again on every bind. Its share and mark buttons and
        // mHeaderMarkImage therefore always belong to the current header, and the old views are
        // dropped.
        mPopupHeader.setRightView(LayoutInflater.from(mActivity).inflate(R.layout.plug_detail_header_right, null)
                , (int) (mActivity.getResources().getDimension(R.dimen.header_button_width) * 1.8)
                , null);

        View btnShare = mPopupHeader.getmRight().findViewById(R.id.charger_point_share_id);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlug();
            }
        });

        View btnMark = mPopupHeader.getmRight().findViewById(R.id.charger_point_mark_id);
        mHeaderMarkImage = (ImageView) mPopupHeader.getmRight().findViewById(R.id.charger_point_mark_image_id);
        // The header's mark toggles the favorite. On success it updates the plug, the database and
        // both mark images, so the header and the strip stay in sync.
        btnMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!App.getInstance().isLogin()) {
                    // A user who is not logged in gets the panel hidden and the plug cleared
                    // before the login screen opens.
                    clearPlug();
                    LoginActivity.start(mActivity);
                    return;
                }


                // The local flag decides the direction: 1 sends a cancel request, and any other
                // value sends an add request.
                if (mPlug.getFavorite() == 1) {
                    RequestManager.getInstance().add(PlugApi.cancelFavorite(mPlug.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            ToastUtils.show(mActivity, R.string.collect_cancel_fail);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                mPlug.setFavorite(0);
                                DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().updateFavorite(mPlug.getId(), 0);
                                mHeaderMarkImage.setImageLevel(0);
                                mMarkChargerPointImage.setImageLevel(0);


                                EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                            } else {
                                ToastUtils.show(mActivity, R.string.collect_cancel_fail);
                            }
                        }
                    }));

                } else {
                    RequestManager.getInstance().add(PlugApi.addFavorite(mPlug.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            ToastUtils.show(mActivity, R.string.collect_fail);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                mPlug.setFavorite(1);
                                DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().updateFavorite(mPlug.getId(), 1);
                                mHeaderMarkImage.setImageLevel(1);
                                mMarkChargerPointImage.setImageLevel(1);


                                EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                            } else {
                                ToastUtils.show(mActivity, R.string.collect_fail);
                            }
                        }
                    }));
                }
            }
        });


        // The strip's mark stays disabled until mFavoriteCallback answers. The request carries
        // mRequestTag, so clearPlug and destroy cancel it along with the detail load.
        mMarkChargerPointLayout.setClickable(false);
        ApiRequest request = PlugApi.getFavoriteStatus(mPlug.getId(), mFavoriteCallback);
        request.setTag(mRequestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Lets other screens know which plug is current after its details have refreshed. Nothing is
     * posted when no plug is set.
     */
    private void postPlugEvent() {
        if (mPlug != null) {
            EventBus.getDefault().post(new PlugEvents.PlugSelectedEvent(mPlug));
        }
    }

    /**
     * 显示电桩状态、类型及验证情况
     */
    private void bindPlugStatus(TextView stateView, TextView typeView, TextView verifyView, TextView verifyDesView, Plug plug) {
        // With total 6 and free 2, the text names 6 chargers and 2 free. Status -1 keeps only the
        // total, and -9999 and -2 add a maintenance or under-review note instead of the free
        // count.
        int total = plug.getChargerStatusInfo().getTotal();
        String statusText = total + "个电桩, " + plug.getChargerStatusInfo().getFree() + "个空闲";
        if (plug.getStatus() == -1) {
            statusText = total + "个电桩";
        } else if (plug.getStatus() == -9999) {
            statusText = total + "个电桩, 站点维护中";
        } else if (plug.getStatus() == -2) {
            statusText = total + "个电桩, 站点审核中";
        }
        stateView.setText(statusText);
        Logger.debug("displayPlugStatusDetail useableStatusDes:" + statusText);
        plug.getPlugType();
        HashMap<Integer, Integer> chargerTypeNum = plug.getChargerTypeNum();
        int slowCount;
        int fastCount;
        int superCount;
        // Keys 1, 2 and 4 count slow, fast and super chargers. Other keys are ignored, and a
        // missing key leaves its count at 0.
        if (chargerTypeNum != null && chargerTypeNum.size() > 0) {
            typeView.setVisibility(View.VISIBLE);
            superCount = 0;
            fastCount = 0;
            slowCount = 0;
            // 1 慢速, 2 快速, 4 超速
            for (Map.Entry<Integer, Integer> entry : chargerTypeNum.entrySet()) {
                if (1 == entry.getKey().intValue()) {
                    slowCount = entry.getValue().intValue();
                } else if (2 == entry.getKey().intValue()) {
                    fastCount = entry.getValue().intValue();
                } else if (4 == entry.getKey().intValue()) {
                    superCount = entry.getValue().intValue();
                }
            }
        } else {
            typeView.setVisibility(View.GONE);
            superCount = 0;
            fastCount = 0;
            slowCount = 0;
        }
        String typeText;
        // With the map {1:3, 4:2}, the text lists slow (3) and super (2) and leaves fast out. With
        // no counts at all, only the label prefix is set, on a view that is already hidden.
        if (slowCount > 0) {
            typeText = "类型:慢速(" + slowCount + ") ";
        } else {
            typeText = "类型:";
        }
        if (fastCount > 0) {
            typeText = typeText + "快速(" + fastCount + ") ";
        }
        typeView.setText(superCount > 0 ? typeText + "超速(" + superCount + ")" : typeText);
        // Maps each verification code to a badge and a sentence. A value not listed leaves both
        // texts as they were from the previous plug.
        switch (plug.getVerifyStatus()) {
            case 0:
                verifyView.setText("暂未验证");
                verifyDesView.setText("此站点未经官方和车主验证");
                break;
            case 2:
                verifyView.setText("车主验证");
                verifyDesView.setText("此站点已经过车主验证");
                break;
            case 3:
                verifyView.setText("暂未验证");
                verifyDesView.setText("此站点未经过官方验证");
                break;
            case 4:
                verifyView.setText("官方验证");
                verifyDesView.setText("此站点已经过官方验证");
                break;
            case 10:
                verifyView.setText("车主验证");
                verifyDesView.setText("此站点不适用您的爱车(车主验证)");
                break;
            case 20:
                verifyView.setText("车主验证");
                verifyDesView.setText("此站点适用您的爱车(车主验证)");
                break;
            case 30:
                verifyView.setText("官方验证");
                verifyDesView.setText("此站点不适用您的爱车(官方验证)");
                break;
            case 40:
                verifyView.setText("官方验证");
                verifyDesView.setText(" 此站点适用您的爱车(官方验证)");
                break;
            default:
                break;
        }
    }


    /**
     * 刷新验证状态
     */
    private void refreshVerifyState() {
        // Called after a successful detail load and after login. It undoes the loading state that
        // loadChargeInfo set, hiding the spinners and showing the text views again.
        postPlugEvent();
        mProgressBar.setVisibility(View.GONE);
        progressBarPlugStatus.setVisibility(View.GONE);
        progressBarVerify.setVisibility(View.GONE);
        tvSignUp.setVisibility(View.VISIBLE);

        // The sign-up label depends on login state, which is why the login event calls this method
        // again.
        if (App.getInstance().isLogin()) {
            tvSignUp.setText("我要签到验证");
        } else {
            tvSignUp.setText("登录后查看验证情况");
        }

        tvPlugState.setVisibility(View.VISIBLE);
        tvPlugType.setVisibility(View.VISIBLE);
        tvPlugVerify.setVisibility(View.VISIBLE);
        tvVerifyDes.setVisibility(View.VISIBLE);
        if (mPlug != null) {
            // Plugs of type home show the message area. All other types show the complaint area
            // instead.
            if ("home".equals(mPlug.getType())) {
                mMessageLayout.setVisibility(View.VISIBLE);
                mComplainLayout.setVisibility(View.GONE);
            } else {
                mMessageLayout.setVisibility(View.GONE);
                mComplainLayout.setVisibility(View.VISIBLE);
            }


            // 120 comments show as 99+, and 7 shows as 7.
            String countText = mPlug.getNumOfComments() > 99 ? "99+" : "" + mPlug.getNumOfComments();
            mCommentCountText.setText(String.format("点评(%s)", countText));
            mCommentCountLayout.setVisibility(View.VISIBLE);
            bindPlugStatus(tvPlugState, tvPlugType, tvPlugVerify, tvVerifyDes, mPlug);
            // Only the first marketing image is used and it bypasses the memory cache. Without a
            // list entry, the default banner is set.
            if (mPlug.getMarketingImage() != null
                    && mPlug.getMarketingImage().getList() != null
                    && mPlug.getMarketingImage().getList().size() > 0) {
                ImageLoader.getInstance()
                    .load(ImageUrls.getImageUrl(mPlug.getMarketingImage().getList().get(0).getImage()))
                    .placeholder(R.drawable.ic_map_info_banner)
                    .fit().centerCrop()
                    .skipMemoryCache()
                    .into(mMarketingImage);
            } else {
                mMarketingImage.setImageResource(R.drawable.ic_map_info_banner);
            }
            mMarkChargerPointImage.setImageLevel(mPlug.getFavorite());
            if (!TextUtils.isEmpty(mPlug.getSupportCarDesc())) {
                mSupportCarDesc.setText(mPlug.getSupportCarDesc());
                mSupportCarDesc.setVisibility(View.VISIBLE);
            } else {
                mSupportCarDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 支持车型绑定
     */
    private void bindSupportCarList() {
        // Old rows are removed first, so calling this again for a new plug does not add to the
        // previous list.
        mSupportCarList.removeAllViews();

        if (mPlug.getBrandVerify() != null && mPlug.getBrandVerify().size() > 0) {
            mSupportCarLayout.setVisibility(View.VISIBLE);
            mMoreSupportCar.setVisibility(View.VISIBLE);

            // With 14 brands, hasMore is true and the first 10 become rows. With 6 brands, all 6
            // do. The more link is shown whenever there is at least one brand.
            boolean hasMore = (mPlug.getBrandVerify().size() > 10);
            ArrayList<BrandVerifys> brandVerifyList = new ArrayList<>();
            //防止数组越界
            for (int i = 0; i < (hasMore ? 10 : mPlug.getBrandVerify().size()); i++) {
                brandVerifyList.add(mPlug.getBrandVerify().get(i));
            }

            for (int idx = 0; idx < brandVerifyList.size(); idx++) {
                View v = mActivity.getLayoutInflater().inflate(R.layout.item_plug_detail_support_car, null);
                ImageView image = (ImageView) v.findViewById(R.id.image);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                // The size is set in raw pixels on the existing layout params before loading, so
                // fit() has a fixed size to scale the icon into.
                layoutParams.width = 80;
                layoutParams.height = 80;
                image.setBackgroundResource(R.drawable.bg_white_glay_border);
                ImageLoader.getInstance()
                        .load(ImageUrls.getImageUrl(brandVerifyList.get(idx).getIcon()))
                        .fit().centerCrop()
                        .noFade()
                        .transform(new ImageTransform(6))
                        .into(image);
                mSupportCarList.addView(v);
            }

        } else {
            mSupportCarLayout.setVisibility(View.GONE);
        }
    }

    private void loadChargeInfo() {
        // A load only happens while a new plug is waiting for its details. This guard makes the
        // call from collapses and from togglePanel cheap when nothing is due.
        if (!mPendingLoad) return;
        if (App.getInstance().isLogin()) {
            mSlidingLayout.setTouchEnabled(true);
        } else {
            mSlidingLayout.setTouchEnabled(false);
        }

        if (mPlug != null) {

            // 进度条
            mProgressBar.setVisibility(View.VISIBLE);

            // The status and verification texts are swapped for spinners until a reply arrives.
            // refreshVerifyState reverses each of these changes.
            tvPlugState.setVisibility(View.GONE);
            tvPlugType.setVisibility(View.GONE);
            tvPlugVerify.setVisibility(View.GONE);
            tvVerifyDes.setVisibility(View.GONE);
            progressBarPlugStatus.setVisibility(View.VISIBLE);
            progressBarVerify.setVisibility(View.VISIBLE);

            tvSignUp.setVisibility(View.INVISIBLE);


            // Captures the plug the request was sent for, so the reply can be compared with
            // whatever mPlug is when it arrives.
            final Plug requested = mPlug;
            ApiRequest request = PlugApi.getPlug(mPlug.getId(), new ApiRequest.ResponseListener<Plug.One>() {
                @Override
                public void onResponse(Response<Plug.One> response) {
                    // A failed reply for a plug that is no longer shown is dropped here, so its
                    // 500 handling cannot delete or clear the current plug. Successful replies are
                    // always forwarded and checked by id inside mPlugDetailCallback.
                    if (!response.result.isSuccess() && (mPlug == null || !mPlug.getId().equals(requested.getId()))) return;
                    mPlugDetailCallback.onResponse(response);
                }

                @Override
                public void onError(VolleyError error) {
                    mPlugDetailCallback.onError(error);
                }
            });
            request.setTag(mRequestTag);
            RequestManager.getInstance().add(request);
        }
    }

    /**
     * 充电点分享
     */
    private void sharePlug() {
        // Sharing needs parking data on the plug. Without a plug or with null parks, the method
        // does nothing.
        if (mPlug == null || mPlug.getParks() == null)
            return;

        int chargeCount = mPlug.getChargerStatusInfo().getTotal();
        String type = String.valueOf(mPlug.getPlugType());
        String name = Type.getNameByType(mActivity, type);
        String message = mPlug.getCompany() + "-" + name + "，共有" + chargeCount + "个充电桩 ";

        // 生成分享地址
        String source = new String(Base64.encode(CryptoUtils.encrypt(mPlug.getId().getBytes()), Base64.DEFAULT));
        String url = ImageUrls.toShareUrl(source);

        ShareDialog.ShareListener shareListener = new ShareDialog.ShareListener() {
            @Override
            public void onCollectChanged(int id) {
                // The dialog reports 1 when the plug was favorited and any other id when it was
                // removed. Either way, the plug, the database and both mark images get the same
                // value.
                if (id == 1) {
                    mPlug.setFavorite(1);
                    DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().updateFavorite(mPlug.getId(), 1);
                    mHeaderMarkImage.setImageLevel(1);
                    mMarkChargerPointImage.setImageLevel(1);

                    EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                } else {
                    mPlug.setFavorite(0);
                    DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().updateFavorite(mPlug.getId(), 0);
                    mHeaderMarkImage.setImageLevel(0);
                    mMarkChargerPointImage.setImageLevel(0);

                    EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                }
            }

            @Override
            public void onCancel() {

            }
        };

        // Uses the fragment as the share context when one was given, otherwise the activity.
        ShareDialog dialog = new ShareDialog(mActivity, mShareContext != null ? mShareContext : mActivity, shareListener,
                3);
        dialog.setFavorite(1 == mPlug.getFavorite());
        dialog.show(url, "3", null, mActivity.getString(R.string.share_title), message, mPlug.getId(), "0");
    }

    public void clearPlug() {
        // Acts only when the panel was not hidden yet. Then mPlug becomes null, the listener is
        // told, and every request tagged with mRequestTag is cancelled. The favorite add and
        // cancel requests carry no tag and still complete.
        if (mSlidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            mPlug = null;
            if (mListener != null) {
                mListener.onPopupDismissed();
            }
            RequestManager.getInstance().cancelAll(mRequestTag);
        }
    }

    /**
     * Marks only the tab view that matches the index. For example, 1 selects the chargers view and
     * clears info and comments, while -1 clears all three.
     */
    public void setSelectedTab(int tabIndex) {
        mSelectedTab = tabIndex;
        // 选中充电桩,信息,点评
        mInfo.setSelected(tabIndex == 0);
        mPlugChargerCount.setSelected(1 == tabIndex);
        mMessage.setSelected(2 == tabIndex);
    }

    /**
     * Reveals or loads the panel for a plug. It always sets mNeedRefreshCharge and hides the
     * comment count until refreshVerifyState shows it again.
     */
    public void showMenu(Plug plug) {
        Logger.debug("showMenu========================");
        mNeedRefreshCharge = true;

        //不显示
        mCommentCountLayout.setVisibility(View.GONE);

        // A null or unchanged plug is not bound again. A hidden panel is only collapsed, and that
        // collapse loads details only if a previous load is still pending.
        if (plug == null || plug == mPlug) {
            if (mSlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        } else {
            // The pending flag is set before anything else, so every load path that follows, now
            // or on a later collapse, sees that a fetch is due.
            mPendingLoad = true;
            mPlug = plug;

            if (mTopInfoLayout.getVisibility() == View.GONE) {
                mTopInfoLayout.setVisibility(View.VISIBLE);
            }

            // Waits for the first layout after binding to size the panel to the strip's real
            // height. The listener removes itself so it runs once, and returning false skips this
            // draw so the next frame uses the new height.
            mRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int height = mRootView.getHeight();

                    Logger.debug("onPreDraw ");
                    mSlidingLayout.setPanelHeight(height);

                    // A panel that the user has already expanded is left expanded. Any other state
                    // is collapsed to show the strip.
                    if (mSlidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                        Logger.debug("onPreDraw showPanel");
                        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }

                    mRootView.getViewTreeObserver().removeOnPreDrawListener(this);

                    return false;
                }
            });

            bindPlugDetail();

            // When the panel is visible, details load at once. When it is hidden, the collapse
            // from the pre-draw listener loads them through mNeedRefreshCharge.
            if (isPanelVisible()) {
                loadChargeInfo();
            }

            if (mListener != null) {
                mListener.onMenuShown();
            }
        }
    }

    public void showMenuAtTab(Plug plug, int tabIndex) {
        // Same flow as showMenu, but it opens the given tab 500 ms after the first draw. Like
        // showMenu, it sets mPendingLoad for the new plug. tabIndex is captured by the anonymous
        // classes, so it must stay effectively final.
        Logger.debug("showMenuExpandPanel showMenuExpandPanel:" + mRootView.getHeight());
        // Unlike showMenu, an unchanged or null plug returns at once and does not reveal a hidden
        // panel.
        if (plug == null || plug == mPlug) {
            return;
        }

        mPendingLoad = true;
        mPlug = plug;

        mNeedRefreshCharge = true;
        mRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = mRootView.getHeight();
                Logger.debug("mRoot height:" + mRootView.getHeight());
                mSlidingLayout.setPanelHeight(height);

                if (mSlidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }

                // Posted on mHandler and removed only by destroy, so it still runs if the plug
                // changes within the 500 ms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Sets the tab and then expands the panel, or posts a tab-switch event if
                        // it is already expanded, this time with animation.
                        showTabAndExpand(tabIndex, true);
                    }
                }, 500);

                mRootView.getViewTreeObserver().removeOnPreDrawListener(this);

                return false;
            }
        });

        bindPlugDetail();

        if (isPanelVisible()) {
            loadChargeInfo();
        }

        if (mListener != null) {
            mListener.onMenuShown();
        }

    }

    public void togglePanel() {
        // With no plug it only hides the panel. With a plug and the panel not expanded,
        // it asks for a load, which still needs mPendingLoad.
        if (mPlug == null) {
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            return;
        }

        if (!isPanelExpanded()) {
            loadChargeInfo();
        }
    }

    /**
     * Merges the given plug into the current one, so mPlug must not be null. The mark image
     * follows the merged favorite value.
     */
    public void updatePlug(Plug plug) {
        mPlug.update(plug);
        mMarkChargerPointImage.setImageLevel(mPlug.getFavorite());

        // The sign-up popup views exist only after showSignUpPopup has run once, so the count text
        // is updated only in that case.
        if (tvUserCkCount != null) {
            if (mPlug.getUserCkCount() > 0) {
                tvUserCkCount.setText("已有" + mPlug.getUserCkCount() + "车主分享");
            } else {
                tvUserCkCount.setText("暂未有车主对应充电点进行验证");
            }
        }
    }

    /**
     * Replaces the plug and fills the strip without setting mPendingLoad or starting a request, so
     * no details load until a new plug comes through showMenu.
     */
    public void setPlug(Plug plug) {
        mPlug = plug;
        bindPlugDetail();
    }

    public boolean isPanelVisible() {
        return mSlidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN;
    }

    public boolean isPanelExpanded() {
        return mSlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    public Plug getPlug() {
        return mPlug;
    }

    /**
     * Drops delayed tab posts, clears injected fields, leaves EventBus and cancels tagged
     * requests. Favorite requests carry no tag, so their replies can still arrive and find null
     * views.
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        RequestManager.getInstance().cancelAll(mRequestTag);
    }

    /**
     * 根据登录状态，控制panel是否可以拖拽
     */
    public void updateDragEnabled() {
        // Dragging the panel is allowed only for logged-in users, matching the check
        // loadChargeInfo makes each time it loads.
        if (App.getInstance().isLogin()) {
            mSlidingLayout.setTouchEnabled(true);
        } else {
            mSlidingLayout.setTouchEnabled(false);
        }
    }

    /**
     * The same ids are wired by PopupPlugMenu$$ViewInjector, and all of them dispatch here by view
     * id.
     */
    @OnClick({
            R.id.marketing_image,  //营销图片
            R.id.plug_charger_count,  //充电桩详情
            R.id.navi,
            R.id.charger_point_mark_id,
            R.id.charger_point_share_id,
            R.id.tv_sign_up,
            R.id.message,
            R.id.message_layout,
            R.id.charger_status, //状态
            R.id.info, //详情
            R.id.support_car_layout,
            R.id.complain_layout,
    })
    public void onClick(View v) {
        int id = v.getId();

        // The three tab views need a logged-in user. Without one the panel is cleared and the
        // login screen opens instead.
        if (!App.getInstance().isLogin() && (id == R.id.info || id == R.id.message || id == R.id.plug_charger_count)) {
            clearPlug();
            LoginActivity.start(mActivity);
            return;
        }


        switch (v.getId()) {
            case R.id.message_layout:
                KeyboardUtils.openPlugMessage(mActivity, mPlug);
                break;
            case R.id.navi:
                if (mPlug != null) {
                    if (App.getInstance().getLocation() != null) {
                        // Navigation starts at the live location, or at 0,0 when none is known,
                        // and ends at the plug.
                        DialogHelper.navigate(mActivity, new LatLng(App.getInstance().getLocation().getLatitude(), App.getInstance().getLocation().getLongitude()),
                                new LatLng(mPlug.getLat(), mPlug.getLng()));
                    } else {
                        DialogHelper.navigate(mActivity, new LatLng(0.0, 0.0), new LatLng(mPlug.getLat(), mPlug.getLng()));
                    }

                }
                break;
            case R.id.info:
                EventTracker.track(mActivity, "info");
                if (mPlug != null) {
                    selectTab(0);
                }
                break;
            case R.id.charger_point_mark_id:
                EventTracker.track(mActivity, "plugCollection");
                if (!App.getInstance().isLogin()) {
                    clearPlug();
                    LoginActivity.start(mActivity);
                    return;
                }

                // The button stays disabled until the add or cancel request answers, and each
                // reply path enables it again.
                mMarkChargerPointLayout.setClickable(false);
                if (mPlug.getFavorite() == 1) {
                    RequestManager.getInstance().add(PlugApi.cancelFavorite(mPlug.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            ToastUtils.show(mActivity, R.string.collect_cancel_fail);
                            // A null check is needed because this request carries no tag and may
                            // answer after reset has cleared the field.
                            if (mMarkChargerPointLayout != null) {
                                mMarkChargerPointLayout.setClickable(true);
                            }
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                mPlug.setFavorite(0);
                                DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().updateFavorite(mPlug.getId(), 0);
                                mMarkChargerPointImage.setImageLevel(0);

                                //发出更新全局message
                                EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));

                                DialogHelper.showMessage(mActivity, mActivity.getString(R.string.cancel_favorite));
                            } else {
                                ToastUtils.show(mActivity, R.string.collect_cancel_fail);
                            }

                            if (mMarkChargerPointLayout != null) {
                                mMarkChargerPointLayout.setClickable(true);
                            }
                        }
                    }));
                } else {
                    RequestManager.getInstance().add(PlugApi.addFavorite(mPlug.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            ToastUtils.show(mActivity, R.string.collect_fail);
                            if (mMarkChargerPointLayout != null) {
                                mMarkChargerPointLayout.setClickable(true);
                            }
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                mPlug.setFavorite(1);
                                DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().updateFavorite(mPlug.getId(), 1);
                                mMarkChargerPointImage.setImageLevel(1);

                                EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));

                                DialogHelper.showMessage(mActivity, mActivity.getString(R.string.favorited));
                            } else {
                                ToastUtils.show(mActivity, R.string.collect_fail);
                            }
                            if (mMarkChargerPointLayout != null) {
                                mMarkChargerPointLayout.setClickable(true);
                            }
                        }
                    }));

                }
                break;

            case R.id.charger_point_share_id:
                EventTracker.track(mActivity, "share");
                sharePlug();
                break;
            case R.id.plug_charger_count:
                EventTracker.track(mActivity, "charger_count");
                if (mPlug != null) {
                    selectTab(1);
                }
                break;
            case R.id.tv_sign_up:
                EventTracker.track(mActivity, "mySigninVerify");
                if (App.getInstance().isLogin()) {
                    // Hiding the panel first runs onPanelHidden, which removes the page and marks
                    // a load as due, before the sign-up popup covers the screen.
                    mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    showSignUpPopup(null);
                } else {
                    LoginActivity.start(mActivity);
                }
                break;
            case R.id.message:
                EventTracker.track(mActivity, "comment");
                if (mPlug != null) {
                    selectTab(2);
                }
                break;
            case R.id.charger_status: {
                DialogHelper.showChargerStatus(mActivity);
                break;
            }
            case R.id.support_car_layout: {
                Bundle bundle = new Bundle();
                // Passes the plug's supported car list to the support-car screen. The cast only
                // works if the list is an ArrayList at runtime.
                bundle.putSerializable("carbrand", (ArrayList) mPlug.getSupportCarList());

                Navigator.start(mActivity, SupportCarFragment.class, bundle);

                break;
            }
            case R.id.marketing_image: {

                // Opens the first marketing image's link only when the whole chain down to a
                // non-empty url exists. Otherwise the tap does nothing.
                if (mPlug != null && mPlug.getMarketingImage() != null
                        && mPlug.getMarketingImage().getList() != null
                        && mPlug.getMarketingImage().getList().size() > 0
                        && !TextUtils.isEmpty(mPlug.getMarketingImage().getList().get(0).getUrl())) {

                    String url = mPlug.getMarketingImage().getList().get(0).getUrl();
                    KeyboardUtils.openUrl(mActivity, url, "");
                }

                break;
            }
            case R.id.complain_layout: {
                //舆情投诉
                if (!App.getInstance().isLogin()) {
                    LoginActivity.start(mActivity);
                    return;
                }

                if (mPlug != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("plug", mPlug);

                    Navigator.start(mActivity, PlugComplainFragment.class, bundle);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * EventBus calls this when a comment is posted. It raises the local count by one and applies
     * the same 99+ cap as refreshVerifyState, without reloading the plug.
     */
    public void onEvent(PlugCommentFragment.CommentPostedEvent event) {
        mPlug.setNumOfComments(mPlug.getNumOfComments() + 1);

        String countText = mPlug.getNumOfComments() > 99 ? "99+" : "" + mPlug.getNumOfComments();
        mCommentCountText.setText("点评(" + countText + ")");

    }

    /**
     * Runs after login so that the sign-up label and the verification views reflect the new login
     * state.
     */
    public void onEvent(LoginFragment.LoginEvent event) {
        refreshVerifyState();
    }
}
