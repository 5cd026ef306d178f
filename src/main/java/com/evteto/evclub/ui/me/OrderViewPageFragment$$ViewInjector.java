/*
 * Binds the views of OrderViewPageFragment's charging order layout to its annotated fields, as the
 * ButterKnife injector for that class. inject looks up each view by resource id in the given
 * source and casts it to the field's declared type. reset clears the same fields again.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

/**
 * The type bound T lets this injector also serve subclasses of OrderViewPageFragment, because it
 * only writes fields those subclasses inherit.
 */
public class OrderViewPageFragment$$ViewInjector<T extends OrderViewPageFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error built from the quoted description when the id is
        // missing from the source. castView then checks the view against the field's type, so a
        // layout change that swaps a TextView for another widget fails here at bind time instead
        // of at first use.
        target.areaName = finder.castView((View) finder.findRequiredView(source, R.id.areaName, "field 'areaName'"), R.id.areaName, "field 'areaName'");
        target.parkNo = finder.castView((View) finder.findRequiredView(source, R.id.parkNo, "field 'parkNo'"), R.id.parkNo, "field 'parkNo'");
        target.orderNo = finder.castView((View) finder.findRequiredView(source, R.id.orderNo, "field 'orderNo'"), R.id.orderNo, "field 'orderNo'");
        // Fields declared as plain View need no castView step, so only the lookup is done.
        target.charge_time_layout = (View) finder.findRequiredView(source, R.id.charge_time_layout, "field 'charge_time_layout'");
        target.chager_time_year = finder.castView((View) finder.findRequiredView(source, R.id.chager_time_year, "field 'chager_time_year'"), R.id.chager_time_year, "field 'chager_time_year'");
        target.charge_time = finder.castView((View) finder.findRequiredView(source, R.id.charge_time, "field 'charge_time'"), R.id.charge_time, "field 'charge_time'");
        target.center_image = (View) finder.findRequiredView(source, R.id.center_image, "field 'center_image'");
        target.center_status = (View) finder.findRequiredView(source, R.id.center_status, "field 'center_status'");
        target.status_icon = finder.castView((View) finder.findRequiredView(source, R.id.status_icon, "field 'status_icon'"), R.id.status_icon, "field 'status_icon'");
        target.totalFeeLayout = (View) finder.findRequiredView(source, R.id.totalFeeLayout, "field 'totalFeeLayout'");
        target.totalMoney = finder.castView((View) finder.findRequiredView(source, R.id.totalMoney, "field 'totalMoney'"), R.id.totalMoney, "field 'totalMoney'");
        target.spaceLine = (View) finder.findRequiredView(source, R.id.spaceLine, "field 'spaceLine'");
        target.order_time_text = finder.castView((View) finder.findRequiredView(source, R.id.order_time_text, "field 'order_time_text'"), R.id.order_time_text, "field 'order_time_text'");
        target.order_time = finder.castView((View) finder.findRequiredView(source, R.id.order_time, "field 'order_time'"), R.id.order_time, "field 'order_time'");
        target.charging_tips = finder.castView((View) finder.findRequiredView(source, R.id.charging_tips, "field 'charging_tips'"), R.id.charging_tips, "field 'charging_tips'");
        target.fee_layout = finder.castView((View) finder.findRequiredView(source, R.id.fee_layout, "field 'fee_layout'"), R.id.fee_layout, "field 'fee_layout'");
        target.stopCharging = finder.castView((View) finder.findRequiredView(source, R.id.stopCharging, "field 'stopCharging'"), R.id.stopCharging, "field 'stopCharging'");
        target.unclockCode_tips = finder.castView((View) finder.findRequiredView(source, R.id.unclockCode_tips, "field 'unclockCode_tips'"), R.id.unclockCode_tips, "field 'unclockCode_tips'");
        target.unclockCode_tips_layout = finder.castView((View) finder.findRequiredView(source, R.id.unclockCode_tips_layout, "field 'unclockCode_tips_layout'"), R.id.unclockCode_tips_layout, "field 'unclockCode_tips_layout'");
        // The resource id and the field name differ here (connect_layout vs connnectLayout). The
        // id must match the layout and the name must match the fragment field, so renaming either
        // side means editing this line.
        target.connnectLayout = finder.castView((View) finder.findRequiredView(source, R.id.connect_layout, "field 'connnectLayout'"), R.id.connect_layout, "field 'connnectLayout'");
        // The id spelling warvview_layout comes from the layout and is used as is; the field is
        // waveViewLayout.
        target.waveViewLayout = finder.castView((View) finder.findRequiredView(source, R.id.warvview_layout, "field 'waveViewLayout'"), R.id.warvview_layout, "field 'waveViewLayout'");
        target.waveView = finder.castView((View) finder.findRequiredView(source, R.id.warvview, "field 'waveView'"), R.id.warvview, "field 'waveView'");
        target.connectOutTip = finder.castView((View) finder.findRequiredView(source, R.id.charging_connect_out_tips, "field 'connectOutTip'"), R.id.charging_connect_out_tips, "field 'connectOutTip'");
        target.connectOutTipLayout = finder.castView((View) finder.findRequiredView(source, R.id.charging_connect_out_tips_layout, "field 'connectOutTipLayout'"), R.id.charging_connect_out_tips_layout, "field 'connectOutTipLayout'");
        target.connectOutTipServicePhone = finder.castView((View) finder.findRequiredView(source, R.id.charging_connect_out_tips_service_phone, "field 'connectOutTipServicePhone'"), R.id.charging_connect_out_tips_service_phone, "field 'connectOutTipServicePhone'");
    }

    @Override
    public void reset(T target) {
        // Every field set in inject is cleared here in the same order, so the fragment stops
        // referencing views once reset is called. A field added to inject needs a matching line
        // here.
        target.areaName = null;
        target.parkNo = null;
        target.orderNo = null;
        target.charge_time_layout = null;
        target.chager_time_year = null;
        target.charge_time = null;
        target.center_image = null;
        target.center_status = null;
        target.status_icon = null;
        target.totalFeeLayout = null;
        target.totalMoney = null;
        target.spaceLine = null;
        target.order_time_text = null;
        target.order_time = null;
        target.charging_tips = null;
        target.fee_layout = null;
        target.stopCharging = null;
        target.unclockCode_tips = null;
        target.unclockCode_tips_layout = null;
        target.connnectLayout = null;
        target.waveViewLayout = null;
        target.waveView = null;
        target.connectOutTip = null;
        target.connectOutTipLayout = null;
        target.connectOutTipServicePhone = null;
    }
}
