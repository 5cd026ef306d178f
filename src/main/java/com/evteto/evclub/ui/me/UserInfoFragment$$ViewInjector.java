/*
 * Looks up each view UserInfoFragment needs in its inflated layout by resource ID, stores the 16
 * field views on the fragment, and routes taps on eight rows to the fragment's single OnClick
 * method. ButterKnife.inject(this, rootView) in onCreateView reaches inject here, and
 * ButterKnife.reset(this) in onDestroyView reaches reset. That order matters: the fields stay null
 * until inject runs and become null again after reset. This is why the fragment checks viewReady
 * before binding data that arrives late.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

/**
 * T is bound to UserInfoFragment, so the same injector also accepts any subclass and writes its
 * package-private fields directly.
 */
public class UserInfoFragment$$ViewInjector<T extends UserInfoFragment> implements ButterKnife.Injector<T> {

  /**
   * source is the root view from onCreateView. Each findRequiredView throws if the ID is missing
   * from the layout, and the quoted description names the field or method in that error. So every
   * one of the 22 IDs used here must exist in fragment_user_info.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    // castView converts the found View to the field's declared type, here ImageView. A view of the
    // wrong type fails with the same description instead of a bare ClassCastException later.
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.camera, "field 'mCamera'");
    // mCamera is declared as plain View, so no cast is needed; the same holds for
    // mUserPlaceLayout, mCompleteBtn and mUnCompleteBtn.
    target.mCamera = view;
    view = finder.findRequiredView(source, R.id.user_name_edit, "field 'mUserNameEdit'");
    target.mUserNameEdit = finder.castView(view, R.id.user_name_edit, "field 'mUserNameEdit'");
    view = finder.findRequiredView(source, R.id.user_name_text, "field 'mUserNameText'");
    target.mUserNameText = finder.castView(view, R.id.user_name_text, "field 'mUserNameText'");
    view = finder.findRequiredView(source, R.id.charger_number_edit, "field 'mChargerNumberEdit'");
    target.mChargerNumberEdit = finder.castView(view, R.id.charger_number_edit, "field 'mChargerNumberEdit'");
    view = finder.findRequiredView(source, R.id.charger_number_text, "field 'mChargerNumberText'");
    target.mChargerNumberText = finder.castView(view, R.id.charger_number_text, "field 'mChargerNumberText'");
    view = finder.findRequiredView(source, R.id.user_description_text, "field 'mUserDescriptionText'");
    target.mUserDescriptionText = finder.castView(view, R.id.user_description_text, "field 'mUserDescriptionText'");
    view = finder.findRequiredView(source, R.id.user_description_edit, "field 'mUserDescriptionEdit'");
    target.mUserDescriptionEdit = finder.castView(view, R.id.user_description_edit, "field 'mUserDescriptionEdit'");
    view = finder.findRequiredView(source, R.id.user_sex_text, "field 'mUserSexText'");
    target.mUserSexText = finder.castView(view, R.id.user_sex_text, "field 'mUserSexText'");
    view = finder.findRequiredView(source, R.id.user_place_layout, "field 'mUserPlaceLayout' and method 'OnClick'");
    target.mUserPlaceLayout = view;
    // The debouncing listener keeps quick repeated taps from calling OnClick twice, so a row
    // doesn't open the same editor or picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // target is final so the anonymous listener can capture it. The clicked view is passed
        // through, and OnClick tells the rows apart by getId.
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.user_id, "field 'mUserId'");
    target.mUserId = finder.castView(view, R.id.user_id, "field 'mUserId'");
    view = finder.findRequiredView(source, R.id.user_car_image, "field 'mUserCarImage'");
    target.mUserCarImage = finder.castView(view, R.id.user_car_image, "field 'mUserCarImage'");
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.data_complete, "field 'mCompleteBtn'");
    target.mCompleteBtn = view;
    view = finder.findRequiredView(source, R.id.data_uncomplete, "field 'mUnCompleteBtn'");
    target.mUnCompleteBtn = view;
    // This one view serves both a field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.charger_code_layout, "field 'mChargerCodeLayout' and method 'OnClick'");
    target.mChargerCodeLayout = finder.castView(view, R.id.charger_code_layout, "field 'mChargerCodeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // Rows that only need the handler are looked up but not stored, so reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.user_header_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.charger_number_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.user_description_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.user_sex_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.user_car_type_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  /**
   * reset clears only the 16 stored fields and leaves the listeners on the views. Any fragment
   * code that runs after onDestroyView and touches these fields sees null.
   */
  @Override public void reset(T target) {
    target.mIcon = null;
    target.mCamera = null;
    target.mUserNameEdit = null;
    target.mUserNameText = null;
    target.mChargerNumberEdit = null;
    target.mChargerNumberText = null;
    target.mUserDescriptionText = null;
    target.mUserDescriptionEdit = null;
    target.mUserSexText = null;
    target.mUserPlaceLayout = null;
    target.mUserId = null;
    target.mUserCarImage = null;
    target.mHeader = null;
    target.mCompleteBtn = null;
    target.mUnCompleteBtn = null;
    target.mChargerCodeLayout = null;
  }
}
