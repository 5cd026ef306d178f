/*
 * Finds the name text and badge image of a DiscoverAdapter.ItemHeaderHolder by id, failing with
 * the field name if either is absent, and casts them to the field types; reset nulls both. The
 * holder reads both right after injection to record their inflated state.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverAdapter$ItemHeaderHolder$$ViewInjector<T extends DiscoverAdapter.ItemHeaderHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.badge, "field 'mBadge'");
    target.mBadge = finder.castView(view, R.id.badge, "field 'mBadge'");
  }

  @Override public void reset(T target) {
    target.mName = null;
    target.mBadge = null;
  }
}
