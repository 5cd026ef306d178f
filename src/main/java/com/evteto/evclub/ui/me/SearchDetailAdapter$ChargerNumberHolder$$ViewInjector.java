/*
 * Binds the six view fields of SearchDetailAdapter.ChargerNumberHolder to views found by id in a
 * charger-number result row, and clears them on reset. The holder's constructor reaches inject
 * through ButterKnife.inject, so each id here must exist in that row's layout.
 */
package com.evteto.evclub.ui.me;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class SearchDetailAdapter$ChargerNumberHolder$$ViewInjector<T extends SearchDetailAdapter.ChargerNumberHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.root = (android.view.View) finder.findRequiredView(source, R.id.root, "field 'root'");
    // castView converts the found View to the field's declared type, here a TextView, and reports
    // the field name if the layout holds a different widget.
    target.eid = finder.castView((android.view.View) finder.findRequiredView(source, R.id.eid, "field 'eid'"), R.id.eid, "field 'eid'");
    target.mIcon = finder.castView((android.view.View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'"), R.id.icon, "field 'mIcon'");
    target.mName = finder.castView((android.view.View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
    target.mUserCertifyIcon = finder.castView((android.view.View) finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'"), R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    target.mMessage = (android.view.View) finder.findRequiredView(source, R.id.message, "field 'mMessage'");
  }

  @Override public void reset(T target) {
    // reset nulls the same six fields that inject set.
    target.root = null;
    target.eid = null;
    target.mIcon = null;
    target.mName = null;
    target.mUserCertifyIcon = null;
    target.mMessage = null;
  }
}
