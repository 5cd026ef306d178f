/*
 * Binds the views of a TradeDetailFragment layout to its fields, and clears them again. inject
 * looks up each view by id under source, casts it to the field's type and assigns it to the
 * matching field on target. reset sets those same twenty fields back to null. TradeDetailFragment
 * calls inject through ButterKnife.inject once its view is inflated, and reset through
 * ButterKnife.reset in onDestroyView. So the fields are only non-null between those two calls.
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
 * The T bound lets inject and reset reach the fragment's package-private fields directly, because
 * this class is in the same package.
 */
public class TradeDetailFragment$$ViewInjector<T extends TradeDetailFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent under source. castView throws if the view is
        // not the field's type. The quoted field name is the text those errors report, so a
        // mismatch between the layout and the fields shows up at inject time rather than as a
        // later null.
        target.tradeDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.trade_date, "field 'tradeDate'"), R.id.trade_date, "field 'tradeDate'");
        target.orderNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_no, "field 'orderNo'"), R.id.order_no, "field 'orderNo'");
        target.useChannel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.use_channel, "field 'useChannel'"), R.id.use_channel, "field 'useChannel'");
        target.icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
        target.recordName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recordName, "field 'recordName'"), R.id.recordName, "field 'recordName'");
        target.payName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.payName, "field 'payName'"), R.id.payName, "field 'payName'");
        target.chargerPoint = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.charger_point, "field 'chargerPoint'"), R.id.charger_point, "field 'chargerPoint'");
        target.areaName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.areaName, "field 'areaName'"), R.id.areaName, "field 'areaName'");
        target.parkNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.parkNo, "field 'parkNo'"), R.id.parkNo, "field 'parkNo'");
        target.chargeFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.charge_fee, "field 'chargeFee'"), R.id.charge_fee, "field 'chargeFee'");
        target.root = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
        target.chargeTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.charge_time, "field 'chargeTime'"), R.id.charge_time, "field 'chargeTime'");
        target.totalMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'"), R.id.total_money, "field 'totalMoney'");
        target.llFeeDetail = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_fee_detail, "field 'llFeeDetail'"), R.id.ll_fee_detail, "field 'llFeeDetail'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        // centerLine, sl_content and ll_unlock_code are declared as plain View, so they skip
        // castView and only need to exist in the layout.
        target.centerLine = (View) finder.findRequiredView(source, R.id.center_line, "field 'centerLine'");
        target.parkIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.park_icon, "field 'parkIcon'"), R.id.park_icon, "field 'parkIcon'");
        target.tvUnlockCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_unlock_code, "field 'tvUnlockCode'"), R.id.tv_unlock_code, "field 'tvUnlockCode'");
        target.sl_content = (View) finder.findRequiredView(source, R.id.sl_content, "field 'sl_content'");
        target.ll_unlock_code = (View) finder.findRequiredView(source, R.id.ll_unlock_code, "field 'll_unlock_code'");
    }

    @Override
    public void reset(T target) {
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
