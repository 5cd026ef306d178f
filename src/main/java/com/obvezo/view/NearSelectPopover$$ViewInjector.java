/*
 * Binds the thirteen view fields of a NearSelectPopover to views found in an inflated layout, and
 * clears them again on reset. It uses ButterKnife's Injector contract: inject runs once per
 * inflated view tree, and reset undoes it. Each field is looked up by resource id, checked as
 * required, and cast to the field's declared type.
 */
package com.obvezo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrevex.R;

/**
 * The type parameter lets one injector serve NearSelectPopover and any subclass of it, because the
 * fields are reached through T.
 */
public class NearSelectPopover$$ViewInjector<T extends com.obvezo.view.NearSelectPopover> implements ButterKnife.Injector<T> {

  /**
   * Each findRequiredView call fails with its description string when the id is absent from
   * source, so one missing id stops the whole injection. The lookups run in declaration order.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_list, "field 'mAddressList'");
    target.mAddressList = finder.castView(view, R.id.address_list, "field 'mAddressList'");
    // search_button and edit_query resolve against com.obvezo.R, while the other ids come from the
    // imported com.zalrevex.R. The layout must hold ids from both resource classes.
    view = finder.findRequiredView(source, com.obvezo.R.id.search_button, "field 'mSearchButton'");
    target.mSearchButton = finder.castView(view, com.obvezo.R.id.search_button, "field 'mSearchButton'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.seekBar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.refresh_button, "field 'mRefreshButton'");
    target.mRefreshButton = finder.castView(view, R.id.refresh_button, "field 'mRefreshButton'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    // No castView here because mRefreshLayout is declared as a plain View, so the found view is
    // assigned as is.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = view;
    view = finder.findRequiredView(source, R.id.location_text, "field 'mLocationText'");
    target.mLocationText = finder.castView(view, R.id.location_text, "field 'mLocationText'");
    view = finder.findRequiredView(source, com.obvezo.R.id.edit_query, "field 'mEditQuery'");
    target.mEditQuery = finder.castView(view, com.obvezo.R.id.edit_query, "field 'mEditQuery'");
    view = finder.findRequiredView(source, R.id.location_button, "field 'mLocationButton'");
    target.mLocationButton = finder.castView(view, R.id.location_button, "field 'mLocationButton'");
    view = finder.findRequiredView(source, R.id.near_layout, "field 'mNearLayout'");
    target.mNearLayout = finder.castView(view, R.id.near_layout, "field 'mNearLayout'");
    view = finder.findRequiredView(source, R.id.destination_layout, "field 'mDestinationLayout'");
    target.mDestinationLayout = finder.castView(view, R.id.destination_layout, "field 'mDestinationLayout'");
    view = finder.findRequiredView(source, R.id.destination_check, "field 'mDestinationCheck'");
    target.mDestinationCheck = finder.castView(view, R.id.destination_check, "field 'mDestinationCheck'");
    view = finder.findRequiredView(source, R.id.distance_text, "field 'mDistanceText'");
    target.mDistanceText = finder.castView(view, R.id.distance_text, "field 'mDistanceText'");
  }

  /**
   * Nulls exactly the fields that inject sets, so the popover keeps no references to the old view
   * tree after a reset.
   */
  @Override public void reset(T target) {
    target.mAddressList = null;
    target.mSearchButton = null;
    target.mSeekBar = null;
    target.mRefreshButton = null;
    target.mProgressBar = null;
    target.mRefreshLayout = null;
    target.mLocationText = null;
    target.mEditQuery = null;
    target.mLocationButton = null;
    target.mNearLayout = null;
    target.mDestinationLayout = null;
    target.mDestinationCheck = null;
    target.mDistanceText = null;
  }
}
