/*
 * Binds the add-device page's ViewPager and tab indicator to an AddDevicePageFragment. reset
 * clears both fields again so no views are held after the view is destroyed.
 */
package com.evteto.evclub.ui.service;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class AddDevicePageFragment$$ViewInjector<T extends AddDevicePageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.tab_indicator, "field 'mTabIndicator'");
    // The cast targets the field's type, AddDeviceTabIndicator, so the layout's tab_indicator view
    // must be of that class.
    target.mTabIndicator = finder.castView(view, R.id.tab_indicator, "field 'mTabIndicator'");
  }

  @Override public void reset(T target) {
    target.mPager = null;
    target.mTabIndicator = null;
  }
}
