/*
 * Binds the five view fields of a SystemNoticeAdapter.DataHolder through ButterKnife. inject looks
 * up each view by id in the inflated row and casts it to the field's type. reset sets the same
 * fields back to null, so the holder no longer references those views.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class SystemNoticeAdapter$DataHolder$$ViewInjector<T extends SystemNoticeAdapter.DataHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description when the row lacks that id, so
   * item_system_notice must contain all five ids.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mIcon = finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'"), R.id.icon, "field 'mIcon'");
    target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mDate = finder.castView((View) finder.findRequiredView(source, R.id.date, "field 'mDate'"), R.id.date, "field 'mDate'");
    target.mContent = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
    target.mContentLayout = finder.castView((View) finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'"), R.id.content_layout, "field 'mContentLayout'");
  }

  @Override public void reset(T target) {
    target.mIcon = null;
    target.mTitle = null;
    target.mDate = null;
    target.mContent = null;
    target.mContentLayout = null;
  }
}
