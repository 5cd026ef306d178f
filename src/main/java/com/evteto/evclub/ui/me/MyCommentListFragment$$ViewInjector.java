/*
 * Binds MyCommentListFragment's list, refresh layout and empty-state container to their ids. The
 * container is assigned without a cast because its field is typed View, and reset nulls all three
 * fields.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class MyCommentListFragment$$ViewInjector<T extends MyCommentListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
    target.mNoMessageContent = view;
  }

  /**
   * Called from onDestroyView so the fragment holds no views between view destruction and
   * recreation.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.mNoMessageContent = null;
  }
}
