/*
 * Connects LoginActivity's fields and buttons to the views in its layout. The constructor stores
 * the two text fields in the activity and routes clicks on the three buttons to the activity's
 * onClick. unbind undoes each of those steps. Every lookup is required, so binding must happen
 * after the activity's content view holds these ids. unbind may run only once.
 */
package com.bratemex.zalrevex.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity while bound; null marks the binding as released, which the guard in unbind
   * checks.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept only so unbind can later remove their listeners.
   */
  private View forgetView;

  private View loginView;

  private View moreView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searching from the window's decor view lets any view in the activity's hierarchy be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mNameEdit'", EditText.class);
    target.mPassEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget, "method 'onClick'");
    forgetView = view;
    // All three buttons forward to the same target.onClick, so that method must tell them apart by
    // the clicked view's id.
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
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here rather than dereferencing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEdit = null;
    target.mPassEdit = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    forgetView.setOnClickListener(null);
    forgetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
