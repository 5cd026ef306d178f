/*
 * Binds ChargingOrderFragment's five view fields from the inflated layout and clears them all in
 * reset. mContent and mEmptyLayout are plain View fields assigned without a cast, while the pager,
 * indicator and scan text are cast to their field types.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ChargingOrderFragment$$ViewInjector<T extends ChargingOrderFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = view;
    view = finder.findRequiredView(source, R.id.view_page, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.view_page, "field 'mViewPage'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.scan, "field 'mScan'");
    target.mScan = finder.castView(view, R.id.scan, "field 'mScan'");
  }

  /**
   * Runs through ButterKnife.reset in the fragment's onDestroyView, so no field keeps a destroyed
   * view.
   */
  @Override public void reset(T target) {
    target.mContent = null;
    target.mViewPage = null;
    target.mIndicator = null;
    target.mEmptyLayout = null;
    target.mScan = null;
  }
}
