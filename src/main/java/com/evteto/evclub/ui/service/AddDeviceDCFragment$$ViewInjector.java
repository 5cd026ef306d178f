/*
 * Connects the twelve view fields that AddDeviceDCFragment declares to views found in source,
 * after the base class has bound the fields they share. Each view is looked up with
 * findRequiredView and cast to its field's type with castView, and this class adds no click
 * listeners. reset sets the same twelve fields back to null, after the base class's reset.
 */
package com.evteto.evclub.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

/**
 * Binds the @InjectView fields of AddDeviceDCFragment to the views of its layout.
 */
public class AddDeviceDCFragment$$ViewInjector<T extends com.evteto.evclub.ui.service.AddDeviceDCFragment> extends com.evteto.evclub.ui.service.AddDeviceBaseFragment$$ViewInjector<T> {
  /**
   * The base fields are bound first, then the DC fields.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // A missing id makes ButterKnife's lookup fail with a message that names the field.
    view = finder.findRequiredView(source, R.id.edit_minVoltage, "field 'mMinVoltage'");
    target.mMinVoltage = finder.castView(view, R.id.edit_minVoltage, "field 'mMinVoltage'");
    view = finder.findRequiredView(source, R.id.edit_maxVoltage, "field 'mMaxVoltage'");
    target.mMaxVoltage = finder.castView(view, R.id.edit_maxVoltage, "field 'mMaxVoltage'");
    view = finder.findRequiredView(source, R.id.edit_minCurrent, "field 'mMinCurrent'");
    target.mMinCurrent = finder.castView(view, R.id.edit_minCurrent, "field 'mMinCurrent'");
    view = finder.findRequiredView(source, R.id.edit_maxCurrent, "field 'mMaxCurrent'");
    target.mMaxCurrent = finder.castView(view, R.id.edit_maxCurrent, "field 'mMaxCurrent'");
    view = finder.findRequiredView(source, R.id.edit_minPower, "field 'mMinPower'");
    target.mMinPower = finder.castView(view, R.id.edit_minPower, "field 'mMinPower'");
    view = finder.findRequiredView(source, R.id.edit_maxPower, "field 'mMaxPower'");
    target.mMaxPower = finder.castView(view, R.id.edit_maxPower, "field 'mMaxPower'");
    // The type group and its QTS and CZS buttons use the ids that typeCode tests.
    view = finder.findRequiredView(source, R.id.radioGroup_interfaceType, "field 'mRadioGroupInterfaceType'");
    target.mRadioGroupInterfaceType = finder.castView(view, R.id.radioGroup_interfaceType, "field 'mRadioGroupInterfaceType'");
    view = finder.findRequiredView(source, R.id.radioButton_qts, "field 'mRadioQTS'");
    target.mRadioQTS = finder.castView(view, R.id.radioButton_qts, "field 'mRadioQTS'");
    view = finder.findRequiredView(source, R.id.radioButton_czs, "field 'mRadioCZS'");
    target.mRadioCZS = finder.castView(view, R.id.radioButton_czs, "field 'mRadioCZS'");
    // The standard group and its China and Europe buttons use the ids that standardCode tests.
    view = finder.findRequiredView(source, R.id.radioGroup_interfaceStandard, "field 'mRadioGroupInterfaceStandard'");
    target.mRadioGroupInterfaceStandard = finder.castView(view, R.id.radioGroup_interfaceStandard, "field 'mRadioGroupInterfaceStandard'");
    view = finder.findRequiredView(source, R.id.radioButton_china, "field 'mRadioChina'");
    target.mRadioChina = finder.castView(view, R.id.radioButton_china, "field 'mRadioChina'");
    view = finder.findRequiredView(source, R.id.radioButton_europe, "field 'mRadioEurope'");
    target.mRadioEurope = finder.castView(view, R.id.radioButton_europe, "field 'mRadioEurope'");
  }

  /**
   * Sets the fields to null in the same order inject assigned them, after the base class has
   * cleared its own.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.mMinVoltage = null;
    target.mMaxVoltage = null;
    target.mMinCurrent = null;
    target.mMaxCurrent = null;
    target.mMinPower = null;
    target.mMaxPower = null;
    target.mRadioGroupInterfaceType = null;
    target.mRadioQTS = null;
    target.mRadioCZS = null;
    target.mRadioGroupInterfaceStandard = null;
    target.mRadioChina = null;
    target.mRadioEurope = null;
  }
}
