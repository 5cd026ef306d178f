/*
 * Binds the fragment's layout views to its fields and sends clicks on seven views to its single
 * OnClick handler. inject looks up each view by id under the given source and fails at once if one
 * is absent. It then casts the view to the field's type and stores it. For the clickable views it
 * also attaches a debouncing listener that passes the view to OnClick, which switches on the view
 * id. reset nulls the same fields that inject set, so the fragment can drop its view references
 * once its view is destroyed.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

/**
 * Typed to the fragment so it can write the fragment's package-visible fields directly; the class
 * sits in the same package.
 */
public class ContactWayFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.ContactWayFragment> implements ButterKnife.Injector<T> {
    /**
     * source is the root that ButterKnife.inject was given, and finder resolves ids within it.
     * Lookups run in field order, so the first missing view aborts injection and leaves every
     * later field unset.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, with the quoted description in its message, when the id is not
        // found under source. castView fails the same way if the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
        view = finder.findRequiredView(source, R.id.user_name_edit, "field 'mUserNameEdit'");
        target.mUserNameEdit = finder.castView(view, R.id.user_name_edit, "field 'mUserNameEdit'");
        // A view tied to both a field and OnClick gets the field first and then the listener, both
        // on the same view object.
        view = finder.findRequiredView(source, R.id.user_name_layout, "field 'mUserNameLayout' and method 'OnClick'");
        target.mUserNameLayout = finder.castView(view, R.id.user_name_layout, "field 'mUserNameLayout'");
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still pending in the same main-thread pass, so a quick double tap reaches OnClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        // Passes on the clicked view itself; OnClick tells the rows apart by
                        // getId().
                        target.OnClick(view);
                    }
                });
        // The id user_pin_yin_edit fills mBirthdayEdit, so renaming either one in the layout or
        // the fragment must keep the pair in step.
        view = finder.findRequiredView(source, R.id.user_pin_yin_edit, "field 'mBirthdayEdit'");
        target.mBirthdayEdit = finder.castView(view, R.id.user_pin_yin_edit, "field 'mBirthdayEdit'");
        view = finder.findRequiredView(source, R.id.radio_male, "field 'mRadioMale'");
        target.mRadioMale = finder.castView(view, R.id.radio_male, "field 'mRadioMale'");
        view = finder.findRequiredView(source, R.id.radio_female, "field 'mRadioFemale'");
        target.mRadioFemale = finder.castView(view, R.id.radio_female, "field 'mRadioFemale'");
        view = finder.findRequiredView(source, R.id.user_phone_edit, "field 'mUserPhoneEdit'");
        target.mUserPhoneEdit = finder.castView(view, R.id.user_phone_edit, "field 'mUserPhoneEdit'");
        view = finder.findRequiredView(source, R.id.user_phone_layout, "field 'mUserPhoneLayout' and method 'OnClick'");
        target.mUserPhoneLayout = finder.castView(view, R.id.user_phone_layout, "field 'mUserPhoneLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        target.OnClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.user_verification_code_edit, "field 'mUserVerificationCodeEdit'");
        target.mUserVerificationCodeEdit = finder.castView(view, R.id.user_verification_code_edit, "field 'mUserVerificationCodeEdit'");
        view = finder.findRequiredView(source, R.id.user_verification_code_layout, "field 'mVerificationCode_layout' and method 'OnClick'");
        target.mVerificationCode_layout = finder.castView(view, R.id.user_verification_code_layout, "field 'mVerificationCode_layout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        target.OnClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.user_postal_edit, "field 'mUserPostalEdit'");
        target.mUserPostalEdit = finder.castView(view, R.id.user_postal_edit, "field 'mUserPostalEdit'");
        // The postal and street layouts are bound as fields only and get no click listener.
        view = finder.findRequiredView(source, R.id.user_postal_layout, "field 'mUserPostalLayout'");
        target.mUserPostalLayout = finder.castView(view, R.id.user_postal_layout, "field 'mUserPostalLayout'");
        view = finder.findRequiredView(source, R.id.user_area_text, "field 'mUserAreaText'");
        target.mUserAreaText = finder.castView(view, R.id.user_area_text, "field 'mUserAreaText'");
        view = finder.findRequiredView(source, R.id.user_area_layout, "field 'mUserAreaLayout' and method 'OnClick'");
        target.mUserAreaLayout = finder.castView(view, R.id.user_area_layout, "field 'mUserAreaLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        target.OnClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.user_street_edit, "field 'mUserStreetEdit'");
        target.mUserStreetEdit = finder.castView(view, R.id.user_street_edit, "field 'mUserStreetEdit'");
        view = finder.findRequiredView(source, R.id.user_street_layout, "field 'mUserStreetLayout'");
        target.mUserStreetLayout = finder.castView(view, R.id.user_street_layout, "field 'mUserStreetLayout'");
        view = finder.findRequiredView(source, R.id.user_address_edit, "field 'mUserAddressEdit'");
        target.mUserAddressEdit = finder.castView(view, R.id.user_address_edit, "field 'mUserAddressEdit'");
        view = finder.findRequiredView(source, R.id.user_address_layout, "field 'mUserAddressLayout' and method 'OnClick'");
        target.mUserAddressLayout = finder.castView(view, R.id.user_address_layout, "field 'mUserAddressLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        target.OnClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.sub_header, "field 'mSubHeader'");
        target.mSubHeader = finder.castView(view, R.id.sub_header, "field 'mSubHeader'");
        // The drawer list is the view with id right_drawer.
        view = finder.findRequiredView(source, R.id.right_drawer, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.right_drawer, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.frame_layout, "field 'mFrameLayout'");
        target.mFrameLayout = finder.castView(view, R.id.frame_layout, "field 'mFrameLayout'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
        // The button next to the verification code field; its click goes to OnClick like the rows.
        view = finder.findRequiredView(source, R.id.request_verification_code, "field 'mVerification' and method 'OnClick'");
        target.mVerification = finder.castView(view, R.id.request_verification_code, "field 'mVerification'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        target.OnClick(view);
                    }
                });
        // This row has no field, only the click binding; OnClick uses it to open the date dialog
        // for mBirthdayEdit.
        view = finder.findRequiredView(source, R.id.user_pin_yin_layout, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        target.OnClick(view);
                    }
                });
    }

    /**
     * Mirror of inject: it clears the same fields in the same order, so the fragment keeps no
     * references to the views that are being thrown away.
     */
    @Override public void reset(T target) {
        target.mHeader = null;
        target.mUserNameEdit = null;
        target.mUserNameLayout = null;
        target.mBirthdayEdit = null;
        target.mRadioMale = null;
        target.mRadioFemale = null;
        target.mUserPhoneEdit = null;
        target.mUserPhoneLayout = null;
        target.mUserVerificationCodeEdit = null;
        target.mVerificationCode_layout = null;
        target.mUserPostalEdit = null;
        target.mUserPostalLayout = null;
        target.mUserAreaText = null;
        target.mUserAreaLayout = null;
        target.mUserStreetEdit = null;
        target.mUserStreetLayout = null;
        target.mUserAddressEdit = null;
        target.mUserAddressLayout = null;
        target.mSubHeader = null;
        target.recyclerView = null;
        target.mFrameLayout = null;
        target.mRefreshLayout = null;
        target.mProgressBar = null;
        target.mDrawerLayout = null;
        target.mVerification = null;
    }
}
