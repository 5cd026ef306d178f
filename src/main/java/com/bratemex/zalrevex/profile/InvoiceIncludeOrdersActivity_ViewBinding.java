/*
 * Binds the recycler view under invoiceincluderv into InvoiceIncludeOrdersActivity's recyclerView
 * field and clears it again on unbind. The constructor runs on the UI thread and needs the layout
 * already in place. unbind may run only once.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class InvoiceIncludeOrdersActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvoiceIncludeOrdersActivity target;

  @UiThread
  public InvoiceIncludeOrdersActivity_ViewBinding(InvoiceIncludeOrdersActivity target) {
    // With no root given, the window's decor view is searched, so the id may sit anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceIncludeOrdersActivity_ViewBinding(InvoiceIncludeOrdersActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.invoiceincluderv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InvoiceIncludeOrdersActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
