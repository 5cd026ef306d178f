/*
 * Wires TradedetailActivity's view fields to views in its layout and routes taps on charger_point
 * to the activity's onClick. The constructor looks up each required view by id and type. unbind
 * reverses this by clearing the fields and the listener, then hands over to
 * BaseActivity_ViewBinding. Each binding can be unbound once; a second call throws.
 */
package com.bratemex.zalrevex.profile.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class TradedetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a repeat unbind is
     * detected.
     */
    private TradedetailActivity target;

    /**
     * Kept so unbind can remove the click listener it attached to the charger_point view.
     */
    private View view2131689932;

    @UiThread
    public TradedetailActivity_ViewBinding(TradedetailActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TradedetailActivity_ViewBinding(final TradedetailActivity target, View source) {
        // The base binding runs first, before this class assigns its own fields.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type, so a layout change shows up here at bind time.
        target.mTradeDate = Utils.findRequiredViewAsType(source, R.id.trade_date, "field 'mTradeDate'", TextView.class);
        target.mUseChannel = Utils.findRequiredViewAsType(source, R.id.use_channel, "field 'mUseChannel'", TextView.class);
        target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'mOrderNo'", TextView.class);
        target.mRecordName = Utils.findRequiredViewAsType(source, R.id.recordName, "field 'mRecordName'", TextView.class);
        target.mAreaName = Utils.findRequiredViewAsType(source, R.id.areaName, "field 'mAreaName'", TextView.class);
        target.mParkNo = Utils.findRequiredViewAsType(source, R.id.parkNo, "field 'mParkNo'", TextView.class);
        target.mChargeFee = Utils.findRequiredViewAsType(source, R.id.charge_fee, "field 'mChargeFee'", TextView.class);
        target.mChargeTime = Utils.findRequiredViewAsType(source, R.id.charge_time, "field 'mChargeTime'", TextView.class);
        target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoney'", TextView.class);
        target.mChargeDetail = Utils.findRequiredViewAsType(source, R.id.chargedetail, "field 'mChargeDetail'", TextView.class);
        target.mChargeDetailFee = Utils.findRequiredViewAsType(source, R.id.chargedetailfee, "field 'mChargeDetailFee'", TextView.class);
        target.mServiceDetail = Utils.findRequiredViewAsType(source, R.id.servicedetail, "field 'mServiceDetail'", TextView.class);
        target.mServiceDetailFee = Utils.findRequiredViewAsType(source, R.id.servicedetailfee, "field 'mServiceDetailFee'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.charger_point, "method 'onClick'");
        view2131689932 = view;
        // DebouncingOnClickListener filters out rapid repeat taps before forwarding the tap to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TradedetailActivity target = this.target;
        // A second unbind throws instead of quietly clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTradeDate = null;
        target.mUseChannel = null;
        target.mOrderNo = null;
        target.mRecordName = null;
        target.mAreaName = null;
        target.mParkNo = null;
        target.mChargeFee = null;
        target.mChargeTime = null;
        target.mTotalMoney = null;
        target.mChargeDetail = null;
        target.mChargeDetailFee = null;
        target.mServiceDetail = null;
        target.mServiceDetailFee = null;

        // Detaching the listener stops the view from holding the activity through the anonymous
        // class.
        view2131689932.setOnClickListener(null);
        view2131689932 = null;

        // The base unbind runs last, after this class has cleared its own references.
        super.unbind();
    }
}
