/*
 * Manages the bottom sliding panel over the map that shows the selected charging station (Plug): a
 * summary row, an expanded tab page and a server refresh of its details. showPlug and showExpanded
 * set currentPlug, bind the title and distance at once, size the panel on the next pre-draw and,
 * unless the panel is hidden, fetch fresh details through PlugApi; plugListener applies the reply,
 * posts EventBus events and redraws the status row. The panel's state listener adds or removes the
 * "page" fragment in R.id.drag_container and uses chargeInfoPending and skipNextCollapse to decide
 * whether a collapse reloads. hide clears the plug and cancels requests tagged with requestTag;
 * destroy unregisters from EventBus and releases the injected views. translatePanel and
 * shiftTargetLayout move a host-supplied layout to clear the panel.
 */
package com.evteto.evclub.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.IndexEvents;
import com.evteto.evclub.ui.map.fragment.CarDetailInfoFragment;
import com.evteto.evclub.ui.map.fragment.PlugCommentFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.obvezo.api.ApiRequest;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.utils.GeoUtils;
import com.obvezo.utils.Logger;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.ViewDragHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 一个浮在地图上的站点信息区域，负责下方站点信息区域的管理
 */
public class HomePlugMenu {

    /**
     * Lets the host follow the panel. onShown comes from showPlug or showExpanded when a new plug
     * is picked, onHidden from hide, onExpanded on reaching EXPANDED, and onHeightChanged with the
     * summary row's height on reaching COLLAPSED; onCollapsing is called when the panel reaches
     * HIDDEN.
     */
    public interface MenuCallback {

        void onHidden();

        void onShown();

        void onCollapsing();

        void onExpanded();

        void onHeightChanged(int height);
    }

    /**
     * 底部拖动面板
     */
    private final SlidingUpPanelLayout slidingPanel;

    /**
     * 拖动条布局
     */
    @InjectView(R.id.plug_simple_info_panel)
    FrameLayout plugSimpleInfoPanel;

    /**
     * The R.id.drag_item view inside slidingPanel. The injected views are looked up under it, and
     * its pre-draw listeners are where showPlug and showExpanded measure the panel height.
     */
    private View dragRoot;

    /**
     * 站点信息区域去导航按钮
     */
    @InjectView(R.id.plug_navigate_btn)
    ImageView plugNavigateBtn;

    /**
     * 站点信息区域的站点名称
     */
    @InjectView(R.id.plug_title)
    TextView plugTitle;

    /**
     * 站点信息区域的站点距离
     */
    @InjectView(R.id.plug_distance)
    TextView plugDistance;

    /**
     * 站点信息区域的站点地址显示
     */
    @InjectView(R.id.plug_address_detail)
    TextView plugAddressDetail;

    /**
     * 站点信息区域的站点总共电桩的个数
     */
    @InjectView(R.id.plug_num)
    TextView plugNum;

    /**
     * 站点信息区域的站点可用电桩的个数
     */
    @InjectView(R.id.plug_free_num)
    TextView plugFreeNum;

    /**
     * 站点信息区域的站点电费
     */
    @InjectView(R.id.plug_charge_fee)
    TextView plugChargeFee;

    /**
     * 站点信息区域的跳转到站点详情按钮
     */
    @InjectView(R.id.to_plug_detail)
    TextView toPlugDetail;

    private LinearLayout tabContainer;
    private LinearLayout tabContent;
    private ViewDragHelper dragHelper;

    /**
     * 当前显示的站点信息
     */
    private Plug currentPlug;
    private FragmentActivity activity;
    private Fragment host;
    private TextView titleView;
    /**
     * Set by showPlug, showExpanded and onPanelHidden. onPanelCollapsed consumes it by calling
     * requestPlugUpdate and then clearing it, unless skipNextCollapse takes that collapse first.
     */
    private boolean chargeInfoPending = false;
    /**
     * True from showPlug or showExpanded picking a new plug until plugListener gets a reply or
     * an error. requestPlugUpdate sends nothing while it is false.
     */
    private boolean plugUpdatePending = false;
    private float panelOffset = 0;
    /**
     * The last move translatePanel applied: 0 at start, -1 after a raise, 1 after a lower.
     * translatePanel compares against it so the same move is not applied twice in a row.
     */
    private int currentOffset = 0;
    /**
     * Supplied by setTargetLayout. translatePanel does nothing while it is null.
     */
    private FrameLayout targetLayout;

