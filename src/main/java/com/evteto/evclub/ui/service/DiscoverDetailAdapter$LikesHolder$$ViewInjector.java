/*
 * Wires the likes row holder: inject finds the required images_layout and description views under
 * source and casts them to LinearLayout and TextView on target, and reset clears both fields. A
 * missing ID fails with the quoted field name.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverDetailAdapter$LikesHolder$$ViewInjector<T extends DiscoverDetailAdapter.LikesHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.images_layout, "field 'imagesLayout'");
    target.imagesLayout = finder.castView(view, R.id.images_layout, "field 'imagesLayout'");
    view = (View) finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
  }

  @Override public void reset(T target) {
    target.imagesLayout = null;
    target.description = null;
  }
}
