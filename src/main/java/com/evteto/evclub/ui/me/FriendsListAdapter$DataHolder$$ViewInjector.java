/*
 * Fills the view fields of a friend-list row holder by looking each one up by resource id under
 * the given source and casting it to the field's declared type, and clears them again in reset.
 * inject must run before the holder's fields are read, and after reset every field is null.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class FriendsListAdapter$DataHolder$$ViewInjector<T extends FriendsListAdapter.DataHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a row layout missing any of these ids fails at inject time,
        // with the quoted field name in the error message.
        target.mItemLayout = finder.castView((View) finder.findRequiredView(source, R.id.user_item_id, "field 'mItemLayout'"), R.id.user_item_id, "field 'mItemLayout'");
        target.mIcon = finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'"), R.id.icon, "field 'mIcon'");
        target.mName = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
        // mAddFollow and mFollowed are declared as plain View, so the found view is assigned
        // without a narrowing cast.
        target.mAddFollow = (View) finder.findRequiredView(source, R.id.add_follow, "field 'mAddFollow'");
        target.mFollowed = (View) finder.findRequiredView(source, R.id.followed, "field 'mFollowed'");
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.mUserCertifyIcon = finder.castView((View) finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'"), R.id.user_certify_icon, "field 'mUserCertifyIcon'");
        target.mDescription = finder.castView((View) finder.findRequiredView(source, R.id.description, "field 'mDescription'"), R.id.description, "field 'mDescription'");
    }

    @Override
    public void reset(T target) {
        // Clearing all eight fields drops the holder's references to the row views.
        target.mItemLayout = null;
        target.mIcon = null;
        target.mName = null;
        target.mAddFollow = null;
        target.mFollowed = null;
        target.progressBar = null;
        target.mUserCertifyIcon = null;
        target.mDescription = null;
    }
}
