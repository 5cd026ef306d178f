/*
 * Binds the district and parkNo views of one DistrictAdapter row to its DataHolder and clears them
 * on reset. inject fetches each id from source and casts it to the field's type, throwing if
 * either is missing, while reset nulls both.
 */
package com.evteto.evclub.ui.service;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evteto.evclub.R;

public class PlugCollectionSecondFragment$DistrictAdapter$DataHolder$$ViewInjector<T extends com.evteto.evclub.ui.service.PlugCollectionSecondFragment.DistrictAdapter.DataHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.district, "field 'district'");
    target.district = finder.castView(view, R.id.district, "field 'district'");
    view = finder.findRequiredView(source, R.id.parkNo, "field 'parkNo'");
    target.parkNo = finder.castView(view, R.id.parkNo, "field 'parkNo'");
  }

  @Override public void reset(T target) {
    target.district = null;
    target.parkNo = null;
  }
}
