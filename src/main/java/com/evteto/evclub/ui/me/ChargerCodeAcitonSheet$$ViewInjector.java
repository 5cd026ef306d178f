/*
 * Binds ChargerCodeAcitonSheet's views: inject looks up the button container and wires the cancel
 * view's click to the sheet's onClick, and reset clears the stored field.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class ChargerCodeAcitonSheet$$ViewInjector<T extends ChargerCodeAcitonSheet> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
    // The cancel view is looked up only for its click handler, so it gets no field and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
  }

  @Override public void reset(T target) {
    target.buttonLayout = null;
  }
}
