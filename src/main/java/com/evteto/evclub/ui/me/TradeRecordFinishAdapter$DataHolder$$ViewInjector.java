/*
 * Binds the eight view fields of TradeRecordFinishAdapter's row holder to views found by id in a
 * row layout, and clears them again. inject looks up each id through the ButterKnife finder as a
 * required view and casts it to the field's declared type. reset sets every field back to null.
 * DataHolder's constructor calls ButterKnife.inject, which reaches inject here, so the holder's
 * fields are filled before the adapter's bind code uses them.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class TradeRecordFinishAdapter$DataHolder$$ViewInjector<T extends TradeRecordFinishAdapter.DataHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the source view, so a row layout lacking any
   * of these ids cannot be bound. The quoted string names the field for that failure message.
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
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.item_header_right, "field 'item_header_right'");
    target.item_header_right = finder.castView(view, R.id.item_header_right, "field 'item_header_right'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
  }

  /**
   * Drops every view reference, so the holder must not be bound again until inject runs once more.
   */
  @Override public void reset(T target) {
    target.trade_date = null;
    target.amount = null;
    target.icon = null;
    target.payName = null;
    target.recordName = null;
    target.root = null;
    target.item_header_right = null;
    target.status = null;
  }
}
