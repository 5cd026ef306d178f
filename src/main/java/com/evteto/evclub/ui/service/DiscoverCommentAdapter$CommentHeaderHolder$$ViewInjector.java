/*
 * Binds the title text view of a comment header row to its holder by looking up R.id.title in the
 * source view and casting it to TextView, and clears that reference again in reset.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class DiscoverCommentAdapter$CommentHeaderHolder$$ViewInjector<T extends DiscoverCommentAdapter.CommentHeaderHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    }

    @Override
    public void reset(T target) {
        target.title = null;
    }
}
