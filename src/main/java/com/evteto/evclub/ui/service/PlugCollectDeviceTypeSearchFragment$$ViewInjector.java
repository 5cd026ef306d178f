/*
 * Binds nine views from the fragment's layout to its fields and clears them again. `inject` looks
 * up each id with `findRequiredView`, which throws when the id is missing, using the quoted field
 * name in the error text. It then casts the view to the field's declared type or assigns it
 * directly when the field is a plain `View`. `reset` nulls the same nine fields, so it must stay
 * in step with `inject` whenever a field is added or removed.
 */
package com.evteto.evclub.ui.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.PinnedHeaderExpandableListView;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class PlugCollectDeviceTypeSearchFragment$$ViewInjector<T extends PlugCollectDeviceTypeSearchFragment> implements ButterKnife.Injector<T> {
    /**
     * Runs during `ButterKnife.inject(this, rootView)` in the fragment's `onCreateView`, so every
     * listed id must exist in that layout or inflation of the screen fails.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        // The field is typed `View`, so no cast is needed; the same holds for the header,
        // add-device and nearly layouts.
        target.mEmptyLayout = view;
        view = finder.findRequiredView(source, R.id.add_new_device, "field 'mAddNewDevice'");
        target.mAddNewDevice = finder.castView(view, R.id.add_new_device, "field 'mAddNewDevice'");
        view = finder.findRequiredView(source, R.id.addNewDevice, "field 'addNewDevice'");
        target.addNewDevice = finder.castView(view, R.id.addNewDevice, "field 'addNewDevice'");
        view = finder.findRequiredView(source, R.id.search_header, "field 'mHeaderView'");
        target.mHeaderView = view;
        view = finder.findRequiredView(source, R.id.addDeviceLayout, "field 'addDeviceLayout'");
        target.addDeviceLayout = view;
        view = finder.findRequiredView(source, R.id.nearly_layout, "field 'nearlyAddView'");
        target.nearlyAddView = view;
    }

    /**
     * Called from `ButterKnife.reset(this)` in `onDestroyView` so the fragment holds no views
     * after its view hierarchy is gone.
     */
    @Override public void reset(T target) {
        target.recyclerView = null;
        target.mListView = null;
        target.mRefreshLayout = null;
        target.mEmptyLayout = null;
        target.mAddNewDevice = null;
        target.addNewDevice = null;
        target.mHeaderView = null;
        target.addDeviceLayout = null;
        target.nearlyAddView = null;
    }
}
