/*
 * Binds ChargingOverFragment's back button to its mBack field and clears that field in reset.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargingOverFragment$$ViewInjector<T extends ChargingOverFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    // findRequiredView fails if the layout has no back view, so the layout must contain it.
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
  }

  @Override public void reset(T target) {
    target.mBack = null;
  }
}
