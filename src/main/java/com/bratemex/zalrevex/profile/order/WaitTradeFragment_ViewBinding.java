/*
 * Binds WaitTradeFragment's five view fields by id and type from the given source view, and unbind
 * clears them again. Unlike the activity binding, it attaches no listeners and has no base binding
 * to hand over to. A second unbind throws IllegalStateException.
 */
package com.bratemex.zalrevex.profile.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.R;

public class WaitTradeFragment_ViewBinding implements Unbinder {
  private WaitTradeFragment target;

  @UiThread
  public WaitTradeFragment_ViewBinding(WaitTradeFragment target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes findRequiredViewAsType throw, with the field
    // named in the message.
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.wt_empty_layout, "field 'emptyContent'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.waitTradeRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.errorContent = Utils.findRequiredViewAsType(source, R.id.network_error_container, "field 'errorContent'", LinearLayout.class);
    target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'rlRefresh'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitTradeFragment target = this.target;
    // target doubles as the bound flag; once it is null, unbinding again is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyContent = null;
    target.recyclerView = null;
    target.errorContent = null;
    target.rlRefresh = null;
    target.swipeRefreshLayout = null;
  }
}
