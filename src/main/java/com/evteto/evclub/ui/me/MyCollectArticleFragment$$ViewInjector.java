/*
 * Binds MyCollectArticleFragment's list, refresh layout, empty-state container and cancel-collect
 * button to the views with matching ids in the source. findRequiredView makes every one of them
 * mandatory. No click handlers are attached here, because the fragment sets the button's listener
 * itself. reset nulls all four fields on teardown.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class MyCollectArticleFragment$$ViewInjector<T extends MyCollectArticleFragment> implements ButterKnife.Injector<T>{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mList = finder.castView(finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mNoMessageContent = finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
        target.cancelCollect = finder.castView(finder.findRequiredView(source, R.id.cancel_collect, "field 'cancelCollect'"), R.id.cancel_collect, "field 'cancelCollect'");
    }

    @Override
    public void reset(T target) {
        target.mList = null;
        target.mRefreshLayout = null;
        target.mNoMessageContent = null;
        target.cancelCollect = null;
    }
}
