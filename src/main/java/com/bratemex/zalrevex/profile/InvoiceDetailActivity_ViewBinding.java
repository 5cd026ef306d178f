/*
 * Binds an InvoiceDetailActivity's view fields and click handlers to views found under a source
 * view, and clears them again on unbind. The constructor looks up each required view by id, casts
 * it to the field's type and stores it on the target. Three views also get a debouncing click
 * listener that forwards to the target's single onClick. Those three views are kept in this class
 * so that unbind can detach their listeners, null every target field and then let the base class
 * clear its own bindings.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class InvoiceDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvoiceDetailActivity target;

  /**
   * Each of the three view fields is the detail_next, invoice_watch or invoice_send view, kept
   * only so unbind can remove the listener set on it.
   */
  private View view2131689772;

  private View view2131689776;

  private View view2131689777;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    // Searches the window's decor view, so any view in the activity's whole hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {
    // The base class binds its own fields first, and it is cleared last in unbind.
    super(target, source);

    this.target = target;

    View view;
    target.mInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.invoicedetail_status, "field 'mInvoiceStatus'", ImageView.class);
    target.mInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.invoicedetail_title, "field 'mInvoiceTitle'", TextView.class);
    target.mInvocieAmount = Utils.findRequiredViewAsType(source, R.id.invoicedetail_amount, "field 'mInvocieAmount'", TextView.class);
    target.mInvoiceTime = Utils.findRequiredViewAsType(source, R.id.invoicedetail_time, "field 'mInvoiceTime'", TextView.class);
    target.mInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.invoicedetail_email, "field 'mInvoiceEmail'", TextView.class);
    target.mInvoiceID = Utils.findRequiredViewAsType(source, R.id.invoicedetail_invoiceID, "field 'mInvoiceID'", TextView.class);
    target.invoice_pass = Utils.findRequiredViewAsType(source, R.id.invoice_pass, "field 'invoice_pass'", LinearLayout.class);
    target.invoice_nopass = Utils.findRequiredViewAsType(source, R.id.invoice_nopass, "field 'invoice_nopass'", LinearLayout.class);
    // detail_next is both a field and a click source, so it is fetched untyped first and then
    // cast; the same view object receives the listener.
    view = Utils.findRequiredView(source, R.id.detail_next, "field 'detail_next' and method 'onClick'");
    target.detail_next = Utils.castView(view, R.id.detail_next, "field 'detail_next'", LinearLayout.class);
    view2131689772 = view;
    // All three listeners call the same target.onClick with the clicked view, so onClick must tell
    // them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.invoice_detail = Utils.findRequiredViewAsType(source, R.id.invoicedetail_next, "field 'invoice_detail'", RelativeLayout.class);
    target.mInvoiceTitleType = Utils.findRequiredViewAsType(source, R.id.invoicedetail_title_type, "field 'mInvoiceTitleType'", TextView.class);
    // invoice_watch and invoice_send have no field on the target; this class keeps the only
    // reference to them.
    view = Utils.findRequiredView(source, R.id.invoice_watch, "method 'onClick'");
    view2131689776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_send, "method 'onClick'");
    view2131689777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    // Nulling this.target right after the check makes a second unbind hit this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvoiceStatus = null;
    target.mInvoiceTitle = null;
    target.mInvocieAmount = null;
    target.mInvoiceTime = null;
    target.mInvoiceEmail = null;
    target.mInvoiceID = null;
    target.invoice_pass = null;
    target.invoice_nopass = null;
    target.detail_next = null;
    target.invoice_detail = null;
    target.mInvoiceTitleType = null;

    // Removing the listeners drops the anonymous classes that hold the target.
    view2131689772.setOnClickListener(null);
    view2131689772 = null;
    view2131689776.setOnClickListener(null);
    view2131689776 = null;
    view2131689777.setOnClickListener(null);
    view2131689777 = null;

    super.unbind();
  }
}
