/*
 * Connects a factory row holder to its two text views: inject finds the required views with ids
 * facName and desc in source and casts them into the holder's fields, and reset sets both fields
 * back to null.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugCollectFactorySearchAdapter$DataHolder$$ViewInjector<T extends PlugCollectFactorySearchAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.facName, "field 'facName'");
    target.facName = finder.castView(view, R.id.facName, "field 'facName'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
  }

  @Override public void reset(T target) {
    target.facName = null;
    target.desc = null;
  }
}
