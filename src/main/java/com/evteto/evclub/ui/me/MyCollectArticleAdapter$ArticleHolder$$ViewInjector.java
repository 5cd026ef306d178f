/*
 * Attaches every view of an article row to its ArticleHolder field, and detaches them again.
 * ButterKnife.inject in the holder's constructor is what runs inject, with the row view as the
 * source. Each field is looked up by id through findRequiredView, so a layout missing any of these
 * ids fails during inject rather than later during binding. castView checks that the found view
 * fits the field's declared type. reset sets all thirteen fields back to null, field for field
 * with inject.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

/**
 * T is bounded by ArticleHolder, so every assignment below targets a field of that holder.
 */
public class MyCollectArticleAdapter$ArticleHolder$$ViewInjector<T extends MyCollectArticleAdapter.ArticleHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup. Each lookup-and-assign pair stands alone, so their
        // order does not matter.
        View view;
        // 头像
        view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
        // The quoted field name only labels the error that is raised when the view is missing or
        // has the wrong type.
        target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
        // 用户名
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        // 时间
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        // 文本区
        view = finder.findRequiredView(source, R.id.post_content_layout, "field 'mPostContentLayout'");
        // The text area and the image area are stored as plain View fields, so no cast is needed.
        target.mPostContentLayout = view;
        // 文本标题
        view = finder.findRequiredView(source, R.id.post_content, "field 'mPostContent'");
        target.mPostContent = finder.castView(view, R.id.post_content, "field 'mPostContent'");
        // 图片区域
        view = finder.findRequiredView(source, R.id.post_image_area, "field 'mPostImageArea'");
        target.mPostImageArea = view;
        // 图片多布局GridView
        view = finder.findRequiredView(source, R.id.post_gridview, "field 'mPostGridView'");
        target.mPostGridView = finder.castView(view, R.id.post_gridview, "field 'mPostGridView'");
        // 图片过多时显示总数的小红点
        view = finder.findRequiredView(source, R.id.post_picture_count, "field 'mPostPictureCount'");
        target.mPostPictureCount = finder.castView(view, R.id.post_picture_count, "field 'mPostPictureCount'");
        view = finder.findRequiredView(source, R.id.radioButton, "field 'radioButton'");
        target.radioButton = finder.castView(view, R.id.radioButton, "field 'radioButton'");
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
        target.mUserCertifyIcon = finder.castView(view, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
        view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
        target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    }

    /**
     * After reset, every view field of the holder is null, so the holder can't be bound again
     * until a fresh inject.
     */
    @Override public void reset(T target) {
        target.userIcon = null;
        target.userName = null;
        target.time = null;
        target.mPostContentLayout = null;
        target.mPostContent = null;
        target.mPostImageArea = null;
        target.mPostGridView = null;
        target.mPostPictureCount = null;
        target.radioButton = null;
        target.root = null;
        target.address = null;
        target.mUserCertifyIcon = null;
        target.mDescription = null;
    }
}
