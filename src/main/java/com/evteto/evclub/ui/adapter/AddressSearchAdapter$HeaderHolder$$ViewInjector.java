/*
 * Finds the required view with id search_list_header_text in the source and stores it, cast to the
 * field's type, in an AddressSearchAdapter.HeaderHolder's headerText. reset sets that field back
 * to null.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class AddressSearchAdapter$HeaderHolder$$ViewInjector<T extends com.evteto.evclub.ui.adapter.AddressSearchAdapter.HeaderHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_list_header_text, "field 'headerText'");
    target.headerText = finder.castView(view, R.id.search_list_header_text, "field 'headerText'");
  }

  @Override public void reset(T target) {
    target.headerText = null;
  }
}
