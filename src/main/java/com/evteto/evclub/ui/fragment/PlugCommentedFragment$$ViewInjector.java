/*
 * Binds PlugCommentedFragment's list, refresh layout, comment button and empty-state layout from
 * its inflated view. inject looks up each required id in source and casts it into the matching
 * field, failing with the field name if a view is missing. reset nulls the same four fields.
 */
package com.evteto.evclub.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugCommentedFragment$$ViewInjector<T extends com.evteto.evclub.ui.fragment.PlugCommentedFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.comment, "field 'mCommentView'");
    target.mCommentView = finder.castView(view, R.id.comment, "field 'mCommentView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  @Override public void reset(T target) {
    // Keep this set equal to the fields inject assigns.
    target.mListView = null;
    target.mRefreshLayout = null;
    target.mCommentView = null;
    target.mEmptyLayout = null;
  }
}
