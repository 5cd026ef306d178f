/*
 * Binds the user-profile layout to a UserFragment by looking up each view id in the given source,
 * casting it to the field's declared type and storing it on the target. Six of the ids also get a
 * debounced click listener that forwards to the target's single onClick(View), which then switches
 * on the view id. inject must run after the layout exists and before the fragment touches any of
 * these fields. reset undoes the field assignments when the views go away.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;
import com.obvezo.view.UnderlineTabPageIndicator;

/**
 * The bound T extends UserFragment lets the same injector serve subclasses, and because it sits in
 * the same package it can write the fragment's package-private fields directly.
 */
public class UserFragment$$ViewInjector<T extends UserFragment> implements ButterKnife.Injector<T> {

  /**
   * Each findRequiredView call fails with an error naming the quoted field or method when the id
   * is missing from source, so a layout change that drops one of these ids breaks injection at
   * once rather than leaving a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_fragment_user_empty_hint, "field 'mEmptyHint'");
    target.mEmptyHint = (TextView) finder.castView(view, R.id.txt_fragment_user_empty_hint, "field 'mEmptyHint'");
    // The icon is both stored and clickable; the anonymous listener captures the final target, so
    // clicks keep reaching that fragment for as long as the view holds the listener.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'onClick'");
    target.mIcon = (ImageView) finder.castView(view, R.id.icon, "field 'mIcon'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, then calls
    // doClick, so a fast double tap on these controls reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) { target.onClick(v); }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.certified, "field 'mCertified'");
    target.mCertified = (ImageView) finder.castView(view, R.id.certified, "field 'mCertified'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = (TextView) finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.msg, "field 'mMsg' and method 'onClick'");
    target.mMsg = (TextView) finder.castView(view, R.id.msg, "field 'mMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) { target.onClick(v); }
    });
    view = finder.findRequiredView(source, R.id.msg_badge, "field 'mMsgBadge'");
    target.mMsgBadge = (ImageView) finder.castView(view, R.id.msg_badge, "field 'mMsgBadge'");
    view = finder.findRequiredView(source, R.id.add_follow, "field 'mAddFollow' and method 'onClick'");
    // mAddFollow is declared as a plain View, so no cast is needed and the found view is assigned
    // as is; mFollowed, otherUserView, editUserInfo and viewUserInfo follow the same pattern.
    target.mAddFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) { target.onClick(v); }
    });
    view = finder.findRequiredView(source, R.id.followed, "field 'mFollowed' and method 'onClick'");
    target.mFollowed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) { target.onClick(v); }
    });
    view = finder.findRequiredView(source, R.id.car_logo_list, "field 'carLogoList'");
    target.carLogoList = (LinearLayout) finder.castView(view, R.id.car_logo_list, "field 'carLogoList'");
    view = finder.findRequiredView(source, R.id.message_friend_layout, "field 'otherUserView'");
    target.otherUserView = view;
    view = finder.findRequiredView(source, R.id.edit_user_info, "field 'editUserInfo' and method 'onClick'");
    target.editUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) { target.onClick(v); }
    });
    view = finder.findRequiredView(source, R.id.ic_next, "field 'viewUserInfo'");
    target.viewUserInfo = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    target.mUserCertifyIcon = (LinearLayout) finder.castView(view, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    view = finder.findRequiredView(source, R.id.user_header_layout, "field 'mUserHeaderLayout'");
    target.mUserHeaderLayout = (ViewGroup) finder.castView(view, R.id.user_header_layout, "field 'mUserHeaderLayout'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (UnderlineTabPageIndicator) finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (ViewPager) finder.castView(view, R.id.pager, "field 'mPager'");
    // This id gets a listener but no field, which is why reset below has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.user_info_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) { target.onClick(v); }
    });
  }

  /**
   * reset nulls all 18 fields so the fragment stops referencing views after its view is destroyed;
   * it does not remove the click listeners set in inject.
   */
  @Override public void reset(T target) {
    target.mEmptyHint = null;
    target.mIcon = null;
    target.mName = null;
    target.mCertified = null;
    target.mDescription = null;
    target.mMsg = null;
    target.mMsgBadge = null;
    target.mAddFollow = null;
    target.mFollowed = null;
    target.carLogoList = null;
    target.otherUserView = null;
    target.editUserInfo = null;
    target.viewUserInfo = null;
    target.progressBar = null;
    target.mUserCertifyIcon = null;
    target.mUserHeaderLayout = null;
    target.indicator = null;
    target.mPager = null;
  }
}
