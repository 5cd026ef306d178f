/*
 * Looks up the five views of a device data row by id and stores them in DataHolder's fields, then
 * nulls all five in reset so the holder lets go of its views. DataHolder's constructor runs inject
 * through ButterKnife.inject before the adapter binds any data.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugCollectDeviceTypeSearchAdapter$DataHolder$$ViewInjector<T extends PlugCollectDeviceTypeSearchAdapter.DataHolder> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.charger_type_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.charger_type_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.typeName, "field 'typeName'");
    target.typeName = finder.castView(view, R.id.typeName, "field 'typeName'");
    view = finder.findRequiredView(source, R.id.typeDesc, "field 'typeDesc'");
    target.typeDesc = finder.castView(view, R.id.typeDesc, "field 'typeDesc'");
    view = finder.findRequiredView(source, R.id.search_icon_layout, "field 'search_icon_layout'");
    // The field is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    target.search_icon_layout = view;
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.title = null;
    target.typeName = null;
    target.typeDesc = null;
    target.search_icon_layout = null;
  }
}
