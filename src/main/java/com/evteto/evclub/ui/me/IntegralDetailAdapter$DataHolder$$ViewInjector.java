/*
 * Binds the name, score and time TextViews of an IntegralDetailAdapter.DataHolder from a row view,
 * and clears all three on reset.
 */
package com.evteto.evclub.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class IntegralDetailAdapter$DataHolder$$ViewInjector<T extends IntegralDetailAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws for a missing id, and castView throws for a view that is not a
    // TextView.
    target.mName = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
    target.mScore = finder.castView((View) finder.findRequiredView(source, R.id.score, "field 'mScore'"), R.id.score, "field 'mScore'");
    target.mTime = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
  }

  @Override public void reset(T target) {
    target.mName = null;
    target.mScore = null;
    target.mTime = null;
  }
}
