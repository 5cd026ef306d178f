/*
 * Connects an AccountAreaSelectDialog to its views through ButterKnife's Utils. The constructor
 * finds three views in source, stores two of them in the dialog's xg and am fields, and sends
 * clicks on all three to the dialog's single onClick, which tells them apart by the view passed
 * in. unbind undoes all of this and may run only once.
 */
package com.bratemex.zalrevex.common.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.R;

public class AccountAreaSelectDialog_ViewBinding implements Unbinder {
  private AccountAreaSelectDialog target;

  private View cancelView;

  private View xgView;

  private View amView;

  @UiThread
  public AccountAreaSelectDialog_ViewBinding(final AccountAreaSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws at bind time if the id is absent from source, so a layout without
    // this id fails as soon as it is bound, not when clicked.
    view = Utils.findRequiredView(source, R.id.xg, "field 'xg' and method 'onClick'");
    target.xg = Utils.castView(view, R.id.xg, "field 'xg'", TextView.class);
    // The view is also kept in a field of its own, so unbind can remove its listener after
    // target.xg has been cleared.
    xgView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.am, "field 'am' and method 'onClick'");
    target.am = Utils.castView(view, R.id.am, "field 'am'", TextView.class);
    amView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel gets only a click handler; no dialog field receives it.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountAreaSelectDialog target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xg = null;
    target.am = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    xgView.setOnClickListener(null);
    xgView = null;
    amView.setOnClickListener(null);
    amView = null;
  }
}
