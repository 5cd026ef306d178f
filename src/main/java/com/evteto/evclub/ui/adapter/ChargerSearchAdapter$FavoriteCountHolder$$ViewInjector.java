/*
 * Fills the favorite count text field of a ChargerSearchAdapter.FavoriteCountHolder from its view.
 * It fails with an error naming the field if the view is missing or is not a text view.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargerSearchAdapter$FavoriteCountHolder$$ViewInjector<T extends ChargerSearchAdapter.FavoriteCountHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        target.mFavoriteCountText = finder.castView(view = finder.findRequiredView(source, R.id.favorite_count_text, "field 'mFavoriteCountText'"), R.id.favorite_count_text, "field 'mFavoriteCountText'");
    }

    /**
     * Clears the field again.
     */
    @Override
    public void reset(T target) {
        target.mFavoriteCountText = null;
    }
}
