/*
 * Fills a FooterHolder's progress bar and text fields from the footer row by id, failing through
 * findRequiredView if either id is absent; reset clears both fields again.
 */
package com.evteto.evclub.ui.chager.list;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargersAdapter$FooterHolder$$ViewInjector<T extends ChargersAdapter.FooterHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error that findRequiredView raises when
        // the id is missing.
        view = finder.findRequiredView(source, R.id.pull_to_refresh_load_progress, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.pull_to_refresh_load_progress, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.pull_to_refresh_loadmore_text, "field 'mText'");
        target.mText = finder.castView(view, R.id.pull_to_refresh_loadmore_text, "field 'mText'");
    }

    @Override public void reset(T target) {
        target.mProgressBar = null;
        target.mText = null;
    }
}
