/*
 * Binds the two row views of an address list holder: inject finds the required name text and name
 * layout in the given source and casts them into the holder's fields, and reset sets both back to
 * null.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class AddressAdapterMap$DataHolder$$ViewInjector<T extends AddressAdapterMap.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.nameText = finder.castView(finder.findRequiredView(source, R.id.name_text, "field 'nameText'"), R.id.name_text, "field 'nameText'");
    target.nameLayout = finder.castView(finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'"), R.id.name_layout, "field 'nameLayout'");
  }

  @Override public void reset(T target) {
    target.nameText = null;
    target.nameLayout = null;
  }
}
