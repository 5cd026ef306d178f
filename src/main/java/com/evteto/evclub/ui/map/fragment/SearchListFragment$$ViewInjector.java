/*
 * Binds the seven views that SearchListFragment reads from its layout, and clears them again.
 * inject looks up each id in the source view, casts the view to the field's declared type and
 * assigns it to the target; reset nulls the same fields. The fragment calls inject right after
 * inflating its layout and calls reset in onDestroyView. Its late callbacks test mPlugsListView
 * for null to tell whether the views still exist.
 */
package com.evteto.evclub.ui.map.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evteto.evclub.R;
import com.obvezo.view.Header;
import com.obvezo.view.SlideUpRefreshLayout;

public class SearchListFragment$$ViewInjector<T extends com.evteto.evclub.ui.map.fragment.SearchListFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    // Every lookup is required. A missing id, or a view of another type, fails injection with an
    // error that names the field given in the description string.
    target.mHeader = finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    target.mPlugsListView = finder.castView((View) finder.findRequiredView(source, R.id.plugs_list, "field 'mPlugsListView'"), R.id.plugs_list, "field 'mPlugsListView'");
    target.mDestinationListView = finder.castView((View) finder.findRequiredView(source, R.id.destination_list, "field 'mDestinationListView'"), R.id.destination_list, "field 'mDestinationListView'");
    target.mPartList = finder.castView((View) finder.findRequiredView(source, R.id.part_list, "field 'mPartList'"), R.id.part_list, "field 'mPartList'");
    target.mSlidingLayout = finder.castView((View) finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingLayout'"), R.id.sliding_layout, "field 'mSlidingLayout'");
    target.mSearchNoResult = finder.castView((View) finder.findRequiredView(source, R.id.search_no_result, "field 'mSearchNoResult'"), R.id.search_no_result, "field 'mSearchNoResult'");
  }

  @Override public void reset(T target) {
    // Clears exactly the fields that inject fills, so no field keeps a view from a destroyed view
    // hierarchy.
    target.mHeader = null;
    target.mListView = null;
    target.mPlugsListView = null;
    target.mDestinationListView = null;
    target.mPartList = null;
    target.mSlidingLayout = null;
    target.mSearchNoResult = null;
  }
}
