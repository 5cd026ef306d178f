/*
 * Binds the indicator and pager fields of TradeRecordPageFragment as required, type-cast views
 * found by id, and reset sets both back to null when the view is torn down.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.UnderlineTabPageIndicator;

public class TradeRecordPageFragment$$ViewInjector<T extends TradeRecordPageFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Fails naming 'indicator' when the layout lacks that id.
        target.indicator = finder.castView((View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
        target.mPager = finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    }

    @Override
    public void reset(T target) {
        target.indicator = null;
        target.mPager = null;
    }
}
