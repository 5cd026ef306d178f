/*
 * Looks up each view of a charger list data row by its resource id and stores it in the matching
 * DataHolder field, so DataHolder's constructor can fill all eleven fields with one
 * ButterKnife.inject call. inject and reset form a pair: inject fills every field from the row
 * view, and reset sets the same fields back to null.
 */
package com.evteto.evclub.ui.chager.list;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargersAdapter$DataHolder$$ViewInjector<T extends ChargersAdapter.DataHolder> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws when the id is missing from the row layout, and the description
     * string names the field in that error. castView then casts the found view to the field's
     * declared type, such as TextView or ImageView.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
        target.distance = finder.castView(view, R.id.distance, "field 'distance'");
        view = finder.findRequiredView(source, R.id.distance_unit, "field 'distanceUnit'");
        target.distanceUnit = finder.castView(view, R.id.distance_unit, "field 'distanceUnit'");
        view = finder.findRequiredView(source, R.id.company, "field 'company'");
        target.company = finder.castView(view, R.id.company, "field 'company'");
        view = finder.findRequiredView(source, R.id.location_in_where, "field 'locationInWhere'");
        target.locationInWhere = finder.castView(view, R.id.location_in_where, "field 'locationInWhere'");
        view = finder.findRequiredView(source, R.id.tv_plug_state, "field 'tvPlugState'");
        target.tvPlugState = finder.castView(view, R.id.tv_plug_state, "field 'tvPlugState'");
        view = finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
        target.priceText = finder.castView(view, R.id.price_text, "field 'priceText'");
        // mPlugLayout, rl_collection and rl_navigation are declared as plain View, so the found
        // view is assigned directly without castView.
        view = finder.findRequiredView(source, R.id.plug_layout, "field 'mPlugLayout'");
        target.mPlugLayout = view;
        view = finder.findRequiredView(source, R.id.rl_collection, "field 'rl_collection'");
        target.rl_collection = view;
        view = finder.findRequiredView(source, R.id.iv_collection, "field 'iv_collection'");
        target.iv_collection = finder.castView(view, R.id.iv_collection, "field 'iv_collection'");
        view = finder.findRequiredView(source, R.id.tv_collection, "field 'tv_collection'");
        target.tv_collection = finder.castView(view, R.id.tv_collection, "field 'tv_collection'");
        view = finder.findRequiredView(source, R.id.rl_navigation, "field 'rl_navigation'");
        target.rl_navigation = view;
    }

    /**
     * Clears the same eleven fields that inject sets, so the holder keeps no view references.
     */
    @Override public void reset(T target) {
        target.distance = null;
        target.distanceUnit = null;
        target.company = null;
        target.locationInWhere = null;
        target.tvPlugState = null;
        target.priceText = null;
        target.mPlugLayout = null;
        target.rl_collection = null;
        target.iv_collection = null;
        target.tv_collection = null;
        target.rl_navigation = null;
    }
}
