/*
 * Binds SupportCarFragment's list and refresh layout from the inflated view on inject, and nulls
 * both on reset; the fragment's ButterKnife.inject and ButterKnife.reset calls drive these two
 * steps. Both lookups are required, so a layout missing either id fails injection.
 */
package com.evteto.evclub.ui.map.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class SupportCarFragment$$ViewInjector<T extends com.evteto.evclub.ui.map.fragment.SupportCarFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.mList = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
    target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
  }
}
