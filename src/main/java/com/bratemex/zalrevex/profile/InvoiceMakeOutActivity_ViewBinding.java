/*
 * Connects the activity's view fields to views in its layout by id and clears them again on
 * unbind, on top of what BaseActivity_ViewBinding binds.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class InvoiceMakeOutActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set while bound; null afterwards marks the binding as cleared.
     */
    private InvoiceMakeOutActivity target;

    @UiThread
    public InvoiceMakeOutActivity_ViewBinding(InvoiceMakeOutActivity target) {
        // Binding against the window's decor view lets the lookups reach every view in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceMakeOutActivity_ViewBinding(InvoiceMakeOutActivity target, View source) {
        // The base class binds its own fields first, so both sets are in place before this
        // constructor returns.
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or holds another view type,
        // so a layout mismatch fails at binding time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.invoicemakeoutrv, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.makeout_invoice_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.doNext = Utils.findRequiredViewAsType(source, R.id.invoice_getorder_next, "field 'doNext'", Button.class);
        target.redNotice = Utils.findRequiredViewAsType(source, R.id.invoice_red, "field 'redNotice'", TextView.class);
        target.nextRoot = Utils.findRequiredViewAsType(source, R.id.next_root, "field 'nextRoot'", RelativeLayout.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.invoice_hadchoose, "field 'tvAmount'", TextView.class);
        target.totalChose = Utils.findRequiredViewAsType(source, R.id.invoice_circle, "field 'totalChose'", ImageView.class);
    }

    @Override
    public void unbind() {
        InvoiceMakeOutActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.doNext = null;
        target.redNotice = null;
        target.nextRoot = null;
        target.tvAmount = null;
        target.totalChose = null;

        // This class's fields are cleared before the base class clears its own, the reverse of the
        // binding order.
        super.unbind();
    }
}
