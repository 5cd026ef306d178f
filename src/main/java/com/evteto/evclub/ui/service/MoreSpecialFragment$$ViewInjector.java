/*
 * Connects the fragment's refresh layout and RecyclerView fields to their views by id, cast to
 * each field's type. reset clears both fields after the view is destroyed.
 */
package com.evteto.evclub.ui.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

/**
 * The fragment calls this through ButterKnife.inject in onCreateView, before using either field.
 */
public class MoreSpecialFragment$$ViewInjector<T extends MoreSpecialFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
  }

  /**
   * Clears the same two fields set in inject.
   */
  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mList = null;
  }
}
