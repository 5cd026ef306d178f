/*
 * Binds the seven views of a friend-list row into a DataHolder and clears them again. inject looks
 * up each view by its id in source and fails if any is missing. It casts each view to its field's
 * type, and the field name in each message identifies the failing field when the lookup or cast
 * fails. reset nulls the same fields so the holder keeps no views.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class MyFriendsAdapter$DataHolder$$ViewInjector<T extends MyFriendsAdapter.DataHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_item_id, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.user_item_id, "field 'mItemLayout'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.add_follow, "field 'mAddFollow'");
    // Both follow buttons are plain View fields, so the found view is assigned without a cast.
    target.mAddFollow = view;
    view = finder.findRequiredView(source, R.id.followed, "field 'mFollowed'");
    target.mFollowed = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    target.mUserCertifyIcon = finder.castView(view, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
  }

  @Override
  public void reset(T target) {
    target.mItemLayout = null;
    target.mIcon = null;
    target.mName = null;
    target.mAddFollow = null;
    target.mFollowed = null;
    target.progressBar = null;
    target.mUserCertifyIcon = null;
  }
}
