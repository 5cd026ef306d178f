/*
 * Binds the views of a PlugCommentFragment's layout to its fields and later clears them. inject
 * looks up each id with findRequiredView, casts the result to the field's declared type and
 * assigns it. The submit view also gets a click listener that forwards to the fragment's onClick.
 * reset nulls every field that inject set. The fragment calls ButterKnife.inject after inflating
 * its layout in onCreateView, and ButterKnife.reset in onDestroyView, so the fields are only
 * usable between those two calls.
 */
package com.evteto.evclub.ui.map.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class PlugCommentFragment$$ViewInjector<T extends com.evteto.evclub.ui.map.fragment.PlugCommentFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup fails with an error naming the field in the description string if the id is
     * missing from the layout, so a renamed or removed id shows up as soon as the view is created.
     * The description is used only for that message.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.score_rating, "field 'mScoreRating'");
        target.mScoreRating = finder.castView(view, R.id.score_rating, "field 'mScoreRating'");
        view = finder.findRequiredView(source, R.id.score_layout, "field 'mScoreLayout'");
        target.mScoreLayout = finder.castView(view, R.id.score_layout, "field 'mScoreLayout'");
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.chat_count, "field 'mChatCount'");
        target.mChatCount = finder.castView(view, R.id.chat_count, "field 'mChatCount'");
        view = finder.findRequiredView(source, R.id.image_count, "field 'mImageCount'");
        target.mImageCount = finder.castView(view, R.id.image_count, "field 'mImageCount'");
        // One lookup serves both the mSubmit field and the onClick binding, so its description
        // names both.
        view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
        target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on submit
        // calls target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");

        view = finder.findRequiredView(source, R.id.score_text, "field 'mScoreText'");
        target.mScoreText = finder.castView(view, R.id.score_text, "field 'mScoreText'");
        view = finder.findRequiredView(source, R.id.price_rating, "field 'mPriceRating'");
        target.mPriceRating = finder.castView(view, R.id.price_rating, "field 'mPriceRating'");
        view = finder.findRequiredView(source, R.id.price_text, "field 'mPriceText'");
        target.mPriceText = finder.castView(view, R.id.price_text, "field 'mPriceText'");
        view = finder.findRequiredView(source, R.id.environment_rating, "field 'mEnvironmentRating'");
        target.mEnvironmentRating = finder.castView(view, R.id.environment_rating, "field 'mEnvironmentRating'");
        view = finder.findRequiredView(source, R.id.environment_text, "field 'mEnvironmentText'");
        target.mEnvironmentText = finder.castView(view, R.id.environment_text, "field 'mEnvironmentText'");
        view = finder.findRequiredView(source, R.id.service_rating, "field 'mServiceRating'");
        target.mServiceRating = finder.castView(view, R.id.service_rating, "field 'mServiceRating'");
        view = finder.findRequiredView(source, R.id.service_text, "field 'mServiceText'");
        target.mServiceText = finder.castView(view, R.id.service_text, "field 'mServiceText'");
        view = finder.findRequiredView(source, R.id.other_rating, "field 'mOtherRating'");
        // mOtherRating and mTriangle are declared as plain View, so the found view is assigned
        // directly without castView.
        target.mOtherRating = view;
        view = finder.findRequiredView(source, R.id.triangle, "field 'mTriangle'");
        target.mTriangle = view;


    }

    /**
     * Every field assigned in inject is nulled here, so the fragment keeps no reference to views
     * from a destroyed layout.
     */
    @Override public void reset(T target) {
        target.mScoreRating = null;
        target.mScoreLayout = null;
        target.mContent = null;
        target.mChatCount = null;
        target.mImageCount = null;
        target.mSubmit = null;
        target.listview = null;

        target.mScoreText = null;
        target.mPriceRating = null;
        target.mPriceText = null;
        target.mEnvironmentRating = null;
        target.mEnvironmentText = null;
        target.mServiceRating = null;
        target.mServiceText = null;
        target.mOtherRating = null;
        target.mTriangle = null;


    }

}
