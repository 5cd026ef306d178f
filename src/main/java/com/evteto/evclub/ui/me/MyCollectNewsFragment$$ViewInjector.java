/*
 * Connects the saved-news screen's views to MyCollectNewsFragment. It stores the list, the refresh
 * layout, the empty placeholder and the delete button in the target's fields, failing if any id is
 * missing from the source. reset clears all four fields.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class MyCollectNewsFragment$$ViewInjector<T extends MyCollectNewsFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = (RecyclerView) finder.castView(view, R.id.list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        // The empty container is stored as a plain View, without a cast.
        view = finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
        target.mNoMessageContent = view;
        view = finder.findRequiredView(source, R.id.cancel_collect, "field 'cancelCollect'");
        target.cancelCollect = (TextView) finder.castView(view, R.id.cancel_collect, "field 'cancelCollect'");
    }

    /**
     * After this runs, these fields are null. The fragment's isActive checks keep view access from
     * running when that is the case.
     */
    @Override public void reset(T target) {
        target.mList = null;
        target.mRefreshLayout = null;
        target.mNoMessageContent = null;
        target.cancelCollect = null;
    }
}
