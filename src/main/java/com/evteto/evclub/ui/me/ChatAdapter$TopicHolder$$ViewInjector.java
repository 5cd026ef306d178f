/*
 * Binds a topic chat row: after the parent binds the shared views, the content text, title and
 * topic icon are looked up by id in the source and cast to their field types, failing with the
 * quoted field name if absent. reset clears the shared fields through the parent, then these
 * three.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChatAdapter$TopicHolder$$ViewInjector<T extends ChatAdapter.TopicHolder> extends ChatAdapter$ChatBaseHolder$$ViewInjector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.topic_icon, "field 'mTopicIcon'");
    target.mTopicIcon = finder.castView(view, R.id.topic_icon, "field 'mTopicIcon'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mContent = null;
    target.mTitle = null;
    target.mTopicIcon = null;
  }
}
