/*
 * Looks up the fragment's refresh layout and recycler list by required id, casting each to its
 * field type, and nulls both on reset. ServiceFragment resets in onDestroyView, so these fields
 * are null between tearing down a view and the next inject.
 */
package com.evteto.evclub.ui.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class ServiceFragment$$ViewInjector<T extends ServiceFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mList = finder.castView(finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshLayout = null;
        target.mList = null;
    }
}
