/*
 * Binds the three views of a MuchMoreHolder, the load-more row, from source by id. Each view must
 * exist and is cast to its field's type, and reset sets all three fields back to null.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class MyFriendsAdapter$MuchMoreHolder$$ViewInjector<T extends MyFriendsAdapter.MuchMoreHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_info, "field 'mMoreInfo'");
    target.mMoreInfo = finder.castView(view, R.id.more_info, "field 'mMoreInfo'");
    view = finder.findRequiredView(source, R.id.more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
  }

  /**
   * Must clear the same fields inject set, so any new binding needs a matching line here.
   */
  @Override
  public void reset(T target) {
    target.mMoreInfo = null;
    target.mMore = null;
    target.mLoading = null;
  }
}
