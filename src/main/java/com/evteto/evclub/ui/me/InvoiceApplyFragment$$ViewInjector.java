/*
 * Binds InvoiceApplyFragment's form views to its fields and routes clicks on three views to its
 * single OnClick handler. inject finds each id in source, casts it to the field's type and assigns
 * it, and reset nulls the seven fields. The two check icons are both fields and click targets,
 * while the submit button is bound only for its click.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class InvoiceApplyFragment$$ViewInjector<T extends InvoiceApplyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_com, "field 'invoice_com'");
    target.invoice_com = finder.castView(view, R.id.et_com, "field 'invoice_com'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'invoice_email'");
    target.invoice_email = finder.castView(view, R.id.et_email, "field 'invoice_email'");
    view = finder.findRequiredView(source, R.id.in_amount, "field 'invoice_amount'");
    target.invoice_amount = finder.castView(view, R.id.in_amount, "field 'invoice_amount'");
    view = finder.findRequiredView(source, R.id.company_num, "field 'company_num'");
    target.company_num = finder.castView(view, R.id.company_num, "field 'company_num'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    // The description names both the field and the method, so an error about a missing view
    // reports both uses.
    view = finder.findRequiredView(source, R.id.iconme, "field 'meicon' and method 'OnClick'");
    target.meicon = finder.castView(view, R.id.iconme, "field 'meicon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iconcom, "field 'comicon' and method 'OnClick'");
    target.comicon = finder.castView(view, R.id.iconcom, "field 'comicon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    // The submit button has no field, so reset below has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.invoice_commit, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
  }

  /**
   * Only fields are cleared; the click listeners set in inject remain on their views.
   */
  @Override public void reset(T target) {
    target.invoice_com = null;
    target.invoice_email = null;
    target.invoice_amount = null;
    target.company_num = null;
    target.company = null;
    target.meicon = null;
    target.comicon = null;
  }
}
