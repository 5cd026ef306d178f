/*
 * Binds the seven view fields of a MediaPlayerFragment to views looked up by id in a source view,
 * and clears them again. The fragment calls inject after inflating its layout and reset when its
 * view is destroyed.
 */
package com.evteto.evclub.ui.MediaRecorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class MediaPlayerFragment$$ViewInjector<T extends MediaPlayerFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout that lacks any of these ids makes inject fail
        // rather than leave a null field. castView then converts the found View to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.video_loding_error, "field 'mVideoError'");
        target.mVideoError = finder.castView(view, R.id.video_loding_error, "field 'mVideoError'");
        view = finder.findRequiredView(source, R.id.video_play, "field 'mVideoPlay'");
        target.mVideoPlay = finder.castView(view, R.id.video_play, "field 'mVideoPlay'");
        view = finder.findRequiredView(source, R.id.video_loading, "field 'mVideoLoding'");
        target.mVideoLoding = finder.castView(view, R.id.video_loading, "field 'mVideoLoding'");
        view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
        target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
        // root is declared as a plain View, so it needs no cast step.
        target.root = finder.findRequiredView(source, R.id.root, "field 'root'");
        view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
        target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    }

    @Override
    public void reset(T target) {
        // Nulling every field drops the fragment's references to the destroyed view tree.
        target.mImage = null;
        target.mVideoError = null;
        target.mVideoPlay = null;
        target.mVideoLoding = null;
        target.mVideoView = null;
        target.root = null;
        target.tips = null;
    }
}
