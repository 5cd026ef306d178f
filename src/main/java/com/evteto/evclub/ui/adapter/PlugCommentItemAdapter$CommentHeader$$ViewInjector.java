/*
 * Fills the view fields of a comment header holder from a layout and clears them again. inject
 * looks up each id in the source as a required view, casts it to the field's declared type and
 * stores it on the target. reset sets the same thirty fields back to null. The holder's
 * constructor calls ButterKnife.inject, which runs inject, so every field is set before any
 * binding code reads it. Both methods walk the same field list, so a field added to the holder has
 * to be added to both.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evteto.evclub.R;

/**
 * Typed on CommentHeader or any subclass, so one injector serves them all; the Finder decides how
 * ids are looked up in source.
 */
public class PlugCommentItemAdapter$CommentHeader$$ViewInjector<T extends PlugCommentItemAdapter.CommentHeader> implements Injector<T> {

  @Override
  public void inject(Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. The text passed with each id names the target
    // field, so a missing or mistyped view reports which field failed.
    View view;
    // findRequiredView fails instead of returning null, so a header layout lacking any of these
    // ids stops injection at that field.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.certified, "field 'mCertified'");
    target.mCertified = finder.castView(view, R.id.certified, "field 'mCertified'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    // The timestamp field is filled from the date id here, while the reply row fills the same
    // field from the time id.
    view = finder.findRequiredView(source, R.id.date, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.date, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.rating, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.rating, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.company, "field 'mTxtCompany'");
    target.mTxtCompany = finder.castView(view, R.id.company, "field 'mTxtCompany'");
    view = finder.findRequiredView(source, R.id.type_icon, "field 'mTxtTypeIcon'");
    target.mTxtTypeIcon = finder.castView(view, R.id.type_icon, "field 'mTxtTypeIcon'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'mTxtTypeText'");
    target.mTxtTypeText = finder.castView(view, R.id.type_text, "field 'mTxtTypeText'");
    view = finder.findRequiredView(source, R.id.price_text, "field 'mTxtPriceText'");
    target.mTxtPriceText = finder.castView(view, R.id.price_text, "field 'mTxtPriceText'");
    view = finder.findRequiredView(source, R.id.toll_image, "field 'mTollImage'");
    target.mTollImage = finder.castView(view, R.id.toll_image, "field 'mTollImage'");
    view = finder.findRequiredView(source, R.id.comment_count_text, "field 'mCommentCountText'");
    target.mCommentCountText = finder.castView(view, R.id.comment_count_text, "field 'mCommentCountText'");
    view = finder.findRequiredView(source, R.id.message_send, "field 'mMessageSend'");
    target.mMessageSend = finder.castView(view, R.id.message_send, "field 'mMessageSend'");
    view = finder.findRequiredView(source, R.id.user_follow_add, "field 'mUserFollowAdd'");
    target.mUserFollowAdd = finder.castView(view, R.id.user_follow_add, "field 'mUserFollowAdd'");
    view = finder.findRequiredView(source, R.id.user_follow_cancel, "field 'mUserFollowCancel'");
    target.mUserFollowCancel = finder.castView(view, R.id.user_follow_cancel, "field 'mUserFollowCancel'");
    view = finder.findRequiredView(source, R.id.action_layout, "field 'mActionLayout'");
    target.mActionLayout = finder.castView(view, R.id.action_layout, "field 'mActionLayout'");
    view = finder.findRequiredView(source, R.id.plug_info_layout, "field 'mPlugInfoLayout'");
    // mPlugInfoLayout is declared as a plain View, so the found view is stored directly with no
    // castView step.
    target.mPlugInfoLayout = view;
    view = finder.findRequiredView(source, R.id.user_brand_layout, "field 'mUserBrandLayout'");
    target.mUserBrandLayout = finder.castView(view, R.id.user_brand_layout, "field 'mUserBrandLayout'");
    view = finder.findRequiredView(source, R.id.operator_text, "field 'mOperatorText'");
    target.mOperatorText = finder.castView(view, R.id.operator_text, "field 'mOperatorText'");
    view = finder.findRequiredView(source, R.id.plug_status_repair_image, "field 'mPlugStatusRepairImage'");
    target.mPlugStatusRepairImage = finder.castView(view, R.id.plug_status_repair_image, "field 'mPlugStatusRepairImage'");
    view = finder.findRequiredView(source, R.id.signature, "field 'mSignature'");
    target.mSignature = finder.castView(view, R.id.signature, "field 'mSignature'");
    view = finder.findRequiredView(source, R.id.support_car_list, "field 'mSupportCarGrid'");
    // castView takes its target type from the field declaration, so this id has to be a
    // RecyclerView in the header layout.
    target.mSupportCarGrid = finder.castView(view, R.id.support_car_list, "field 'mSupportCarGrid'");
    view = finder.findRequiredView(source, R.id.support_car_text, "field 'mSupportCarText'");
    target.mSupportCarText = finder.castView(view, R.id.support_car_text, "field 'mSupportCarText'");
    view = finder.findRequiredView(source, R.id.support_car_button, "field 'mSupportCarButton'");
    target.mSupportCarButton = finder.castView(view, R.id.support_car_button, "field 'mSupportCarButton'");
    view = finder.findRequiredView(source, R.id.support_car_layout, "field 'mSupportCarLayout'");
    target.mSupportCarLayout = finder.castView(view, R.id.support_car_layout, "field 'mSupportCarLayout'");
    view = finder.findRequiredView(source, R.id.like_layout, "field 'mLikeLayout'");
    target.mLikeLayout = finder.castView(view, R.id.like_layout, "field 'mLikeLayout'");
    view = finder.findRequiredView(source, R.id.like_count, "field 'mTxtLikeCount'");
    target.mTxtLikeCount = finder.castView(view, R.id.like_count, "field 'mTxtLikeCount'");
    view = finder.findRequiredView(source, R.id.like_image_layout, "field 'mLikeImageLayout'");
    target.mLikeImageLayout = finder.castView(view, R.id.like_image_layout, "field 'mLikeImageLayout'");
    view = finder.findRequiredView(source, R.id.content_picture_list, "field 'mContentPicturelist'");
    target.mContentPicturelist = finder.castView(view, R.id.content_picture_list, "field 'mContentPicturelist'");
    view = finder.findRequiredView(source, R.id.plug_score, "field 'mPlugScore'");
    target.mPlugScore = finder.castView(view, R.id.plug_score, "field 'mPlugScore'");
  }

  /**
   * Nulls exactly the fields inject set, in the same order, dropping the holder's references to
   * the inflated views; no lookups happen here.
   */
  @Override
  public void reset(T target) {
    target.mIcon = null;
    target.mCertified = null;
    target.mName = null;
    target.mTime = null;
    target.mContent = null;
    target.mRatingBar = null;
    target.mTxtCompany = null;
    target.mTxtTypeIcon = null;
    target.mTxtTypeText = null;
    target.mTxtPriceText = null;
    target.mTollImage = null;
    target.mCommentCountText = null;
    target.mMessageSend = null;
    target.mUserFollowAdd = null;
    target.mUserFollowCancel = null;
    target.mActionLayout = null;
    target.mPlugInfoLayout = null;
    target.mUserBrandLayout = null;
    target.mOperatorText = null;
    target.mPlugStatusRepairImage = null;
    target.mSignature = null;
    target.mSupportCarGrid = null;
    target.mSupportCarText = null;
    target.mSupportCarButton = null;
    target.mSupportCarLayout = null;
    target.mLikeLayout = null;
    target.mTxtLikeCount = null;
    target.mLikeImageLayout = null;
    target.mContentPicturelist = null;
    target.mPlugScore = null;
  }
}
