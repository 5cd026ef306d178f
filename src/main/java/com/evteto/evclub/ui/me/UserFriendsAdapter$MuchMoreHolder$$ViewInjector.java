/*
 * Binds the three views of a MuchMoreHolder (a TextView, a RelativeLayout and a LinearLayout),
 * each found by id in the source and cast to its field type, and clears them on reset.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class UserFriendsAdapter$MuchMoreHolder$$ViewInjector<T extends UserFriendsAdapter.MuchMoreHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout given to this holder must contain more_info, more
    // and loading.
    view = finder.findRequiredView(source, R.id.more_info, "field 'mMoreInfo'");
    target.mMoreInfo = finder.castView(view, R.id.more_info, "field 'mMoreInfo'");
    view = finder.findRequiredView(source, R.id.more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
  }

  @Override public void reset(T target) {
    target.mMoreInfo = null;
    target.mMore = null;
    target.mLoading = null;
  }
}
