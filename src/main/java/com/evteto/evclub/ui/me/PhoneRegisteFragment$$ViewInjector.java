/*
 * Wires a PhoneRegisteFragment to its layout. It stores the area, phone, verification code,
 * clear-icon, email link and request-code views in the target's fields. Clicks on area,
 * email_registe, request_verification_code and registe all go to the target's OnClick. reset nulls
 * every stored field but leaves the listeners on the views.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class PhoneRegisteFragment$$ViewInjector<T extends PhoneRegisteFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // area, email_registe and request_verification_code are both fields and click targets, so one
    // required lookup serves both the cast and the listener.
    view = (View) finder.findRequiredView(source, R.id.area, "field 'mArea' and method 'OnClick'");
    target.mArea = finder.castView(view, R.id.area, "field 'mArea'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run OnClick
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    target.mPhone = finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'mPhone'"), R.id.username, "field 'mPhone'");
    target.mPhoneDel = finder.castView((View) finder.findRequiredView(source, R.id.username_del, "field 'mPhoneDel'"), R.id.username_del, "field 'mPhoneDel'");
    target.mVerificatoncode = finder.castView((View) finder.findRequiredView(source, R.id.user_verification_code_edit, "field 'mVerificatoncode'"), R.id.user_verification_code_edit, "field 'mVerificatoncode'");
    target.mVerificatoncodeDel = finder.castView((View) finder.findRequiredView(source, R.id.verification_code_del, "field 'mVerificatoncodeDel'"), R.id.verification_code_del, "field 'mVerificatoncodeDel'");
    view = (View) finder.findRequiredView(source, R.id.email_registe, "field 'mEmailRegiste' and method 'OnClick'");
    target.mEmailRegiste = finder.castView(view, R.id.email_registe, "field 'mEmailRegiste'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.request_verification_code, "field 'mVerification' and method 'OnClick'");
    target.mVerification = finder.castView(view, R.id.request_verification_code, "field 'mVerification'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    // registe is only a click target, so no field receives it and reset has nothing to clear for
    // it.
    view = (View) finder.findRequiredView(source, R.id.registe, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mArea = null;
    target.mPhone = null;
    target.mPhoneDel = null;
    target.mVerificatoncode = null;
    target.mVerificatoncodeDel = null;
    target.mEmailRegiste = null;
    target.mVerification = null;
  }
}
