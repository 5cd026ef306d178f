/*
 * Fills the single title text field of a LocationAdapter.DataHolder, failing with an error naming
 * the field if the view is missing or is not a text view; reset clears it.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class LocationAdapter$DataHolder$$ViewInjector<T extends LocationAdapter.DataHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        target.mTitle = finder.castView(view = finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    }

    @Override
    public void reset(T target) {
        target.mTitle = null;
    }
}
