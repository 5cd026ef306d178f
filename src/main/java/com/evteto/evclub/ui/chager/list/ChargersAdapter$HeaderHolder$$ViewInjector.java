/*
 * Fills the single headerText field of a HeaderHolder from the search list header row, requiring
 * that id to exist; reset sets the field back to null.
 */
package com.evteto.evclub.ui.chager.list;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargersAdapter$HeaderHolder$$ViewInjector<T extends ChargersAdapter.HeaderHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_list_header_text, "field 'headerText'");
        target.headerText = finder.castView(view, R.id.search_list_header_text, "field 'headerText'");
    }

    @Override public void reset(T target) {
        target.headerText = null;
    }
}
