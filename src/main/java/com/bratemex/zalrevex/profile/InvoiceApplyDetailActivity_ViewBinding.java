/*
 * Connects InvoiceApplyDetailActivity's annotated fields and click handler to views in a given
 * root. The constructor looks up each required view, casts it, stores it in the activity and
 * attaches a listener that forwards to OnClick. It keeps its own references to the three clickable
 * views so unbind can detach their listeners. unbind clears the activity's fields and may run only
 * once per instance.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class InvoiceApplyDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvoiceApplyDetailActivity target;

  private View meiconView;

  private View comiconView;

  private View commitView;

  @UiThread
  public InvoiceApplyDetailActivity_ViewBinding(InvoiceApplyDetailActivity target) {
    // Uses the activity's decor view as the root, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceApplyDetailActivity_ViewBinding(final InvoiceApplyDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when the id is missing or has
    // another type.
    target.invoice_com = Utils.findRequiredViewAsType(source, R.id.et_com, "field 'invoice_com'", EditText.class);
    target.invoice_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'invoice_email'", EditText.class);
    target.invoice_amount = Utils.findRequiredViewAsType(source, R.id.in_amount, "field 'invoice_amount'", TextView.class);
    target.company_num = Utils.findRequiredViewAsType(source, R.id.company_num, "field 'company_num'", LinearLayout.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", EditText.class);
    // The icon views serve both as bound fields and as click sources, so they are found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iconme, "field 'meicon' and method 'OnClick'");
    target.meicon = Utils.castView(view, R.id.iconme, "field 'meicon'", ImageView.class);
    meiconView = view;
    // DebouncingOnClickListener drops further clicks until the current one has finished, so rapid
    // taps reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconcom, "field 'comicon' and method 'OnClick'");
    target.comicon = Utils.castView(view, R.id.iconcom, "field 'comicon'", ImageView.class);
    comiconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The commit button has no field in the activity; only its listener is kept, through
    // commitView.
    view = Utils.findRequiredView(source, R.id.invoice_commit, "method 'OnClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceApplyDetailActivity target = this.target;
    // A second unbind on the same instance throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoice_com = null;
    target.invoice_email = null;
    target.invoice_amount = null;
    target.company_num = null;
    target.company = null;
    target.meicon = null;
    target.comicon = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    meiconView.setOnClickListener(null);
    meiconView = null;
    comiconView.setOnClickListener(null);
    comiconView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    super.unbind();
  }
}
