/*
 * Looks up the recycler list and the refresh layout of EquipmentsDetailInfoFragment by id, failing
 * if either is missing, and casts them into the fragment's fields; reset nulls both. The fragment
 * injects right after inflating in onCreateView and resets in onDestroyView, before its base
 * teardown.
 */
package com.evteto.evclub.ui.map.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class EquipmentsDetailInfoFragment$$ViewInjector<T extends com.evteto.evclub.ui.map.fragment.EquipmentsDetailInfoFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'mRecyclerList'");
    target.mRecyclerList = finder.castView(view, R.id.recycler_list, "field 'mRecyclerList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.mRecyclerList = null;
    target.mRefreshLayout = null;
  }
}