    private MenuCallback menuCallback;
    private List<Plug> menuData;

    @InjectView(R.id.plug_detail_area)
    LinearLayout plugDetailArea;

    /**
     * Shared by the navigate button, the detail link and the detail area. Every branch does
     * nothing while no plug is selected.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.plug_navigate_btn:
                    if (currentPlug != null) {
                        LatLng currentLatLng;
                        // Without a current location fix, the origin passed to
                        // DialogHelper.navigate is LatLng(0, 0); the destination is always the
                        // plug's own coordinates.
                        if (App.getInstance().getLocation() != null) {
                            currentLatLng = new LatLng(App.getInstance().getLocation().getLatitude(), App.getInstance().getLocation().getLongitude());
                            DialogHelper.navigate(activity, currentLatLng, new LatLng(currentPlug.getLat(), currentPlug.getLng()));
                        } else {
                            currentLatLng = new LatLng(0, 0);
                            DialogHelper.navigate(activity, currentLatLng, new LatLng(currentPlug.getLat(), currentPlug.getLng()));
                        }

                    }
                    break;

                // Both views open PlugDetailActivity with the whole Plug under the extra "plug";
                // putSerializable requires Plug to be Serializable.
                case R.id.plug_detail_area:
                case R.id.to_plug_detail:
                    if (currentPlug != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("plug", currentPlug);
                        Intent intent = new Intent(activity, PlugDetailActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * When true, the next onPanelCollapsed call clears it instead of reloading the plug.
     */
    private boolean skipNextCollapse = false;
    /**
     * Created with no Looper argument, so it posts to the thread that built the menu; showExpanded
     * uses it for its delayed tab select.
     */
    private Handler handler;
    /**
     * Tab index for the plug page. onPanelCollapsed sets it to -1, which onPanelExpanded turns
     * into 0.
     */
    private int pendingPosition;
    /**
     * Taken once at construction and set on every plug request, so hide and destroy can cancel
     * this menu's requests by tag with cancelAll.
     */
    private Long requestTag = SystemClock.elapsedRealtime();


    /**
     * 站点详情请求的回调
     */
    private ApiRequest.ResponseListener<Plug.One> plugListener = new ApiRequest.ResponseListener<Plug.One>() {
        @Override
        public void onResponse(Response<Plug.One> response) {
            if (response.result.isSuccess()) {

                // Cleared after the plug check, so a reply for a plug that is no longer selected
                // changes nothing on screen and leaves the pending load in place.
                if (currentPlug == null || !currentPlug.getId().equals(response.result.getPlug().getId())) return;
                plugUpdatePending = false;

                Plug plug = response.result.getPlug();

                // 发送更新车桩信息的事件，
                EventBus.getDefault().post(new CarDetailInfoFragment.PlugUpdateEvent(plug));
                // The change check runs before updatePlug merges the reply, so it compares the
                // reply against currentPlug as it was before this response.
                boolean changed = currentPlug.checkOperatorsTypesChange(plug);
                currentPlug.updatePlug(plug);
                if (changed) {
                    // 发送更新站点的事件
                    EventBus.getDefault().post(new PlugEvents.PlugChangedEvent(currentPlug));
                }

                // Posts PlugSelectedEvent and redraws the status row from the merged plug.
                refreshPlugInfo();
            } else {
                // A 500 code is treated as the station being gone: it is deleted from the local
                // store, PlugDeletedEvent is posted, then hide clears currentPlug. The order
                // matters because hide nulls currentPlug, which the delete and the event both use.
                // This branch has no id check; the wrapper in requestPlugUpdate drops failures for
                // a plug that is no longer selected.
                if (response.result.getCode() == 500) {
                    DaoHelper.Instance(activity).getDaoSession().getPlugDao().delete(currentPlug);
                    EventBus.getDefault().post(new PlugEvents.PlugDeletedEvent(currentPlug));
                    hide();
                }
                // The server message is shown for every failure, including the 500 case.
                ToastUtils.show(activity, response.result.getMessage());
            }
        }

        @Override
        public void onError(VolleyError error) {
            ToastUtils.show(activity, R.string.network_error_tips_plug_load_error);
            plugUpdatePending = false;
        }
    };

