/*
 * Binds NativeHolder's five views from an inflated info-centre row for ButterKnife. inject looks
 * up each required id in source and stores the view on the holder, failing with a message naming
 * the field if an id is absent; reset nulls the same fields.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class InfoCenterAdapter$NativeHolder$$ViewInjector<T extends InfoCenterAdapter.NativeHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    // topLine is declared as a plain View, so the found view is stored without castView.
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.badge, "field 'mBadge'");
    target.mBadge = finder.castView(view, R.id.badge, "field 'mBadge'");
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
  }

  @Override public void reset(T target) {
    target.topLine = null;
    target.mIcon = null;
    target.mName = null;
    target.mBadge = null;
    target.mRoot = null;
  }
}
