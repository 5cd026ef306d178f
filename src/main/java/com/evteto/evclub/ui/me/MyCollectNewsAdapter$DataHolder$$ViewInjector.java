/*
 * Connects the views of one saved-news row to the fields of a DataHolder. inject looks up each id
 * in the source view and stores it in the matching field. Fields typed as ImageView, TextView or
 * RadioButton get a cast, and fields typed as plain View take the lookup result as is. reset sets
 * the same eight fields back to null, so the holder stops referencing the row's views.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class MyCollectNewsAdapter$DataHolder$$ViewInjector<T extends MyCollectNewsAdapter.DataHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, if the inflated row lacks this id, so
        // the row layout must contain all eight ids.
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
        target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
        view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.topic_content_layout, "field 'mContentLayout'");
        // mContentLayout and mDeleteFlag are declared as View, so they need no cast.
        target.mContentLayout = view;
        view = finder.findRequiredView(source, R.id.delete_flag, "field 'mDeleteFlag'");
        target.mDeleteFlag = view;
        view = finder.findRequiredView(source, R.id.radioButton, "field 'radioButton'");
        target.radioButton = finder.castView(view, R.id.radioButton, "field 'radioButton'");
    }

    /**
     * Clears exactly the fields that inject set, in the same order.
     */
    @Override public void reset(T target) {
        target.mTitle = null;
        target.mDate = null;
        target.mTime = null;
        target.mImage = null;
        target.mContent = null;
        target.mContentLayout = null;
        target.mDeleteFlag = null;
        target.radioButton = null;
    }
}
