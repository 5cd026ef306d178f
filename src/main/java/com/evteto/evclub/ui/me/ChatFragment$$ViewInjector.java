/*
 * Binds the chat fragment's list, refresh layout and input views by resource id and clears them
 * again. inject looks up each required view in the source, casts it and assigns it to the target;
 * reset sets those three fields back to null.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChatFragment$$ViewInjector<T extends ChatFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mList = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
    target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mInput = finder.castView((View) finder.findRequiredView(source, R.id.input, "field 'mInput'"), R.id.input, "field 'mInput'");
  }

  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.mInput = null;
  }
}
