/*
 * Binds SupportCarAdapter.DataHolder's three views. inject finds the required views
 * car_type_layout, car_logo and car_name in the source, casts each one to its field's type and
 * assigns it; the quoted field name is used in the failure message when a view is missing. reset
 * sets all three fields back to null so the holder drops its view references.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class SupportCarAdapter$DataHolder$$ViewInjector<T extends SupportCarAdapter.DataHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.car_type_layout, "field 'mCarTypeLayout'");
        target.mCarTypeLayout = finder.castView(view, R.id.car_type_layout, "field 'mCarTypeLayout'");
        view = finder.findRequiredView(source, R.id.car_logo, "field 'mCarLogo'");
        target.mCarLogo = finder.castView(view, R.id.car_logo, "field 'mCarLogo'");
        view = finder.findRequiredView(source, R.id.car_name, "field 'mCarName'");
        target.mCarName = finder.castView(view, R.id.car_name, "field 'mCarName'");
    }

    @Override public void reset(T target) {
        target.mCarTypeLayout = null;
        target.mCarLogo = null;
        target.mCarName = null;
    }
}
