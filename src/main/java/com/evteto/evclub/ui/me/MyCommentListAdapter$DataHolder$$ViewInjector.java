/*
 * Binds DataHolder's address, city, time and content text views, its picture grid and its rating
 * bar to their ids within a comment row, casting each view to the field's declared type. Reset
 * nulls all six so the holder drops its view references.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.PostGridView;

public class MyCommentListAdapter$DataHolder$$ViewInjector<T extends MyCommentListAdapter.DataHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with an error naming the field from its description string if
   * the id is absent from the row layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.city_name, "field 'mCityName'");
    target.mCityName = finder.castView(view, R.id.city_name, "field 'mCityName'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.content_picture_list, "field 'mContentPicturelist'");
    target.mContentPicturelist = finder.castView(view, R.id.content_picture_list, "field 'mContentPicturelist'");
    view = finder.findRequiredView(source, R.id.rated_bar, "field 'mRatedBar'");
    target.mRatedBar = finder.castView(view, R.id.rated_bar, "field 'mRatedBar'");
  }

  @Override public void reset(T target) {
    target.mAddress = null;
    target.mCityName = null;
    target.mTime = null;
    target.mContent = null;
    target.mContentPicturelist = null;
    target.mRatedBar = null;
  }
}
