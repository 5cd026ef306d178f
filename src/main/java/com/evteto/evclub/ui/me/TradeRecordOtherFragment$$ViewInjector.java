/*
 * Binds the five view fields of TradeRecordOtherFragment from an inflated view tree and clears
 * them again. inject looks up each id as a required view and casts it to the field's type, failing
 * with the quoted field name when an id is absent. reset sets the same fields to null so no view
 * outlives its layout.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class TradeRecordOtherFragment$$ViewInjector<T extends TradeRecordOtherFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mList = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mUpdateProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.header_progressBar, "field 'mUpdateProgressBar'"), R.id.header_progressBar, "field 'mUpdateProgressBar'");
        // The empty layout is kept as a plain View, so no cast step is needed.
        target.mEmptyLayout = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        target.mEmptyTips = finder.castView((View) finder.findRequiredView(source, R.id.emptyTips, "field 'mEmptyTips'"), R.id.emptyTips, "field 'mEmptyTips'");
    }

    @Override
    public void reset(T target) {
        target.mList = null;
        target.mRefreshLayout = null;
        target.mUpdateProgressBar = null;
        target.mEmptyLayout = null;
        target.mEmptyTips = null;
    }
}
