/*
 * Binds the four views of one brand row into a BrandVerifyAdapter.DataHolder and clears them
 * again. inject looks up each id in the source view and casts it to the field's type. It fails
 * with an error naming the field when a view is missing or of the wrong type.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class BrandVerifyAdapter$DataHolder$$ViewInjector<T extends BrandVerifyAdapter.DataHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        target.mCarTypeLayout = finder.castView(view = finder.findRequiredView(source, R.id.car_type_layout, "field 'mCarTypeLayout'"), R.id.car_type_layout, "field 'mCarTypeLayout'");
        target.mCarLogo = finder.castView(view = finder.findRequiredView(source, R.id.car_logo, "field 'mCarLogo'"), R.id.car_logo, "field 'mCarLogo'");
        target.mCarName = finder.castView(view = finder.findRequiredView(source, R.id.car_name, "field 'mCarName'"), R.id.car_name, "field 'mCarName'");
        view = finder.findRequiredView(source, R.id.tagListView, "field 'tagListView'");
        target.tagListView = finder.castView(view, R.id.tagListView, "field 'tagListView'");
    }

    /**
     * Sets every field back to null so the holder drops its references to the row's views.
     */
    @Override
    public void reset(T target) {
        target.mCarTypeLayout = null;
        target.mCarLogo = null;
        target.mCarName = null;
        target.tagListView = null;
    }
}
