/*
 * Binds the comment title row's single view: inject looks up the required view with ID title
 * inside source and casts it into target.title, and reset sets that field back to null.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverDetailAdapter$CommentHeaderHolder$$ViewInjector<T extends DiscoverDetailAdapter.CommentHeaderHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void reset(T target) {
    target.title = null;
  }
}
