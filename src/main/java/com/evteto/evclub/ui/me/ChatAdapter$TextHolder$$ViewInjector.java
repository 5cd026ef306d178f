/*
 * Binds a text chat row: the parent binds the shared row views, then the single content text view
 * is looked up by id and cast; reset clears both in the same parent-first order.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChatAdapter$TextHolder$$ViewInjector<T extends ChatAdapter.TextHolder> extends ChatAdapter$ChatBaseHolder$$ViewInjector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mContent = null;
  }
}
