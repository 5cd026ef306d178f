/*
 * Binds a feedback chat row: the parent binds the shared row views, then the content and
 * description text views are looked up by id and cast. reset undoes both in the same order.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChatAdapter$FeedBackHolder$$ViewInjector<T extends ChatAdapter.FeedBackHolder> extends ChatAdapter$ChatBaseHolder$$ViewInjector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
  }

  /**
   * Clears the shared fields through the parent, then the two text fields.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mContent = null;
    target.mDescription = null;
  }
}
