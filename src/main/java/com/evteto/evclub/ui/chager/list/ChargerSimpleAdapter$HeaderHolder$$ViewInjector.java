/*
 * Binds ChargerSimpleAdapter.HeaderHolder's headerText: inject finds the required view
 * search_list_header_text in the source, casts it and assigns it, and reset sets headerText back
 * to null.
 */
package com.evteto.evclub.ui.chager.list;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargerSimpleAdapter$HeaderHolder$$ViewInjector<T extends ChargerSimpleAdapter.HeaderHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_list_header_text, "field 'headerText'");
        target.headerText = finder.castView(view, R.id.search_list_header_text, "field 'headerText'");
    }

    @Override public void reset(T target) {
        target.headerText = null;
    }
}
