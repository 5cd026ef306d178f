/*
 * Binds the five views of a news list row into a NewsAdapter.DataHolder and clears them again.
 * inject looks up each view by its id in source, fails through findRequiredView when one is
 * absent, and casts it to the field's type; reset sets the same five fields back to null.
 */
package com.evteto.evclub.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.SquareLayout;

public class NewsAdapter$DataHolder$$ViewInjector<T extends NewsAdapter.DataHolder>
        implements ButterKnife.Injector<T> {


    /**
     * The description string passed with each id names the field, so a missing or wrongly typed
     * view is reported by its field name.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mBanner = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'mBanner'"), R.id.banner, "field 'mBanner'");
        target.mBannerLayout = (SquareLayout) finder.castView((View) finder.findRequiredView(source, R.id.banner_layout, "field 'mBannerLayout'"), R.id.banner_layout, "field 'mBannerLayout'");
        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mSubject = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.subject, "field 'mSubject'"), R.id.subject, "field 'mSubject'");
        target.mNewsHot = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.news_hot, "field 'mNewsHot'"), R.id.news_hot, "field 'mNewsHot'");
    }

    @Override
    public void reset(T target) {
        target.mBanner = null;
        target.mBannerLayout = null;
        target.mTitle = null;
        target.mSubject = null;
        target.mNewsHot = null;
    }
}
