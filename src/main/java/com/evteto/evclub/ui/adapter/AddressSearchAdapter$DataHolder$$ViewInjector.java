/*
 * Copies the three views of an address search row into an AddressSearchAdapter.DataHolder. inject
 * finds each id in the source as a required view, casts it to the field's type and stores it.
 * reset sets all three fields back to null. Each quoted field name is the description passed to
 * the finder for that lookup.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class AddressSearchAdapter$DataHolder$$ViewInjector<T extends com.evteto.evclub.ui.adapter.AddressSearchAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.address, "field 'mTxtAddr'");
    target.mTxtAddr = finder.castView(view, R.id.address, "field 'mTxtAddr'");
    view = finder.findRequiredView(source, R.id.position_icon, "field 'mPositionIcon'");
    target.mPositionIcon = finder.castView(view, R.id.position_icon, "field 'mPositionIcon'");
  }

  @Override public void reset(T target) {
    target.mTxtTitle = null;
    target.mTxtAddr = null;
    target.mPositionIcon = null;
  }
}
