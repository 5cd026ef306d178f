/*
 * Binds the views of MySelfFragment's inflated layout to its fields and wires their clicks. It is
 * the injector that ButterKnife.inject(target, source) looks up for that class. inject walks a
 * fixed list of view ids, and for each one finds the view in source and stores it on a field of
 * target, attaches a click listener, or both. Every click listener forwards to the single
 * target.OnClick method, which tells the views apart by id. reset clears the same fields so the
 * fragment drops its references when its view goes away, so the two methods must list the same
 * fields.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;
import com.obvezo.view.Header;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Generic in T, so it can bind MySelfFragment or a subclass. The fields it writes are assigned
 * directly, so they must stay visible to this package in MySelfFragment.
 */
public class MySelfFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.MySelfFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the view hierarchy searched by id (the fragment passes its inflated rootView), and
   * finder decides how to search it. Lookups run in the order written and stop at the first id
   * that cannot be found, leaving the earlier fields already set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures only target, so reassigning
    // view does not affect listeners already attached.
    View view;
    // findRequiredView throws with this description in its message if the layout has no view with
    // this id. A layout change that drops R.id.icon therefore fails here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'OnClick'");
    // castView converts the found View to the field's declared type, ImageView here. A view of
    // another type in the layout fails at this point, with the field named in the message.
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    // DebouncingOnClickListener turns off a flag shared by all its instances on each click and
    // posts its reset back to the main thread. Two taps that land before that reset do not both
    // reach OnClick, even when they hit different views.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // v is the clicked view, so OnClick can branch on v.getId() although every listener in
          // this method calls the same method.
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.unlogin_layout, "field 'unLoginLayout' and method 'OnClick'");
    // Fields declared as plain View take the found view without castView, since no narrower type
    // is needed.
    target.unLoginLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'OnClick'");
    target.login = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_query, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.edit_query, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, R.id.logined_layout, "field 'loginedLayout'");
    target.loginedLayout = view;
    view = finder.findRequiredView(source, R.id.message_center_layout, "field 'mMessageCenterLayout' and method 'OnClick'");
    target.mMessageCenterLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.my_message_layout, "field 'mMyMessageLayout' and method 'OnClick'");
    target.mMyMessageLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_pager_layout, "field 'mMainPagerLayout' and method 'OnClick'");
    target.mMainPagerLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_charger_point_layout, "field 'mCollectChargerPointLayout' and method 'OnClick'");
    target.mCollectChargerPointLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_layout, "field 'mSettingLayout' and method 'OnClick'");
    target.mSettingLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.msg_badge, "field 'mMsgBadge'");
    target.mMsgBadge = finder.castView(view, R.id.msg_badge, "field 'mMsgBadge'");
    view = finder.findRequiredView(source, R.id.user_info_layout, "field 'mUserInfoLayout' and method 'OnClick'");
    target.mUserInfoLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.msg_badge_my_message, "field 'mMsgBadgeMyMessage'");
    target.mMsgBadgeMyMessage = finder.castView(view, R.id.msg_badge_my_message, "field 'mMsgBadgeMyMessage'");
    view = finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    target.mUserCertifyIcon = finder.castView(view, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    view = finder.findRequiredView(source, R.id.car_logo_list, "field 'carList' and method 'OnClick'");
    // carList is both a LinearLayout field, which the fragment fills with brand icons, and a click
    // target routed to OnClick.
    target.carList = finder.castView(view, R.id.car_logo_list, "field 'carList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    // The divider views get fields but no listener. The fragment hides and shows them together
    // with the wallet and trade record rows.
    view = finder.findRequiredView(source, R.id.wallet_layout_divider, "field 'wallet_layout_divider'");
    target.wallet_layout_divider = view;
    view = finder.findRequiredView(source, R.id.wallet_layout, "field 'wallet_layout' and method 'OnClick'");
    target.wallet_layout = finder.castView(view, R.id.wallet_layout, "field 'wallet_layout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.trade_record_layout_divider, "field 'trade_record_layout_divider'");
    target.trade_record_layout_divider = view;
    view = finder.findRequiredView(source, R.id.trade_record_layout, "field 'trade_record_layout' and method 'OnClick'");
    target.trade_record_layout = finder.castView(view, R.id.trade_record_layout, "field 'trade_record_layout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = view;
    // The banner pager, its indicator and their container are bound here. The fragment fills them
    // only when it has banners to show.
    view = finder.findRequiredView(source, R.id.pager, "field 'mLoopPager'");
    target.mLoopPager = finder.castView(view, R.id.pager, "field 'mLoopPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.banner_layout, "field 'mBannerLayout'");
    target.mBannerLayout = finder.castView(view, R.id.banner_layout, "field 'mBannerLayout'");
    view = finder.findRequiredView(source, R.id.popup_header, "field 'mPopupHeader'");
    target.mPopupHeader = finder.castView(view, R.id.popup_header, "field 'mPopupHeader'");
    view = finder.findRequiredView(source, R.id.to_news_btn, "field 'toNewsBtn' and method 'OnClick'");
    target.toNewsBtn = finder.castView(view, R.id.to_news_btn, "field 'toNewsBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    // The last five ids get a click listener but no field, so reset has nothing to clear for them.
    // The fragment reaches these views only through the click.
    view = finder.findRequiredView(source, R.id.car_server_layout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.invoice_record_layout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.my_collect_layout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.member_center_layout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.my_comment, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClick(v);
        }
      });
  }

  /**
   * Nulls each of the 27 fields that inject assigned, so the fragment stops holding its views once
   * ButterKnife.reset(target) runs. Any field access from the fragment after this sees null until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.mIcon = null;
    target.mName = null;
    target.mDescription = null;
    target.unLoginLayout = null;
    target.login = null;
    target.mSearchEdit = null;
    target.loginedLayout = null;
    target.mMessageCenterLayout = null;
    target.mMyMessageLayout = null;
    target.mMainPagerLayout = null;
    target.mCollectChargerPointLayout = null;
    target.mSettingLayout = null;
    target.mMsgBadge = null;
    target.mUserInfoLayout = null;
    target.mMsgBadgeMyMessage = null;
    target.mUserCertifyIcon = null;
    target.carList = null;
    target.wallet_layout_divider = null;
    target.wallet_layout = null;
    target.trade_record_layout_divider = null;
    target.trade_record_layout = null;
    target.mSearchLayout = null;
    target.mLoopPager = null;
    target.mIndicator = null;
    target.mBannerLayout = null;
    target.mPopupHeader = null;
    target.toNewsBtn = null;
  }
}
