/*
 * Binds the area search fragment's views: inject finds the required refresh layout, empty-content
 * view, no-result layout, list and header by id. It casts the list to RecyclerView and the header
 * to Header, and keeps the three layouts as plain View. reset sets all five fields to null; the
 * fragment calls it from onDestroyView.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.Header;

public class AreaSearchFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.AreaSearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRefreshLayout = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mNoMessageContent = finder.findRequiredView(source, R.id.no_message_content, "field 'mNoMessageContent'");
    target.mNoSearchResultLayout = finder.findRequiredView(source, R.id.search_empty_layout, "field 'mNoSearchResultLayout'");
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.mHeader = finder.castView(finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
  }

  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mNoMessageContent = null;
    target.mNoSearchResultLayout = null;
    target.list = null;
    target.mHeader = null;
  }
}
