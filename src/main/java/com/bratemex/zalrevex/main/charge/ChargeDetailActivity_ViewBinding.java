/*
 * Binds fourteen views of the charge detail screen to fields of ChargeDetailActivity and later
 * clears them. The one-argument constructor searches from the window's root view, while the
 * two-argument one searches from any given root. Each field is looked up by id and cast to its
 * declared type before the activity uses it. unbind nulls the same fields and then lets the base
 * binding clear its own, and it may run only once per binding.
 */
package com.bratemex.zalrevex.main.charge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class ChargeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChargeDetailActivity target;

  @UiThread
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target) {
    // The decor view is the root of the whole window, so the layout must already be set when this
    // runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target, View source) {
    // The base class binds its own fields first, so they are ready before this class's fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type; the
    // quoted field name goes into that error message.
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", TextView.class);
    target.mChargerCurrentText = Utils.findRequiredViewAsType(source, R.id.charger_current_text, "field 'mChargerCurrentText'", TextView.class);
    target.mPayDetailInfoText = Utils.findRequiredViewAsType(source, R.id.pay_detail_info_text, "field 'mPayDetailInfoText'", TextView.class);
    target.mPayTypeText = Utils.findRequiredViewAsType(source, R.id.pay_type_text, "field 'mPayTypeText'", TextView.class);
    target.mChargerIdText = Utils.findRequiredViewAsType(source, R.id.charger_id_text, "field 'mChargerIdText'", TextView.class);
    target.mChargingButton = Utils.findRequiredViewAsType(source, R.id.charging_button, "field 'mChargingButton'", TextView.class);
    target.mTypeText = Utils.findRequiredViewAsType(source, R.id.type_text_new, "field 'mTypeText'", TextView.class);
    target.mOperatorText = Utils.findRequiredViewAsType(source, R.id.operator_text, "field 'mOperatorText'", TextView.class);
    target.mPlugLayout = Utils.findRequiredViewAsType(source, R.id.plug_layout, "field 'mPlugLayout'", LinearLayout.class);
    target.mChargerCurrentLayout = Utils.findRequiredViewAsType(source, R.id.charger_current_layout, "field 'mChargerCurrentLayout'", RelativeLayout.class);
    target.mPayDetailInfoLayout = Utils.findRequiredViewAsType(source, R.id.pay_detail_info_layout, "field 'mPayDetailInfoLayout'", RelativeLayout.class);
    target.mPayTypeLayout = Utils.findRequiredViewAsType(source, R.id.pay_type_layout, "field 'mPayTypeLayout'", RelativeLayout.class);
    target.showInMap = Utils.findRequiredViewAsType(source, R.id.plug_layout_right_back, "field 'showInMap'", ImageView.class);
    target.mRefersh = Utils.findRequiredViewAsType(source, R.id.Charge_refresh_progress, "field 'mRefersh'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChargeDetailActivity target = this.target;
    // A second call finds the target already cleared and throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes any later call hit the check above.
    this.target = null;

    target.mCompany = null;
    target.mChargerCurrentText = null;
    target.mPayDetailInfoText = null;
    target.mPayTypeText = null;
    target.mChargerIdText = null;
    target.mChargingButton = null;
    target.mTypeText = null;
    target.mOperatorText = null;
    target.mPlugLayout = null;
    target.mChargerCurrentLayout = null;
    target.mPayDetailInfoLayout = null;
    target.mPayTypeLayout = null;
    target.showInMap = null;
    target.mRefersh = null;

    // This class's fields are cleared before the base class clears its own.
    super.unbind();
  }
}
