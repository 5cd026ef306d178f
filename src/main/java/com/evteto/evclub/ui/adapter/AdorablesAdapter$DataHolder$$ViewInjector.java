/*
 * Finds the required view with id icon in the source and stores it, cast to the field's type, in
 * an AdorablesAdapter.DataHolder's mIcon. reset sets that field back to null.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class AdorablesAdapter$DataHolder$$ViewInjector<T extends com.evteto.evclub.ui.adapter.AdorablesAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
  }

  @Override public void reset(T target) {
    target.mIcon = null;
  }
}
