/*
 * Binds the two views of KeyWordsHistoryFragment from its layout. inject looks up each view by id
 * through ButterKnife's finder, which fails when the id is absent, then casts it into the
 * fragment's field; reset clears both fields.
 */
package com.evteto.evclub.ui.map.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class KeyWordsHistoryFragment$$ViewInjector<T extends KeyWordsHistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Called when the fragment's view is destroyed, so the fragment holds no stale view references.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
  }
}
