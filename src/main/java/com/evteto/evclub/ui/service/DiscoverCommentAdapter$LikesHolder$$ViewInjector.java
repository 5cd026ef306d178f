/*
 * Binds the likes row of a post to its holder, taking the LinearLayout images_layout and the
 * TextView description from the row view, and clears both references in reset so the holder stops
 * referring to the row's views.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverCommentAdapter$LikesHolder$$ViewInjector<T extends DiscoverCommentAdapter.LikesHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both ids are required views; a missing one fails with its quoted field name.
        view = finder.findRequiredView(source, R.id.images_layout, "field 'imagesLayout'");
        target.imagesLayout = (LinearLayout) finder.castView(view, R.id.images_layout, "field 'imagesLayout'");
        view = finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = (TextView) finder.castView(view, R.id.description, "field 'description'");
    }

    @Override
    public void reset(T target) {
        target.imagesLayout = null;
        target.description = null;
    }
}
