/*
 * Copies the fragment's list, refresh layout, empty-state container, history summary row and count
 * text out of an inflated view hierarchy into its fields, and clears them again on reset. Every
 * lookup is required, so a layout missing any of these ids makes injection fail.
 */
package com.evteto.evclub.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class PlugSignRecordsFragment$$ViewInjector<T extends PlugSignRecordsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mList = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        // mNoMessageContent and ll_history_des are plain View fields, so they are assigned without
        // castView.
        target.mNoMessageContent = (View) finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
        target.ll_history_des = (View) finder.findRequiredView(source, R.id.ll_history_des, "field 'll_history_des'");
        target.tv_history_count = finder.castView((View) finder.findRequiredView(source, R.id.tv_history_count, "field 'tv_history_count'"), R.id.tv_history_count, "field 'tv_history_count'");
    }

    @Override
    public void reset(T target) {
        target.mList = null;
        target.mRefreshLayout = null;
        target.mNoMessageContent = null;
        target.ll_history_des = null;
        target.tv_history_count = null;
    }
}
