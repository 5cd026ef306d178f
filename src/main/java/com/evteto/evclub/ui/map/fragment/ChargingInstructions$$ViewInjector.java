/*
 * Binds ChargingInstructions' mWebsite field to the website view. Taps on that view go to
 * target.onClick through a DebouncingOnClickListener, which drops rapid repeat taps.
 */
package com.evteto.evclub.ui.map.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class ChargingInstructions$$ViewInjector<T extends com.evteto.evclub.ui.map.fragment.ChargingInstructions> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.website, "field 'mWebsite' and method 'onClick'");
    target.mWebsite = finder.castView(view, R.id.website, "field 'mWebsite'");
    // target is final so that the listener can capture it and call onClick later.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the field is cleared; the click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.mWebsite = null;
  }
}
