/*
 * Connects AddDeviceACFragment's view fields and click handler to the views found in source, after
 * the base class has bound its own fields. Every lookup goes through findRequiredView, then
 * through castView to the field's type, and the description string names the field or method in
 * any failure message. Seven views send their clicks to the fragment's single onClick(View): the
 * three type buttons, the photo layout, the two example images and the add-interface text. That
 * handler has to tell them apart by the view it receives. reset sets every field assigned here
 * back to null, after the base class's reset.
 */
package com.evteto.evclub.ui.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

/**
 * Binds the @InjectView fields and @OnClick handler of AddDeviceACFragment to the views of its layout.
 */
public class AddDeviceACFragment$$ViewInjector<T extends com.evteto.evclub.ui.service.AddDeviceACFragment> extends com.evteto.evclub.ui.service.AddDeviceBaseFragment$$ViewInjector<T> {
  /**
   * super.inject runs first, so the base class's fields are set before this class's fields.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    // One local variable holds each view in turn, from lookup until it is cast and stored.
    View view;
    // ButterKnife's findRequiredView throws when the id is missing, and the string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.factoryInfo_switch, "field 'mSwitchButtonFactoryInfo'");
    target.mSwitchButtonFactoryInfo = finder.castView(view, R.id.factoryInfo_switch, "field 'mSwitchButtonFactoryInfo'");
    // This description names both the field and the method, because this view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.radioButton_ac, "field 'mRadioButtonAC' and method 'onClick'");
    target.mRadioButtonAC = finder.castView(view, R.id.radioButton_ac, "field 'mRadioButtonAC'");
    // ButterKnife's DebouncingOnClickListener drops a second click that comes right after the
    // first, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // All three type buttons go to the same handler, which receives the clicked view v.
        target.onClick(v);
      }
    });
    // The DC type button is wired the same way as the AC one.
    view = finder.findRequiredView(source, R.id.radioButton_dc, "field 'mRadioButtonDC' and method 'onClick'");
    target.mRadioButtonDC = finder.castView(view, R.id.radioButton_dc, "field 'mRadioButtonDC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The third type button is wired the same way.
    view = finder.findRequiredView(source, R.id.radioButton_injusty, "field 'mRadioButtonInjusty' and method 'onClick'");
    target.mRadioButtonInjusty = finder.castView(view, R.id.radioButton_injusty, "field 'mRadioButtonInjusty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The AC-side power field and the voltage and current choices follow. Each goes through
    // castView to the field's declared type.
    view = finder.findRequiredView(source, R.id.edit_supportedPower, "field 'mSupportedPower'");
    target.mSupportedPower = finder.castView(view, R.id.edit_supportedPower, "field 'mSupportedPower'");
    // These are the two voltage checkboxes, followed by the four current radio buttons.
    view = finder.findRequiredView(source, R.id.checkbox_380v, "field 'm380v'");
    target.m380v = finder.castView(view, R.id.checkbox_380v, "field 'm380v'");
    view = finder.findRequiredView(source, R.id.checkbox_220v, "field 'm220v'");
    target.m220v = finder.castView(view, R.id.checkbox_220v, "field 'm220v'");
    view = finder.findRequiredView(source, R.id.radioButton_16a, "field 'm16a'");
    target.m16a = finder.castView(view, R.id.radioButton_16a, "field 'm16a'");
    view = finder.findRequiredView(source, R.id.radioButton_10a, "field 'm10a'");
    target.m10a = finder.castView(view, R.id.radioButton_10a, "field 'm10a'");
    view = finder.findRequiredView(source, R.id.radioButton_63a, "field 'm63a'");
    target.m63a = finder.castView(view, R.id.radioButton_63a, "field 'm63a'");
    view = finder.findRequiredView(source, R.id.radioButton_32a, "field 'm32a'");
    target.m32a = finder.castView(view, R.id.radioButton_32a, "field 'm32a'");
    // The custom-value edit field and its toggle are bound as separate fields.
    view = finder.findRequiredView(source, R.id.radioButton_selfdefEdit, "field 'mEditSelfdef'");
    target.mEditSelfdef = finder.castView(view, R.id.radioButton_selfdefEdit, "field 'mEditSelfdef'");
    // The interface-type and interface-standard buttons keep the same ids as in the DC layout.
    view = finder.findRequiredView(source, R.id.radioButton_czs, "field 'mRadioCZS'");
    target.mRadioCZS = finder.castView(view, R.id.radioButton_czs, "field 'mRadioCZS'");
    view = finder.findRequiredView(source, R.id.radioButton_qts, "field 'mRadioQTS'");
    target.mRadioQTS = finder.castView(view, R.id.radioButton_qts, "field 'mRadioQTS'");
    view = finder.findRequiredView(source, R.id.radioButton_china, "field 'mRadioChina'");
    target.mRadioChina = finder.castView(view, R.id.radioButton_china, "field 'mRadioChina'");
    view = finder.findRequiredView(source, R.id.radioButton_europe, "field 'mRadioEurope'");
    target.mRadioEurope = finder.castView(view, R.id.radioButton_europe, "field 'mRadioEurope'");
    view = finder.findRequiredView(source, R.id.txt_factory, "field 'mTxtFactory'");
    target.mTxtFactory = finder.castView(view, R.id.txt_factory, "field 'mTxtFactory'");
    view = finder.findRequiredView(source, R.id.radioButton_selfdefToggle, "field 'mSelfdefA'");
    target.mSelfdefA = finder.castView(view, R.id.radioButton_selfdefToggle, "field 'mSelfdefA'");
    // Assigned without castView, so the field takes the View as it is.
    view = finder.findRequiredView(source, R.id.ac_dc_power, "field 'ACDCPower'");
    target.ACDCPower = view;
    // The four layouts below are also stored as plain Views, without a cast.
    view = finder.findRequiredView(source, R.id.ac_dc_power_layout, "field 'contentPowerACDC'");
    target.contentPowerACDC = view;
    view = finder.findRequiredView(source, R.id.content_ac, "field 'contentAC'");
    target.contentAC = view;
    view = finder.findRequiredView(source, R.id.content_dc, "field 'contentDC'");
    target.contentDC = view;
    view = finder.findRequiredView(source, R.id.content_injusty, "field 'contentInjusty'");
    target.contentInjusty = view;
    // The min and max fields for current, voltage and power use the same ids as in the DC layout.
    view = finder.findRequiredView(source, R.id.edit_minCurrent, "field 'mMinCurrent'");
    target.mMinCurrent = finder.castView(view, R.id.edit_minCurrent, "field 'mMinCurrent'");
    view = finder.findRequiredView(source, R.id.edit_maxCurrent, "field 'mMaxCurrent'");
    target.mMaxCurrent = finder.castView(view, R.id.edit_maxCurrent, "field 'mMaxCurrent'");
    view = finder.findRequiredView(source, R.id.edit_minVoltage, "field 'mMinVoltage'");
    target.mMinVoltage = finder.castView(view, R.id.edit_minVoltage, "field 'mMinVoltage'");
    view = finder.findRequiredView(source, R.id.edit_maxVoltage, "field 'mMaxVoltage'");
    target.mMaxVoltage = finder.castView(view, R.id.edit_maxVoltage, "field 'mMaxVoltage'");
    view = finder.findRequiredView(source, R.id.edit_minPower, "field 'mMinPower'");
    target.mMinPower = finder.castView(view, R.id.edit_minPower, "field 'mMinPower'");
    view = finder.findRequiredView(source, R.id.edit_maxPower, "field 'mMaxPower'");
    target.mMaxPower = finder.castView(view, R.id.edit_maxPower, "field 'mMaxPower'");
    // The power switch is bound separately from the factory-info switch.
    view = finder.findRequiredView(source, R.id.power_switch, "field 'mSwitchButtonACDC'");
    target.mSwitchButtonACDC = finder.castView(view, R.id.power_switch, "field 'mSwitchButtonACDC'");
    // The photo layout is both stored and given the shared click handler.
    view = finder.findRequiredView(source, R.id.add_photo_layout, "field 'addPhotoLayout' and method 'onClick'");
    target.addPhotoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.factoryInfo_content, "field 'factoryInfoContentView'");
    target.factoryInfoContentView = view;
    // These three radio groups use the same ids as their counterparts in the DC layout.
    view = finder.findRequiredView(source, R.id.radioGroup_limitedCurrent, "field 'mRadioGroupLimitedCurrent'");
    target.mRadioGroupLimitedCurrent = finder.castView(view, R.id.radioGroup_limitedCurrent, "field 'mRadioGroupLimitedCurrent'");
    view = finder.findRequiredView(source, R.id.radioGroup_interfaceType, "field 'mRadioGroupInterfaceType'");
    target.mRadioGroupInterfaceType = finder.castView(view, R.id.radioGroup_interfaceType, "field 'mRadioGroupInterfaceType'");
    view = finder.findRequiredView(source, R.id.radioGroup_interfaceStandard, "field 'mRadioGroupInterfaceStandard'");
    target.mRadioGroupInterfaceStandard = finder.castView(view, R.id.radioGroup_interfaceStandard, "field 'mRadioGroupInterfaceStandard'");
    // Ids with the injusty_ prefix go to their own set of fields. For example,
    // injusty_radioButton_16a and radioButton_16a are bound to different fields.
    view = finder.findRequiredView(source, R.id.injusty_radioGroup_limitedVoltage, "field 'injustyRadioGroupLimitedVoltage'");
    target.injustyRadioGroupLimitedVoltage = finder.castView(view, R.id.injusty_radioGroup_limitedVoltage, "field 'injustyRadioGroupLimitedVoltage'");
    view = finder.findRequiredView(source, R.id.injusty_radioButton_8a, "field 'injusty8a'");
    target.injusty8a = finder.castView(view, R.id.injusty_radioButton_8a, "field 'injusty8a'");
    view = finder.findRequiredView(source, R.id.injusty_radioButton_16a, "field 'injusty16a'");
    target.injusty16a = finder.castView(view, R.id.injusty_radioButton_16a, "field 'injusty16a'");
    view = finder.findRequiredView(source, R.id.injusty_radioButton_10a, "field 'injusty10a'");
    target.injusty10a = finder.castView(view, R.id.injusty_radioButton_10a, "field 'injusty10a'");
    view = finder.findRequiredView(source, R.id.injusty_radioButton_32a, "field 'injusty32a'");
    target.injusty32a = finder.castView(view, R.id.injusty_radioButton_32a, "field 'injusty32a'");
    view = finder.findRequiredView(source, R.id.injusty_radioButton_220v, "field 'injusty220v'");
    target.injusty220v = finder.castView(view, R.id.injusty_radioButton_220v, "field 'injusty220v'");
    view = finder.findRequiredView(source, R.id.injusty_radioButton_380v, "field 'injusty380v'");
    target.injusty380v = finder.castView(view, R.id.injusty_radioButton_380v, "field 'injusty380v'");
    view = finder.findRequiredView(source, R.id.injusty_radioGroup_limitedCurrent, "field 'injustyRadioGroupLimitedCurrent'");
    target.injustyRadioGroupLimitedCurrent = finder.castView(view, R.id.injusty_radioGroup_limitedCurrent, "field 'injustyRadioGroupLimitedCurrent'");
    view = finder.findRequiredView(source, R.id.injusty_edit_supportedPower, "field 'injustySupportedPowerEdit'");
    target.injustySupportedPowerEdit = finder.castView(view, R.id.injusty_edit_supportedPower, "field 'injustySupportedPowerEdit'");
    // The delete-interface layout of this group is stored, but this class adds no listener to it.
    view = finder.findRequiredView(source, R.id.injusty_layout_delInterface, "field 'injustyDelLayout'");
    target.injustyDelLayout = view;
    // Both example images of this group are stored and also send their clicks to onClick.
    view = finder.findRequiredView(source, R.id.injusty_example_for_europe, "field 'injustyEurope' and method 'onClick'");
    target.injustyEurope = finder.castView(view, R.id.injusty_example_for_europe, "field 'injustyEurope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.injusty_example_for_china, "field 'injustyChinaImg' and method 'onClick'");
    target.injustyChinaImg = finder.castView(view, R.id.injusty_example_for_china, "field 'injustyChinaImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The standard group and its two buttons for this section are bound next.
    view = finder.findRequiredView(source, R.id.injusty_radioGroup_interfaceStandard, "field 'injustyRadioGroupInterfaceStandard'");
    target.injustyRadioGroupInterfaceStandard = finder.castView(view, R.id.injusty_radioGroup_interfaceStandard, "field 'injustyRadioGroupInterfaceStandard'");
    view = finder.findRequiredView(source, R.id.injusty_radioButton_europe, "field 'injustyRadioButtonEurope'");
    target.injustyRadioButtonEurope = finder.castView(view, R.id.injusty_radioButton_europe, "field 'injustyRadioButtonEurope'");
    view = finder.findRequiredView(source, R.id.injusty_radioButton_china, "field 'injustyRadioButtonChina'");
    target.injustyRadioButtonChina = finder.castView(view, R.id.injusty_radioButton_china, "field 'injustyRadioButtonChina'");
    // The interface container is cast to the field's type, unlike the plain-View layouts above.
    view = finder.findRequiredView(source, R.id.injusty_layout_interfaceContainer, "field 'injustyInterfaceContainer'");
    target.injustyInterfaceContainer = finder.castView(view, R.id.injusty_layout_interfaceContainer, "field 'injustyInterfaceContainer'");
    // The description names only the method, so this view gets a click listener but is stored in
    // no field.
    view = finder.findRequiredView(source, R.id.injusty_txt_addInterface, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * super.reset runs first. Then each field assigned in inject is set to null in the same order,
   * so the fragment holds none of these views afterwards.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.mSwitchButtonFactoryInfo = null;
    target.mRadioButtonAC = null;
    target.mRadioButtonDC = null;
    target.mRadioButtonInjusty = null;
    target.mSupportedPower = null;
    target.m380v = null;
    target.m220v = null;
    target.m16a = null;
    target.m10a = null;
    target.m63a = null;
    target.m32a = null;
    target.mEditSelfdef = null;
    target.mRadioCZS = null;
    target.mRadioQTS = null;
    target.mRadioChina = null;
    target.mRadioEurope = null;
    target.mTxtFactory = null;
    target.mSelfdefA = null;
    target.ACDCPower = null;
    target.contentPowerACDC = null;
    target.contentAC = null;
    target.contentDC = null;
    target.contentInjusty = null;
    target.mMinCurrent = null;
    target.mMaxCurrent = null;
    target.mMinVoltage = null;
    target.mMaxVoltage = null;
    target.mMinPower = null;
    target.mMaxPower = null;
    target.mSwitchButtonACDC = null;
    target.addPhotoLayout = null;
    target.factoryInfoContentView = null;
    target.mRadioGroupLimitedCurrent = null;
    target.mRadioGroupInterfaceType = null;
    target.mRadioGroupInterfaceStandard = null;
    target.injustyRadioGroupLimitedVoltage = null;
    target.injusty8a = null;
    target.injusty16a = null;
    target.injusty10a = null;
    target.injusty32a = null;
    target.injusty220v = null;
    target.injusty380v = null;
    target.injustyRadioGroupLimitedCurrent = null;
    target.injustySupportedPowerEdit = null;
    target.injustyDelLayout = null;
    target.injustyEurope = null;
    target.injustyChinaImg = null;
    target.injustyRadioGroupInterfaceStandard = null;
    target.injustyRadioButtonEurope = null;
    target.injustyRadioButtonChina = null;
    // This is the last field set in inject, which ends the list.
    target.injustyInterfaceContainer = null;
  }
}
