/*
 * Binds the views of one comment row's layout to the matching fields of a
 * PlugCommentsAdapter.DataHolder, and clears those fields again. inject looks up each required id
 * inside the given source through the finder and casts the result to the field's declared type.
 * reset sets the same fields back to null. The holder's constructor calls inject once per inflated
 * row, so every id listed here must exist in that row layout.
 */
package com.evteto.evclub.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.PostGridView;

/**
 * The type bound lets the binder write DataHolder's package-visible fields on any target that is a
 * DataHolder or extends it.
 */
public class PlugCommentsAdapter$DataHolder$$ViewInjector<T extends PlugCommentsAdapter.DataHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when source has no view with the id. castView fails when the found view
   * is not of the field's type. Both use the quoted text, such as "field 'mIcon'", only to name
   * the field in the error, so a missing or mismatched view stops the row from being created at
   * all.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // castView takes its result type from the assignment, here ImageView, so no explicit cast to
    // the field type is written.
    target.mIcon = finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'"), R.id.icon, "field 'mIcon'");
    target.mName = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
    target.mSignature = finder.castView((View) finder.findRequiredView(source, R.id.signature, "field 'mSignature'"), R.id.signature, "field 'mSignature'");
    target.mCertified = finder.castView((View) finder.findRequiredView(source, R.id.certified, "field 'mCertified'"), R.id.certified, "field 'mCertified'");
    target.mTime = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
    target.mContent = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
    target.mReplyComment = finder.castView((View) finder.findRequiredView(source, R.id.reply_comment, "field 'mReplyComment'"), R.id.reply_comment, "field 'mReplyComment'");
    target.rawCommentLayout = finder.castView((View) finder.findRequiredView(source, R.id.raw_comment_layout, "field 'rawCommentLayout'"), R.id.raw_comment_layout, "field 'rawCommentLayout'");
    target.mUserBrandLayout = finder.castView((View) finder.findRequiredView(source, R.id.user_brand_layout, "field 'mUserBrandLayout'"), R.id.user_brand_layout, "field 'mUserBrandLayout'");
    target.mContentPicturelist = finder.castView((View) finder.findRequiredView(source, R.id.content_picture_list, "field 'mContentPicturelist'"), R.id.content_picture_list, "field 'mContentPicturelist'");
    target.mLikePlug = finder.castView((View) finder.findRequiredView(source, R.id.like_plug, "field 'mLikePlug'"), R.id.like_plug, "field 'mLikePlug'");
    // Fields declared as plain View need no castView; any view found under the id fits. The same
    // holds for the other-comment, header and score layouts below.
    target.mLineView = (View) finder.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    target.mLikeLayout = finder.castView((View) finder.findRequiredView(source, R.id.like_layout, "field 'mLikeLayout'"), R.id.like_layout, "field 'mLikeLayout'");
    target.mTxtLikeCount = finder.castView((View) finder.findRequiredView(source, R.id.like_count, "field 'mTxtLikeCount'"), R.id.like_count, "field 'mTxtLikeCount'");
    target.mLikeImageLayout = finder.castView((View) finder.findRequiredView(source, R.id.like_image_layout, "field 'mLikeImageLayout'"), R.id.like_image_layout, "field 'mLikeImageLayout'");
    target.mCheckOtherComment = finder.castView((View) finder.findRequiredView(source, R.id.check_other_comment, "field 'mCheckOtherComment'"), R.id.check_other_comment, "field 'mCheckOtherComment'");
    target.mOtherCommentLayout = (View) finder.findRequiredView(source, R.id.other_comment_layout, "field 'mOtherCommentLayout'");
    target.mNotifyShowPlugOrNot = finder.castView((View) finder.findRequiredView(source, R.id.notify_show_plug_or_not, "field 'mNotifyShowPlugOrNot'"), R.id.notify_show_plug_or_not, "field 'mNotifyShowPlugOrNot'");
    target.mRatedBar = finder.castView((View) finder.findRequiredView(source, R.id.rated_bar, "field 'mRatedBar'"), R.id.rated_bar, "field 'mRatedBar'");
    target.mScroeCountText = finder.castView((View) finder.findRequiredView(source, R.id.score_count_text, "field 'mScroeCountText'"), R.id.score_count_text, "field 'mScroeCountText'");
    // The adapter hides or shows this header for other-comment rows, so it must be found even
    // though only its visibility is used.
    target.mHeaderLayout = (View) finder.findRequiredView(source, R.id.header_layout, "field 'mHeaderLayout'");
    target.mScoreLayout = (View) finder.findRequiredView(source, R.id.score_layout, "field 'mScoreLayout'");
  }

  /**
   * Nulls each of the 22 fields that inject assigned, in the same order, so the holder drops its
   * view references. Reading any of them after this and before another inject gives null.
   */
  @Override public void reset(T target) {
    target.mIcon = null;
    target.mName = null;
    target.mSignature = null;
    target.mCertified = null;
    target.mTime = null;
    target.mContent = null;
    target.mReplyComment = null;
    target.rawCommentLayout = null;
    target.mUserBrandLayout = null;
    target.mContentPicturelist = null;
    target.mLikePlug = null;
    target.mLineView = null;
    target.mLikeLayout = null;
    target.mTxtLikeCount = null;
    target.mLikeImageLayout = null;
    target.mCheckOtherComment = null;
    target.mOtherCommentLayout = null;
    target.mNotifyShowPlugOrNot = null;
    target.mRatedBar = null;
    target.mScroeCountText = null;
    target.mHeaderLayout = null;
    target.mScoreLayout = null;
  }
}
