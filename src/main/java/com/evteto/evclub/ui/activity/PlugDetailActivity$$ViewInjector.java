/*
 * Binds PlugDetailActivity's header and two tab views to its fields. inject looks up each id under
 * source, requires it to exist and casts it to the field's type; reset clears the same three
 * fields. ButterKnife.inject(this) in PlugDetailActivity.onCreate runs inject.
 */
package com.evteto.evclub.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugDetailActivity$$ViewInjector<T extends PlugDetailActivity> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.mPopupHeader = finder.castView((View) finder.findRequiredView(source, R.id.popup_header, "field 'mPopupHeader'"), R.id.popup_header, "field 'mPopupHeader'");
		target.plugDetail = finder.castView((View) finder.findRequiredView(source, R.id.plug_detail, "field 'plugDetail'"), R.id.plug_detail, "field 'plugDetail'");
		target.plugPark = finder.castView((View) finder.findRequiredView(source, R.id.plug_park, "field 'plugPark'"), R.id.plug_park, "field 'plugPark'");
	}

	@Override
	public void reset(T target) {
		target.mPopupHeader = null;
		target.plugDetail = null;
		target.plugPark = null;
	}
}
