/*
 * Wires InvoiceRecordActivity's layout into its fields: an ImageView that also passes debounced
 * clicks to the activity's onClick, a SwipeRefreshLayout and a RecyclerView. The constructor fills
 * the fields and keeps the clickable view in doInvoiceView. unbind nulls the fields, removes that
 * listener and then lets the base binding unbind.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class InvoiceRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvoiceRecordActivity target;

  /**
   * Kept so that unbind can remove the click listener, which holds the activity through the
   * captured target.
   */
  private View doInvoiceView;

  @UiThread
  public InvoiceRecordActivity_ViewBinding(InvoiceRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceRecordActivity_ViewBinding(final InvoiceRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.do_invoice, "field 'mDoInvoice' and method 'onClick'");
    // Throws if the view found under do_invoice is not an ImageView.
    target.mDoInvoice = Utils.castView(view, R.id.do_invoice, "field 'mDoInvoice'", ImageView.class);
    doInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.invoicerecord_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.invoicerv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InvoiceRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoInvoice = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Without this, the listener would keep a reference to the unbound activity.
    doInvoiceView.setOnClickListener(null);
    doInvoiceView = null;

    super.unbind();
  }
}
