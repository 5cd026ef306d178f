/*
 * Binds the list fragment's five view fields to views found by id in its content layout, and
 * clears them again. The fragment's ButterKnife.inject(this, rootView) reaches this class by its
 * name. findRequiredView fails if an id is absent, so all five must be in the inflated layout.
 * mEmptyLayout is taken as a plain View and needs no cast, while the others are cast to their
 * field types. reset runs from ButterKnife.reset in onDestroyView.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class InvoiceDetailIncludeFragment$$ViewInjector<T extends InvoiceDetailIncludeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mList = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
    target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mUpdateProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.header_progressBar, "field 'mUpdateProgressBar'"), R.id.header_progressBar, "field 'mUpdateProgressBar'");
    target.mEmptyLayout = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyTips = finder.castView((View) finder.findRequiredView(source, R.id.emptyTips, "field 'mEmptyTips'"), R.id.emptyTips, "field 'mEmptyTips'");
  }

  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.mUpdateProgressBar = null;
    target.mEmptyLayout = null;
    target.mEmptyTips = null;
  }
}