    /**
     * Builds the panel on the constructing thread, which needs a Looper for the Handler. It
     * registers with EventBus, so destroy must be called to unregister, turns off touch dragging,
     * attaches the state listener, then injects the views under drag_item. Injection must come
     * before the setOnClickListener calls below, as the fields are null until then.
     */
    public HomePlugMenu(SlidingUpPanelLayout slidingPanel, FragmentActivity activity, Fragment host, MenuCallback menuCallback) {
        this.slidingPanel = slidingPanel;
        this.activity = activity;
        this.host = host;
        this.menuCallback = menuCallback;
        handler = new Handler();
        pendingPosition = 0;
        EventBus.getDefault().register(this);
        slidingPanel.setTouchEnabled(false);
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Only these four states are acted on; any other state, such as DRAGGING, falls
                // through.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) onPanelCollapsed(panel);
                else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) onPanelExpanded(panel);
                else if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) onPanelAnchored(panel);
                else if (newState == SlidingUpPanelLayout.PanelState.HIDDEN) onPanelHidden(panel);
            }

            // Shows the summary row again, reports its height, resets the tab to -1 and removes
            // the page fragment. It then either consumes skipNextCollapse or, if chargeInfoPending
            // is set, reloads the plug.
            public void onPanelCollapsed(View panel) {
                plugSimpleInfoPanel.setVisibility(View.VISIBLE);
                if (HomePlugMenu.this.menuCallback != null) {
                    HomePlugMenu.this.menuCallback.onHeightChanged(plugSimpleInfoPanel.getHeight());
                }
                setPendingPosition(-1);
                // The page fragment is removed only while a plug is selected.
                if (HomePlugMenu.this.activity.getSupportFragmentManager().findFragmentByTag("page") != null && currentPlug != null) {
                    HomePlugMenu.this.activity.getSupportFragmentManager().beginTransaction().remove(HomePlugMenu.this.activity.getSupportFragmentManager().findFragmentByTag("page")).commit();
                }
                if (skipNextCollapse) {
                    skipNextCollapse = false;
                } else if (chargeInfoPending) {
                    Logger.debug("mSlidingLayout onPanelCollapsed getChargeInfo");
                    requestPlugUpdate();
                    chargeInfoPending = false;
                }
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                panelOffset = slideOffset;
            }

            // Hides the summary row and opens the page at pendingPosition, with -1 read as tab 0.
            // Example: postTabSelect(2) on a collapsed panel sets 2, the panel expands, and this
            // adds IndexEvents.newInstance(currentPlug, 2) as "page". If a page already exists or
            // no plug is selected, no fragment is added.
            public void onPanelExpanded(View panel) {
                int position = 0;
                Logger.debug("mSlidingLayout onPanelExpanded");
                plugSimpleInfoPanel.setVisibility(View.GONE);
                if (HomePlugMenu.this.menuCallback != null) {
                    HomePlugMenu.this.menuCallback.onExpanded();
                }
                // 当滑动打开的时候显示
                position = pendingPosition == -1 ? 0 : pendingPosition;
                setPendingPosition(position);
                if (HomePlugMenu.this.activity.getSupportFragmentManager().findFragmentByTag("page") == null && currentPlug != null) {
                    HomePlugMenu.this.activity.getSupportFragmentManager().beginTransaction().add(R.id.drag_container, IndexEvents.newInstance(currentPlug, pendingPosition), "page").commit();
                }
            }

            public void onPanelAnchored(View panel) {
            }

            // Covers both hide and any other move to HIDDEN; the page is dropped, as on collapse.
            public void onPanelHidden(View panel) {
                // Marks the charge info stale so the next onPanelCollapsed call reloads the plug.
                chargeInfoPending = true;
                if (HomePlugMenu.this.menuCallback != null) {
                    HomePlugMenu.this.menuCallback.onCollapsing();
                }
                if (HomePlugMenu.this.activity.getSupportFragmentManager().findFragmentByTag("page") != null && currentPlug != null) {
                    HomePlugMenu.this.activity.getSupportFragmentManager().beginTransaction().remove(HomePlugMenu.this.activity.getSupportFragmentManager().findFragmentByTag("page")).commit();
                }
            }

            public void onPanelIsLogin(View panel) {
                Logger.debug("mSlidingLayout onPanelIsLogin ");
                // 跳转到登录页面
                if (!App.getInstance().isLogin()) {
                    LoginActivity.start(HomePlugMenu.this.activity);
                }
            }
        });

        { // 下方拖动指示条
            // Injection has to run before any field below is touched, since the view fields stay
            // null until ButterKnife fills them.
            dragRoot = slidingPanel.findViewById(R.id.drag_item);
            ButterKnife.inject(this, dragRoot);
            titleView = new TextView(activity);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setShadowLayer(1, 1, 1, Color.TRANSPARENT);
            plugNavigateBtn.setOnClickListener(clickListener);
            toPlugDetail.setOnClickListener(clickListener);
            plugDetailArea.setOnClickListener(clickListener);
        }
        dragHelper = ViewDragHelper.create(slidingPanel, 0.5f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View view, int pointerId) {
                return true;
            }
        });
    }

    /** Opens tab position: expands the panel on it, or asks the open page for it. */
    private void postTabSelect(int position, boolean force) {
        // pendingPosition is stored first so onPanelExpanded reads it once the expansion finishes.
        // If the panel is already expanded no state change follows, so the open page is told
        // through TabSelectEvent instead.
        pendingPosition = position;
        if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            EventBus.getDefault().post(new IndexEvents.TabSelectEvent(pendingPosition, force));
        }
    }

    /**
     * Fills the status row from the plug's charger counts, and its status picks the icon, colour
     * and count text. Example: status -1 with total 8 and free 3 gives "8个电桩" in green and a
     * visible "(3个空闲)". Status -9999 hides the free count, and -2 appends the review note without
     * touching the free count's visibility. Any other status keeps the previous icon, colour and
     * visibility with the text "N个电桩".
     */
    private void displayStatus(TextView plugNum, TextView plugFreeNum, TextView plugChargeFee, Plug currentPlug) {

        int total;
        String countText;
        Drawable plugStatusIcon;
        int free;

        total = currentPlug.getChargerStatusInfo().getTotal();
        free = currentPlug.getChargerStatusInfo().getFree();
        countText = total + "个电桩";
        if (currentPlug.getStatus() == -1) {  //正常运营状态
            plugStatusIcon = activity.getResources().getDrawable(R.drawable.charging_pile);
            plugStatusIcon.setBounds(0, 0, plugStatusIcon.getMinimumWidth(), plugStatusIcon.getMinimumHeight());
            plugNum.setCompoundDrawables(plugStatusIcon, null, null, null);
            countText = total + "个电桩";
            plugFreeNum.setVisibility(View.VISIBLE);
            plugNum.setTextColor(activity.getResources().getColor(R.color.green));
        } else if (currentPlug.getStatus() == -9999) {  //维修状态
            plugStatusIcon = activity.getResources().getDrawable(R.drawable.plug_status_repair_small);
            plugStatusIcon.setBounds(0, 0, plugStatusIcon.getMinimumWidth(), plugStatusIcon.getMinimumHeight());
            plugNum.setCompoundDrawables(plugStatusIcon, null, null, null);
            plugNum.setTextColor(activity.getResources().getColor(R.color.main_color_notification));
            plugFreeNum.setVisibility(View.GONE);
            countText = "站点维护中";
        } else if (currentPlug.getStatus() == -2) {//审核状态
            plugStatusIcon = activity.getResources().getDrawable(R.drawable.charging_pile);
            plugStatusIcon.setBounds(0, 0, plugStatusIcon.getMinimumWidth(), plugStatusIcon.getMinimumHeight());
            plugNum.setCompoundDrawables(plugStatusIcon, null, null, null);
            countText = total + "个电桩" + ", " + "站点审核中";
            plugNum.setTextColor(activity.getResources().getColor(R.color.green));
        }
        String freeText = "(" + free + "个空闲" + ")";
        plugNum.setText(countText);
        plugFreeNum.setText(freeText);
        // The price has each full-width colon removed; the address and company name are also set
        // here, so the title from bindPlugInfo is redrawn after each reply.
        plugChargeFee.setText(currentPlug.getElectricizePrice().replace("：", ""));
        plugAddressDetail.setText(currentPlug.getAddress());
        plugTitle.setText(currentPlug.getCompany());
        Logger.debug("displayPlugStatusDetail useableStatusDes:" + countText);
    }

    private void selectPosition(int position) {
        postTabSelect(position, false);
    }

    /**
     * Moves targetLayout by offset × (panel height − 68) px: -1 raises it, 1 lowers it. A raise
     * needs isPanelHidden() true and a lower needs it false. The sum check allows a lower only after
     * a raise, so the layout is never lowered twice. Example: panel height 200 gives 132 px.
     */
    private void translatePanel(int offset) {
        if ((offset >= 0 || isPanelHidden()) && (offset <= 0 || !isPanelHidden())) {
            if (currentOffset != offset) {
                // Trace: from 0, offset -1 gives a sum of -1 and raises; then offset 1 gives a sum
                // of 0 and lowers; a second 1 equals currentOffset and is skipped. A lower from 0
                // gives a sum of 1 and is refused.
                if (currentOffset + offset <= 0 && targetLayout != null) {
                    int oldWidth = 0;
                    int oldHeight = 0;
                    // Computed once and captured for the animation callback, from the summary
                    // height at call time. Example: height 200 and offset -1 give -132 px.
                    final int top = (getPanelHeight() - 68) * offset;
                    // A lower moves the layout at once with layout(). A raise animates for 150 ms,
                    // and since a view animation only draws the view moved, onAnimationEnd commits
                    // the move with layout() after clearing the animation.
                    if (offset > 0) {
                        int left = targetLayout.getLeft();
                        oldWidth = targetLayout.getWidth();
                        oldHeight = targetLayout.getHeight();
                        int newTop = top + targetLayout.getTop();
                        targetLayout.layout(left, newTop, left + oldWidth, newTop + oldHeight);
                    } else {
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, top);
                        translateAnimation.setDuration(150);
                        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                int left = targetLayout.getLeft();
                                int oldWidth = targetLayout.getWidth();
                                int oldHeight = targetLayout.getHeight();
                                int newTop = top + targetLayout.getTop();
                                targetLayout.clearAnimation();
                                targetLayout.layout(left, newTop, left + oldWidth, newTop + oldHeight);

                            }
                        });
                        targetLayout.startAnimation(translateAnimation);
                    }
                    // Updated immediately, before any animation ends, so a call during the
                    // animation already sees the new offset.
                    currentOffset = offset;
                }
            }
        }
    }

    /**
     * With no plug selected, only slidingPanel.setPanelState(HIDDEN) is called. Otherwise the plug is reloaded only
     * while isPanelHidden() is false.
     */
    public void refresh() {
        // With a plug selected and the panel hidden, nothing is sent; the next collapse reloads
        // through chargeInfoPending.
        if (currentPlug == null) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            if (!isPanelHidden()) {
                requestPlugUpdate();
            }
        }
    }

    public void setPendingPosition(int position) {
        pendingPosition = position;
    }

    /** The plugs the map shows (the map host's live list), as the main screen hands them over. */
    public void setMenuData(List<Plug> plugs) {
        menuData = plugs;
    }

    /** The plug page reports the height its tab content needs (IndexEvents.MenuHeightEvent). */
    public void setMenuHeight(int height) {
        // drag_container is where onPanelExpanded places the page fragment, so this sets its least
        // height.
        slidingPanel.findViewById(R.id.drag_container).setMinimumHeight(height);
    }

    public void setTargetLayout(FrameLayout targetLayout) {
        this.targetLayout = targetLayout;
    }

    /**
     * 显示站点的简要信息
     */
    public void showPlug(final Plug plug) {
        // Set even when the same plug is shown again, so the next onPanelCollapsed call still requests a
        // reload.
        chargeInfoPending = true;
        if (plug != null && plug != currentPlug) {
            plugUpdatePending = true;
            currentPlug = plug;
            if (plugSimpleInfoPanel.getVisibility() == View.GONE) {
                plugSimpleInfoPanel.setVisibility(View.VISIBLE);
            }
            // The summary row may have just become visible and have no height yet, so the panel
            // height is read on the next pre-draw. The listener removes itself so it runs once,
            // and returning false cancels that one drawing pass.
            dragRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    final int miniHeight = plugSimpleInfoPanel.getHeight();
                    slidingPanel.setPanelHeight(miniHeight);
                    if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        // translatePanel raises the target layout only if isPanelHidden() still
                        // reports true at this point.
                        translatePanel(-1);
                    }
                    dragRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
            // Title and distance show at once; the status row waits for the server reply, which
            // reaches refreshPlugInfo.
            bindPlugInfo();
            if (!isPanelHidden()) {
                requestPlugUpdate();
            }
            if (menuCallback != null) {
                menuCallback.onShown();
            }
        } else if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            translatePanel(-1);
        }
    }

    /**
     * Unlike showPlug, this sets the panel height to the whole dragRoot height. The tab select is
     * posted 500 ms after the first pre-draw.
     */
    public void showExpanded(final Plug plug, final int position) {
        // Does nothing for a null plug or the plug already shown.
        Logger.debug("showMenuExpandPanel showMenuExpandPanel:" + dragRoot.getHeight());
        if (plug != null && plug != currentPlug) {
            plugUpdatePending = true;
            currentPlug = plug;
            chargeInfoPending = true;
            dragRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    final int height = dragRoot.getHeight();
                    Logger.debug("mRoot height:" + dragRoot.getHeight());
                    slidingPanel.setPanelHeight(height);
                    if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    // The forced tab select runs 500 ms later: it expands the panel onto position,
                    // or, if already expanded, sends TabSelectEvent with force true.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postTabSelect(position, true);
                        }
                    }, 500);

                    dragRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
            bindPlugInfo();
            if (!isPanelHidden()) {
                requestPlugUpdate();
            }
            if (menuCallback != null) {
                menuCallback.onShown();
            }
        }
    }

    /**
     * Nothing happens unless the panel was not hidden yet. The target layout is lowered while
     * currentPlug is still set, then the plug is cleared.
     */
    public void hide() {
        // translatePanel(1) runs while the panel state is already HIDDEN, which its own check
        // needs for a lower. Cancelling by requestTag drops this menu's pending replies after
        // currentPlug is cleared.
        if (!isPanelHidden()) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            translatePanel(1);
            currentPlug = null;
            if (menuCallback != null) {
                menuCallback.onHidden();
            }
            RequestManager.getInstance().cancelAll(requestTag);
        }
    }

    /**
     * 更新当前显示的站点信息
     */
    public void updatePlug(Plug plug) {
        // Needs a selected plug; currentPlug is null after hide.
        currentPlug.update(plug);
    }

    private void requestPlugUpdate() {
        // Sends only while plugUpdatePending is true. The flag stays true until a matching success
        // or an error, so several collapses before a reply can each send a request.
        if (plugUpdatePending) {
            if (App.getInstance().isLogin()) {
                slidingPanel.setTouchEnabled(false);
            } else {
                slidingPanel.setTouchEnabled(false);
            }
            if (currentPlug != null) {
                //用此接口可以获取到充电桩状态等信息
                final Plug requested = currentPlug;
                ApiRequest request = PlugApi.getPlug(currentPlug.getId(), new ApiRequest.ResponseListener<Plug.One>() {
                    @Override
                    public void onResponse(Response<Plug.One> response) {
                        if (!response.result.isSuccess() && (currentPlug == null || !currentPlug.getId().equals(requested.getId()))) return;
                        plugListener.onResponse(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        plugListener.onError(error);
                    }
                });
                request.setTag(requestTag);
                RequestManager.getInstance().add(request);
            }
        }
    }

    public boolean isPanelAnchored() {
        return slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED;
    }

    public boolean isPanelHidden() {
        return slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN;
    }

    /**
     * Must be the last call: afterwards the view fields are null and EventBus no longer delivers
     * the onEvent handlers.
     */
    public void destroy() {
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        RequestManager.getInstance().cancelAll(requestTag);

    }

    public void disableDrag() {
        slidingPanel.setTouchEnabled(false);
    }

    /**
     * Sliding is turned off only while isPanelHidden() is false; unlockSliding always turns it back
     * on.
     */
    public void lockSliding() {
        if (!isPanelHidden()) {
            slidingPanel.setTouchEnabled(false);
        }
    }

    public void unlockSliding() {
        slidingPanel.setTouchEnabled(true);
    }

    /**
     * Height in px of the summary row, 0 before it is laid out; translatePanel subtracts 68 from
     * it and shiftTargetLayout 60.
     */
    public int getPanelHeight() {
        return plugSimpleInfoPanel.getHeight();
    }

    /**
     * Moves the target layout up by (summary height − 60) px at once, with no animation and
     * without updating currentOffset. Example: height 200 moves it up 140 px.
     */
    public void shiftTargetLayout() {
        if (!isPanelHidden()) {
            final int shift = (getPanelHeight() - 60) * -1;
            int left = targetLayout.getLeft();
            int width = targetLayout.getWidth();
            int height = targetLayout.getHeight();
            int top = shift + targetLayout.getTop();
            targetLayout.layout(left, top, left + width, top + height);
        }
    }

    /**
     * EventBus handler, found by its onEvent name. Adds one to the selected plug's comment count,
     * which needs a plug to be selected.
     */
    public void onEvent(PlugCommentFragment.CommentPostedEvent event) {
        currentPlug.setNumOfComments(currentPlug.getNumOfComments() + 1);
    }

    /**
     * After a login the selection is re-posted and the status row redrawn for the current plug, if
     * any.
     */
    public void onEvent(LoginFragment.LoginEvent event) {
        refreshPlugInfo();
    }

    /**
     * 更新站点的信息
     */
    private void refreshPlugInfo() {
        // The selection event is posted first, then the status row is drawn; both do nothing
        // without a plug.
        notifyPlugSelected();
        if (currentPlug != null) {
            displayStatus(plugNum, plugFreeNum, plugChargeFee, currentPlug);
        }
    }

    /**
     * 显示选中的站点
     */
    private void notifyPlugSelected() {
        if (currentPlug != null) {
            //发送站点已选中的事件
            EventBus.getDefault().post(new PlugEvents.PlugSelectedEvent(currentPlug));
        }
    }

    /**
     * Needs a selected plug. Sets the summary title and the distance.
     */
    private void bindPlugInfo() {
        // 更新站点中标题等信息
        plugTitle.setText(currentPlug.getCompany());
        updateDistance();
        titleView.setText(currentPlug.getCompany());
        new ImageView(activity).setImageResource(R.drawable.ic_moments_bar_back_red);
    }

    /**
     * Uses the live location when there is one; otherwise it reads the saved "lat" and "lng"
     * preference strings, whose "0" defaults make the origin (0, 0). Double.parseDouble throws if
     * a saved value is not numeric. The value and unit are joined with no separator.
     */
    private void updateDistance() {
        double distance;
        DistanceFormatter.DistanceText distanceText = new DistanceFormatter.DistanceText(" - ", "km");
        if (App.getInstance().getLocation() != null && currentPlug != null) {
            distance = GeoUtils.distance(new LatLng(App.getInstance().getLocation().getLatitude(), App.getInstance().getLocation().getLongitude()), new LatLng(currentPlug.getLat(), currentPlug.getLng()));
            distanceText = DistanceFormatter.format(activity, distance);
        } else {
            SharedPreferences preferences = App.getInstance().getPreferences();
            double mLatitude = Double.parseDouble(preferences.getString("lat", "0"));
            double mLongtitude = Double.parseDouble(preferences.getString("lng", "0"));
            distance = GeoUtils.distance(new LatLng(mLatitude, mLongtitude), new LatLng(currentPlug.getLat(), currentPlug.getLng()));
            distanceText = DistanceFormatter.format(activity, distance);
        }
        plugDistance.setText(distanceText.value + distanceText.unit);
    }
}
