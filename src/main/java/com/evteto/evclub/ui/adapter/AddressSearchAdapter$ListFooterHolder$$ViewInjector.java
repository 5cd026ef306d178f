/*
 * Finds the load-more progress bar and its text view in the source as required views. It stores
 * both, cast to the field types, in an AddressSearchAdapter.ListFooterHolder, where
 * bindNoMoreFooter in the adapter later edits them. reset sets both fields back to null.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class AddressSearchAdapter$ListFooterHolder$$ViewInjector<T extends com.evteto.evclub.ui.adapter.AddressSearchAdapter.ListFooterHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_load_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pull_to_refresh_load_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_loadmore_text, "field 'mText'");
    target.mText = finder.castView(view, R.id.pull_to_refresh_loadmore_text, "field 'mText'");
  }

  @Override public void reset(T target) {
    target.mProgressBar = null;
    target.mText = null;
  }
}
