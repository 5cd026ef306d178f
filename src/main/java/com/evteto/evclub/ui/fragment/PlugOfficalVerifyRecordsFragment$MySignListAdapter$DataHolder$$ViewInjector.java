/*
 * Fills the view fields of one row holder in the verify-records list, and clears them again.
 * DataHolder's constructor runs inject with its item view as the source, so each field points into
 * that inflated row. reset undoes the binding field by field.
 */
package com.evteto.evclub.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugOfficalVerifyRecordsFragment$MySignListAdapter$DataHolder$$ViewInjector<T extends PlugOfficalVerifyRecordsFragment.MySignListAdapter.DataHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id must exist in the row layout and match the field's widget type. Otherwise
   * ButterKnife's required lookup or its cast fails when the holder is built.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mItemLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_item_id, "field 'mItemLayout'"), R.id.user_item_id, "field 'mItemLayout'");
    target.mName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
    target.mDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.description, "field 'mDescription'"), R.id.description, "field 'mDescription'");
    target.mTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
    target.mStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.status, "field 'mStatus'"), R.id.status, "field 'mStatus'");
    target.mIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'"), R.id.icon, "field 'mIcon'");
    target.mUserCertifyIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'"), R.id.user_certify_icon, "field 'mUserCertifyIcon'");
  }

  /**
   * Nulls the same seven fields that inject sets, so a new field needs a line in both methods.
   */
  @Override public void reset(T target) {
    target.mItemLayout = null;
    target.mName = null;
    target.mDescription = null;
    target.mTime = null;
    target.mStatus = null;
    target.mIcon = null;
    target.mUserCertifyIcon = null;
  }
}
