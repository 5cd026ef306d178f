/*
 * Attaches every view of a video row to its VideoHolder field, and detaches them again. This
 * includes the thumbnail, play and error icons, the progress ring and the TextureVideoView.
 * ButterKnife.inject in the holder's constructor runs inject, with the row view as the source.
 * Each view is required: a layout missing any id fails during inject. castView also checks the
 * view against the field's declared type, such as RoundProgressBar or TextureVideoView. reset
 * nulls all sixteen fields, matching what inject assigned.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.MediaRecorder.TextureVideoView;
import com.obvezo.view.RoundProgressBar;

/**
 * T is bounded by VideoHolder, so only that holder's fields are written.
 */
public class MyCollectArticleAdapter$VideoHolder$$ViewInjector<T extends MyCollectArticleAdapter.VideoHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup. Each pair stands alone, so the order below can
        // change freely.
        View view;
        // 头像
        view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
        target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
        // 用户名
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        // 时间
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        // 用户所在地区
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        // 文字标题
        view = finder.findRequiredView(source, R.id.post_content_layout, "field 'mPostContentLayout'");
        // The text area and the video area stay plain View fields, so they are assigned without a
        // cast.
        target.mPostContentLayout = view;
        // 文本标题
        view = finder.findRequiredView(source, R.id.post_content, "field 'mPostContent'");
        target.mPostContent = finder.castView(view, R.id.post_content, "field 'mPostContent'");
        // 视频区域
        view = finder.findRequiredView(source, R.id.post_image_area, "field 'mPostImageArea'");
        target.mPostImageArea = view;
        // 图片
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        // The thumbnail ImageView, shown in place of the video while it is not playing.
        target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
        // 视频加载出现问题
        view = finder.findRequiredView(source, R.id.video_loding_error, "field 'mVideoError'");
        target.mVideoError = finder.castView(view, R.id.video_loding_error, "field 'mVideoError'");
        // 播放按钮
        view = finder.findRequiredView(source, R.id.video_play, "field 'mVideoPlay'");
        target.mVideoPlay = finder.castView(view, R.id.video_play, "field 'mVideoPlay'");
        // 视频加载进度条
        view = finder.findRequiredView(source, R.id.video_loading, "field 'mVideoLoding'");
        // The field is cast to RoundProgressBar, so the layout must use that view class at this
        // id.
        target.mVideoLoding = finder.castView(view, R.id.video_loading, "field 'mVideoLoding'");
        // 视频View
        view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
        // The cast needs a TextureVideoView at this id; bindVideo later calls reset, setUrl and
        // play on it.
        target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        view = finder.findRequiredView(source, R.id.radioButton, "field 'radioButton'");
        target.radioButton = finder.castView(view, R.id.radioButton, "field 'radioButton'");
        view = finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
        target.mUserCertifyIcon = finder.castView(view, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
        view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
        target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    }

    /**
     * Every field set in inject is nulled here, so the holder needs a new inject before it can be
     * bound again.
     */
    @Override public void reset(T target) {
        target.userIcon = null;
        target.userName = null;
        target.time = null;
        target.address = null;
        target.mPostContentLayout = null;
        target.mPostContent = null;
        target.mPostImageArea = null;
        target.mImage = null;
        target.mVideoError = null;
        target.mVideoPlay = null;
        target.mVideoLoding = null;
        target.mVideoView = null;
        target.root = null;
        target.radioButton = null;
        target.mUserCertifyIcon = null;
        target.mDescription = null;
    }
}
