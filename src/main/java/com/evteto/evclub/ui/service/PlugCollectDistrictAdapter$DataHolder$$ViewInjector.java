/*
 * Connects a district row holder to its views: inject finds each of the three required views in
 * source by resource id and casts it into the holder field of the same name, and reset nulls all
 * three fields so the holder no longer references the row's views.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugCollectDistrictAdapter$DataHolder$$ViewInjector<T extends PlugCollectDistrictAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.district, "field 'district'");
    target.district = finder.castView(view, R.id.district, "field 'district'");
    view = finder.findRequiredView(source, R.id.parkNo, "field 'parkNo'");
    target.parkNo = finder.castView(view, R.id.parkNo, "field 'parkNo'");
    view = finder.findRequiredView(source, R.id.districtNum, "field 'districtNum'");
    target.districtNum = finder.castView(view, R.id.districtNum, "field 'districtNum'");
  }

  @Override public void reset(T target) {
    target.district = null;
    target.parkNo = null;
    target.districtNum = null;
  }
}
