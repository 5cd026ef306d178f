/*
 * Binds the views of SearchDetailFragment's layout to its fields. inject runs through
 * ButterKnife.inject in the fragment's onCreateView: it looks up each id in the inflated view and
 * casts it to the field's type. reset runs through ButterKnife.reset in onDestroyView and clears
 * the fields.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class SearchDetailFragment$$ViewInjector<T extends SearchDetailFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required, so a missing id fails during inject, and the quoted field name
        // identifies the field in the error.
        target.tips = finder.castView((View) finder.findRequiredView(source, R.id.tips, "field 'tips'"), R.id.tips, "field 'tips'");
        target.mList = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.contentLayout = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.emptyView = finder.findRequiredView(source, R.id.search_empty_layout, "field 'emptyView'");
    }

    @Override
    public void reset(T target) {
        // Nulling each bound field drops the fragment's references to views that no longer belong
        // to a live layout.
        target.tips = null;
        target.mList = null;
        target.mRefreshLayout = null;
        target.contentLayout = null;
        target.emptyView = null;
    }
}
