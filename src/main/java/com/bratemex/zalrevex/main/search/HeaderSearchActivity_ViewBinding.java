/*
 * Connects HeaderSearchActivity's search box, result list, collection card and login area to its
 * layout. Fourteen views are stored in activity fields. Eight views send their clicks to the
 * activity's single onClick; two of those, more_history_layout and showDetail, are also stored in
 * fields. The activity therefore has to branch on the clicked view's id. unbind nulls the fourteen
 * fields, detaches the eight listeners and then releases the base binding. A second call throws.
 */
package com.bratemex.zalrevex.main.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class HeaderSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity while bound; null marks the binding as released.
   */
  private HeaderSearchActivity target;

  /**
   * These eight views are kept only so unbind can detach their listeners. Six of them are not
   * stored in any activity field.
   */
  private View tvLeft2View;

  private View tvRight1View;

  private View rlCollectionView;

  private View showDetailView;

  private View rlNavigationView;

  private View moreHistoryLayoutView;

  private View moreCollectLayoutView;

  private View searchLoginView;

  @UiThread
  public HeaderSearchActivity_ViewBinding(HeaderSearchActivity target) {
    // The window's decor view serves as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeaderSearchActivity_ViewBinding(final HeaderSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The query box, result list and delete icon are plain lookups. A missing id throws with the
    // quoted field name.
    target.mEditQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'mEditQuery'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'recyclerView'", RecyclerView.class);
    target.mSearchDel = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mSearchDel'", ImageView.class);
    // The view is found once, checked to be a LinearLayout and stored in mMoreHistory. The same
    // view then receives a click listener.
    view = Utils.findRequiredView(source, R.id.more_history_layout, "field 'mMoreHistory' and method 'onClick'");
    target.mMoreHistory = Utils.castView(view, R.id.more_history_layout, "field 'mMoreHistory'", LinearLayout.class);
    moreHistoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id showDetail is stored in the field collect_module and is also made
    // clickable.
    view = Utils.findRequiredView(source, R.id.showDetail, "field 'collect_module' and method 'onClick'");
    target.collect_module = Utils.castView(view, R.id.showDetail, "field 'collect_module'", LinearLayout.class);
    showDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These texts and containers are display-only here: they are stored but get no listener.
    // login_layout must be a FrameLayout.
    target.collect_empty = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'collect_empty'", LinearLayout.class);
    target.mShowCollectNum = Utils.findRequiredViewAsType(source, R.id.favorite_count_text, "field 'mShowCollectNum'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.location_in_where, "field 'mAddress'", TextView.class);
    target.mChargeStage = Utils.findRequiredViewAsType(source, R.id.tv_plug_state, "field 'mChargeStage'", TextView.class);
    target.mFreeChargeState = Utils.findRequiredViewAsType(source, R.id.plug_free_num, "field 'mFreeChargeState'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'mPrice'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistance'", TextView.class);
    target.mChargeName = Utils.findRequiredViewAsType(source, R.id.company, "field 'mChargeName'", TextView.class);
    target.login_module = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'login_module'", FrameLayout.class);
    // tv_left2 through search_login are click-only; no field holds them, so the activity sees them
    // only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_left2, "method 'onClick'");
    tvLeft2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this binding calls the same target.onClick.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right1, "method 'onClick'");
    tvRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onClick'");
    rlCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_navigation, "method 'onClick'");
    rlNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_collect_layout, "method 'onClick'");
    moreCollectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // search_login sits inside the login area bound above, but it is looked up on its own so it
    // can take clicks.
    view = Utils.findRequiredView(source, R.id.search_login, "method 'onClick'");
    searchLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeaderSearchActivity target = this.target;
    // Nulling the target before clearing the fields lets a repeated call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not touch these fields after unbind.
    target.mEditQuery = null;
    target.recyclerView = null;
    target.mSearchDel = null;
    target.mMoreHistory = null;
    target.collect_module = null;
    target.collect_empty = null;
    target.mShowCollectNum = null;
    target.mAddress = null;
    target.mChargeStage = null;
    target.mFreeChargeState = null;
    target.mPrice = null;
    target.mDistance = null;
    target.mChargeName = null;
    target.login_module = null;

    // Eight listeners are removed, one for each click binding made in the constructor.
    tvLeft2View.setOnClickListener(null);
    tvLeft2View = null;
    tvRight1View.setOnClickListener(null);
    tvRight1View = null;
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    showDetailView.setOnClickListener(null);
    showDetailView = null;
    rlNavigationView.setOnClickListener(null);
    rlNavigationView = null;
    moreHistoryLayoutView.setOnClickListener(null);
    moreHistoryLayoutView = null;
    moreCollectLayoutView.setOnClickListener(null);
    moreCollectLayoutView = null;
    searchLoginView.setOnClickListener(null);
    searchLoginView = null;

    // The base binding is released last.
    super.unbind();
  }
}
