/*
 * Finds the tab indicator and pager views in the fragment's layout and assigns them to its fields.
 * reset sets both fields back to null, so the fragment stops holding them once its view is gone.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evteto.evclub.R;

public class RecommendFriendFragment$$ViewInjector<T extends RecommendFriendFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout has no view with this id.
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
