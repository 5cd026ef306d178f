/*
 * Connects InvoiceSendEmailActivity to its layout: two EditText fields for the email and the code,
 * an ImageView, and a second view. Clicks on the ImageView and the second view both go to the same
 * onClick, debounced so that fast repeats are dropped. Both clickable views are kept in fields so
 * that unbind can take their listeners off before clearing them. The constructor runs once, then
 * unbind runs once.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class InvoiceSendEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvoiceSendEmailActivity target;

  private View showVerifCodeView;

  private View emailCommitView;

  @UiThread
  public InvoiceSendEmailActivity_ViewBinding(InvoiceSendEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceSendEmailActivity_ViewBinding(final InvoiceSendEmailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.writeEmail = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'writeEmail'", EditText.class);
    target.writeCode = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'writeCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.showVerifCode, "field 'showCode' and method 'onClick'");
    target.showCode = Utils.castView(view, R.id.showVerifCode, "field 'showCode'", ImageView.class);
    showVerifCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onClick with the clicked view, so that method can tell the
        // two apart by it.
        target.onClick(p0);
      }
    });
    // email_commit is bound for its click only. The activity holds no field for it, so
    // emailCommitView is this class's one reference to it.
    view = Utils.findRequiredView(source, R.id.email_commit, "method 'onClick'");
    emailCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceSendEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeEmail = null;
    target.writeCode = null;
    target.showCode = null;

    showVerifCodeView.setOnClickListener(null);
    showVerifCodeView = null;
    emailCommitView.setOnClickListener(null);
    emailCommitView = null;

    super.unbind();
  }
}
