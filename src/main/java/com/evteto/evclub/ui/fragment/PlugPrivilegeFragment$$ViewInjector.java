/*
 * Binds the five views of the privilege screen to fields of PlugPrivilegeFragment, and clears them
 * again. inject runs from ButterKnife.inject in the fragment's onCreateView, with the inflated
 * root as the source. reset runs from onDestroyView.
 */
package com.evteto.evclub.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SmoothProgressBar;

public class PlugPrivilegeFragment$$ViewInjector<T extends PlugPrivilegeFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required and cast-checked. The layout must contain every id with a matching
   * type, including a BaseWebView at webview, or inject fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mWaitingLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.waiting_layout, "field 'mWaitingLayout'"), R.id.waiting_layout, "field 'mWaitingLayout'");
    target.mWebview = (BaseWebView) finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'mWebview'"), R.id.webview, "field 'mWebview'");
    target.mLoadingProgressBar = (SmoothProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.loading_progressBar, "field 'mLoadingProgressBar'"), R.id.loading_progressBar, "field 'mLoadingProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
    target.mContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
  }

  @Override public void reset(T target) {
    target.mWaitingLayout = null;
    target.mWebview = null;
    target.mLoadingProgressBar = null;
    target.mProgressBar = null;
    target.mContent = null;
  }
}
