/*
 * Connects ChargingOrderFragment's view fields to views inside an inflated layout and routes
 * clicks on two of them to the fragment's onClick. The constructor looks up every id under source
 * and keeps the two clickable views in their own fields so unbind can detach their listeners
 * later. unbind clears every bound field and may be called only once; a second call throws.
 */
package com.bratemex.zalrevex.profile.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.R;
import com.obvezo.view.LoadingWaveView;

public class ChargingOrderFragment_ViewBinding implements Unbinder {
	/**
	 * Held until unbind; a null value marks the bindings as already cleared.
	 */
	private ChargingOrderFragment target;

	/**
	 * These two views are kept only so unbind can remove their click listeners.
	 */
	private View view7f0901e5;
	private View view7f0902d4;

	@UiThread
	public ChargingOrderFragment_ViewBinding(final ChargingOrderFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws when the id is absent or the view is not of the given
		// class; the quoted text names the field in that error.
		target.mRefreshCircle = Utils.findRequiredViewAsType(source, R.id.charging_refresh_progress, "field 'mRefreshCircle'", FrameLayout.class);
		target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
		target.areaName = Utils.findRequiredViewAsType(source, R.id.areaName, "field 'areaName'", TextView.class);
		target.parkNo = Utils.findRequiredViewAsType(source, R.id.parkNo, "field 'parkNo'", TextView.class);
		target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
		// Fields typed as plain View are found without a cast.
		target.charge_time_layout = Utils.findRequiredView(source, R.id.charge_time_layout, "field 'charge_time_layout'");
		target.chager_time_year = Utils.findRequiredViewAsType(source, R.id.chager_time_year, "field 'chager_time_year'", TextView.class);
		// Field and id names differ here, as they also do for connnectLayout, chargeTime and
		// RlContent, so searching by one name will not find the other.
		target.charge_day = Utils.findRequiredViewAsType(source, R.id.charge_time, "field 'charge_day'", TextView.class);
		target.center_image = Utils.findRequiredView(source, R.id.center_image, "field 'center_image'");
		target.center_status = Utils.findRequiredView(source, R.id.center_status, "field 'center_status'");
		target.status_icon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'status_icon'", ImageView.class);
		target.totalFeeLayout = Utils.findRequiredView(source, R.id.totalFeeLayout, "field 'totalFeeLayout'");
		target.totalMoney = Utils.findRequiredViewAsType(source, R.id.totalMoney, "field 'totalMoney'", TextView.class);
		target.spaceLine = Utils.findRequiredView(source, R.id.spaceLine, "field 'spaceLine'");
		target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", TextView.class);
		target.charging_tips = Utils.findRequiredViewAsType(source, R.id.charging_tips, "field 'charging_tips'", TextView.class);
		target.fee_layout = Utils.findRequiredViewAsType(source, R.id.fee_layout, "field 'fee_layout'", LinearLayout.class);
		// stopCharging is both a field and a click target, so it is found once as a View, then
		// cast for the field, and the uncast reference is kept for unbind.
		view = Utils.findRequiredView(source, R.id.stopCharging, "field 'stopCharging' and method 'onClick'");
		target.stopCharging = Utils.castView(view, R.id.stopCharging, "field 'stopCharging'", TextView.class);
		view7f0901e5 = view;
		// The debounced listener forwards the clicked view itself, so the fragment's single
		// onClick has to tell stopCharging and scan apart.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.unclockCode_tips = Utils.findRequiredViewAsType(source, R.id.unclockCode_tips, "field 'unclockCode_tips'", TextView.class);
		target.unclockCode_tips_layout = Utils.findRequiredViewAsType(source, R.id.unclockCode_tips_layout, "field 'unclockCode_tips_layout'", LinearLayout.class);
		target.connnectLayout = Utils.findRequiredViewAsType(source, R.id.connect_layout, "field 'connnectLayout'", FrameLayout.class);
		target.waveViewLayout = Utils.findRequiredViewAsType(source, R.id.warvview_layout, "field 'waveViewLayout'", FrameLayout.class);
		target.waveView = Utils.findRequiredViewAsType(source, R.id.warvview, "field 'waveView'", LoadingWaveView.class);
		target.connectOutTip = Utils.findRequiredViewAsType(source, R.id.charging_connect_out_tips, "field 'connectOutTip'", TextView.class);
		target.connectOutTipLayout = Utils.findRequiredViewAsType(source, R.id.charging_connect_out_tips_layout, "field 'connectOutTipLayout'", LinearLayout.class);
		target.connectOutTipServicePhone = Utils.findRequiredViewAsType(source, R.id.charging_connect_out_tips_service_phone, "field 'connectOutTipServicePhone'", TextView.class);
		target.chargeTime = Utils.findRequiredViewAsType(source, R.id.last_charge_time, "field 'chargeTime'", TextView.class);
		target.serviceTime = Utils.findRequiredViewAsType(source, R.id.service_charge_time, "field 'serviceTime'", TextView.class);
		target.serviceMoney = Utils.findRequiredViewAsType(source, R.id.service_total_money, "field 'serviceMoney'", TextView.class);
		target.chargeMoney = Utils.findRequiredViewAsType(source, R.id.charge_total_money, "field 'chargeMoney'", TextView.class);
		target.RlContent = Utils.findRequiredViewAsType(source, R.id.chargeUnfinish, "field 'RlContent'", RelativeLayout.class);
		target.chargingTime = Utils.findRequiredViewAsType(source, R.id.charging_time_tips, "field 'chargingTime'", TextView.class);
		// scan is only a click target; no fragment field holds it, so this stored reference is the
		// only way to reach it in unbind.
		view = Utils.findRequiredView(source, R.id.scan, "method 'onClick'");
		view7f0902d4 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Copies and then clears this.target before any other work, so a repeated call finds null
		// and throws.
		ChargingOrderFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		// After this point every bound field in the fragment is null, and any code that touches
		// them must check for that.
		target.mRefreshCircle = null;
		target.mEmptyLayout = null;
		target.areaName = null;
		target.parkNo = null;
		target.orderNo = null;
		target.charge_time_layout = null;
		target.chager_time_year = null;
		target.charge_day = null;
		target.center_image = null;
		target.center_status = null;
		target.status_icon = null;
		target.totalFeeLayout = null;
		target.totalMoney = null;
		target.spaceLine = null;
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
		target.chargeTime = null;
		target.serviceTime = null;
		target.serviceMoney = null;
		target.chargeMoney = null;
		target.RlContent = null;
		target.chargingTime = null;

		// Listeners are removed through the stored views, because the scan view has no fragment
		// field to reach it through.
		view7f0901e5.setOnClickListener(null);
		view7f0901e5 = null;
		view7f0902d4.setOnClickListener(null);
		view7f0902d4 = null;
	}
}
