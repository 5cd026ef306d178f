/*
 * Binds the four action views of a DiscoverAdapter.PublicPlugsHolder by resource id and clears
 * them again in reset.
 */
package com.evteto.evclub.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverAdapter$PublicPlugsHolder$$ViewInjector<T extends DiscoverAdapter.PublicPlugsHolder> implements ButterKnife.Injector<T> {
  /**
   * The fields are declared as plain View, so the found views are assigned directly with no
   * castView step. Each must still exist, or findRequiredView fails with the field's name.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share, "field 'mShare'");
    target.mShare = view;
    view = finder.findRequiredView(source, R.id.position_submit, "field 'mPositionSubmit'");
    target.mPositionSubmit = view;
    view = finder.findRequiredView(source, R.id.super_project_apply, "field 'mSuperProjectApply'");
    target.mSuperProjectApply = view;
    view = finder.findRequiredView(source, R.id.public_project_apply, "field 'mPublicProjectApply'");
    target.mPublicProjectApply = view;
  }

  @Override public void reset(T target) {
    target.mShare = null;
    target.mPositionSubmit = null;
    target.mSuperProjectApply = null;
    target.mPublicProjectApply = null;
  }
}
