/*
 * Binds the views of MyCollectChargerPointFragment. inject looks up each required id in source and
 * stores it in the matching field, casting the list, refresh layout and delete button to their
 * field types; the empty container and spacer stay plain View. reset clears the same five fields.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class MyCollectChargerPointFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.MyCollectChargerPointFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // findRequiredView fails on a missing id, and the quoted field name is used only in that
    // failure's message.
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
    target.mNoMessageContent = view;
    view = finder.findRequiredView(source, R.id.space_view, "field 'mSpaceView'");
    target.mSpaceView = view;
    view = finder.findRequiredView(source, R.id.cancel_collect, "field 'cancelCollect'");
    target.cancelCollect = finder.castView(view, R.id.cancel_collect, "field 'cancelCollect'");
  }

  /**
   * ButterKnife.reset in the fragment's onDestroyView lands here, so the view fields stay null
   * until the next inject.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.mNoMessageContent = null;
    target.mSpaceView = null;
    target.cancelCollect = null;
  }
}
