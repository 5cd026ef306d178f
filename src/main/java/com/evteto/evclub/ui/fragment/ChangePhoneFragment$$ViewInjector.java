/*
 * Looks up the phone TextView and change-phone Button in the given view, assigns them to
 * ChangePhoneFragment's fields, and clears both fields in reset.
 */
package com.evteto.evclub.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChangePhoneFragment$$ViewInjector<T extends ChangePhoneFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the field name is used in
    // the error.
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.change_phone, "field 'mChangePhone'");
    target.mChangePhone = finder.castView(view, R.id.change_phone, "field 'mChangePhone'");
  }

  @Override public void reset(T target) {
    target.mPhone = null;
    target.mChangePhone = null;
  }
}
