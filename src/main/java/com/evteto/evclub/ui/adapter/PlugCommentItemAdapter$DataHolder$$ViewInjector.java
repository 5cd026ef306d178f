/*
 * Binds the six view fields of a single reply row holder by id and clears them in reset. inject
 * stops with an error at the first id missing from the source and casts each view to its field
 * type, and reset nulls the same six fields.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evteto.evclub.R;

public class PlugCommentItemAdapter$DataHolder$$ViewInjector<T extends PlugCommentItemAdapter.DataHolder> implements Injector<T> {

  @Override
  public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.certified, "field 'mCertified'");
    target.mCertified = finder.castView(view, R.id.certified, "field 'mCertified'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    // The row layout supplies the timestamp under the time id, unlike the header, which uses date.
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.user_brand_layout, "field 'mUserBrandLayout'");
    // Cast to LinearLayout, the container that bindUserBrands later fills.
    target.mUserBrandLayout = finder.castView(view, R.id.user_brand_layout, "field 'mUserBrandLayout'");
  }

  @Override
  public void reset(T target) {
    target.mIcon = null;
    target.mCertified = null;
    target.mName = null;
    target.mTime = null;
    target.mContent = null;
    target.mUserBrandLayout = null;
  }
}
