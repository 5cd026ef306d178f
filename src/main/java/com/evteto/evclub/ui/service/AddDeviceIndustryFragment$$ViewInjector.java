/*
 * Binds the industrial-socket add-device fragment's layout views to its fields, and clears them
 * again, on top of the base fragment's injector. inject runs the base binding first, then looks up
 * each view by id in the given source and casts it to the field's declared type. reset runs the
 * base reset, then nulls the same fields, so any field bound in one method must also appear in the
 * other.
 */
package com.evteto.evclub.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class AddDeviceIndustryFragment$$ViewInjector<T extends com.evteto.evclub.ui.service.AddDeviceIndustryFragment> extends com.evteto.evclub.ui.service.AddDeviceBaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base injector binds the shared fields first, so the base fragment's views are in place
    // before this subclass's fields are set.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every
    // view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.radioGroup_limitedCurrent, "field 'mRadioGroupLimitedCurrent'");
    target.mRadioGroupLimitedCurrent = finder.castView(view, R.id.radioGroup_limitedCurrent, "field 'mRadioGroupLimitedCurrent'");
    view = finder.findRequiredView(source, R.id.radioButton_10a, "field 'm10a'");
    target.m10a = finder.castView(view, R.id.radioButton_10a, "field 'm10a'");
    view = finder.findRequiredView(source, R.id.radioButton_16a, "field 'm16a'");
    target.m16a = finder.castView(view, R.id.radioButton_16a, "field 'm16a'");
    view = finder.findRequiredView(source, R.id.radioButton_32a, "field 'm32a'");
    target.m32a = finder.castView(view, R.id.radioButton_32a, "field 'm32a'");
    view = finder.findRequiredView(source, R.id.radioButton_63a, "field 'm63a'");
    target.m63a = finder.castView(view, R.id.radioButton_63a, "field 'm63a'");
    // These two ids carry a radioButton prefix but belong to an ImageView and an EditText;
    // castView casts to each field's declared type, not to what the id name suggests.
    view = finder.findRequiredView(source, R.id.radioButton_selfdefToggle, "field 'mSelfdefA'");
    target.mSelfdefA = finder.castView(view, R.id.radioButton_selfdefToggle, "field 'mSelfdefA'");
    view = finder.findRequiredView(source, R.id.radioButton_selfdefEdit, "field 'mEditSelfdef'");
    target.mEditSelfdef = finder.castView(view, R.id.radioButton_selfdefEdit, "field 'mEditSelfdef'");
    view = finder.findRequiredView(source, R.id.edit_supportedPower, "field 'mSupportedPower'");
    target.mSupportedPower = finder.castView(view, R.id.edit_supportedPower, "field 'mSupportedPower'");
    view = finder.findRequiredView(source, R.id.radioGroup_interfaceStandard, "field 'mRadioGroupInterfaceStandard'");
    target.mRadioGroupInterfaceStandard = finder.castView(view, R.id.radioGroup_interfaceStandard, "field 'mRadioGroupInterfaceStandard'");
    view = finder.findRequiredView(source, R.id.radioButton_china, "field 'mRadioChina'");
    target.mRadioChina = finder.castView(view, R.id.radioButton_china, "field 'mRadioChina'");
    view = finder.findRequiredView(source, R.id.radioButton_europe, "field 'mRadioEurope'");
    target.mRadioEurope = finder.castView(view, R.id.radioButton_europe, "field 'mRadioEurope'");
    view = finder.findRequiredView(source, R.id.txt_factory, "field 'mTxtFactory'");
    target.mTxtFactory = finder.castView(view, R.id.txt_factory, "field 'mTxtFactory'");
  }

  @Override public void reset(T target) {
    // Nulling these after the base reset drops the fragment's references to views of a layout that
    // is going away.
    super.reset(target);

    target.mRadioGroupLimitedCurrent = null;
    target.m10a = null;
    target.m16a = null;
    target.m32a = null;
    target.m63a = null;
    target.mSelfdefA = null;
    target.mEditSelfdef = null;
    target.mSupportedPower = null;
    target.mRadioGroupInterfaceStandard = null;
    target.mRadioChina = null;
    target.mRadioEurope = null;
    target.mTxtFactory = null;
  }
}
