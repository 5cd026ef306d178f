/*
 * Binds the fifteen view fields of PlugDetailFragment to views looked up by id in a given source,
 * and clears them again. inject asks the Finder for each id and assigns the result to the matching
 * field. reset sets every one of those fields back to null. The fragment calls inject right after
 * inflating its layout and reset from onDestroyView, so the fields are only usable between those
 * two calls.
 */
package com.evteto.evclub.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugDetailFragment$$ViewInjector<T extends com.evteto.evclub.ui.fragment.PlugDetailFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView throws an exception naming the field when an id is absent from the source.
   * castView converts the found View to the field's declared type and fails the same way on a
   * mismatch. So a layout that lacks any of these ids, or uses another widget class for one, stops
   * injection at that line.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.serviceDesc = finder.castView((View) finder.findRequiredView(source, R.id.service_desc, "field 'serviceDesc'"), R.id.service_desc, "field 'serviceDesc'");
    target.serviceTime = finder.castView((View) finder.findRequiredView(source, R.id.service_time, "field 'serviceTime'"), R.id.service_time, "field 'serviceTime'");
    target.address = finder.castView((View) finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
    target.operatorLogo = finder.castView((View) finder.findRequiredView(source, R.id.operator_logo, "field 'operatorLogo'"), R.id.operator_logo, "field 'operatorLogo'");
    target.operator = finder.castView((View) finder.findRequiredView(source, R.id.operator, "field 'operator'"), R.id.operator, "field 'operator'");
    target.payDesc = finder.castView((View) finder.findRequiredView(source, R.id.pay_desc, "field 'payDesc'"), R.id.pay_desc, "field 'payDesc'");
    target.parkFee = finder.castView((View) finder.findRequiredView(source, R.id.park_fee, "field 'parkFee'"), R.id.park_fee, "field 'parkFee'");
    target.mPictureInfo = finder.castView((View) finder.findRequiredView(source, R.id.picture_info, "field 'mPictureInfo'"), R.id.picture_info, "field 'mPictureInfo'");
    target.mPictureCountText = finder.castView((View) finder.findRequiredView(source, R.id.picture_count_text, "field 'mPictureCountText'"), R.id.picture_count_text, "field 'mPictureCountText'");
    target.mPicLoadBar = finder.castView((View) finder.findRequiredView(source, R.id.pic_load_bar, "field 'mPicLoadBar'"), R.id.pic_load_bar, "field 'mPicLoadBar'");
    target.mPictureLayout = finder.castView((View) finder.findRequiredView(source, R.id.picture_layout, "field 'mPictureLayout'"), R.id.picture_layout, "field 'mPictureLayout'");
    target.reportError = finder.castView((View) finder.findRequiredView(source, R.id.report_error, "field 'reportError'"), R.id.report_error, "field 'reportError'");
    target.plugNavigation = finder.castView((View) finder.findRequiredView(source, R.id.plug_navigation, "field 'plugNavigation'"), R.id.plug_navigation, "field 'plugNavigation'");
    // This field is declared as a plain View, so the found view is assigned directly without the
    // castView step.
    target.mPayDetailInfoLayout = (View) finder.findRequiredView(source, R.id.pay_detail_info_layout, "field 'mPayDetailInfoLayout'");
    target.mPlugRepairStatus = finder.castView((View) finder.findRequiredView(source, R.id.plug_repair_status, "field 'mPlugRepairStatus'"), R.id.plug_repair_status, "field 'mPlugRepairStatus'");
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView. After this, image-load
   * callbacks that finish late find mPicLoadBar null and return early instead of touching released
   * views.
   */
  @Override public void reset(T target) {
    target.serviceDesc = null;
    target.serviceTime = null;
    target.address = null;
    target.operatorLogo = null;
    target.operator = null;
    target.payDesc = null;
    target.parkFee = null;
    target.mPictureInfo = null;
    target.mPictureCountText = null;
    target.mPicLoadBar = null;
    target.mPictureLayout = null;
    target.reportError = null;
    target.plugNavigation = null;
    target.mPayDetailInfoLayout = null;
    target.mPlugRepairStatus = null;
  }
}
