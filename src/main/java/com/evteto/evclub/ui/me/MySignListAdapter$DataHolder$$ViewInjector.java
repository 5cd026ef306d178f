/*
 * Binds a sign-in row's five views to the holder's fields; MySignListAdapter.DataHolder triggers
 * this through ButterKnife.inject in its constructor, and reset nulls the same five fields.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class MySignListAdapter$DataHolder$$ViewInjector<T extends MySignListAdapter.DataHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from source, putting the quoted field name in its
   * message. castView then converts the view to the field's declared type, such as LinearLayout
   * for mItemLayout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_item_id, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.user_item_id, "field 'mItemLayout'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'");
  }

  @Override public void reset(T target) {
    target.mItemLayout = null;
    target.mName = null;
    target.mDescription = null;
    target.mTime = null;
    target.mStatus = null;
  }
}
