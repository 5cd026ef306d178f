/*
 * Binds DiscoverFragment's list, pull-to-refresh layout and top progress bar from the inflated
 * layout, and clears them again. inject finds each id as a required view and casts it to the
 * field's type. reset sets all three fields to null; DiscoverFragment reaches it through
 * ButterKnife.reset in onDestroyView.
 */
package com.evteto.evclub.ui.service;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverFragment$$ViewInjector<T extends com.evteto.evclub.ui.service.DiscoverFragment>
         implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mList = ButterKnife.Finder.<android.support.v7.widget.RecyclerView>castView(finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mRefreshLayout = ButterKnife.Finder.<com.obvezo.view.refresh.SwipeRefreshLayout>castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mUpdateProgressBar = ButterKnife.Finder.<com.obvezo.view.refresh.SmoothProgressBar>castView(finder.findRequiredView(source, R.id.header_progressBar, "field 'mUpdateProgressBar'"), R.id.header_progressBar, "field 'mUpdateProgressBar'");
    }

    @Override 
    public void reset(final T target) {
        target.mList = null;
        target.mRefreshLayout = null;
        target.mUpdateProgressBar = null;
    }
}
