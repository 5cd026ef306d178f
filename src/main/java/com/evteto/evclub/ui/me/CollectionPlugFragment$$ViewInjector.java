/*
 * Binds the fragment's list, refresh layout, empty-state container and collect button from its
 * root view, and nulls them in reset. The list and refresh layout are cast to their field types.
 * The empty container and button are stored as plain Views. Each lookup fails with the quoted
 * field name if the id is absent from the layout.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class CollectionPlugFragment$$ViewInjector<T extends CollectionPlugFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = finder.castView(view, R.id.list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
        target.mNoMessageContent = view;
        view = finder.findRequiredView(source, R.id.collection_plug, "field 'collectionPlug'");
        target.collectionPlug = view;
    }

    /**
     * Reached from the fragment's onDestroyView, after which these fields stay null until the next
     * onCreateView injects again.
     */
    @Override public void reset(T target) {
        target.mList = null;
        target.mRefreshLayout = null;
        target.mNoMessageContent = null;
        target.collectionPlug = null;
    }
}
