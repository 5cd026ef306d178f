/*
 * Binds FindPasswordActivity's two password fields, their two delete icons and its next button,
 * after the base binding has bound its own views. Next clicks go to the activity's onClick. unbind
 * clears these references and then calls the base unbind.
 */
package com.bratemex.zalrevex.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class FindPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindPasswordActivity target;

  private View nextView;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    // The base binding runs first, so the views it binds are ready before these fields are set.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.mPassWord = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassWord'", EditText.class);
    target.mPassWWordDel = Utils.findRequiredViewAsType(source, R.id.password_del, "field 'mPassWWordDel'", ImageView.class);
    target.mConfirmPass = Utils.findRequiredViewAsType(source, R.id.repassword, "field 'mConfirmPass'", EditText.class);
    target.mConfirmPassDel = Utils.findRequiredViewAsType(source, R.id.repassword_del, "field 'mConfirmPassDel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws above instead of clearing
    // twice.
    this.target = null;

    target.mPassWord = null;
    target.mPassWWordDel = null;
    target.mConfirmPass = null;
    target.mConfirmPassDel = null;

    nextView.setOnClickListener(null);
    nextView = null;

    // The base unbind runs last, after this class has dropped its own references.
    super.unbind();
  }
}
