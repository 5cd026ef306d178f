/*
 * Binds AccountSafeFragment's mBindPhone TextView and routes clicks on the bind-phone,
 * third-party-account and reset-password rows to the fragment's onClick. Only mBindPhone is kept
 * as a field, so reset nulls just that one; the fragment triggers reset from onDestroy.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class AccountSafeFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.AccountSafeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if user_phone_text is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.user_phone_text, "field 'mBindPhone'");
    target.mBindPhone = finder.castView(view, R.id.user_phone_text, "field 'mBindPhone'");
    view = finder.findRequiredView(source, R.id.bind_phone_info, "method 'onClick'");
    // Debounced listeners ignore quick repeat taps, so one double tap navigates only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bind_three_account, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reset_pwd, "method 'onClick'");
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
    target.mBindPhone = null;
  }
}
