/*
 * Wires an article chat row's views into an ArticleHolder. inject first lets the parent bind the
 * shared row views, then looks up each article view by id in the source and casts it to its
 * field's type; the quoted field name is the label used when a view is missing or of the wrong
 * type. reset clears the same fields in the same parent-first order.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChatAdapter$ArticleHolder$$ViewInjector<T extends com.evteto.evclub.ui.me.ChatAdapter.ArticleHolder> extends ChatAdapter$ChatBaseHolder$$ViewInjector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds the shared fields first, so an ArticleHolder ends up with both the common
    // row views and its article views set.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.text_image, "field 'mTextImage'");
    target.mTextImage = finder.castView(view, R.id.text_image, "field 'mTextImage'");
    view = finder.findRequiredView(source, R.id.article_image, "field 'mArticleImage'");
    target.mArticleImage = finder.castView(view, R.id.article_image, "field 'mArticleImage'");
    view = finder.findRequiredView(source, R.id.video_cover_image, "field 'mVideoCoverImage'");
    target.mVideoCoverImage = finder.castView(view, R.id.video_cover_image, "field 'mVideoCoverImage'");
    view = finder.findRequiredView(source, R.id.article_icon_count, "field 'mArticleImageCount'");
    target.mArticleImageCount = finder.castView(view, R.id.article_icon_count, "field 'mArticleImageCount'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mContent = null;
    target.mTextImage = null;
    target.mArticleImage = null;
    target.mVideoCoverImage = null;
    target.mArticleImageCount = null;
  }
}
