/*
 * Connects AccountSafeActivity's phone-number text and two clickable rows to its layout. The rows
 * send their clicks to the activity's onClick, which must branch on the view's id. unbind nulls
 * the text field, detaches both listeners and releases the base binding.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class AccountSafeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor; null after unbind.
   */
  private AccountSafeActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View bindPhoneInfoView;

  private View resetPwdView;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // The window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // user_phone_text is required and must be a TextView.
    target.mBindPhone = Utils.findRequiredViewAsType(source, R.id.user_phone_text, "field 'mBindPhone'", TextView.class);
    // Both rows are click-only; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.bind_phone_info, "method 'onClick'");
    bindPhoneInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_pwd, "method 'onClick'");
    resetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindPhone = null;

    // Removing the listeners drops their hold on the activity.
    bindPhoneInfoView.setOnClickListener(null);
    bindPhoneInfoView = null;
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;

    // Base fields are cleared after this class's own.
    super.unbind();
  }
}
