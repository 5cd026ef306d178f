/*
 * Binds the seven view fields of SearchDetailAdapter.MessageHolder to views in a private-message
 * result row, and clears them on reset. Unlike the other rows, this one has unredCount, mContent
 * and mDate, and it has no message button. The holder's constructor triggers inject through
 * ButterKnife.inject.
 */
package com.evteto.evclub.ui.me;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class SearchDetailAdapter$MessageHolder$$ViewInjector<T extends SearchDetailAdapter.MessageHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The field name unredCount must match the holder's field exactly, and the unredcount id must
    // match the layout, or the build or the lookup fails.
    target.unredCount = finder.castView((android.view.View) finder.findRequiredView(source, R.id.unredcount, "field 'unredCount'"), R.id.unredcount, "field 'unredCount'");
    target.mIcon = finder.castView((android.view.View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'"), R.id.icon, "field 'mIcon'");
    target.mName = finder.castView((android.view.View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
    target.mContent = finder.castView((android.view.View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
    target.mDate = finder.castView((android.view.View) finder.findRequiredView(source, R.id.date, "field 'mDate'"), R.id.date, "field 'mDate'");
    target.mUserCertifyIcon = finder.castView((android.view.View) finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'"), R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    // root stays an untyped View because it is only used to attach a click listener.
    target.root = (android.view.View) finder.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override public void reset(T target) {
    // reset clears the same seven fields that inject filled.
    target.unredCount = null;
    target.mIcon = null;
    target.mName = null;
    target.mContent = null;
    target.mDate = null;
    target.mUserCertifyIcon = null;
    target.root = null;
  }
}
