/*
 * Fills the eight view fields of an InfoFansAdapter.DataHolder from one fan row's item view, and
 * sets them all back to null on reset.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class InfoFansAdapter$DataHolder$$ViewInjector<T extends InfoFansAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses findRequiredView, which throws when the id is missing from the row layout.
    // castView then throws if the view has the wrong type; for example R.id.user_item_id must be a
    // LinearLayout.
    target.mItemLayout = finder.castView((View) finder.findRequiredView(source, R.id.user_item_id, "field 'mItemLayout'"), R.id.user_item_id, "field 'mItemLayout'");
    target.mIcon = finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'"), R.id.icon, "field 'mIcon'");
    target.mName = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
    target.mUserCertifyIcon = finder.castView((View) finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'"), R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    target.mDate = finder.castView((View) finder.findRequiredView(source, R.id.date, "field 'mDate'"), R.id.date, "field 'mDate'");
    // mAddFollow and mFollowed are declared as plain View, so they are assigned with a direct cast
    // and need no castView.
    target.mAddFollow = (View) finder.findRequiredView(source, R.id.add_follow, "field 'mAddFollow'");
    target.mFollowed = (View) finder.findRequiredView(source, R.id.followed, "field 'mFollowed'");
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
  }

  @Override public void reset(T target) {
    // reset mirrors inject field for field, so any newly injected field needs a matching null here
    // as well.
    target.mItemLayout = null;
    target.mIcon = null;
    target.mName = null;
    target.mUserCertifyIcon = null;
    target.mDate = null;
    target.mAddFollow = null;
    target.mFollowed = null;
    target.progressBar = null;
  }
}
