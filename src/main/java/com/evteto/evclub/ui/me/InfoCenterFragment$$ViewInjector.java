/*
 * Binds the list and refresh layout of an InfoCenterFragment by resource id when its view is
 * injected, and sets both fields back to null on reset.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class InfoCenterFragment$$ViewInjector<T extends InfoCenterFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent, and castView converts the found view to
        // the field's declared type.
        target.mList = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.mList = null;
        target.mRefreshLayout = null;
    }
}
