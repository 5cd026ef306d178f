/*
 * Fills the nine view fields of a comment row holder from its inflated row view and nulls them
 * again in reset. inject looks up each id through the Finder, then casts the result to the field's
 * widget type. The quoted field name is the description the Finder reports when a view is missing
 * or of the wrong type. reset drops every reference so the holder no longer refers to the row's
 * views.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class DiscoverCommentAdapter$CommentHolder$$ViewInjector<T extends DiscoverCommentAdapter.CommentHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required: findRequiredView fails with the quoted description if the id is
        // not found in source, so every id listed here must exist in the comment row layout.
        view = finder.findRequiredView(source, R.id.item_comment_layout, "field 'mCommentLayout'");
        target.mCommentLayout = (LinearLayout) finder.castView(view, R.id.item_comment_layout, "field 'mCommentLayout'");
        view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
        target.mIcon = (ImageView) finder.castView(view, R.id.icon, "field 'mIcon'");
        view = finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = (TextView) finder.castView(view, R.id.name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
        target.mDate = (TextView) finder.castView(view, R.id.date, "field 'mDate'");
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        // The content view must be an EmojiconTextView in the layout, or castView fails with the
        // same description.
        target.mContent = (EmojiconTextView) finder.castView(view, R.id.content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.certified, "field 'mCertified'");
        target.mCertified = (ImageView) finder.castView(view, R.id.certified, "field 'mCertified'");
        view = finder.findRequiredView(source, R.id.raw_comment_layout, "field 'rawCommentLayout'");
        target.rawCommentLayout = (LinearLayout) finder.castView(view, R.id.raw_comment_layout, "field 'rawCommentLayout'");
        view = finder.findRequiredView(source, R.id.user_brand_layout, "field 'mUserBrandLayout'");
        target.mUserBrandLayout = (LinearLayout) finder.castView(view, R.id.user_brand_layout, "field 'mUserBrandLayout'");
        view = finder.findRequiredView(source, R.id.reply, "field 'mReply'");
        target.mReply = (TextView) finder.castView(view, R.id.reply, "field 'mReply'");
    }

    @Override
    public void reset(T target) {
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
