/*
 * Binds DiscoverCommentFragment's comment list and apply button from the inflated layout, and
 * clears them again. inject looks up each id as a required view and casts the list to
 * RecyclerView; reset sets both fields back to null.
 */
package com.evteto.evclub.ui.service;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverCommentFragment$$ViewInjector<T extends com.evteto.evclub.ui.service.DiscoverCommentFragment>
         implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mList = ButterKnife.Finder.<android.support.v7.widget.RecyclerView>castView(finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mApplyBtn = finder.findRequiredView(source, R.id.applyBtn, "field 'mApplyBtn'");
    }

    @Override 
    public void reset(final T target) {
        target.mList = null;
        target.mApplyBtn = null;
    }
}
