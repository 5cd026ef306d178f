/*
 * Binds PlugParkAreaFragment's refresh layout and row container to views by id. Clicks on both the
 * add and submit buttons go to the fragment's single onClick, which tells them apart by view id.
 * Debouncing listeners drop repeated clicks that arrive in quick succession.
 */
package com.evteto.evclub.ui.map.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class PlugParkAreaFragment$$ViewInjector<T extends PlugParkAreaFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mParkRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.park_root, "field 'mParkRoot'"), R.id.park_root, "field 'mParkRoot'");
        ((View) finder.findRequiredView(source, R.id.add_item, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.submit, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Clears only the two view fields; the click listeners stay on their views.
     */
    @Override
    public void reset(T target) {
        target.mRefreshLayout = null;
        target.mParkRoot = null;
    }
}
