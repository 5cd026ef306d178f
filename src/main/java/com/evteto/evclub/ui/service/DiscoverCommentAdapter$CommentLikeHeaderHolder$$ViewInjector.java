/*
 * Binds the like-and-comment button bar's views to its holder. like_img is cast to ImageView,
 * while like and comment are kept as plain Views because the adapter only sets click listeners on
 * them. reset clears all three.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverCommentAdapter$CommentLikeHeaderHolder$$ViewInjector<T extends DiscoverCommentAdapter.CommentLikeHeaderHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.like_img, "field 'like_img'");
        target.like_img = (ImageView) finder.castView(view, R.id.like_img, "field 'like_img'");
        // The field like is bound to R.id.like_layout, so the whole layout acts as the like
        // button.
        view = finder.findRequiredView(source, R.id.like_layout, "field 'like'");
        target.like = view;
        view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
        target.comment = view;
    }

    @Override
    public void reset(T target) {
        target.like_img = null;
        target.like = null;
        target.comment = null;
    }
}
