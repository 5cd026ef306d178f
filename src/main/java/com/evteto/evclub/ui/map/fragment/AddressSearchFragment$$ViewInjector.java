/*
 * Binds the two views that AddressSearchFragment needs, the list and the refresh layout, by
 * resource id onto the target's fields. reset clears both fields, so any later use of them needs a
 * fresh inject.
 */
package com.evteto.evclub.ui.map.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class AddressSearchFragment$$ViewInjector<T extends AddressSearchFragment> implements ButterKnife.Injector<T> {
  /**
   * Looks up each view as required and casts it to the field's type; the quoted field name appears
   * in the failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mRefreshLayout = null;
  }
}
