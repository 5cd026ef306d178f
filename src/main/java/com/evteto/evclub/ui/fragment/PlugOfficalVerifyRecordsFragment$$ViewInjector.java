/*
 * Binds the views of the verify-records screen to fields of PlugOfficalVerifyRecordsFragment, and
 * clears them again later. inject looks up each view by its layout id inside the source and stores
 * it on the target. reset sets the same fields back to null. The fragment calls reset from
 * onDestroyView through ButterKnife.reset, so the fields stop holding views from a destroyed
 * layout. A field added to one method needs a matching line in the other.
 */
package com.evteto.evclub.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class PlugOfficalVerifyRecordsFragment$$ViewInjector<T extends PlugOfficalVerifyRecordsFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. ButterKnife's findRequiredView fails when the id is absent from the
   * layout, and castView fails when the view is not of the field's type. The quoted field name
   * goes into that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    // Fields declared as plain View, like this one, skip castView because no narrowing is needed.
    target.mNoMessageContent = (View) finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
    target.ll_history_des = (View) finder.findRequiredView(source, R.id.ll_history_des, "field 'll_history_des'");
    target.tv_history_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_history_count, "field 'tv_history_count'"), R.id.tv_history_count, "field 'tv_history_count'");
    target.view_space = (View) finder.findRequiredView(source, R.id.view_space, "field 'view_space'");
    target.tv_history_title_des = (View) finder.findRequiredView(source, R.id.tv_history_title_des, "field 'tv_history_title_des'");
    target.tv_offical_history_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_offical_history_count, "field 'tv_offical_history_count'"), R.id.tv_offical_history_count, "field 'tv_offical_history_count'");
    target.tv_history_title_emptye = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_history_title_emptye, "field 'tv_history_title_emptye'"), R.id.tv_history_title_emptye, "field 'tv_history_title_emptye'");
    target.tv_no_history = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_history, "field 'tv_no_history'"), R.id.tv_no_history, "field 'tv_no_history'");
    target.iv_no_record = (View) finder.findRequiredView(source, R.id.iv_no_record, "field 'iv_no_record'");
  }

  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.mNoMessageContent = null;
    target.ll_history_des = null;
    target.tv_history_count = null;
    target.view_space = null;
    target.tv_history_title_des = null;
    target.tv_offical_history_count = null;
    target.tv_history_title_emptye = null;
    target.tv_no_history = null;
    target.iv_no_record = null;
  }
}
