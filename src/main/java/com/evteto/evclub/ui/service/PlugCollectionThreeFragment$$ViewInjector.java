/*
 * Binds the fragment's annotated view fields to views in the inflated layout, sends two clickable
 * areas to the fragment's onClick, and later clears those fields. inject runs from
 * ButterKnife.inject in onCreateView, once the layout exists. reset runs from ButterKnife.reset in
 * onDestroyView. The fields are therefore usable only between those two calls.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class PlugCollectionThreeFragment$$ViewInjector<T extends com.evteto.evclub.ui.service.PlugCollectionThreeFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView throws, naming the field, when the id is missing from the layout. castView
    // checks the view's type against the field. A layout change therefore fails here, not at first
    // use.
    target.plugNameTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.plug_name_text, "field 'plugNameTextView'"), R.id.plug_name_text, "field 'plugNameTextView'"));
    target.plugAddressTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.plug_address_text, "field 'plugAddressTextView'"), R.id.plug_address_text, "field 'plugAddressTextView'"));
    target.plugTypeTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.plug_open_type, "field 'plugTypeTextView'"), R.id.plug_open_type, "field 'plugTypeTextView'"));
    target.hintParkTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.hint_park_textview, "field 'hintParkTextView'"), R.id.hint_park_textview, "field 'hintParkTextView'"));
    target.baseFlag = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.base_info_flag, "field 'baseFlag'"), R.id.base_info_flag, "field 'baseFlag'"));
    target.parkText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.park_text, "field 'parkText'"), R.id.park_text, "field 'parkText'"));
    target.parkInfoText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.park_info_text, "field 'parkInfoText'"), R.id.park_info_text, "field 'parkInfoText'"));
    target.parkFlag = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.park_flag_img, "field 'parkFlag'"), R.id.park_flag_img, "field 'parkFlag'"));
    // plugInfoView is held as a plain View, so it needs only the lookup and no type cast.
    target.plugInfoView = ((View)finder.findRequiredView(source, R.id.plug_info_layout, "field 'plugInfoView'"));
    ((View)finder.findRequiredView(source, R.id.station_info_view, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.plug_info_view, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void reset(T target) {
    // Only the fields are cleared here; the click listeners set in inject stay on their views.
    target.plugNameTextView = null;
    target.plugAddressTextView = null;
    target.plugTypeTextView = null;
    target.hintParkTextView = null;
    target.baseFlag = null;
    target.parkText = null;
    target.parkInfoText = null;
    target.parkFlag = null;
    target.plugInfoView = null;
  }
}
