/*
 * Binds the sixteen layout views that the charger detail fragment displays, and releases them
 * again. inject looks up each view by its resource id in the given source, casts it to the field's
 * declared type and stores it on the target. reset sets the same fields back to null. The fragment
 * calls ButterKnife.inject right after inflating its layout and ButterKnife.reset when its view is
 * destroyed, so these fields hold views only between those two calls.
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
 * The type parameter lets the same binder fill the fields of the fragment or of any subclass. The
 * fields it writes have package access on the fragment, which is why this class must live in the
 * same package.
 */
public class ChargerDetailInfoFragmentCompat$$ViewInjector<T extends ChargerDetailInfoFragmentCompat> implements ButterKnife.Injector<T>{
    /**
     * Each field takes two steps: a required lookup that fails when the id is missing from the
     * source, then a cast to the field's type. The quoted description names the field, so a
     * failure message points at the binding that broke. The lookups are independent, so their
     * order only decides which missing view is reported first.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.company, "field 'mCompany'");
        target.mCompany = finder.castView(view, R.id.company, "field 'mCompany'");
        view = finder.findRequiredView(source, R.id.charger_current_text, "field 'mChargerCurrentText'");
        target.mChargerCurrentText = finder.castView(view, R.id.charger_current_text, "field 'mChargerCurrentText'");
        view = finder.findRequiredView(source, R.id.pay_detail_info_text, "field 'mPayDetailInfoText'");
        target.mPayDetailInfoText = finder.castView(view, R.id.pay_detail_info_text, "field 'mPayDetailInfoText'");
        view = finder.findRequiredView(source, R.id.pay_type_text, "field 'mPayTypeText'");
        target.mPayTypeText = finder.castView(view, R.id.pay_type_text, "field 'mPayTypeText'");
        view = finder.findRequiredView(source, R.id.charger_id_text, "field 'mChargerIdText'");
        target.mChargerIdText = finder.castView(view, R.id.charger_id_text, "field 'mChargerIdText'");
        view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton'");
        target.mLoginButton = finder.castView(view, R.id.login_button, "field 'mLoginButton'");
        view = finder.findRequiredView(source, R.id.login_button_layout, "field 'mLoginButtonLayout'");
        target.mLoginButtonLayout = finder.castView(view, R.id.login_button_layout, "field 'mLoginButtonLayout'");
        view = finder.findRequiredView(source, R.id.charging_button, "field 'mChargingButton'");
        target.mChargingButton = finder.castView(view, R.id.charging_button, "field 'mChargingButton'");
        view = finder.findRequiredView(source, R.id.unlock_button, "field 'mUnlockButton'");
        target.mUnlockButton = finder.castView(view, R.id.unlock_button, "field 'mUnlockButton'");
        // The field is bound to type_text_new, not to an id matching its own name, so the layout
        // must keep that id.
        view = finder.findRequiredView(source, R.id.type_text_new, "field 'mTypeText'");
        target.mTypeText = finder.castView(view, R.id.type_text_new, "field 'mTypeText'");
        view = finder.findRequiredView(source, R.id.operator_text, "field 'mOperatorText'");
        target.mOperatorText = finder.castView(view, R.id.operator_text, "field 'mOperatorText'");
        // plugLayoutBack is declared as an ImageView, so the view with this id must be an
        // ImageView or the cast fails.
        view = finder.findRequiredView(source, R.id.plug_layout_right_back, "field 'plugLayoutBack'");
        target.plugLayoutBack = finder.castView(view, R.id.plug_layout_right_back, "field 'plugLayoutBack'");
        view = finder.findRequiredView(source, R.id.plug_layout, "field 'mPlugLayout'");
        target.mPlugLayout = finder.castView(view, R.id.plug_layout, "field 'mPlugLayout'");
        view = finder.findRequiredView(source, R.id.charger_current_layout, "field 'mChargerCurrentLayout'");
        target.mChargerCurrentLayout = finder.castView(view, R.id.charger_current_layout, "field 'mChargerCurrentLayout'");
        view = finder.findRequiredView(source, R.id.pay_detail_info_layout, "field 'mPayDetailInfoLayout'");
        target.mPayDetailInfoLayout = finder.castView(view, R.id.pay_detail_info_layout, "field 'mPayDetailInfoLayout'");
        view = finder.findRequiredView(source, R.id.pay_type_layout, "field 'mPayTypeLayout'");
        target.mPayTypeLayout = finder.castView(view, R.id.pay_type_layout, "field 'mPayTypeLayout'");
    }

    /**
     * Clears every field that inject set, so the fragment stops holding its old views once its
     * view hierarchy is gone. Fragment code that runs after this, such as late network callbacks,
     * finds these fields null.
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
