/*
 * Binds the detail fragment's layout views into its fields and later clears them. inject looks up
 * each required id in the source view, casts it to the field's declared type and assigns it. reset
 * nulls the same twenty fields. The fragment calls ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView, so these fields hold views only while the fragment's view
 * exists.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

/**
 * This class assigns the fields directly, so they must not be private in the fragment. The type
 * parameter lets subclasses of the fragment reuse the same bindings.
 */
public class InvoiceTradeDetailFragment$$ViewInjector<T extends InvoiceTradeDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, with the quoted field description in its message, when an id is absent
   * from source. A layout missing any of these views therefore stops the whole injection rather
   * than leaving one field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trade_date, "field 'tradeDate'");
    target.tradeDate = finder.castView(view, R.id.trade_date, "field 'tradeDate'");
    view = finder.findRequiredView(source, R.id.order_no, "field 'orderNo'");
    target.orderNo = finder.castView(view, R.id.order_no, "field 'orderNo'");
    view = finder.findRequiredView(source, R.id.use_channel, "field 'useChannel'");
    target.useChannel = finder.castView(view, R.id.use_channel, "field 'useChannel'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.recordName, "field 'recordName'");
    target.recordName = finder.castView(view, R.id.recordName, "field 'recordName'");
    view = finder.findRequiredView(source, R.id.payName, "field 'payName'");
    target.payName = finder.castView(view, R.id.payName, "field 'payName'");
    view = finder.findRequiredView(source, R.id.charger_point, "field 'chargerPoint'");
    target.chargerPoint = finder.castView(view, R.id.charger_point, "field 'chargerPoint'");
    view = finder.findRequiredView(source, R.id.areaName, "field 'areaName'");
    target.areaName = finder.castView(view, R.id.areaName, "field 'areaName'");
    view = finder.findRequiredView(source, R.id.parkNo, "field 'parkNo'");
    target.parkNo = finder.castView(view, R.id.parkNo, "field 'parkNo'");
    view = finder.findRequiredView(source, R.id.charge_fee, "field 'chargeFee'");
    target.chargeFee = finder.castView(view, R.id.charge_fee, "field 'chargeFee'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.charge_time, "field 'chargeTime'");
    target.chargeTime = finder.castView(view, R.id.charge_time, "field 'chargeTime'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.ll_fee_detail, "field 'llFeeDetail'");
    target.llFeeDetail = finder.castView(view, R.id.ll_fee_detail, "field 'llFeeDetail'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // centerLine, sl_content and ll_unlock_code are declared as plain View, so the found view is
    // assigned without castView.
    view = finder.findRequiredView(source, R.id.center_line, "field 'centerLine'");
    target.centerLine = view;
    view = finder.findRequiredView(source, R.id.park_icon, "field 'parkIcon'");
    target.parkIcon = finder.castView(view, R.id.park_icon, "field 'parkIcon'");
    view = finder.findRequiredView(source, R.id.tv_unlock_code, "field 'tvUnlockCode'");
    target.tvUnlockCode = finder.castView(view, R.id.tv_unlock_code, "field 'tvUnlockCode'");
    view = finder.findRequiredView(source, R.id.sl_content, "field 'sl_content'");
    target.sl_content = view;
    view = finder.findRequiredView(source, R.id.ll_unlock_code, "field 'll_unlock_code'");
    target.ll_unlock_code = view;
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no reference to a destroyed view
   * hierarchy. Any code that touches these fields after reset sees null.
   */
  @Override public void reset(T target) {
    target.tradeDate = null;
    target.orderNo = null;
    target.useChannel = null;
    target.icon = null;
    target.recordName = null;
    target.payName = null;
    target.chargerPoint = null;
    target.areaName = null;
    target.parkNo = null;
    target.chargeFee = null;
    target.root = null;
    target.chargeTime = null;
    target.totalMoney = null;
    target.llFeeDetail = null;
    target.progressBar = null;
    target.centerLine = null;
    target.parkIcon = null;
    target.tvUnlockCode = null;
    target.sl_content = null;
    target.ll_unlock_code = null;
  }
}
