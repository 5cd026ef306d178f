/*
 * Binds PlugSupportCarAdapter.DataHolder's image view: inject looks up the required view with id
 * image in the source, casts it and stores it in mImage, and reset sets mImage back to null.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugSupportCarAdapter$DataHolder$$ViewInjector<T extends PlugSupportCarAdapter.DataHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    }

    @Override public void reset(T target) {
        target.mImage = null;
    }
}
