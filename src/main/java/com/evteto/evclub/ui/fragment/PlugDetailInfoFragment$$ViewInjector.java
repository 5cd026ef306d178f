/*
 * Binds the plug detail fragment's layout views to its fields and routes its clickable views to
 * one shared click handler. inject looks up each required view by id in source, casts it to the
 * field's type and stores it on the target. Views that the fragment handles clicks for get a
 * debouncing listener that forwards to target.onClick. reset later nulls the same fields, so
 * inject has to run before any field is used and reset only after the fragment stops touching its
 * views.
 */
package com.evteto.evclub.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

/**
 * The type parameter accepts PlugDetailInfoFragment or any subclass, so the same field assignments
 * serve both.
 */
public class PlugDetailInfoFragment$$ViewInjector<T extends PlugDetailInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous click listeners below can capture it. source is whatever
   * object the finder resolves ids against, such as the fragment's inflated root view.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails instead of returning null when the id is absent, and the quoted
    // description names the field in that failure message. castView then converts the view to the
    // field's declared type.
    target.mOwnerText = finder.castView((View) finder.findRequiredView(source, R.id.owner_text, "field 'mOwnerText'"), R.id.owner_text, "field 'mOwnerText'");
    target.mServiceTime = finder.castView((View) finder.findRequiredView(source, R.id.service_time, "field 'mServiceTime'"), R.id.service_time, "field 'mServiceTime'");
    target.mAddress = finder.castView((View) finder.findRequiredView(source, R.id.address, "field 'mAddress'"), R.id.address, "field 'mAddress'");
    target.mRestrictionText = finder.castView((View) finder.findRequiredView(source, R.id.restriction_text, "field 'mRestrictionText'"), R.id.restriction_text, "field 'mRestrictionText'");
    target.mRatedBar = finder.castView((View) finder.findRequiredView(source, R.id.rated_bar, "field 'mRatedBar'"), R.id.rated_bar, "field 'mRatedBar'");
    target.mTvSscoreDdes = finder.castView((View) finder.findRequiredView(source, R.id.tv_score_des, "field 'mTvSscoreDdes'"), R.id.tv_score_des, "field 'mTvSscoreDdes'");
    // One local is reused for every view that needs both a field and a listener, or only a
    // listener.
    View view;
    // The description names both the field and the method because this one lookup serves both
    // bindings.
    view = (View) finder.findRequiredView(source, R.id.dial_layout, "field 'mDialLayout' and method 'onClick'");
    target.mDialLayout = finder.castView(view, R.id.dial_layout, "field 'mDialLayout'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener suppresses rapid repeat clicks, then hands the clicked view to
        // the fragment, whose onClick switches on the view id.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mPictureInfo = finder.castView((View) finder.findRequiredView(source, R.id.picture_info, "field 'mPictureInfo'"), R.id.picture_info, "field 'mPictureInfo'");
    target.mPictureCountText = finder.castView((View) finder.findRequiredView(source, R.id.picture_count_text, "field 'mPictureCountText'"), R.id.picture_count_text, "field 'mPictureCountText'");
    target.mPictureLayout = finder.castView((View) finder.findRequiredView(source, R.id.picture_layout, "field 'mPictureLayout'"), R.id.picture_layout, "field 'mPictureLayout'");
    view = (View) finder.findRequiredView(source, R.id.message_layout, "field 'mMessageLayout' and method 'onClick'");
    target.mMessageLayout = finder.castView(view, R.id.message_layout, "field 'mMessageLayout'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mLlOperators = finder.castView((View) finder.findRequiredView(source, R.id.ll_operators, "field 'mLlOperators'"), R.id.ll_operators, "field 'mLlOperators'");
    // No castView here because the field is declared as a plain View.
    target.mPayDetailInfoLayout = finder.findRequiredView(source, R.id.pay_detail_info_layout, "field 'mPayDetailInfoLayout'");
    target.ll_parking_fee = finder.findRequiredView(source, R.id.ll_parking_fee, "field 'll_parking_fee'");
    target.mPayDesc = finder.castView((View) finder.findRequiredView(source, R.id.pay_desc, "field 'mPayDesc'"), R.id.pay_desc, "field 'mPayDesc'");
    target.mPicLoadBar = finder.castView((View) finder.findRequiredView(source, R.id.pic_load_bar, "field 'mPicLoadBar'"), R.id.pic_load_bar, "field 'mPicLoadBar'");
    target.mPayTypeText = finder.castView((View) finder.findRequiredView(source, R.id.pay_type_text, "field 'mPayTypeText'"), R.id.pay_type_text, "field 'mPayTypeText'");
    target.price_park_text = finder.castView((View) finder.findRequiredView(source, R.id.price_park_text, "field 'price_park_text'"), R.id.price_park_text, "field 'price_park_text'");
    target.layoutNotice = finder.castView((View) finder.findRequiredView(source, R.id.layout_notice, "field 'layoutNotice'"), R.id.layout_notice, "field 'layoutNotice'");
    target.plugNotice = finder.castView((View) finder.findRequiredView(source, R.id.plug_notice, "field 'plugNotice'"), R.id.plug_notice, "field 'plugNotice'");
    target.mUserCheckCount = finder.castView((View) finder.findRequiredView(source, R.id.user_check_count, "field 'mUserCheckCount'"), R.id.user_check_count, "field 'mUserCheckCount'");
    target.mOffcialVerifyNumber = finder.castView((View) finder.findRequiredView(source, R.id.offcial_verify_number, "field 'mOffcialVerifyNumber'"), R.id.offcial_verify_number, "field 'mOffcialVerifyNumber'");
    view = (View) finder.findRequiredView(source, R.id.rl_complain, "field 'mRlComplain' and method 'onClick'");
    // Assigned without a cast because the complaint row's field is a plain View.
    target.mRlComplain = view;
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.park_divider = finder.findRequiredView(source, R.id.park_divider, "field 'park_divider'");
    // The navigation row is looked up only to attach a listener; no field keeps it.
    view = (View) finder.findRequiredView(source, R.id.rl_navi, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_close, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_sign, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.official_record, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.support_brand_list, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every injected field so the fragment holds no views once its view is torn down. The
   * views' click listeners are not removed here.
   */
  @Override public void reset(T target) {
    target.mOwnerText = null;
    target.mServiceTime = null;
    target.mAddress = null;
    target.mRestrictionText = null;
    target.mRatedBar = null;
    target.mTvSscoreDdes = null;
    target.mDialLayout = null;
    target.mPictureInfo = null;
    target.mPictureCountText = null;
    target.mPictureLayout = null;
    target.mMessageLayout = null;
    target.mLlOperators = null;
    target.mPayDetailInfoLayout = null;
    target.ll_parking_fee = null;
    target.mPayDesc = null;
    target.mPicLoadBar = null;
    target.mPayTypeText = null;
    target.price_park_text = null;
    target.layoutNotice = null;
    target.plugNotice = null;
    target.mUserCheckCount = null;
    target.mOffcialVerifyNumber = null;
    target.mRlComplain = null;
    target.park_divider = null;
  }
}
