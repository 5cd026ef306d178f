/*
 * Binds MyCommentFragment's tab indicator and view pager to the views with ids indicator and pager
 * in the given source, and nulls both fields on reset. findRequiredView fails with an error naming
 * the field when an id is missing.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.UnderlineTabPageIndicator;

public class MyCommentFragment$$ViewInjector<T extends MyCommentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
