/*
 * Binds AccountAreaSelectDialog's xg and am TextViews and wires the xg, am and cancel views to its
 * onClick. cancel is looked up only to attach the listener, so reset nulls just the two fields.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class AccountAreaSelectDialog$$ViewInjector<T extends com.evteto.evclub.ui.me.AccountAreaSelectDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws with the quoted description, so the inflated layout must contain xg, am
    // and cancel.
    view = finder.findRequiredView(source, R.id.xg, "field 'xg' and method 'onClick'");
    target.xg = finder.castView(view, R.id.xg, "field 'xg'");
    // Each listener debounces rapid repeat taps before calling the dialog's single onClick, which
    // tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.am, "field 'am' and method 'onClick'");
    target.am = finder.castView(view, R.id.am, "field 'am'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.xg = null;
    target.am = null;
  }
}
