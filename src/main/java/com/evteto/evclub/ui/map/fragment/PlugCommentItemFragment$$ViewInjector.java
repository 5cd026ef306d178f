/*
 * Binds the five view fields of PlugCommentItemFragment from its layout and sets them back to null
 * when the fragment lets go of its views.
 */
package com.evteto.evclub.ui.map.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class PlugCommentItemFragment$$ViewInjector<T extends PlugCommentItemFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field is found by id and then cast to the field's type. ButterKnife's findRequiredView
   * fails, quoting the field description, when the id is absent, so a layout missing any of these
   * five ids cannot be injected.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.comment, "field 'mCommentView'");
    target.mCommentView = finder.castView(view, R.id.comment, "field 'mCommentView'");
    view = finder.findRequiredView(source, R.id.input_layout, "field 'mInputLayout'");
    target.mInputLayout = finder.castView(view, R.id.input_layout, "field 'mInputLayout'");
    view = finder.findRequiredView(source, R.id.like_add, "field 'mLikeAdd'");
    target.mLikeAdd = finder.castView(view, R.id.like_add, "field 'mLikeAdd'");
  }

  /**
   * Nulls every field that inject set, so the fragment holds no views after the reset.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mRefreshLayout = null;
    target.mCommentView = null;
    target.mInputLayout = null;
    target.mLikeAdd = null;
  }
}
