/*
 * Connects ForgetActivity's six annotated view fields to views found by id under a root view,
 * after the base binding has run, and clears them again on unbind. The one-argument constructor
 * uses the activity window's decor view as that root.
 */
package com.bratemex.zalrevex.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class ForgetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetActivity target;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the field in its message, when the id is absent under
    // source.
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.email, "field 'mNameEdit'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mCode'", EditText.class);
    target.mPassWord = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassWord'", EditText.class);
    target.mPassWWordDel = Utils.findRequiredViewAsType(source, R.id.password_del, "field 'mPassWWordDel'", ImageView.class);
    target.mConfirmPass = Utils.findRequiredViewAsType(source, R.id.repassword, "field 'mConfirmPass'", EditText.class);
    target.mConfirmPassDel = Utils.findRequiredViewAsType(source, R.id.repassword_del, "field 'mConfirmPassDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again; the
    // base class's unbind runs last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEdit = null;
    target.mCode = null;
    target.mPassWord = null;
    target.mPassWWordDel = null;
    target.mConfirmPass = null;
    target.mConfirmPassDel = null;

    super.unbind();
  }
}
