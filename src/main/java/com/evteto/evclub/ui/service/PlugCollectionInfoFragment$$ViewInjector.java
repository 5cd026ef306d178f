/*
 * Binds the fields of PlugCollectionInfoFragment to the views of its inflated layout, and later
 * clears them. inject resolves each id through the Finder with findRequiredView, which throws when
 * the id is missing. It then uses castView for fields typed LinearLayout, EditText or
 * DeviceLayout, while plain View fields take the lookup result directly. reset nulls the same
 * twelve fields, so the two calls mark the span in which the fragment may touch its views.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugCollectionInfoFragment$$ViewInjector<T extends com.evteto.evclub.ui.service.PlugCollectionInfoFragment> implements ButterKnife.Injector<T> {
    /**
     * source is the root view that the fragment passes to ButterKnife.inject. Each quoted field
     * label is used only in the error message when a lookup or cast fails.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.header_right, "field 'headerRight'");
        target.headerRight = view;
        view = (View) finder.findRequiredView(source, R.id.header_left, "field 'headerLeft'");
        target.headerLeft = view;
        view = (View) finder.findRequiredView(source, R.id.addDistrict, "field 'mAddDistrict'");
        target.mAddDistrict = view;
        view = (View) finder.findRequiredView(source, R.id.district_layout, "field 'mDistrictLayout'");
        // castView checks the found view against the field type and fails with the same field
        // label, rather than with a bare ClassCastException.
        target.mDistrictLayout = (LinearLayout) finder.castView(view, R.id.district_layout, "field 'mDistrictLayout'");
        view = (View) finder.findRequiredView(source, R.id.district, "field 'districtEdit'");
        target.districtEdit = (EditText) finder.castView(view, R.id.district, "field 'districtEdit'");
        view = (View) finder.findRequiredView(source, R.id.device_layout, "field 'mDeviceLayout'");
        target.mDeviceLayout = (LinearLayout) finder.castView(view, R.id.device_layout, "field 'mDeviceLayout'");
        view = (View) finder.findRequiredView(source, R.id.simpleDevice_layout, "field 'mSimpleDeviceLayout'");
        target.mSimpleDeviceLayout = (LinearLayout) finder.castView(view, R.id.simpleDevice_layout, "field 'mSimpleDeviceLayout'");
        view = (View) finder.findRequiredView(source, R.id.simpleDeviceEdit, "field 'simpleDeviceEdit'");
        target.simpleDeviceEdit = (EditText) finder.castView(view, R.id.simpleDeviceEdit, "field 'simpleDeviceEdit'");
        view = (View) finder.findRequiredView(source, R.id.deleteSimpleDevice, "field 'deleteSimpleDevice'");
        target.deleteSimpleDevice = view;
        view = (View) finder.findRequiredView(source, R.id.simpleDeviceRemarkEdit, "field 'simpleDeviceRemarkEdit'");
        target.simpleDeviceRemarkEdit = (EditText) finder.castView(view, R.id.simpleDeviceRemarkEdit, "field 'simpleDeviceRemarkEdit'");
        view = (View) finder.findRequiredView(source, R.id.addDevice, "field 'mAddDevice'");
        target.mAddDevice = view;
        view = (View) finder.findRequiredView(source, R.id.device_info, "field 'mDeviceInfo'");
        target.mDeviceInfo = (DeviceLayout) finder.castView(view, R.id.device_info, "field 'mDeviceInfo'");
    }

    /**
     * Runs from the fragment's onDestroyView through ButterKnife.reset, so the fragment keeps no
     * references into a destroyed view hierarchy.
     */
    @Override public void reset(T target) {
        target.headerRight = null;
        target.headerLeft = null;
        target.mAddDistrict = null;
        target.mDistrictLayout = null;
        target.districtEdit = null;
        target.mDeviceLayout = null;
        target.mSimpleDeviceLayout = null;
        target.simpleDeviceEdit = null;
        target.deleteSimpleDevice = null;
        target.simpleDeviceRemarkEdit = null;
        target.mAddDevice = null;
        target.mDeviceInfo = null;
    }
}
