/*
 * Wires the activity's location view to its onClick through ButterKnife: inject finds the required
 * view and attaches a debounced listener that forwards each accepted click. reset has nothing to
 * clear because no fields are stored.
 */
package com.evteto.evclub.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class BasePlugActivity$$ViewInjector<T extends com.evteto.evclub.ui.activity.BasePlugActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override
  public void reset(T target) {
  }
}
