/*
 * Looks up the friend-list screen's recycler, pull-to-refresh layout and empty-state container by
 * id within the given source and assigns them to the fragment's fields; reset sets all three back
 * to null.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class FriendsListFragment$$ViewInjector<T extends FriendsListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        target.mList = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        // The empty-state container is kept as a plain View, with no cast.
        target.mNoMessageContent = (View) finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
    }

    @Override
    public void reset(T target) {
        target.mList = null;
        target.mRefreshLayout = null;
        target.mNoMessageContent = null;
    }
}
