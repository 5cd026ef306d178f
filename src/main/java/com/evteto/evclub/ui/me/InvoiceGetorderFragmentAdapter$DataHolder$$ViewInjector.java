/*
 * Binds the five views of one order row, found by id in the row's view, to the matching fields of
 * a DataHolder, casting each one to its field type. DataHolder's constructor runs inject, so the
 * fields are set as soon as a holder exists and before bindItem writes to them. A missing view
 * fails at that point, with the field name in the message. reset nulls the same five fields.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class InvoiceGetorderFragmentAdapter$DataHolder$$ViewInjector<T extends com.evteto.evclub.ui.me.InvoiceGetorderFragmentAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trade_date, "field 'trade_date'");
    target.trade_date = finder.castView(view, R.id.trade_date, "field 'trade_date'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.payName, "field 'payName'");
    target.payName = finder.castView(view, R.id.payName, "field 'payName'");
    view = finder.findRequiredView(source, R.id.recordName, "field 'recordName'");
    target.recordName = finder.castView(view, R.id.recordName, "field 'recordName'");
  }

  @Override public void reset(T target) {
    target.trade_date = null;
    target.amount = null;
    target.icon = null;
    target.payName = null;
    target.recordName = null;
  }
}
