/*
 * Binds the area select dialog: inject finds the required button layout and stores it cast to
 * LinearLayout. It also routes clicks on the cancel view to target.onClick through a
 * DebouncingOnClickListener. reset clears only buttonLayout, so the cancel listener stays
 * attached.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class AreaSelectDialog$$ViewInjector<T extends AreaSelectDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void reset(T target) {
    target.buttonLayout = null;
  }
}
