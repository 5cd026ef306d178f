/*
 * Binds the seven view fields of ChargerDetailInfoBtFragment to views in a source, and clears them
 * again. inject finds each id with findRequiredView, whose description string names the field if
 * the view is missing, and castView converts the view to the field's type. reset sets every field
 * back to null. The fragment calls inject after inflating its layout and reset in onDestroyView.
 */
package com.evteto.evclub.ui.map.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargerDetailInfoBtFragment$$ViewInjector<T extends com.evteto.evclub.ui.map.fragment.ChargerDetailInfoBtFragment> implements ButterKnife.Injector<T> {

  /**
   * The single view local is reused, so each castView must directly follow its own lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_detail_info_text, "field 'payDetailInfoText'");
    target.payDetailInfoText = finder.castView(view, R.id.pay_detail_info_text, "field 'payDetailInfoText'");
    view = finder.findRequiredView(source, R.id.charging_button, "field 'mChargingButton'");
    target.mChargingButton = finder.castView(view, R.id.charging_button, "field 'mChargingButton'");
    view = finder.findRequiredView(source, R.id.charger_end_button, "field 'mChargerEndButton'");
    target.mChargerEndButton = finder.castView(view, R.id.charger_end_button, "field 'mChargerEndButton'");
    view = finder.findRequiredView(source, R.id.pin_code_text, "field 'mPinCodeText'");
    target.mPinCodeText = finder.castView(view, R.id.pin_code_text, "field 'mPinCodeText'");
    view = finder.findRequiredView(source, R.id.notify_charging, "field 'mNotifyCharging'");
    target.mNotifyCharging = finder.castView(view, R.id.notify_charging, "field 'mNotifyCharging'");
    view = finder.findRequiredView(source, R.id.info_parent_layout, "field 'mInfoParentLayout'");
    target.mInfoParentLayout = finder.castView(view, R.id.info_parent_layout, "field 'mInfoParentLayout'");
    view = finder.findRequiredView(source, R.id.unlock_button_text, "field 'unlockBt'");
    target.unlockBt = finder.castView(view, R.id.unlock_button_text, "field 'unlockBt'");
  }

  /**
   * Nulls exactly the fields that inject sets, so a field added there needs a matching line here.
   */
  @Override public void reset(T target) {
    target.payDetailInfoText = null;
    target.mChargingButton = null;
    target.mChargerEndButton = null;
    target.mPinCodeText = null;
    target.mNotifyCharging = null;
    target.mInfoParentLayout = null;
    target.unlockBt = null;
  }
}
