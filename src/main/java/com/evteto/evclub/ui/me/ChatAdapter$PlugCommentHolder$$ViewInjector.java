/*
 * Binds a plug comment chat row: the parent binds the shared views, then seven more are found by
 * id in the source. The picture container stays a plain View while the others are cast to their
 * declared field types, with the quoted field name describing a missing or mismatched view. reset
 * runs the parent's reset and then clears the same seven fields, so every field set here is
 * undone.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChatAdapter$PlugCommentHolder$$ViewInjector<T extends ChatAdapter.PlugCommentHolder> extends ChatAdapter$ChatBaseHolder$$ViewInjector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.plug_icon_layout, "field 'mPlugIconLayout'");
    // The layout container needs no cast because its field is a plain View.
    target.mPlugIconLayout = view;
    view = finder.findRequiredView(source, R.id.plug_icon, "field 'mPlugIcon'");
    target.mPlugIcon = finder.castView(view, R.id.plug_icon, "field 'mPlugIcon'");
    view = finder.findRequiredView(source, R.id.plug_icon_count, "field 'mPlugIconCount'");
    target.mPlugIconCount = finder.castView(view, R.id.plug_icon_count, "field 'mPlugIconCount'");
    view = finder.findRequiredView(source, R.id.company, "field 'mCompany'");
    target.mCompany = finder.castView(view, R.id.company, "field 'mCompany'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.rating, "field 'mRatingbar'");
    // The view with the rating id is bound to the mRatingbar field.
    target.mRatingbar = finder.castView(view, R.id.rating, "field 'mRatingbar'");
    view = finder.findRequiredView(source, R.id.comment, "field 'mComment'");
    target.mComment = finder.castView(view, R.id.comment, "field 'mComment'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mPlugIconLayout = null;
    target.mPlugIcon = null;
    target.mPlugIconCount = null;
    target.mCompany = null;
    target.mAddress = null;
    target.mRatingbar = null;
    target.mComment = null;
  }
}
