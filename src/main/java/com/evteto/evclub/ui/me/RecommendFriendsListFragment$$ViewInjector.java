/*
 * Binds the fragment's five view fields from a source view by resource id and clears them again.
 * inject looks up each id as a required view, and casts the list and refresh layout to their
 * declared types. reset nulls every field so the fragment keeps no views once its view is torn
 * down.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class RecommendFriendsListFragment$$ViewInjector<T extends RecommendFriendsListFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T fragment, Object source) {
        // The description string names the field, so a missing or wrongly typed view fails with a
        // message that points at it.
        fragment.mList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"),
                R.id.list, "field 'mList'");
        fragment.mRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        // These three fields are plain View, so no cast step is needed.
        fragment.mNoMessageContent = (View) finder.findRequiredView(source, R.id.empty_container,
                "field 'mNoMessageContent'");
        fragment.mAddContactLayout = (View) finder.findRequiredView(source, R.id.un_authentication_layout,
                "field 'mAddContactLayout'");
        fragment.mAddContact = (View) finder.findRequiredView(source, R.id.add_contact, "field 'mAddContact'");
    }

    @Override
    public void reset(T fragment) {
        // Called through ButterKnife.reset in the fragment's onDestroyView.
        fragment.mList = null;
        fragment.mRefreshLayout = null;
        fragment.mNoMessageContent = null;
        fragment.mAddContactLayout = null;
        fragment.mAddContact = null;
    }
}
