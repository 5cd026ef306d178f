/*
 * Binds a message screen's views to fragment fields: inject finds five required ids in source and
 * stores them, and reset clears the same five fields. Inject has to run before any of these fields
 * are read.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class MyMessageFragment$$ViewInjector<T extends MyMessageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    // search and the empty container are stored as plain View, so no cast is made and any view
    // type with these ids is accepted.
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = view;
    view = finder.findRequiredView(source, R.id.edit_query, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.edit_query, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
    target.mNoMessageContent = view;
  }

  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.search = null;
    target.mSearchEdit = null;
    target.mNoMessageContent = null;
  }
}
