/*
 * Binds the views of one charger-list row to the fields of a DataHolder, and later drops them
 * again. inject looks up each view by resource id inside the given source and casts the ones
 * declared as TextView or ImageView. reset sets the same eleven fields back to null. inject must
 * run before any of the holder's fields are read.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

/**
 * The type bound lets one injector fill a DataHolder or any subclass of it. It assigns the
 * holder's package-visible fields directly, so it has to stay in the holder's package.
 */
public class MyCollectChargerPointAdapter$DataHolder$$ViewInjector<T extends MyCollectChargerPointAdapter.DataHolder>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Every view here is required. A missing id or a view of the wrong type fails inside the
    // finder, and the quoted field name is the text it uses to report which binding failed.
    target.distance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.distance, "field 'distance'"), R.id.distance, "field 'distance'");
    target.distanceUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.distance_unit, "field 'distanceUnit'"), R.id.distance_unit, "field 'distanceUnit'");
    target.company = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.company, "field 'company'"), R.id.company, "field 'company'");
    target.locationInWhere = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.location_in_where, "field 'locationInWhere'"), R.id.location_in_where, "field 'locationInWhere'");
    target.tvPlugState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_plug_state, "field 'tvPlugState'"), R.id.tv_plug_state, "field 'tvPlugState'");
    target.priceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price_text, "field 'priceText'"), R.id.price_text, "field 'priceText'");
    // mPlugLayout, rl_collection and rl_navigation are declared as plain View, so they skip the
    // castView step.
    target.mPlugLayout = (View) finder.findRequiredView(source, R.id.plug_layout, "field 'mPlugLayout'");
    target.rl_collection = (View) finder.findRequiredView(source, R.id.rl_collection, "field 'rl_collection'");
    target.iv_collection = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_collection, "field 'iv_collection'"), R.id.iv_collection, "field 'iv_collection'");
    target.tv_collection = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_collection, "field 'tv_collection'"), R.id.tv_collection, "field 'tv_collection'");
    target.rl_navigation = (View) finder.findRequiredView(source, R.id.rl_navigation, "field 'rl_navigation'");
  }

  @Override
  public void reset(T target) {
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
