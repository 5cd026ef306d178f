/*
 * Binds the nine views of a recommended-user row to the DataHolder's fields, and sets them all
 * back to null on reset. Each view is looked up by id and must exist. Fields declared as specific
 * widgets are cast, while the follow, followed and message views stay plain View objects.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evteto.evclub.R;

public class RecommendFriendsListAdapter$DataHolder$$ViewInjector<T extends RecommendFriendsListAdapter.DataHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    // If the row layout lacks this id, the failure message names the quoted field.
    view = finder.findRequiredView(source, R.id.user_item_id, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.user_item_id, "field 'mItemLayout'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.add_follow, "field 'mAddFollow'");
    // No cast is needed because the field is declared as View.
    target.mAddFollow = view;
    view = finder.findRequiredView(source, R.id.followed, "field 'mFollowed'");
    target.mFollowed = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    target.mUserCertifyIcon = finder.castView(view, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = view;
  }

  /**
   * Clearing every field keeps the holder from holding the views of a discarded row.
   */
  @Override public void reset(T target) {
    target.mItemLayout = null;
    target.mIcon = null;
    target.mName = null;
    target.mAddFollow = null;
    target.mFollowed = null;
    target.progressBar = null;
    target.mUserCertifyIcon = null;
    target.mDescription = null;
    target.mMessage = null;
  }
}
