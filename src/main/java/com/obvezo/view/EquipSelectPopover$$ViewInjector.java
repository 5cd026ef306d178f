/*
 * Fills the popover's seven view fields from its inflated layout, and clears them again. inject
 * looks up each id as a required view and casts it to the field's declared type. reset nulls the
 * same fields. ButterKnife.inject in the popover constructor runs inject, so the fields are set
 * before that constructor's setup code reads them.
 */
package com.obvezo.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrevex.R;

/**
 * Binds the popover's fields to views in the inflated layout. search_button comes from
 * com.obvezo.R; every other id comes from com.zalrevex.R.
 */
public class EquipSelectPopover$$ViewInjector<T extends EquipSelectPopover> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the id is missing from the source layout, and its error
        // message includes the description string. castView then casts the found view to the
        // generic type, and a wrong type also fails with the same description.
        target.mRoot = finder.<LinearLayout>castView((View) finder.findRequiredView(source, R.id.root, "field 'mRoot'"), R.id.root, "field 'mRoot'");
        target.mSearchButton = finder.<TextView>castView((View) finder.findRequiredView(source, com.obvezo.R.id.search_button, "field 'mSearchButton'"), com.obvezo.R.id.search_button, "field 'mSearchButton'");
        // The list is bound as the custom PostGridView type, so the layout's view under this id
        // must be that class or a subclass.
        target.mCarList = finder.<PostGridView>castView((View) finder.findRequiredView(source, R.id.list, "field 'mCarList'"), R.id.list, "field 'mCarList'");
        target.mCurrentDcLayout = finder.<LinearLayout>castView((View) finder.findRequiredView(source, R.id.current_dc_layout, "field 'mCurrentDcLayout'"), R.id.current_dc_layout, "field 'mCurrentDcLayout'");
        target.mCurrentAcLayout = finder.<LinearLayout>castView((View) finder.findRequiredView(source, R.id.current_ac_layout, "field 'mCurrentAcLayout'"), R.id.current_ac_layout, "field 'mCurrentAcLayout'");
        target.mIndustrySocketLayout = finder.<LinearLayout>castView((View) finder.findRequiredView(source, R.id.industry_socket_layout, "field 'mIndustrySocketLayout'"), R.id.industry_socket_layout, "field 'mIndustrySocketLayout'");
        target.mSelectAllCar = finder.<SwitchButton>castView((View) finder.findRequiredView(source, R.id.select_all_car, "field 'mSelectAllCar'"), R.id.select_all_car, "field 'mSelectAllCar'");
    }

    @Override
    public void reset(T target) {
        // Drops every view reference set by inject so the target no longer holds onto the layout.
        // The list of fields here has to match the list in inject.
        target.mRoot = null;
        target.mSearchButton = null;
        target.mCarList = null;
        target.mCurrentDcLayout = null;
        target.mCurrentAcLayout = null;
        target.mIndustrySocketLayout = null;
        target.mSelectAllCar = null;
    }
}
