/*
 * Finds the required view with id search_list_footer_text in the source and stores it, cast to the
 * field's type, in an AddressSearchAdapter.FooterHolder's footerText. reset sets that field back
 * to null.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class AddressSearchAdapter$FooterHolder$$ViewInjector<T extends com.evteto.evclub.ui.adapter.AddressSearchAdapter.FooterHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_list_footer_text, "field 'footerText'");
    target.footerText = finder.castView(view, R.id.search_list_footer_text, "field 'footerText'");
  }

  @Override public void reset(T target) {
    target.footerText = null;
  }
}
