/*
 * Wires a RegisteFragment to its inflated layout. inject looks up each view by id in source and
 * stores nine of them in the target's fields. It attaches debounced click listeners that all
 * forward to the single target.OnClick, which tells the views apart by id. Five buttons get a
 * listener but no field. reset clears the nine fields for the same target and leaves the listeners
 * on the views.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class RegisteFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.RegisteFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from source, and the quoted text names the
		// field and method in that error, so a renamed layout id surfaces here at injection time.
		view = finder.findRequiredView(source, R.id.area, "field 'mArea' and method 'OnClick'");
		// castView converts the view to the field's declared type and reports the field name if
		// the view has another type.
		target.mArea = finder.castView(view, R.id.area, "field 'mArea'");
		// The view variable is reused for every lookup, so the listener must be attached before
		// the next findRequiredView reassigns it.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				// DebouncingOnClickListener drops a second click that arrives before the first has
				// been handled, so a double tap reaches OnClick once.
				@Override public void doClick(View p0) {
					target.OnClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.username, "field 'mPhone'");
		target.mPhone = finder.castView(view, R.id.username, "field 'mPhone'");
		view = finder.findRequiredView(source, R.id.username_del, "field 'mPhoneDel'");
		target.mPhoneDel = finder.castView(view, R.id.username_del, "field 'mPhoneDel'");
		view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
		target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
		view = finder.findRequiredView(source, R.id.password_del, "field 'mPasswordDel'");
		target.mPasswordDel = finder.castView(view, R.id.password_del, "field 'mPasswordDel'");
		view = finder.findRequiredView(source, R.id.user_verification_code_edit, "field 'mVerificatoncode'");
		target.mVerificatoncode = finder.castView(view, R.id.user_verification_code_edit, "field 'mVerificatoncode'");
		view = finder.findRequiredView(source, R.id.verification_code_del, "field 'mVerificatoncodeDel'");
		target.mVerificatoncodeDel = finder.castView(view, R.id.verification_code_del, "field 'mVerificatoncodeDel'");
		view = finder.findRequiredView(source, R.id.protocol, "field 'mProtocol' and method 'OnClick'");
		target.mProtocol = finder.castView(view, R.id.protocol, "field 'mProtocol'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.OnClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.request_verification_code, "field 'mVerification' and method 'OnClick'");
		target.mVerification = finder.castView(view, R.id.request_verification_code, "field 'mVerification'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.OnClick(p0);
				}
			});
		// The register, login and three social buttons are bound only for clicks, and no field
		// keeps them.
		view = finder.findRequiredView(source, R.id.registe, "method 'OnClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.OnClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.login, "method 'OnClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.OnClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.qq_login, "method 'OnClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.OnClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.wechat_login, "method 'OnClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.OnClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.weibo_login, "method 'OnClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.OnClick(p0);
				}
			});
	}
	/**
	 * Nulls only the view fields; ButterKnife.reset in the fragment's onDestroyView calls this.
	 */
	@Override public void reset(T target) {
		target.mArea = null;
		target.mPhone = null;
		target.mPhoneDel = null;
		target.mPassword = null;
		target.mPasswordDel = null;
		target.mVerificatoncode = null;
		target.mVerificatoncodeDel = null;
		target.mProtocol = null;
		target.mVerification = null;
	}
}
