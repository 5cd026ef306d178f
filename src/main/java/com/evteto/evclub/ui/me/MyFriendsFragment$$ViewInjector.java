/*
 * Binds the tab indicator and the ViewPager of MyFriendsFragment from source by id, each required
 * and cast to its field type. reset nulls both so the fragment keeps no views after teardown.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.UnderlineTabPageIndicator;

public class MyFriendsFragment$$ViewInjector<T extends MyFriendsFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
  }

  @Override
  public void reset(T target) {
    target.indicator = null;
    target.mPager = null;
  }
}
