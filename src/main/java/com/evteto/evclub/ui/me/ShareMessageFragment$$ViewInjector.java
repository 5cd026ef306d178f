/*
 * Binds ShareMessageFragment's two views from its inflated layout. inject looks up the indicator
 * and pager ids, with findRequiredView failing on a missing id, and casts each into its field.
 * reset clears both fields again.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.UnderlineTabPageIndicator;

public class ShareMessageFragment$$ViewInjector<T extends ShareMessageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
