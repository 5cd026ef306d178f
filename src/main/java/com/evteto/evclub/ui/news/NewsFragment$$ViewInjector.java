/*
 * Binds the list, the swipe refresh layout and the header progress bar of NewsFragment from the
 * inflated layout, and reset nulls all three. Each view is required: findRequiredView fails when
 * its id is absent, and castView checks it against the field type.
 */
package com.evteto.evclub.ui.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class NewsFragment$$ViewInjector<T extends NewsFragment>
        implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mUpdateProgressBar = (SmoothProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.header_progressBar, "field 'mUpdateProgressBar'"), R.id.header_progressBar, "field 'mUpdateProgressBar'");
  }

  /**
   * Called from ButterKnife.reset in onDestroyView, after which the fields stay null until the
   * next inject.
   */
  @Override
  public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.mUpdateProgressBar = null;
  }
}
