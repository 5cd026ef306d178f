/*
 * Binds the charger-number field, the clear button and the header of EditChargerNumberFragment on
 * inject, and sets those same fields back to null on reset, which ButterKnife.reset calls from the
 * fragment's onDestroyView.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.Header;

public class EditChargerNumberFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.EditChargerNumberFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails when an id is absent from the inflated layout, so a missing view shows
   * up here at inject time instead of as a null field later; the quoted field name only labels
   * that failure.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mChargerNumberEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.charger_number_edit, "field 'mChargerNumberEdit'"), R.id.charger_number_edit, "field 'mChargerNumberEdit'");
    target.mClearButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.delete, "field 'mClearButton'"), R.id.delete, "field 'mClearButton'");
    target.mHeader = (Header) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
  }

  @Override public void reset(T target) {
    target.mChargerNumberEdit = null;
    target.mClearButton = null;
    target.mHeader = null;
  }
}
