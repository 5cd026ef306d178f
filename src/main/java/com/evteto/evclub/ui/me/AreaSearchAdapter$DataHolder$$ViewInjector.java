/*
 * Binds the four views of an area search row: inject looks up the required name, index and code
 * text views and the root view by id, casting the text views to their field types. reset sets all
 * four fields to null, so the holder no longer refers to the views.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class AreaSearchAdapter$DataHolder$$ViewInjector<T extends AreaSearchAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mName = finder.castView(finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
    target.mIndex = finder.castView(finder.findRequiredView(source, R.id.index, "field 'mIndex'"), R.id.index, "field 'mIndex'");
    target.mCode = finder.castView(finder.findRequiredView(source, R.id.code, "field 'mCode'"), R.id.code, "field 'mCode'");
    target.mRoot = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
  }

  @Override public void reset(T target) {
    target.mName = null;
    target.mIndex = null;
    target.mCode = null;
    target.mRoot = null;
  }
}
