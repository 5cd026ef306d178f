/*
 * Connects the nine view fields of a comment row holder to the views in its layout. inject runs
 * when the holder's constructor calls ButterKnife.inject(this, view). For each field it asks the
 * Finder for the view with the matching ID inside source, which fails with the quoted field name
 * when the layout lacks it. It then casts the view to the field's declared type, such as
 * EmojiconTextView for mContent. reset sets the same nine fields back to null, dropping the
 * holder's references to those views.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class DiscoverDetailAdapter$CommentHolder$$ViewInjector<T extends DiscoverDetailAdapter.CommentHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup-and-cast pair is independent; a missing ID stops injection at that field with an
   * error naming it, and the fields after it stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_comment_layout, "field 'mCommentLayout'");
    target.mCommentLayout = finder.castView(view, R.id.item_comment_layout, "field 'mCommentLayout'");
    view = (View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = (View) finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = (View) finder.findRequiredView(source, R.id.certified, "field 'mCertified'");
    target.mCertified = finder.castView(view, R.id.certified, "field 'mCertified'");
    view = (View) finder.findRequiredView(source, R.id.raw_comment_layout, "field 'rawCommentLayout'");
    target.rawCommentLayout = finder.castView(view, R.id.raw_comment_layout, "field 'rawCommentLayout'");
    view = (View) finder.findRequiredView(source, R.id.user_brand_layout, "field 'mUserBrandLayout'");
    target.mUserBrandLayout = finder.castView(view, R.id.user_brand_layout, "field 'mUserBrandLayout'");
    view = (View) finder.findRequiredView(source, R.id.reply, "field 'mReply'");
    target.mReply = finder.castView(view, R.id.reply, "field 'mReply'");
  }

  @Override public void reset(T target) {
    target.mCommentLayout = null;
    target.mIcon = null;
    target.mName = null;
    target.mDate = null;
    target.mContent = null;
    target.mCertified = null;
    target.rawCommentLayout = null;
    target.mUserBrandLayout = null;
    target.mReply = null;
  }
}
