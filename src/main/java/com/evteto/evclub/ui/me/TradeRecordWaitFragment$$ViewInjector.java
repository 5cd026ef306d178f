/*
 * Binds the six view fields of TradeRecordWaitFragment, each looked up as a required view by id so
 * a missing id fails with the quoted field name. Three are cast to their declared types. reset
 * nulls all six when the view is torn down.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class TradeRecordWaitFragment$$ViewInjector<T extends TradeRecordWaitFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mList = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mUpdateProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.header_progressBar, "field 'mUpdateProgressBar'"), R.id.header_progressBar, "field 'mUpdateProgressBar'");
        // The empty layout, tips bar and close control are kept as plain Views, matching their
        // field types, so no cast is applied.
        target.mEmptyLayout = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        target.mTipsView = (View) finder.findRequiredView(source, R.id.tipsView, "field 'mTipsView'");
        target.mCloseView = (View) finder.findRequiredView(source, R.id.closeView, "field 'mCloseView'");
    }

    @Override
    public void reset(T target) {
        target.mList = null;
        target.mRefreshLayout = null;
        target.mUpdateProgressBar = null;
        target.mEmptyLayout = null;
        target.mTipsView = null;
        target.mCloseView = null;
    }
}
