/*
 * Binds an image chat row: after the parent binds the shared row views, the image, its overlay
 * mask and the percentage text are found by id in the source and cast to their field types. reset
 * clears the parent's fields first, then these three.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChatAdapter$ImageHolder$$ViewInjector<T extends ChatAdapter.ImageHolder> extends ChatAdapter$ChatBaseHolder$$ViewInjector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.image_mask, "field 'mImageMask'");
    target.mImageMask = finder.castView(view, R.id.image_mask, "field 'mImageMask'");
    view = finder.findRequiredView(source, R.id.progress_text, "field 'mProgressText'");
    target.mProgressText = finder.castView(view, R.id.progress_text, "field 'mProgressText'");
  }

  /**
   * Mirrors the order used by inject.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mImage = null;
    target.mImageMask = null;
    target.mProgressText = null;
  }
}
