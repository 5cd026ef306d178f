/*
 * Fills the six view fields of a SystemNoticeAdapter.TopicDataHolder through ButterKnife. inject
 * sets them from the inflated row and reset sets every one back to null. It does the same as the
 * plain notice holder's injector, plus the delete flag.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class SystemNoticeAdapter$TopicDataHolder$$ViewInjector<T extends SystemNoticeAdapter.TopicDataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mIcon = finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'"), R.id.icon, "field 'mIcon'");
    target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mDate = finder.castView((View) finder.findRequiredView(source, R.id.date, "field 'mDate'"), R.id.date, "field 'mDate'");
    target.mContent = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
    target.mContentLayout = finder.castView((View) finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'"), R.id.content_layout, "field 'mContentLayout'");
    // mDeleteFlag is declared as a plain View, so the found view is assigned without castView;
    // item_system_notice_topic must contain delete_flag as well as the five shared ids.
    target.mDeleteFlag = (View) finder.findRequiredView(source, R.id.delete_flag, "field 'mDeleteFlag'");
  }

  @Override public void reset(T target) {
    target.mIcon = null;
    target.mTitle = null;
    target.mDate = null;
    target.mContent = null;
    target.mContentLayout = null;
    target.mDeleteFlag = null;
  }
}
