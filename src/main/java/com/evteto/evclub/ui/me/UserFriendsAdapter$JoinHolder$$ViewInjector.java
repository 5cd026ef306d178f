/*
 * Binds the join-date TextView of a JoinHolder, found by the empty-hint id and cast to its field
 * type; inject fails if the id is absent, and reset clears the field.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class UserFriendsAdapter$JoinHolder$$ViewInjector<T extends UserFriendsAdapter.JoinHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_fragment_user_empty_hint, "field 'dayText'");
    target.dayText = finder.castView(view, R.id.txt_fragment_user_empty_hint, "field 'dayText'");
  }

  @Override public void reset(T target) {
    target.dayText = null;
  }
}
