/*
 * Connects WaitTradedetailActivity's fields to its views. The constructor looks up each TextView
 * by id and assigns it, then wires the charger point view to the activity's onClick through a
 * debounced listener. unbind reverses this by nulling every bound field and removing the listener,
 * and it can succeed only once per binding.
 */
package com.bratemex.zalrevex.profile.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class WaitTradedetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private WaitTradedetailActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View chargerPointView;

  @UiThread
  public WaitTradedetailActivity_ViewBinding(WaitTradedetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitTradedetailActivity_ViewBinding(final WaitTradedetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing view, or one of another type, makes ButterKnife throw,
    // and the message names the field.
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
    chargerPointView = view;
    // DebouncingOnClickListener drops taps that follow too closely on an earlier one, so a quick
    // double tap does not start two plug requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaitTradedetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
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

    // Removing the listener lets go of the anonymous listener, which holds a reference to the
    // activity.
    chargerPointView.setOnClickListener(null);
    chargerPointView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
