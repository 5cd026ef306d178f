/*
 * Wires a LoginSelectDialog's cancel and login views to its onClick, without setting any field on
 * the dialog. unbind removes both listeners and drops every reference; a second call throws.
 */
package com.bratemex.zalrevex.common.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.R;

public class LoginSelectDialog_ViewBinding implements Unbinder {
  private LoginSelectDialog target;

  private View cancelView;

  private View loginView;

  @UiThread
  public LoginSelectDialog_ViewBinding(final LoginSelectDialog target, View source) {
    this.target = target;

    View view;
    // Each id must exist in source. A missing login view fails only after cancel has already been
    // wired.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
