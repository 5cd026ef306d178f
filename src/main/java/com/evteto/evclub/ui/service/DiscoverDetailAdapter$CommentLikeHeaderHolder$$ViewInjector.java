/*
 * Wires the like/comment header row. like_img is found by ID and cast to ImageView, while
 * like_layout and comment receive the found View directly because those fields are declared as
 * plain View. reset nulls all three fields.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverDetailAdapter$CommentLikeHeaderHolder$$ViewInjector<T extends DiscoverDetailAdapter.CommentLikeHeaderHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.like_img, "field 'like_img'");
    target.like_img = finder.castView(view, R.id.like_img, "field 'like_img'");
    view = (View) finder.findRequiredView(source, R.id.like_layout, "field 'like_layout'");
    target.like_layout = view;
    view = (View) finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = view;
  }

  @Override public void reset(T target) {
    target.like_img = null;
    target.like_layout = null;
    target.comment = null;
  }
}
