/*
 * Binds the four views that ChargerCodeFragment reads from its inflated layout, and clears them
 * again. inject looks up each id in source through the Finder, casts the view to the field's type
 * and stores it on the target. reset nulls the same four fields so the fragment holds no views
 * once its view is gone.
 */
package com.evteto.evclub.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargerCodeFragment$$ViewInjector<T extends com.evteto.evclub.ui.fragment.ChargerCodeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field-name string goes into the error raised when a required view is missing, so the
    // failure says which field could not be bound.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.user_name_text, "field 'mUserNameText'");
    target.mUserNameText = finder.castView(view, R.id.user_name_text, "field 'mUserNameText'");
    view = finder.findRequiredView(source, R.id.user_description_text, "field 'mUserDescriptionText'");
    target.mUserDescriptionText = finder.castView(view, R.id.user_description_text, "field 'mUserDescriptionText'");
    view = finder.findRequiredView(source, R.id.charger_code_image_view, "field 'mChargerCodeImageView'");
    target.mChargerCodeImageView = finder.castView(view, R.id.charger_code_image_view, "field 'mChargerCodeImageView'");
  }

  @Override public void reset(T target) {
    // Must clear exactly the fields inject assigns; a newly bound view needs a line in both
    // methods.
    target.mIcon = null;
    target.mUserNameText = null;
    target.mUserDescriptionText = null;
    target.mChargerCodeImageView = null;
  }
}
