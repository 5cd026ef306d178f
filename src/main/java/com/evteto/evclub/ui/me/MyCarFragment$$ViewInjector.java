/*
 * Binds MyCarFragment's list, pull-to-refresh layout, tips area and spacer to the views with
 * matching ids in the source, and routes clicks on the close view to the fragment's onOnClick.
 * findRequiredView makes every one of these views mandatory in the layout. reset nulls the same
 * four fields so the fragment keeps no views after teardown.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class MyCarFragment$$ViewInjector<T extends MyCarFragment> implements ButterKnife.Injector<T>{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mList = finder.castView(finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.tipsArea = finder.findRequiredView(source, R.id.tipsArea, "field 'tipsArea'");
        target.mSpaceView = finder.findRequiredView(source, R.id.space_view, "field 'mSpaceView'");
        View view;
        // The close view is not stored in a field; only its debounced click listener holds the
        // target.
        view = finder.findRequiredView(source, R.id.close, "method 'onOnClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(
                    View p0) {
                target.onOnClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mList = null;
        target.mRefreshLayout = null;
        target.tipsArea = null;
        target.mSpaceView = null;
    }
}
