/*
 * Binds the five view fields of the load-more footer holder by id and clears them in reset. inject
 * requires every id to exist in the source and casts each view to its field's type, and reset
 * nulls the same five fields.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evteto.evclub.R;

public class PlugCommentItemAdapter$CommentMoreHolder$$ViewInjector<T extends PlugCommentItemAdapter.CommentMoreHolder> implements Injector<T> {

  @Override
  public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_info, "field 'mMoreInfo'");
    target.mMoreInfo = finder.castView(view, R.id.more_info, "field 'mMoreInfo'");
    view = finder.findRequiredView(source, R.id.more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.no_comment, "field 'mNoComment'");
    target.mNoComment = finder.castView(view, R.id.no_comment, "field 'mNoComment'");
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    // mRoot is cast to RelativeLayout, so the root id in the footer layout has to be that type.
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
  }

  /**
   * Undoes inject for the same five fields.
   */
  @Override
  public void reset(T target) {
    target.mMoreInfo = null;
    target.mMore = null;
    target.mLoading = null;
    target.mNoComment = null;
    target.mRoot = null;
  }
}
