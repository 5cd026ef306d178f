/*
 * Binds the views of PlugAddressRectifyFragment: inject finds each required view by id and casts
 * it into the matching field. Clicks on the submit and location views are routed to the fragment's
 * single OnClick through DebouncingOnClickListener, which ignores a click that follows another too
 * closely. reset nulls the six fields.
 */
package com.evteto.evclub.ui.map.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.evteto.evclub.R;

public class PlugAddressRectifyFragment$$ViewInjector<T extends PlugAddressRectifyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.address_text, "field 'mAddressText'");
    target.mAddressText = finder.castView(view, R.id.address_text, "field 'mAddressText'");
    view = finder.findRequiredView(source, R.id.address_desc_text, "field 'mAddressDescText'");
    target.mAddressDescText = finder.castView(view, R.id.address_desc_text, "field 'mAddressDescText'");
    view = finder.findRequiredView(source, R.id.lat_text, "field 'mLatText'");
    target.mLatText = finder.castView(view, R.id.lat_text, "field 'mLatText'");
    view = finder.findRequiredView(source, R.id.lng_text, "field 'mLngText'");
    target.mLngText = finder.castView(view, R.id.lng_text, "field 'mLngText'");
    // The submit view is looked up once and used both for its field and for its click listener.
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'OnClick'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    // The location view has no field; it is looked up only to attach the listener, and the lookup
    // still fails if the layout lacks it.
    view = finder.findRequiredView(source, R.id.location, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mMapView = null;
    target.mAddressText = null;
    target.mAddressDescText = null;
    target.mLatText = null;
    target.mLngText = null;
    target.mSubmit = null;
  }
}
