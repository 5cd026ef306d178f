/*
 * Binds NativeHolderFirstItem's four views for ButterKnife. inject looks up each required id in
 * source, casts it and stores it on the holder; reset nulls them. Unlike NativeHolder there is no
 * top_line lookup, so that layout needs no divider id.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class InfoCenterAdapter$NativeHolderFirstItem$$ViewInjector<T extends InfoCenterAdapter.NativeHolderFirstItem> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    target.mIcon = null;
    target.mName = null;
    target.mBadge = null;
    target.mRoot = null;
  }
}
