/*
 * Generated Butter Knife binder for InvoiceRecordDetailFragment: inject finds each annotated view
 * in the source, casts it into the fragment's field, and wires three click targets to the
 * fragment's onClick through debouncing listeners. reset nulls those fields again. The fragment
 * triggers inject through ButterKnife.inject in onCreateView and reset through ButterKnife.reset
 * in onDestroyView, so the fields hold views only between those two calls.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

// Generated code from Butter Knife. Do not modify!
public class InvoiceRecordDetailFragment$$ViewInjector<T extends InvoiceRecordDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws an exception naming the quoted field or method when the id is not in
   * source, so every id listed here must exist in the inflated layout; castView then converts the
   * found view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invoicedetail_status, "field 'detail_status'");
    target.detail_status = finder.castView(view, R.id.invoicedetail_status, "field 'detail_status'");
    view = finder.findRequiredView(source, R.id.invoicedetail_title, "field 'detail_title'");
    target.detail_title = finder.castView(view, R.id.invoicedetail_title, "field 'detail_title'");
    view = finder.findRequiredView(source, R.id.invoicedetail_title_type, "field 'detail_title_type'");
    target.detail_title_type = finder.castView(view, R.id.invoicedetail_title_type, "field 'detail_title_type'");
    view = finder.findRequiredView(source, R.id.invoicedetail_content, "field 'detail_content'");
    target.detail_content = finder.castView(view, R.id.invoicedetail_content, "field 'detail_content'");
    view = finder.findRequiredView(source, R.id.invoicedetail_time, "field 'detail_time'");
    target.detail_time = finder.castView(view, R.id.invoicedetail_time, "field 'detail_time'");
    view = finder.findRequiredView(source, R.id.invoicedetail_amount, "field 'detail_amount'");
    target.detail_amount = finder.castView(view, R.id.invoicedetail_amount, "field 'detail_amount'");
    view = finder.findRequiredView(source, R.id.invoicedetail_invoiceID, "field 'detail_invoiceID'");
    target.detail_invoiceID = finder.castView(view, R.id.invoicedetail_invoiceID, "field 'detail_invoiceID'");
    view = finder.findRequiredView(source, R.id.invoicedetail_email, "field 'detail_email'");
    target.detail_email = finder.castView(view, R.id.invoicedetail_email, "field 'detail_email'");
    // detail_next is both a field and a click target, so after the cast the same view also
    // receives a listener.
    view = finder.findRequiredView(source, R.id.detail_next, "field 'detail_next' and method 'onClick'");
    target.detail_next = finder.castView(view, R.id.detail_next, "field 'detail_next'");
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
    // itself on the next main-thread pass, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.invoice_nopass, "field 'invoice_nopass'");
    target.invoice_nopass = finder.castView(view, R.id.invoice_nopass, "field 'invoice_nopass'");
    view = finder.findRequiredView(source, R.id.invoice_pass, "field 'invoice_pass'");
    target.invoice_pass = finder.castView(view, R.id.invoice_pass, "field 'invoice_pass'");
    // The id invoicedetail_next is bound to the field invoice_detail, which the fragment declares
    // as a RelativeLayout.
    view = finder.findRequiredView(source, R.id.invoicedetail_next, "field 'invoice_detail'");
    target.invoice_detail = finder.castView(view, R.id.invoicedetail_next, "field 'invoice_detail'");
    view = finder.findRequiredView(source, R.id.ll_personnum, "field 'll_personnum'");
    target.ll_personnum = finder.castView(view, R.id.ll_personnum, "field 'll_personnum'");
    view = finder.findRequiredView(source, R.id.person_num, "field 'person_num'");
    target.person_num = finder.castView(view, R.id.person_num, "field 'person_num'");
    // invoice_watch and invoice_send have no field; they are looked up only to attach the
    // listener, and onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.invoice_watch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.invoice_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the fourteen view fields set by inject; listeners attached to the views are left in
   * place.
   */
  @Override public void reset(T target) {
    target.detail_status = null;
    target.detail_title = null;
    target.detail_title_type = null;
    target.detail_content = null;
    target.detail_time = null;
    target.detail_amount = null;
    target.detail_invoiceID = null;
    target.detail_email = null;
    target.detail_next = null;
    target.invoice_nopass = null;
    target.invoice_pass = null;
    target.invoice_detail = null;
    target.ll_personnum = null;
    target.person_num = null;
  }
}
