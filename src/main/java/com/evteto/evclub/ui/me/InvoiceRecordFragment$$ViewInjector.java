/*
 * Binds the five views of the invoice record list layout to the fragment's fields, and clears them
 * again. inject looks up each id in the source through the finder and casts the view to the
 * field's type. A missing required view makes the lookup fail instead of leaving a null field.
 * reset sets every field to null so the fragment holds no views once its view is gone.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class InvoiceRecordFragment$$ViewInjector<T extends InvoiceRecordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.invoice_list, "field 'mList'"), R.id.invoice_list, "field 'mList'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.invoice_refresh_layout, "field 'mRefreshLayout'"), R.id.invoice_refresh_layout, "field 'mRefreshLayout'");
    target.mUpdateProgressBar = (SmoothProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.invoice_header_progressBar, "field 'mUpdateProgressBar'"), R.id.invoice_header_progressBar, "field 'mUpdateProgressBar'");
    // The field is a plain View, so the found view is assigned without a castView step.
    target.mEmptyLayout = (View) finder.findRequiredView(source, R.id.invoice_empty_layout, "field 'mEmptyLayout'");
    target.mEmptyTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invoice_emptyTips, "field 'mEmptyTips'"), R.id.invoice_emptyTips, "field 'mEmptyTips'");
  }

  /**
   * Reached through ButterKnife.reset, which the fragment calls from onDestroyView.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.mUpdateProgressBar = null;
    target.mEmptyLayout = null;
    target.mEmptyTips = null;
  }
}
