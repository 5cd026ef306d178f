/*
 * Binds the seven view fields of TradeRecordOtherAdapter's row holder to views found by id, and
 * clears them again. inject is reached through ButterKnife.inject in the DataHolder constructor;
 * it looks up each id as a required view and casts it to the field's type. Both record adapters
 * inflate item_trade_record, but unlike the finished-record holder this one binds no root view.
 * reset returns each field to null.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class TradeRecordOtherAdapter$DataHolder$$ViewInjector<T extends TradeRecordOtherAdapter.DataHolder> implements ButterKnife.Injector<T> {
  /**
   * A missing id makes findRequiredView fail, so the row layout must contain every one of these
   * ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.item_header_right, "field 'item_header_right'");
    target.item_header_right = finder.castView(view, R.id.item_header_right, "field 'item_header_right'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
  }

  /**
   * Drops every view reference. The holder cannot be bound again until inject runs once more.
   */
  @Override public void reset(T target) {
    target.trade_date = null;
    target.amount = null;
    target.icon = null;
    target.payName = null;
    target.recordName = null;
    target.item_header_right = null;
    target.status = null;
  }
}
