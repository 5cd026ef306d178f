/*
 * Fills TagHolder's manufacturer-name and result-count text views from the row view by id, and
 * nulls both in reset; TagHolder's constructor runs inject through ButterKnife.inject.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugCollectDeviceTypeSearchAdapter$TagHolder$$ViewInjector<T extends PlugCollectDeviceTypeSearchAdapter.TagHolder> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.factoryName, "field 'factoryName'");
    // castView converts the found view to the field's declared TextView type, and the description
    // string labels any error.
    target.factoryName = finder.castView(view, R.id.factoryName, "field 'factoryName'");
    view = finder.findRequiredView(source, R.id.resultCount, "field 'resultCount'");
    target.resultCount = finder.castView(view, R.id.resultCount, "field 'resultCount'");
  }

  @Override public void reset(T target) {
    target.factoryName = null;
    target.resultCount = null;
  }
}
