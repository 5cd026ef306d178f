/*
 * Binds WebViewFragment's annotated views from its inflated layout. inject looks up each required
 * id in source, casts it into the matching target field, and routes clicks on back, forward and
 * out_browser to the target's browserNav. reset nulls all five fields again, so the fragment keeps
 * no view references once its view is torn down.
 */
package com.evteto.evclub.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class WebViewFragment$$ViewInjector<T extends WebViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error ButterKnife raises when the id is absent from
    // source, naming the field that could not be bound.
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'browserNav'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // All three navigation buttons share browserNav, which tells them apart by view id. The
    // debouncing listener drops rapid repeated clicks before they reach it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.browserNav(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forward, "field 'mForward' and method 'browserNav'");
    target.mForward = finder.castView(view, R.id.forward, "field 'mForward'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.browserNav(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.out_browser, "field 'mOutBrowser' and method 'browserNav'");
    target.mOutBrowser = finder.castView(view, R.id.out_browser, "field 'mOutBrowser'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.browserNav(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menu, "field 'mMenu'");
    target.mMenu = finder.castView(view, R.id.menu, "field 'mMenu'");
  }

  /**
   * Called through ButterKnife.reset in the fragment's onDestroyView, after the web view has been
   * destroyed.
   */
  @Override public void reset(T target) {
    target.mWebView = null;
    target.mBack = null;
    target.mForward = null;
    target.mOutBrowser = null;
    target.mMenu = null;
  }
}
