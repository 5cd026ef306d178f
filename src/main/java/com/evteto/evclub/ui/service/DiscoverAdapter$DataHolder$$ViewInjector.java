/*
 * Binds a DiscoverAdapter.DataHolder's five row views by resource id for ButterKnife.inject. Each
 * id is looked up in the source through findRequiredView, which fails with the quoted field name
 * when the view is absent, and the result is then cast to the field's declared type. reset sets
 * the same five fields back to null.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverAdapter$DataHolder$$ViewInjector<T extends DiscoverAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.read_tag, "field 'mReadTag'");
    target.mReadTag = finder.castView(view, R.id.read_tag, "field 'mReadTag'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.title_layout, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
  }

  /**
   * Clears every field that inject set, so the holder no longer references its views.
   */
  @Override public void reset(T target) {
    target.mIcon = null;
    target.mTitle = null;
    target.mReadTag = null;
    target.mTitleLayout = null;
    target.mContent = null;
  }
}
