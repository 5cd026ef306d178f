/*
 * Binds every view field of the adapter's DataHolder from a row's view tree, and clears those
 * fields again. inject looks up each id with findRequiredView, which throws an exception naming
 * the field when the id is missing from the layout, then casts the view to the field's type. reset
 * sets the same fields back to null. DataHolder's constructor calls ButterKnife.inject, which runs
 * inject, so the item_notice layout must contain every id listed here.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

/**
 * Typed to DataHolder or a subclass, so the assignments below compile against that holder's
 * package-private fields.
 */
public class NewAddedChargerPlugAdapter$DataHolder$$ViewInjector<T extends NewAddedChargerPlugAdapter.DataHolder> implements ButterKnife.Injector<T> {
    /**
     * Each id is resolved on its own, so the order of lookups does not matter. The quoted field
     * string is only used in the error message when a lookup or cast fails.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.distance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.distance, "field 'distance'"), R.id.distance, "field 'distance'");
        target.distanceUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.distance_unit, "field 'distanceUnit'"), R.id.distance_unit, "field 'distanceUnit'");
        target.rating = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.rating, "field 'rating'"), R.id.rating, "field 'rating'");
        target.company = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.company, "field 'company'"), R.id.company, "field 'company'");
        target.locationInWhere = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.location_in_where, "field 'locationInWhere'"), R.id.location_in_where, "field 'locationInWhere'");
        target.ivPlugState = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_plug_state, "field 'ivPlugState'"), R.id.iv_plug_state, "field 'ivPlugState'");
        target.tvPlugState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_plug_state, "field 'tvPlugState'"), R.id.tv_plug_state, "field 'tvPlugState'");
        target.priceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price_text, "field 'priceText'"), R.id.price_text, "field 'priceText'");
        // mPlugLayout, rl_collection and rl_navigation are declared as plain View, so they skip
        // the cast step.
        target.mPlugLayout = (View) finder.findRequiredView(source, R.id.plug_layout, "field 'mPlugLayout'");
        target.tv_server_desc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_server_desc, "field 'tv_server_desc'"), R.id.tv_server_desc, "field 'tv_server_desc'");
        target.rl_collection = (View) finder.findRequiredView(source, R.id.rl_collection, "field 'rl_collection'");
        target.iv_collection = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_collection, "field 'iv_collection'"), R.id.iv_collection, "field 'iv_collection'");
        target.tv_collection = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_collection, "field 'tv_collection'"), R.id.tv_collection, "field 'tv_collection'");
        target.rl_navigation = (View) finder.findRequiredView(source, R.id.rl_navigation, "field 'rl_navigation'");
    }

    /**
     * Dropping the references lets the row views be released once the holder is gone. After reset,
     * any bind on this holder would hit null fields.
     */
    @Override
    public void reset(T target) {
        target.distance = null;
        target.distanceUnit = null;
        target.rating = null;
        target.company = null;
        target.locationInWhere = null;
        target.ivPlugState = null;
        target.tvPlugState = null;
        target.priceText = null;
        target.mPlugLayout = null;
        target.tv_server_desc = null;
        target.rl_collection = null;
        target.iv_collection = null;
        target.tv_collection = null;
        target.rl_navigation = null;
    }
}
