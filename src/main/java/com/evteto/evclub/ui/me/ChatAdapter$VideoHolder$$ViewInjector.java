/*
 * Binds a video chat row on top of the shared views the parent binds: the thumbnail, the play and
 * error icons, the loading ring, the inline video view, the upload mask and the percentage text.
 * Each is looked up by id and cast to its field type, and the quoted field name describes a view
 * that is missing or mismatched. reset runs the parent's reset, then clears all seven fields in
 * the order inject set them.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChatAdapter$VideoHolder$$ViewInjector<T extends ChatAdapter.VideoHolder> extends ChatAdapter$ChatBaseHolder$$ViewInjector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.video_loding_error, "field 'mVideoError'");
    target.mVideoError = finder.castView(view, R.id.video_loding_error, "field 'mVideoError'");
    view = finder.findRequiredView(source, R.id.video_play, "field 'mVideoPlay'");
    target.mVideoPlay = finder.castView(view, R.id.video_play, "field 'mVideoPlay'");
    view = finder.findRequiredView(source, R.id.video_loading, "field 'mVideoLoding'");
    // The field mVideoLoding is bound from the video_loading id; the two spellings differ.
    target.mVideoLoding = finder.castView(view, R.id.video_loading, "field 'mVideoLoding'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.image_mask, "field 'mImageMask'");
    target.mImageMask = finder.castView(view, R.id.image_mask, "field 'mImageMask'");
    view = finder.findRequiredView(source, R.id.progress_text, "field 'mProgressText'");
    target.mProgressText = finder.castView(view, R.id.progress_text, "field 'mProgressText'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mImage = null;
    target.mVideoError = null;
    target.mVideoPlay = null;
    target.mVideoLoding = null;
    target.mVideoView = null;
    target.mImageMask = null;
    target.mProgressText = null;
  }
}
