/*
 * Binds the fragment's list, refresh layout, header progress bar, empty layout and empty tip to
 * views found by id in its root view, and clears them again. inject is reached from
 * ButterKnife.inject in onCreateView, and reset is reached from ButterKnife.reset in
 * onDestroyView. The fields therefore hold views between those two calls.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class TradeRecordFinishedFragment$$ViewInjector<T extends TradeRecordFinishedFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is a required view, so a layout missing any of these ids fails to bind.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.header_progressBar, "field 'mUpdateProgressBar'");
    target.mUpdateProgressBar = finder.castView(view, R.id.header_progressBar, "field 'mUpdateProgressBar'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    // mEmptyLayout is declared as a plain View, so the found view is stored without a cast.
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.emptyTips, "field 'mEmptyTips'");
    target.mEmptyTips = finder.castView(view, R.id.emptyTips, "field 'mEmptyTips'");
  }

  /**
   * After reset, any access to these fields through the fragment sees null.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.mUpdateProgressBar = null;
    target.mEmptyLayout = null;
    target.mEmptyTips = null;
  }
}
