/*
 * Binds the recharge row holder's textView field to the view with id text in the row, and sets
 * that field back to null on reset.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evteto.evclub.R;

public class RechargeMoneyAdapter$ViewHolder$$ViewInjector<T extends RechargeMoneyAdapter.ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    // castView turns the found View into the field's TextView type.
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
  }

  @Override public void reset(T target) {
    target.textView = null;
  }
}
