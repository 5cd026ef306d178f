/*
 * Binds the views of IntegralDetailFragment's layout to its fields and wires its click handling
 * through ButterKnife's Finder. inject looks up each id in source, casts it to the field's type
 * and stores it, then attaches click listeners to two buttons. reset nulls the four fields so the
 * fragment stops holding views once they are torn down.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class IntegralDetailFragment$$ViewInjector<T extends IntegralDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.score, "field 'mScoreTextView'");
    target.mScoreTextView = finder.castView(view, R.id.score, "field 'mScoreTextView'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
    // The empty container is kept as a plain View, so unlike the other three fields it needs no
    // cast.
    target.mNoMessageContent = view;
    view = finder.findRequiredView(source, R.id.get_integral, "method 'onClick'");
    // Both buttons call the same target.onClick, which tells them apart by view id;
    // DebouncingOnClickListener debounces rapid repeat clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rule, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mScoreTextView = null;
    target.mList = null;
    target.mRefreshLayout = null;
    target.mNoMessageContent = null;
  }
}
