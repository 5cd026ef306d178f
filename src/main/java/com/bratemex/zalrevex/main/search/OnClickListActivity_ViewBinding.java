/*
 * Connects OnClickListActivity's list, sort/filter bars, cover and title-bar buttons to its
 * layout. Five views are both stored in fields and made clickable. ly_center is only clickable,
 * and the list and refresh container are only stored. All six click listeners call the activity's
 * single onClick, which has to branch on the view's id. unbind nulls the seven fields, detaches
 * the six listeners and releases the base binding. A second call throws.
 */
package com.bratemex.zalrevex.main.search;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class OnClickListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity while bound; null marks the binding as released.
   */
  private OnClickListActivity target;

  /**
   * Kept only so unbind can detach each view's listener.
   */
  private View layoutSortView;

  private View layoutFilterView;

  private View listCoverView;

  private View lyCenterView;

  private View listTvLeft2View;

  private View listTvRight1View;

  @UiThread
  public OnClickListActivity_ViewBinding(OnClickListActivity target) {
    // Uses the activity's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnClickListActivity_ViewBinding(final OnClickListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view with id list_tv_left2 must be an ImageView. It is stored in doScan and also
    // forwards clicks.
    view = Utils.findRequiredView(source, R.id.list_tv_left2, "field 'doScan' and method 'onClick'");
    target.doScan = Utils.castView(view, R.id.list_tv_left2, "field 'doScan'", ImageView.class);
    listTvLeft2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // list_tv_right1 must be a TextView; it is stored as backMap and is clickable as well.
    view = Utils.findRequiredView(source, R.id.list_tv_right1, "field 'backMap' and method 'onClick'");
    target.backMap = Utils.castView(view, R.id.list_tv_right1, "field 'backMap'", TextView.class);
    listTvRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is stored without a listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'recyclerView'", RecyclerView.class);
    // The sort and filter bars must be FrameLayouts, and each one also forwards clicks.
    view = Utils.findRequiredView(source, R.id.layout_sort, "field 'mLayoutSort' and method 'onClick'");
    target.mLayoutSort = Utils.castView(view, R.id.layout_sort, "field 'mLayoutSort'", FrameLayout.class);
    layoutSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_filter, "field 'mLayoutFilter' and method 'onClick'");
    target.mLayoutFilter = Utils.castView(view, R.id.layout_filter, "field 'mLayoutFilter'", FrameLayout.class);
    layoutFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mListRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // list_cover is stored as mCover and also takes clicks. The activity tells a cover click apart
    // from others by its id.
    view = Utils.findRequiredView(source, R.id.list_cover, "field 'mCover' and method 'onClick'");
    target.mCover = Utils.castView(view, R.id.list_cover, "field 'mCover'", FrameLayout.class);
    listCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ly_center is the only click target with no field.
    view = Utils.findRequiredView(source, R.id.ly_center, "method 'onClick'");
    lyCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnClickListActivity target = this.target;
    // A repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These seven fields match the seven views stored in the constructor.
    target.doScan = null;
    target.backMap = null;
    target.recyclerView = null;
    target.mLayoutSort = null;
    target.mLayoutFilter = null;
    target.swipeRefreshLayout = null;
    target.mCover = null;

    // Listeners are removed in a different order from binding, but each of the six is removed
    // once.
    layoutSortView.setOnClickListener(null);
    layoutSortView = null;
    layoutFilterView.setOnClickListener(null);
    layoutFilterView = null;
    listCoverView.setOnClickListener(null);
    listCoverView = null;
    lyCenterView.setOnClickListener(null);
    lyCenterView = null;
    listTvLeft2View.setOnClickListener(null);
    listTvLeft2View = null;
    listTvRight1View.setOnClickListener(null);
    listTvRight1View = null;

    // Base fields are released after this class's own.
    super.unbind();
  }
}
