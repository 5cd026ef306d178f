package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

/**
 * Binds the list, refresh layout and empty container from the fragment's root view. All three ids
 * are required.
 */
public class SystemNoticeFragment$$ViewInjector<T extends SystemNoticeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mList = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
    target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mNoMessageContent = (View) finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
  }

  /**
   * Runs through ButterKnife.reset in onDestroyView, dropping the fragment's view references.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.mNoMessageContent = null;
  }
}
