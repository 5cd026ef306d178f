/*
 * Binds MyCollectFragment's tab indicator and pager: inject finds both required ids in source and
 * casts them to the field types, and reset nulls both fields.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.UnderlineTabPageIndicator;

public class MyCollectFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.MyCollectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
  }

  @Override public void reset(T target) {
    target.indicator = null;
    target.mPager = null;
  }
}
