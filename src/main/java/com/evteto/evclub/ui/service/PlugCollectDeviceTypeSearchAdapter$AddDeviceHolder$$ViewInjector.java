/*
 * Binds AddDeviceHolder's add-new-device text view from the row view by its id, and clears that
 * reference in reset; AddDeviceHolder's constructor runs inject through ButterKnife.inject.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugCollectDeviceTypeSearchAdapter$AddDeviceHolder$$ViewInjector<T extends PlugCollectDeviceTypeSearchAdapter.AddDeviceHolder> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires the id to exist under source, and the quoted field name labels any
    // error it reports.
    view = finder.findRequiredView(source, R.id.add_new_device, "field 'add_new_device'");
    target.add_new_device = finder.castView(view, R.id.add_new_device, "field 'add_new_device'");
  }

  @Override public void reset(T target) {
    target.add_new_device = null;
  }
}
