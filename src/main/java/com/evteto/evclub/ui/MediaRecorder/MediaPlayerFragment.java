/*
 * Plays one video, local or remote, in a full-window fragment. onCreate reads the URL and a local
 * flag from the arguments, onCreateView inflates and binds the views, and onViewCreated hands both
 * to a TextureVideoView with autoplay on. Until playback starts, the cover image and play button
 * are shown and the video view is squeezed to 1x1 pixel. A playback listener then resizes it to
 * fit the window, and restores the cover state on failure or completion. A tap on the video or the
 * background closes the host activity.
 */
package com.evteto.evclub.ui.MediaRecorder;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.fragment.BaseFragment;

/**
 * 视频播放页面
 */
public class MediaPlayerFragment extends BaseFragment {

    /**
     * These are the argument keys under which a caller passes the video URL as a string and
     * whether it is a local path as a boolean.
     */
    public static String KEY_DATA = "data";
    public static String KEY_DATA_IS_LOCAL = "data_is_local";
    @InjectView(R.id.image)
    ImageView mImage;
    @InjectView(R.id.video_loding_error)
    ImageView mVideoError;
    @InjectView(R.id.video_play)
    ImageView mVideoPlay;
    @InjectView(R.id.video_loading)
    ImageView mVideoLoding;
    @InjectView(R.id.video_view)
    TextureVideoView mVideoView;
    @InjectView(R.id.root)
    View root;
    @InjectView(R.id.tips)
    TextView tips;
    private String dataUrl;
    private boolean isLocalPath;

    @Override
    protected String getTitle() {
        return "视频播放界面";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // With no arguments, dataUrl stays null and isLocalPath stays false. With arguments but no
        // URL, dataUrl becomes the empty string.
        if (arg != null) {
            dataUrl = arg.getString(KEY_DATA, "");
            isLocalPath = arg.getBoolean(KEY_DATA_IS_LOCAL, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the layout_ attributes on its root element
        // are not applied against the container.
        rootView = inflater.inflate(R.layout.fragment_media_player, null);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mImage.setVisibility(View.VISIBLE);
        mVideoPlay.setVisibility(View.VISIBLE);
        mVideoError.setVisibility(View.GONE);
        mVideoLoding.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);

        // The listener below captures this same LayoutParams object and mutates it on every state
        // change. The 1x1 size keeps the view laid out and VISIBLE yet practically invisible until
        // onStart.
        final ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = 1;
        mVideoView.setLayoutParams(layoutParams);

        mVideoView.reset();
        mVideoView.setVolume(100, 100);
        mVideoView.setUrl(dataUrl);
        mVideoView.setIsLocalPath(isLocalPath);
        mVideoView.setIsAutoPlay(true);

        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        mVideoView.setListener(new TextureVideoView.PlaybackListener() {
            @Override
            public void onFailed() {
                // Only the failure path checks isActive before touching views; onStart and
                // onCompletion update them unconditionally.
                if (isActive()) {
                    mImage.setVisibility(View.VISIBLE);
                    mVideoPlay.setVisibility(View.VISIBLE);
                    mVideoError.setVisibility(View.GONE);
                    mVideoLoding.setVisibility(View.GONE);
                    layoutParams.width = 1;
                    layoutParams.height = 1;
                    mVideoView.setLayoutParams(layoutParams);
                }

            }

            @Override
            public void onStart() {
                mImage.setVisibility(View.GONE);
                mVideoPlay.setVisibility(View.GONE);
                mVideoError.setVisibility(View.GONE);
                mVideoLoding.setVisibility(View.GONE);


                DisplayMetrics outMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int windowWidth = outMetrics.widthPixels;
                int windowHeight = outMetrics.heightPixels;

                // This is the video's aspect ratio. If the video is wider than the window, the
                // width is pinned to the window and the height is derived; otherwise the height is
                // pinned. Example: a 1080x1920 window has a ratio of 0.5625, and a 1280x720 video
                // has about 1.778, so the width is 1080 and the height is (int)(1080/1.778) = 607.
                double videoradio = (double) mVideoView.getmMediaPlayer().getVideoWidth() / mVideoView.getmMediaPlayer().getVideoHeight();

                int width = 0;
                int height = 0;
                if (videoradio > ((double) windowWidth / (double) windowHeight)) {
                    width = windowWidth;
                    height = (int) (width / videoradio);
                } else {
                    height = windowHeight;
                    width = (int) (height * videoradio);
                }

                layoutParams.width = width;
                layoutParams.height = height;
                mVideoView.setLayoutParams(layoutParams);

            }

            @Override
            public void onCompletion() {
                mImage.setVisibility(View.VISIBLE);
                mVideoPlay.setVisibility(View.VISIBLE);
                mVideoError.setVisibility(View.GONE);
                mVideoLoding.setVisibility(View.GONE);
                layoutParams.width = 1;
                layoutParams.height = 1;
                mVideoView.setLayoutParams(layoutParams);
                // After returning to the cover state, playback is started again right away and the
                // tips text is shown.
                mVideoView.play();
                tips.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDetach() {
            }
        });

        // The play button and the error icon share this one listener, so tapping either starts
        // playback.
        View.OnClickListener play = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoView.play();
            }
        };
        mVideoPlay.setOnClickListener(play);
        mVideoError.setOnClickListener(play);

    }
}
