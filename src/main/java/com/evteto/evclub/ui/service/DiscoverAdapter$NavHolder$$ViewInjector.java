/*
 * Binds the news, activity and plan layouts of a DiscoverAdapter.NavHolder by resource id. Each
 * must exist and is cast to LinearLayout, and reset sets them back to null.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverAdapter$NavHolder$$ViewInjector<T extends DiscoverAdapter.NavHolder> implements ButterKnife.Injector<T> {
  /**
   * Must finish before the holder's constructor applies ViewEffects to these fields, which stay
   * null until this runs.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_layout, "field 'mNewsLayout'");
    target.mNewsLayout = finder.castView(view, R.id.news_layout, "field 'mNewsLayout'");
    view = finder.findRequiredView(source, R.id.activity_layout, "field 'mActivityLayout'");
    target.mActivityLayout = finder.castView(view, R.id.activity_layout, "field 'mActivityLayout'");
    view = finder.findRequiredView(source, R.id.plan_layout, "field 'mPlanLayout'");
    target.mPlanLayout = finder.castView(view, R.id.plan_layout, "field 'mPlanLayout'");
  }

  @Override public void reset(T target) {
    target.mNewsLayout = null;
    target.mActivityLayout = null;
    target.mPlanLayout = null;
  }
}
