/*
 * Binds the share and owner views of a plug row holder by looking up their required ids in the
 * source, and clears both references on reset so the holder stops holding those views.
 */
package com.evteto.evclub.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ServiceAdapter$PlugHolder$$ViewInjector<T extends ServiceAdapter.PlugHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.iv_share = finder.findRequiredView(source, R.id.service_iv_share, "field 'iv_share'");
        target.iv_owner = finder.findRequiredView(source, R.id.service_iv_owner, "field 'iv_owner'");
    }

    @Override
    public void reset(T target) {
        target.iv_share = null;
        target.iv_owner = null;
    }
}
