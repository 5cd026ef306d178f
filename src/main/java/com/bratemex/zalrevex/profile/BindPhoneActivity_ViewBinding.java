/*
 * Connects BindPhoneActivity's phone and code inputs, their delete icons and two buttons to its
 * layout. The get-code text is both stored and clickable, while next is click-only. Both clicks go
 * to the activity's onClick. unbind nulls the five fields, detaches the two listeners and releases
 * the base binding. A second call throws.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class BindPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity between binding and unbind.
   */
  private BindPhoneActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View getVerificationCodeView;

  private View nextView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // mPhone is filled from the view with id email, and mPhoneDel from email_del. Each must be of
    // the requested type.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.email, "field 'mPhone'", EditText.class);
    target.mPhoneDel = Utils.findRequiredViewAsType(source, R.id.email_del, "field 'mPhoneDel'", ImageView.class);
    target.mCodeDel = Utils.findRequiredViewAsType(source, R.id.verification_code_del, "field 'mCodeDel'", ImageView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mCode'", EditText.class);
    // The get-code view must be a TextView. It is stored in mGetCode and also forwards clicks.
    view = Utils.findRequiredView(source, R.id.get_verification_code, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = Utils.castView(view, R.id.get_verification_code, "field 'mGetCode'", TextView.class);
    getVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // next gets only a listener; the activity tells its clicks apart by id.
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
    BindPhoneActivity target = this.target;
    // A repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mPhoneDel = null;
    target.mCodeDel = null;
    target.mCode = null;
    target.mGetCode = null;

    // Each listener is removed before the reference to its view is dropped.
    getVerificationCodeView.setOnClickListener(null);
    getVerificationCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // Base fields are released last.
    super.unbind();
  }
}
