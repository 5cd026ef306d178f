/*
 * Binds MemberCenterFragment's views with ButterKnife. inject looks up each view by its id in
 * source, casts it to the field's type and stores it on the target. For five of the views it also
 * attaches a click listener that forwards to target.browserNav. reset clears the same eleven
 * fields to null, after which the target holds no views.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.fragment.BaseWebView;
import com.obvezo.view.refresh.SmoothProgressBar;

public class MemberCenterFragment$$ViewInjector<T extends MemberCenterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted text names the field in the lookup error message, and castView checks the found
    // view against the field type using the same id.
    target.mTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tips, "field 'mTips'"), R.id.tips, "field 'mTips'");
    target.mAccountBalance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.account_balance, "field 'mAccountBalance'"), R.id.account_balance, "field 'mAccountBalance'");
    View view;
    // One lookup serves both the field and the click listener, so the description names both
    // bindings that need this view.
    view = (View) finder.findRequiredView(source, R.id.recharge_button, "field 'mRechargeButton' and method 'browserNav'");
    target.mRechargeButton = (TextView) finder.castView(view, R.id.recharge_button, "field 'mRechargeButton'");
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap reaches browserNav once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.browserNav(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.trade_record, "field 'mTradeRecord' and method 'browserNav'");
    target.mTradeRecord = (TextView) finder.castView(view, R.id.trade_record, "field 'mTradeRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.browserNav(v);
      }
    });
    // No cast is needed because the field is declared as a plain View.
    target.mAccountLayout = (View) finder.findRequiredView(source, R.id.account_layout, "field 'mAccountLayout'");
    target.mWebView = (BaseWebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'browserNav'");
    target.mBack = (ImageView) finder.castView(view, R.id.back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.browserNav(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.forward, "field 'mForward' and method 'browserNav'");
    target.mForward = (ImageView) finder.castView(view, R.id.forward, "field 'mForward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.browserNav(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.out_browser, "field 'mOutBrowser' and method 'browserNav'");
    target.mOutBrowser = (ImageView) finder.castView(view, R.id.out_browser, "field 'mOutBrowser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.browserNav(v);
      }
    });
    target.mMenu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.menu, "field 'mMenu'"), R.id.menu, "field 'mMenu'");
    target.mProgressBar = (SmoothProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.header_progressBar, "field 'mProgressBar'"), R.id.header_progressBar, "field 'mProgressBar'");
  }

  /**
   * Clears every field that inject set, so the target stops holding views once its view is torn
   * down; listeners already set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.mTips = null;
    target.mAccountBalance = null;
    target.mRechargeButton = null;
    target.mTradeRecord = null;
    target.mAccountLayout = null;
    target.mWebView = null;
    target.mBack = null;
    target.mForward = null;
    target.mOutBrowser = null;
    target.mMenu = null;
    target.mProgressBar = null;
  }
}
