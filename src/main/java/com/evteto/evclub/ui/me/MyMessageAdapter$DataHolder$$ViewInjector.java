/*
 * Connects a message row's views to its holder: inject finds each of seven ids in source,
 * requiring every one, and casts it to the matching field's type, while reset nulls those same
 * seven fields. A field added to one method needs the matching line in the other.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class MyMessageAdapter$DataHolder$$ViewInjector<T extends MyMessageAdapter.DataHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup carries a description naming the field, so a missing id raises an error that
   * points at that field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.badge, "field 'mBadge'");
    target.mBadge = finder.castView(view, R.id.badge, "field 'mBadge'");
    view = finder.findRequiredView(source, R.id.badge_layout, "field 'mBadgeLayout'");
    target.mBadgeLayout = finder.castView(view, R.id.badge_layout, "field 'mBadgeLayout'");
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    target.mUserCertifyIcon = finder.castView(view, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
  }

  /**
   * Clears every field that inject set, so the holder keeps no reference to the old views.
   */
  @Override public void reset(T target) {
    target.mIcon = null;
    target.mName = null;
    target.mContent = null;
    target.mBadge = null;
    target.mBadgeLayout = null;
    target.mDate = null;
    target.mUserCertifyIcon = null;
  }
}
