/*
 * Connects RegisterActivity's form fields, delete icons and buttons to its layout. Two views, the
 * protocol text and the verification-code text, are both stored in a field and made clickable. The
 * two remaining clickable views only get a click listener, and the six input views are stored
 * without one. Each click goes to the activity's single onClick. unbind nulls every stored field,
 * detaches the four listeners and then releases the base binding. A second unbind call throws.
 */
package com.bratemex.zalrevex.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; while null the binding counts as released.
   */
  private RegisterActivity target;

  /**
   * Only views that receive a listener are kept, so unbind can detach it.
   */
  private View registeView;

  private View requestVerificationCode1View;

  private View loginView;

  private View protocolView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. castView then checks that the view is a
    // TextView, and the description string names the field in the error.
    view = Utils.findRequiredView(source, R.id.protocol, "field 'mProtocol' and method 'onClick'");
    target.mProtocol = Utils.castView(view, R.id.protocol, "field 'mProtocol'", TextView.class);
    protocolView = view;
    // This listener and the other three all call target.onClick, which must branch on the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The verification-code view follows the same path as the protocol view: it is stored as a
    // TextView and also made clickable.
    view = Utils.findRequiredView(source, R.id.request_verification_code1, "field 'mVerification' and method 'onClick'");
    target.mVerification = Utils.castView(view, R.id.request_verification_code1, "field 'mVerification'", TextView.class);
    requestVerificationCode1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These six lookups attach no click handler in this binding. A missing id or a wrong widget
    // type fails with the quoted field name.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.regpassword, "field 'mPassword'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.regname, "field 'mPhone'", EditText.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.regverifycode, "field 'mVerifyCode'", EditText.class);
    target.mPasswordDel = Utils.findRequiredViewAsType(source, R.id.regpasswd_del, "field 'mPasswordDel'", ImageView.class);
    target.mPhoneDel = Utils.findRequiredViewAsType(source, R.id.regname_del, "field 'mPhoneDel'", ImageView.class);
    target.mVerifyCodeDel = Utils.findRequiredViewAsType(source, R.id.regverifycode_del, "field 'mVerifyCodeDel'", ImageView.class);
    // registe and login are click-only: no activity field receives them.
    view = Utils.findRequiredView(source, R.id.registe, "method 'onClick'");
    registeView = view;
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
    RegisterActivity target = this.target;
    // Guards against a second unbind; the target is cleared before anything else so a failure
    // midway cannot leave it set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not use any of its bound view fields.
    target.mProtocol = null;
    target.mVerification = null;
    target.mPassword = null;
    target.mPhone = null;
    target.mVerifyCode = null;
    target.mPasswordDel = null;
    target.mPhoneDel = null;
    target.mVerifyCodeDel = null;

    // Four listeners are removed, matching the four views that received one in the constructor.
    registeView.setOnClickListener(null);
    registeView = null;
    requestVerificationCode1View.setOnClickListener(null);
    requestVerificationCode1View = null;
    loginView.setOnClickListener(null);
    loginView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;

    // Base fields are released only after this subclass's own state is cleared.
    super.unbind();
  }
}
