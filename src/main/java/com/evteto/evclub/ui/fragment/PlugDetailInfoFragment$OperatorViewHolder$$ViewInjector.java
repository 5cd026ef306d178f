/*
 * Fills the operator row holder's fields from an inflated operator item layout. Each required id
 * is looked up in source and cast to the field type, and reset nulls the same seven fields.
 */
package com.evteto.evclub.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugDetailInfoFragment$OperatorViewHolder$$ViewInjector<T extends PlugDetailInfoFragment.OperatorViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // divider and ll_pay_type are stored as plain Views, so they skip castView.
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.ivOperatorIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_operator_icon, "field 'ivOperatorIcon'"), R.id.iv_operator_icon, "field 'ivOperatorIcon'");
    target.tvOperatorName = finder.castView((View) finder.findRequiredView(source, R.id.tv_operator_name, "field 'tvOperatorName'"), R.id.tv_operator_name, "field 'tvOperatorName'");
    target.tvServiceAsk = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_ask, "field 'tvServiceAsk'"), R.id.tv_service_ask, "field 'tvServiceAsk'");
    target.tvFeeDes = finder.castView((View) finder.findRequiredView(source, R.id.tv_fee_des, "field 'tvFeeDes'"), R.id.tv_fee_des, "field 'tvFeeDes'");
    target.tvPayType = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'"), R.id.tv_pay_type, "field 'tvPayType'");
    target.ll_pay_type = finder.findRequiredView(source, R.id.ll_pay_type, "field 'll_pay_type'");
  }

  /**
   * Clears every field that inject set.
   */
  @Override public void reset(T target) {
    target.divider = null;
    target.ivOperatorIcon = null;
    target.tvOperatorName = null;
    target.tvServiceAsk = null;
    target.tvFeeDes = null;
    target.tvPayType = null;
    target.ll_pay_type = null;
  }
}
