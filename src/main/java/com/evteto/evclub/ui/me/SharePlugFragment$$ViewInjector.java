/*
 * Binds SharePlugFragment's list, refresh layout, empty-state container and share button from its
 * root view. inject fetches each required id, failing when one is missing. It casts only the list
 * and the refresh layout, and stores the other two as plain Views. reset nulls all four, so the
 * fragment holds no views once its view is destroyed.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class SharePlugFragment$$ViewInjector<T extends SharePlugFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
    target.mNoMessageContent = view;
    view = finder.findRequiredView(source, R.id.share_plug, "field 'sharePlug'");
    target.sharePlug = view;
  }

  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.mNoMessageContent = null;
    target.sharePlug = null;
  }
}
