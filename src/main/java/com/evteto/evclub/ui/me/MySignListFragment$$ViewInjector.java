/*
 * Connects MySignListFragment's list, refresh layout and empty-state container to its fields by
 * resource id, and clears them in reset. Each lookup is required, so a layout lacking any of these
 * ids fails at injection instead of leaving a null field.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class MySignListFragment$$ViewInjector<T extends MySignListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
    target.mNoMessageContent = finder.castView(view, R.id.empty_container, "field 'mNoMessageContent'");
  }

  /**
   * Nulls the three fields so the fragment keeps no references to views after its view is torn
   * down.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.mNoMessageContent = null;
  }
}
