/*
 * Connects the fragment's list field to the view with id list through a required-view lookup and
 * cast, and reset sets that field back to null when the view is torn down.
 */
package com.evteto.evclub.ui.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class PlugCollectDistrictFragment$$ViewInjector<T extends PlugCollectDistrictFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
