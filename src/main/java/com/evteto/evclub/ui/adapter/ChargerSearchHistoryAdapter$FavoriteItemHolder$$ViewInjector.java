/*
 * Attaches the views of one favorite charger row to a FavoriteItemHolder, a plain object rather
 * than a list holder, whose view the adapter places by hand inside the favorite header. inject
 * resolves eleven ids under source, each required, so a row layout missing one fails with that
 * field's quoted name. reset clears the same eleven fields.
 */
package com.evteto.evclub.ui.adapter;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargerSearchHistoryAdapter$FavoriteItemHolder$$ViewInjector<T extends ChargerSearchHistoryAdapter.FavoriteItemHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.distance = finder.castView(finder.findRequiredView(source, R.id.distance, "field 'distance'"), R.id.distance, "field 'distance'");
    target.distanceUnit = finder.castView(finder.findRequiredView(source, R.id.distance_unit, "field 'distanceUnit'"), R.id.distance_unit, "field 'distanceUnit'");
    target.company = finder.castView(finder.findRequiredView(source, R.id.company, "field 'company'"), R.id.company, "field 'company'");
    target.locationInWhere = finder.castView(finder.findRequiredView(source, R.id.location_in_where, "field 'locationInWhere'"), R.id.location_in_where, "field 'locationInWhere'");
    target.tvPlugState = finder.castView(finder.findRequiredView(source, R.id.tv_plug_state, "field 'tvPlugState'"), R.id.tv_plug_state, "field 'tvPlugState'");
    target.priceText = finder.castView(finder.findRequiredView(source, R.id.price_text, "field 'priceText'"), R.id.price_text, "field 'priceText'");
    // plug_layout, rl_collection and rl_navigation are held as plain View fields, so their lookups
    // skip castView; the adapter only sets listeners and clickability on them.
    target.mPlugLayout = finder.findRequiredView(source, R.id.plug_layout, "field 'mPlugLayout'");
    target.rl_collection = finder.findRequiredView(source, R.id.rl_collection, "field 'rl_collection'");
    target.iv_collection = finder.castView(finder.findRequiredView(source, R.id.iv_collection, "field 'iv_collection'"), R.id.iv_collection, "field 'iv_collection'");
    target.tv_collection = finder.castView(finder.findRequiredView(source, R.id.tv_collection, "field 'tv_collection'"), R.id.tv_collection, "field 'tv_collection'");
    target.rl_navigation = finder.findRequiredView(source, R.id.rl_navigation, "field 'rl_navigation'");
  }

  /**
   * reset mirrors inject field for field; a field bound in inject but left out here would keep its
   * view referenced after reset.
   */
  @Override public void reset(T target) {
    target.distance = null;
    target.distanceUnit = null;
    target.company = null;
    target.locationInWhere = null;
    target.tvPlugState = null;
    target.priceText = null;
    target.mPlugLayout = null;
    target.rl_collection = null;
    target.iv_collection = null;
    target.tv_collection = null;
    target.rl_navigation = null;
  }
}
