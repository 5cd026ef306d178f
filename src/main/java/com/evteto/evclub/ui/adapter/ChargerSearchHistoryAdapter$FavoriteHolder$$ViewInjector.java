/*
 * Wires the favorite header holder to its eight views and releases them. inject finds each id
 * under source as a required view, so a header layout lacking any of them fails when the holder is
 * built, with the quoted field name in the error. Each view is cast to the field's type; reset
 * nulls every field so a detached holder keeps no views.
 */
package com.evteto.evclub.ui.adapter;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargerSearchHistoryAdapter$FavoriteHolder$$ViewInjector<T extends ChargerSearchHistoryAdapter.FavoriteHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.favoriteCountText = finder.castView(finder.findRequiredView(source, R.id.favorite_count_text, "field 'favoriteCountText'"), R.id.favorite_count_text, "field 'favoriteCountText'");
    target.favoritePlugLayout = finder.castView(finder.findRequiredView(source, R.id.favorite_plug_layout, "field 'favoritePlugLayout'"), R.id.favorite_plug_layout, "field 'favoritePlugLayout'");
    target.progress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    // The lookup is scoped to source, so this empty_layout is the one inside the favorite header,
    // even though the footer holder binds the same id in its own layout.
    target.emptyLayout = finder.castView(finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
    target.footerLayout = finder.castView(finder.findRequiredView(source, R.id.footer_layout, "field 'footerLayout'"), R.id.footer_layout, "field 'footerLayout'");
    target.morePlugLayout = finder.castView(finder.findRequiredView(source, R.id.more_plug_layout, "field 'morePlugLayout'"), R.id.more_plug_layout, "field 'morePlugLayout'");
    target.loginLayout = finder.castView(finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'"), R.id.login_layout, "field 'loginLayout'");
    // The field loginButton is bound to the id login, not to an id named after the field.
    target.loginButton = finder.castView(finder.findRequiredView(source, R.id.login, "field 'loginButton'"), R.id.login, "field 'loginButton'");
  }

  @Override public void reset(T target) {
    target.favoriteCountText = null;
    target.favoritePlugLayout = null;
    target.progress = null;
    target.emptyLayout = null;
    target.footerLayout = null;
    target.morePlugLayout = null;
    target.loginLayout = null;
    target.loginButton = null;
  }
}
