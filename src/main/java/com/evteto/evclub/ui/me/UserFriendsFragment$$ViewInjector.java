/*
 * Binds the views of UserFriendsFragment's layout to its fields and clears them again. inject
 * looks up each id in source with findRequiredView, which fails with the given field description
 * when the view is absent. castView then narrows the view to the field's type. reset nulls the
 * same nine fields, and UserFriendsFragment calls it from onDestroyView so the fragment keeps no
 * views after its view is torn down.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class UserFriendsFragment$$ViewInjector<T extends UserFriendsFragment> implements ButterKnife.Injector<T> {
  /**
   * The quoted string names the target field and is used only in the error raised when the lookup
   * or the cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
    // No cast is needed because the field is declared as a plain View; the same holds for
    // mNoSearchDataLayout and searchLayout.
    target.mNoMessageContent = view;
    view = finder.findRequiredView(source, R.id.no_seach_data_layout, "field 'mNoSearchDataLayout'");
    target.mNoSearchDataLayout = view;
    view = finder.findRequiredView(source, R.id.txt_fragment_user_empty_hint, "field 'mEmptyHint'");
    target.mEmptyHint = finder.castView(view, R.id.txt_fragment_user_empty_hint, "field 'mEmptyHint'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = view;
    view = finder.findRequiredView(source, R.id.edit_query, "field 'mEditQuery'");
    target.mEditQuery = finder.castView(view, R.id.edit_query, "field 'mEditQuery'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
  }

  @Override public void reset(T target) {
    target.mList = null;
    target.empty = null;
    target.mRefreshLayout = null;
    target.mNoMessageContent = null;
    target.mNoSearchDataLayout = null;
    target.mEmptyHint = null;
    target.searchLayout = null;
    target.mEditQuery = null;
    target.mDelete = null;
  }
}
