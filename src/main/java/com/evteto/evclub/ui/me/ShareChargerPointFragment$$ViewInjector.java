/*
 * Binds the tab indicator and view pager of the share/collect screen into the fragment's fields,
 * failing with the quoted field name if either id is missing; reset nulls both again.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.UnderlineTabPageIndicator;

public class ShareChargerPointFragment$$ViewInjector<T extends ShareChargerPointFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.indicator = finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
        target.mPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    }

    @Override public void reset(T target) {
        target.indicator = null;
        target.mPager = null;
    }
}
