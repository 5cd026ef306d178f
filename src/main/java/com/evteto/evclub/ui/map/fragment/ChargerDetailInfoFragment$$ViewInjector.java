/*
 * Binds sixteen view fields of ChargerDetailInfoFragment to views in its inflated layout, and
 * clears them again. ButterKnife.inject in the fragment's onCreateView calls inject.
 * ButterKnife.reset in onDestroyView calls reset. So the fields are set only between those two
 * calls. Each lookup passes the resource id and a field description, which ButterKnife puts in the
 * exception it throws when a view is missing or has the wrong type.
 */
package com.evteto.evclub.ui.map.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

/**
 * The type parameter lets one injector serve the fragment and its subclasses. It only assigns
 * fields declared on ChargerDetailInfoFragment, and those fields must not be private for these
 * direct assignments to compile.
 */
public class ChargerDetailInfoFragment$$ViewInjector<T extends ChargerDetailInfoFragment> implements ButterKnife.Injector<T> {
    /**
     * Here source is the inflated root view. findRequiredView throws if any id is absent, so a
     * layout without one of these views fails during onCreateView instead of with a later
     * NullPointerException. castView then checks the view against the field's declared type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mCompany = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.company, "field 'mCompany'"), R.id.company, "field 'mCompany'");
        target.mChargerCurrentText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.charger_current_text, "field 'mChargerCurrentText'"), R.id.charger_current_text, "field 'mChargerCurrentText'");
        target.mPayDetailInfoText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_detail_info_text, "field 'mPayDetailInfoText'"), R.id.pay_detail_info_text, "field 'mPayDetailInfoText'");
        target.mPayTypeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_type_text, "field 'mPayTypeText'"), R.id.pay_type_text, "field 'mPayTypeText'");
        target.mChargerIdText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.charger_id_text, "field 'mChargerIdText'"), R.id.charger_id_text, "field 'mChargerIdText'");
        target.mLoginButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton'"), R.id.login_button, "field 'mLoginButton'");
        target.mLoginButtonLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.login_button_layout, "field 'mLoginButtonLayout'"), R.id.login_button_layout, "field 'mLoginButtonLayout'");
        target.mChargingButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.charging_button, "field 'mChargingButton'"), R.id.charging_button, "field 'mChargingButton'");
        target.mUnlockButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.unlock_button, "field 'mUnlockButton'"), R.id.unlock_button, "field 'mUnlockButton'");
        // The field mTypeText is bound to the id type_text_new, so renaming that layout id means
        // changing this line and the fragment's annotation together.
        target.mTypeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.type_text_new, "field 'mTypeText'"), R.id.type_text_new, "field 'mTypeText'");
        target.mOperatorText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.operator_text, "field 'mOperatorText'"), R.id.operator_text, "field 'mOperatorText'");
        // refreshControls hides plugLayoutBack and disables mPlugLayout when nobody is logged in,
        // and shows and enables them again after login.
        target.plugLayoutBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.plug_layout_right_back, "field 'plugLayoutBack'"), R.id.plug_layout_right_back, "field 'plugLayoutBack'");
        target.mPlugLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.plug_layout, "field 'mPlugLayout'"), R.id.plug_layout, "field 'mPlugLayout'");
        target.mChargerCurrentLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.charger_current_layout, "field 'mChargerCurrentLayout'"), R.id.charger_current_layout, "field 'mChargerCurrentLayout'");
        target.mPayDetailInfoLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.pay_detail_info_layout, "field 'mPayDetailInfoLayout'"), R.id.pay_detail_info_layout, "field 'mPayDetailInfoLayout'");
        target.mPayTypeLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.pay_type_layout, "field 'mPayTypeLayout'"), R.id.pay_type_layout, "field 'mPayTypeLayout'");
    }

    /**
     * Nulls every bound field so the destroyed view hierarchy isn't kept alive. A later access,
     * such as a network callback calling refreshControls after onDestroyView, would hit a null
     * field, which is why callbacks check isActive first.
     */
    @Override public void reset(T target) {
        target.mCompany = null;
        target.mChargerCurrentText = null;
        target.mPayDetailInfoText = null;
        target.mPayTypeText = null;
        target.mChargerIdText = null;
        target.mLoginButton = null;
        target.mLoginButtonLayout = null;
        target.mChargingButton = null;
        target.mUnlockButton = null;
        target.mTypeText = null;
        target.mOperatorText = null;
        target.plugLayoutBack = null;
        target.mPlugLayout = null;
        target.mChargerCurrentLayout = null;
        target.mPayDetailInfoLayout = null;
        target.mPayTypeLayout = null;
    }
}
