/*
 * Connects MainActivity to the views in its window layout and routes their clicks back to it,
 * using the Butter Knife helper library. The constructor finds each view by layout id, checks its
 * type, stores it in an activity field, and attaches click listeners that all call the same
 * target.onClick. The listener-bearing views are also kept in this object's own fields so that
 * unbind can later detach them. Construction must happen after the layout is inflated. unbind may
 * run only once, and it undoes both the field assignments and the listeners before handing off to
 * the base class.
 */
package com.bratemex.zalrevex.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being filled in; it is set to null in unbind and doubles as the flag that tells
   * whether bindings are still live.
   */
  private MainActivity target;

  /**
   * Each of these view fields holds a view that received a click listener, kept only so unbind can
   * detach it; several belong to views the activity has no field for.
   */
  private View mMapCoverView;

  private View mUserCenterView;

  private View mUserCenterCircleView;

  private View mSearchTextView;

  private View mListBtnView;

  private View mOrderStatesView;

  private View mLocationView;

  private View mHomeFilterBtnView;

  private View mScanBtnView;

  private View mPlugNavigateBtnView;

  private View mPlugDetailAreaView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content is
    // reachable; the layout must already be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding runs first, so fields it owns are bound before this class's lookups begin.
    super(target, source);

    this.target = target;

    View view;
    // The description string is only used to build the exception message if the id is absent from
    // the layout; a missing required view stops construction.
    view = Utils.findRequiredView(source, R.id.map_cover, "field 'mMapCover' and method 'onClick'");
    // castView checks that the found view really is a FrameLayout and fails with the field name
    // otherwise, rather than leaving a wrong-typed reference.
    target.mMapCover = Utils.castView(view, R.id.map_cover, "field 'mMapCover'", FrameLayout.class);
    mMapCoverView = view;
    // The debouncing listener filters rapid repeat clicks before doClick runs; every bound view
    // forwards to the one onClick, so MainActivity must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field and no click handling use the combined lookup-and-cast helper
    // and are not remembered here.
    target.setSelect = Utils.findRequiredViewAsType(source, R.id.btnSelect, "field 'setSelect'", CardView.class);
    target.mLocationNotifyLayout = Utils.findRequiredViewAsType(source, R.id.location_notify_layout, "field 'mLocationNotifyLayout'", LinearLayout.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.map_progress, "field 'mProgressbar'", FrameLayout.class);
    target.mRefreshbar = Utils.findRequiredViewAsType(source, R.id.refresh_progress, "field 'mRefreshbar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.user_center_btn, "field 'mUserCenter' and method 'onClick'");
    target.mUserCenter = Utils.castView(view, R.id.user_center_btn, "field 'mUserCenter'", ImageButton.class);
    mUserCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_btn_circle, "field 'mUserCenterCircle' and method 'onClick'");
    target.mUserCenterCircle = Utils.castView(view, R.id.user_center_btn_circle, "field 'mUserCenterCircle'", CircleImageView.class);
    mUserCenterCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_text, "field 'mSearchText' and method 'onClick'");
    target.mSearchText = Utils.castView(view, R.id.search_text, "field 'mSearchText'", EditText.class);
    mSearchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListText = Utils.findRequiredViewAsType(source, R.id.list_text, "field 'mListText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_btn, "field 'mListBtn' and method 'onClick'");
    target.mListBtn = Utils.castView(view, R.id.list_btn, "field 'mListBtn'", FrameLayout.class);
    mListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.plugTitle = Utils.findRequiredViewAsType(source, R.id.plug_title, "field 'plugTitle'", TextView.class);
    target.plugDistance = Utils.findRequiredViewAsType(source, R.id.plug_distance, "field 'plugDistance'", TextView.class);
    target.plugAddressDetail = Utils.findRequiredViewAsType(source, R.id.plug_address_detail, "field 'plugAddressDetail'", TextView.class);
    target.plugNum = Utils.findRequiredViewAsType(source, R.id.plug_num, "field 'plugNum'", TextView.class);
    target.plugFreeNum = Utils.findRequiredViewAsType(source, R.id.plug_free_num, "field 'plugFreeNum'", TextView.class);
    target.plugChargeFee = Utils.findRequiredViewAsType(source, R.id.plug_charge_fee, "field 'plugChargeFee'", TextView.class);
    // Note that mIconLocation is bound to the sliding_container id, so it holds that container,
    // not an icon.
    target.mIconLocation = Utils.findRequiredViewAsType(source, R.id.sliding_container, "field 'mIconLocation'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.book_order_status, "field 'mOrderStates' and method 'onClick'");
    target.mOrderStates = Utils.castView(view, R.id.book_order_status, "field 'mOrderStates'", LinearLayout.class);
    mOrderStatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOrderStatesTxt = Utils.findRequiredViewAsType(source, R.id.book_order_status_text, "field 'mOrderStatesTxt'", TextView.class);
    // These ids carry only a click handler: the activity stores no reference to them, so this
    // binding is the sole holder used to remove the listener later.
    view = Utils.findRequiredView(source, R.id.location, "method 'onClick'");
    mLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_filter_btn, "method 'onClick'");
    mHomeFilterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onClick'");
    mScanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plug_navigate_btn, "method 'onClick'");
    mPlugNavigateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plug_detail_area, "method 'onClick'");
    mPlugDetailAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local, checking it and clearing the field in that order means a second unbind
    // call throws IllegalStateException instead of nulling everything again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops it from keeping the view hierarchy reachable; any
    // activity code touching these fields after unbind sees null.
    target.mMapCover = null;
    target.setSelect = null;
    target.mLocationNotifyLayout = null;
    target.mProgressbar = null;
    target.mRefreshbar = null;
    target.mUserCenter = null;
    target.mUserCenterCircle = null;
    target.mSearchText = null;
    target.mListText = null;
    target.mListBtn = null;
    target.mLayout = null;
    target.plugTitle = null;
    target.plugDistance = null;
    target.plugAddressDetail = null;
    target.plugNum = null;
    target.plugFreeNum = null;
    target.plugChargeFee = null;
    target.mIconLocation = null;
    target.mOrderStates = null;
    target.mOrderStatesTxt = null;

    // The anonymous listeners capture target, so each must be detached from its view, or a view
    // that outlives the activity would still keep it alive and route clicks to it.
    mMapCoverView.setOnClickListener(null);
    mMapCoverView = null;
    mUserCenterView.setOnClickListener(null);
    mUserCenterView = null;
    mUserCenterCircleView.setOnClickListener(null);
    mUserCenterCircleView = null;
    mSearchTextView.setOnClickListener(null);
    mSearchTextView = null;
    mListBtnView.setOnClickListener(null);
    mListBtnView = null;
    mOrderStatesView.setOnClickListener(null);
    mOrderStatesView = null;
    mLocationView.setOnClickListener(null);
    mLocationView = null;
    mHomeFilterBtnView.setOnClickListener(null);
    mHomeFilterBtnView = null;
    mScanBtnView.setOnClickListener(null);
    mScanBtnView = null;
    mPlugNavigateBtnView.setOnClickListener(null);
    mPlugNavigateBtnView = null;
    mPlugDetailAreaView.setOnClickListener(null);
    mPlugDetailAreaView = null;

    // The base class is unbound last, after this class has cleared everything it set up, mirroring
    // the constructor where super ran first.
    super.unbind();
  }
}
