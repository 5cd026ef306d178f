/*
 * Binds the ten view fields of a HomePlugMenu to views found under a layout source, and clears
 * them again. inject looks up each id with findRequiredView, then castView turns the found View
 * into the field's own type before assigning it. reset nulls the same ten fields. HomePlugMenu
 * calls ButterKnife.inject(this, dragRoot) in its constructor and ButterKnife.reset(this) in
 * destroy, so the fields hold views only between those two calls.
 */
package com.evteto.evclub.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class HomePlugMenu$$ViewInjector<T extends HomePlugMenu> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: if source has no view with the id, findRequiredView fails and uses
   * the quoted field description in its message, rather than leaving the field null. The order of
   * lookups has no effect on the result.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plug_navigate_btn, "field 'plugNavigateBtn'");
    // castView converts to the declared type of the field being assigned, here ImageView, so a
    // layout view of another type fails at this step instead of later.
    target.plugNavigateBtn = finder.castView(view, R.id.plug_navigate_btn, "field 'plugNavigateBtn'");
    view = finder.findRequiredView(source, R.id.plug_title, "field 'plugTitle'");
    target.plugTitle = finder.castView(view, R.id.plug_title, "field 'plugTitle'");
    view = finder.findRequiredView(source, R.id.plug_distance, "field 'plugDistance'");
    target.plugDistance = finder.castView(view, R.id.plug_distance, "field 'plugDistance'");
    view = finder.findRequiredView(source, R.id.plug_address_detail, "field 'plugAddressDetail'");
    target.plugAddressDetail = finder.castView(view, R.id.plug_address_detail, "field 'plugAddressDetail'");
    view = finder.findRequiredView(source, R.id.plug_num, "field 'plugNum'");
    target.plugNum = finder.castView(view, R.id.plug_num, "field 'plugNum'");
    view = finder.findRequiredView(source, R.id.plug_free_num, "field 'plugFreeNum'");
    target.plugFreeNum = finder.castView(view, R.id.plug_free_num, "field 'plugFreeNum'");
    view = finder.findRequiredView(source, R.id.plug_charge_fee, "field 'plugChargeFee'");
    target.plugChargeFee = finder.castView(view, R.id.plug_charge_fee, "field 'plugChargeFee'");
    view = finder.findRequiredView(source, R.id.to_plug_detail, "field 'toPlugDetail'");
    target.toPlugDetail = finder.castView(view, R.id.to_plug_detail, "field 'toPlugDetail'");
    view = finder.findRequiredView(source, R.id.plug_simple_info_panel, "field 'plugSimpleInfoPanel'");
    target.plugSimpleInfoPanel = finder.castView(view, R.id.plug_simple_info_panel, "field 'plugSimpleInfoPanel'");
    view = finder.findRequiredView(source, R.id.plug_detail_area, "field 'plugDetailArea'");
    target.plugDetailArea = finder.castView(view, R.id.plug_detail_area, "field 'plugDetailArea'");
  }

  /**
   * Nulls exactly the fields inject filled, so the menu stops holding views once destroy runs;
   * after this any use of these fields in HomePlugMenu meets null.
   */
  @Override public void reset(T target) {
    target.plugNavigateBtn = null;
    target.plugTitle = null;
    target.plugDistance = null;
    target.plugAddressDetail = null;
    target.plugNum = null;
    target.plugFreeNum = null;
    target.plugChargeFee = null;
    target.toPlugDetail = null;
    target.plugSimpleInfoPanel = null;
    target.plugDetailArea = null;
  }
}
