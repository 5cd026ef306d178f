/*
 * Connects PlugListMapFragment to its layout through Butter Knife. inject looks up each view id in
 * the source, casts it to its field's type and stores it on the target, then wires the location
 * view's click to the target's OnClick. reset nulls the same seven fields, so the fragment no
 * longer holds views once its view is torn down.
 */
package com.evteto.evclub.ui.map.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.evteto.evclub.R;
import com.obvezo.view.Header;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

// Generated code from Butter Knife. Do not modify!
public class PlugListMapFragment$$ViewInjector<T extends com.evteto.evclub.ui.map.fragment.PlugListMapFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is missing from the inflated layout, so every id used here
   * must exist in the layout the source belongs to.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingLayout'");
    target.mSlidingLayout = (SlidingUpPanelLayout) finder.castView(view, R.id.sliding_layout, "field 'mSlidingLayout'");
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = (Header) finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.map_progress, "field 'mMapProgress'");
    target.mMapProgress = (FrameLayout) finder.castView(view, R.id.map_progress, "field 'mMapProgress'");
    view = finder.findRequiredView(source, R.id.header_nearby_frame, "field 'mHeaderNearByFrame'");
    target.mHeaderNearByFrame = (FrameLayout) finder.castView(view, R.id.header_nearby_frame, "field 'mHeaderNearByFrame'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mNearByListView'");
    target.mNearByListView = (RecyclerView) finder.castView(view, R.id.list, "field 'mNearByListView'");
    view = finder.findRequiredView(source, R.id.location, "method 'OnClick'");
    // Butter Knife's debouncing listener ignores rapid repeated clicks, so one burst of taps
    // triggers one OnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Only the seven view fields are cleared. The click listener set in inject stays on the location
   * view.
   */
  @Override public void reset(T target) {
    target.mMapView = null;
    target.mSlidingLayout = null;
    target.mHeader = null;
    target.mMapProgress = null;
    target.mHeaderNearByFrame = null;
    target.mRefreshLayout = null;
    target.mNearByListView = null;
  }
}
