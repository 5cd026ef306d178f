/*
 * Binds the five views of a nearby-charging-point list row into a DataHolder: inject finds each
 * required id in the row and casts it to the field's type, and reset nulls the same fields. The
 * DataHolder constructor calls inject with its root view, so the fields are set before bindItem
 * uses them.
 */
package com.evteto.evclub.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class BasePlugActivity$NearChargingPointAdapter$DataHolder$$ViewInjector<T extends com.evteto.evclub.ui.activity.BasePlugActivity.NearChargingPointAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the field in the message, when an id is missing from the row
    // layout, so binding stops at the first absent view.
    View view;
    view = finder.findRequiredView(source, R.id.item_layout, "field 'item_layout'");
    target.item_layout = view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
  }

  @Override
  public void reset(T target) {
    target.item_layout = null;
    target.name = null;
    target.type = null;
    target.address = null;
    target.icon = null;
  }
}
