/*
 * Wires the footer row holder's four views by required lookup and cast: root and more become
 * RelativeLayout, more_info a TextView and loading a LinearLayout. reset nulls all four.
 * MoreHolder.setMoreInfo uses mMoreInfo and mLoadingView, so it can only work between inject and
 * reset.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverDetailAdapter$MoreHolder$$ViewInjector<T extends DiscoverDetailAdapter.MoreHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
    view = (View) finder.findRequiredView(source, R.id.more, "field 'mMoreView'");
    target.mMoreView = finder.castView(view, R.id.more, "field 'mMoreView'");
    view = (View) finder.findRequiredView(source, R.id.more_info, "field 'mMoreInfo'");
    target.mMoreInfo = finder.castView(view, R.id.more_info, "field 'mMoreInfo'");
    view = (View) finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading, "field 'mLoadingView'");
  }

  @Override public void reset(T target) {
    target.mRoot = null;
    target.mMoreView = null;
    target.mMoreInfo = null;
    target.mLoadingView = null;
  }
}
