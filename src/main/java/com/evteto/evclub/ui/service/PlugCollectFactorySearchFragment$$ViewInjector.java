/*
 * Binds the views of the manufacturer search fragment from a source by resource id. inject looks
 * up each required view and stores it on the target. It casts the view first when the field has a
 * narrower type than View. reset clears the same five fields. The quoted descriptions name the
 * field, for the error ButterKnife raises when an id is missing.
 */
package com.evteto.evclub.ui.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class PlugCollectFactorySearchFragment$$ViewInjector<T extends PlugCollectFactorySearchFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    // mEmptyLayout and mHeaderView are declared as plain View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.add_new_device, "field 'mAddNewDevice'");
    target.mAddNewDevice = finder.castView(view, R.id.add_new_device, "field 'mAddNewDevice'");
    view = finder.findRequiredView(source, R.id.search_header, "field 'mHeaderView'");
    target.mHeaderView = view;
  }

  /**
   * Called from onDestroyView so the fragment keeps no references to a destroyed view hierarchy.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mRefreshLayout = null;
    target.mEmptyLayout = null;
    target.mAddNewDevice = null;
    target.mHeaderView = null;
  }
}
