/*
 * Binds PostRegisteFragment's view fields to the views with matching ids in the given source, and
 * sends clicks on the register view to the fragment's OnClick handler. inject must run after the
 * layout exists, because each lookup is required and fails with the quoted field description when
 * its id is absent. reset nulls the same five fields, so the fragment keeps no references to views
 * after they are torn down.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class PostRegisteFragment$$ViewInjector<T extends PostRegisteFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mNick = finder.castView((View) finder.findRequiredView(source, R.id.nick, "field 'mNick'"), R.id.nick, "field 'mNick'");
    target.mNickDel = finder.castView((View) finder.findRequiredView(source, R.id.nick_del, "field 'mNickDel'"), R.id.nick_del, "field 'mNickDel'");
    target.mPassword = finder.castView((View) finder.findRequiredView(source, R.id.password, "field 'mPassword'"), R.id.password, "field 'mPassword'");
    target.mPasswordDel = finder.castView((View) finder.findRequiredView(source, R.id.password_del, "field 'mPasswordDel'"), R.id.password_del, "field 'mPasswordDel'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.registe, "field 'mRegiste' and method 'OnClick'");
    target.mRegiste = finder.castView(view, R.id.registe, "field 'mRegiste'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not call OnClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override public void reset(T target) {
    target.mNick = null;
    target.mNickDel = null;
    target.mPassword = null;
    target.mPasswordDel = null;
    target.mRegiste = null;
  }
}
