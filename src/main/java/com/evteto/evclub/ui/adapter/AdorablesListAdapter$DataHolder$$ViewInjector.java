/*
 * Fills an AdorablesListAdapter.DataHolder with the seven views of a follow row: the row layout,
 * avatar, name, follow and unfollow controls, progress bar and certification icon. inject does one
 * required lookup and one cast per field, each cast to the type of that holder field. A layout
 * lacking any of these ids makes injection fail instead of leaving a field null. reset sets all
 * seven fields back to null.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class AdorablesListAdapter$DataHolder$$ViewInjector<T extends com.evteto.evclub.ui.adapter.AdorablesListAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_item_id, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.user_item_id, "field 'mItemLayout'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.dynamic_follow_add, "field 'mImvAddFollow'");
    target.mImvAddFollow = finder.castView(view, R.id.dynamic_follow_add, "field 'mImvAddFollow'");
    view = finder.findRequiredView(source, R.id.dynamic_follow_cancel, "field 'mImvCancelFollow'");
    target.mImvCancelFollow = finder.castView(view, R.id.dynamic_follow_cancel, "field 'mImvCancelFollow'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    target.mUserCertifyIcon = finder.castView(view, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
  }

  @Override public void reset(T target) {
    target.mItemLayout = null;
    target.mIcon = null;
    target.mName = null;
    target.mImvAddFollow = null;
    target.mImvCancelFollow = null;
    target.progressBar = null;
    target.mUserCertifyIcon = null;
  }
}
