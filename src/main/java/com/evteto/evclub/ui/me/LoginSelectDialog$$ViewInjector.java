/*
 * Sends clicks on the cancel and register views of a LoginSelectDialog layout to the dialog's
 * onClick through debouncing listeners.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class LoginSelectDialog$$ViewInjector<T extends LoginSelectDialog>
    implements Injector<T> {

  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Both views must exist in the layout; if either is missing, inject fails.
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.register, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nothing to clear: only click listeners are attached, and the target has no bound fields.
   */
  @Override public void reset(T target) {
  }
}
