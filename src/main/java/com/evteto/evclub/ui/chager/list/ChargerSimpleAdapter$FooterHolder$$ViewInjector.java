/*
 * Binds ChargerSimpleAdapter.FooterHolder's footerText: inject finds the required view
 * search_list_footer_text in the source, casts it and assigns it, and reset sets footerText back
 * to null.
 */
package com.evteto.evclub.ui.chager.list;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargerSimpleAdapter$FooterHolder$$ViewInjector<T extends ChargerSimpleAdapter.FooterHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_list_footer_text, "field 'footerText'");
        target.footerText = finder.castView(view, R.id.search_list_footer_text, "field 'footerText'");
    }

    @Override public void reset(T target) {
        target.footerText = null;
    }
}
