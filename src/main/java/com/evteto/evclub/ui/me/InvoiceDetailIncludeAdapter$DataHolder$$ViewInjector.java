/*
 * Binds the eight view fields of an order-row holder to views found by id in the row layout, and
 * clears them again. ButterKnife.inject on a DataHolder reaches this class by its name and calls
 * inject. findRequiredView fails when an id is missing, so every id here must exist in the row
 * layout. reset sets each field back to null.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class InvoiceDetailIncludeAdapter$DataHolder$$ViewInjector<T extends InvoiceDetailIncludeAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.trade_date = finder.castView((View) finder.findRequiredView(source, R.id.trade_date, "field 'trade_date'"), R.id.trade_date, "field 'trade_date'");
    target.amount = finder.castView((View) finder.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'");
    target.icon = finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.recordName = finder.castView((View) finder.findRequiredView(source, R.id.recordName, "field 'recordName'"), R.id.recordName, "field 'recordName'");
    target.root = finder.castView((View) finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
    target.item_header_right = finder.castView((View) finder.findRequiredView(source, R.id.item_header_right, "field 'item_header_right'"), R.id.item_header_right, "field 'item_header_right'");
    target.status = finder.castView((View) finder.findRequiredView(source, R.id.status, "field 'status'"), R.id.status, "field 'status'");
    // The field payNum is looked up under the lower-case id paynum. The quoted label is the text
    // that appears in the failure message.
    target.payNum=finder.castView((View)finder.findRequiredView(source,R.id.paynum,"field 'payNum'"),R.id.paynum,"field 'payNum'");
  }

  /**
   * Clears the same eight fields that inject sets, so a field added to one method must be added to
   * the other.
   */
  @Override public void reset(T target) {
    target.trade_date = null;
    target.amount = null;
    target.icon = null;
    target.recordName = null;
    target.root = null;
    target.item_header_right = null;
    target.status = null;
    target.payNum=null;
  }
}
