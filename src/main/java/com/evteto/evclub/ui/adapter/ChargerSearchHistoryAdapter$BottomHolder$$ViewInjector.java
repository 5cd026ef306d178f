/*
 * Fills the four footer views of a BottomHolder from a layout and clears them again. inject looks
 * up each id under source with findRequiredView, which fails with the quoted field description
 * when the id is absent, then castView converts the view to the field's declared type. reset nulls
 * the same four fields, so the holder drops its view references.
 */
package com.evteto.evclub.ui.adapter;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargerSearchHistoryAdapter$BottomHolder$$ViewInjector<T extends ChargerSearchHistoryAdapter.BottomHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.clearHistoryText = finder.castView(finder.findRequiredView(source, R.id.clear_history_text, "field 'clearHistoryText'"), R.id.clear_history_text, "field 'clearHistoryText'");
    target.clearLayout = finder.castView(finder.findRequiredView(source, R.id.clear_layout, "field 'clearLayout'"), R.id.clear_layout, "field 'clearLayout'");
    target.emptyLayout = finder.castView(finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
    target.moreHistoryLayout = finder.castView(finder.findRequiredView(source, R.id.more_history_layout, "field 'moreHistoryLayout'"), R.id.more_history_layout, "field 'moreHistoryLayout'");
  }

  @Override public void reset(T target) {
    target.clearHistoryText = null;
    target.clearLayout = null;
    target.emptyLayout = null;
    target.moreHistoryLayout = null;
  }
}
