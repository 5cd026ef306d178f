/*
 * Connects the five views of one topic row to the holder's fields, looked up by id in the row view
 * and cast to each field's type. reset clears the same five fields.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

/**
 * SpecialHolder calls this through ButterKnife.inject in its constructor, once for each row view
 * created.
 */
public class MoreSpecialAdapter$SpecialHolder$$ViewInjector<T extends MoreSpecialAdapter.SpecialHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any of these ids is missing from item_more_special, binding throws and names the field in
    // the message.
    view = finder.findRequiredView(source, R.id.special_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.special_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.special_title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.special_title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.special_time_tv, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.special_time_tv, "field 'time_tv'");
    view = finder.findRequiredView(source, R.id.special_cotent_tv, "field 'cotent_tv'");
    target.cotent_tv = finder.castView(view, R.id.special_cotent_tv, "field 'cotent_tv'");
    view = finder.findRequiredView(source, R.id.special_iv, "field 'special_iv'");
    target.special_iv = finder.castView(view, R.id.special_iv, "field 'special_iv'");
  }

  /**
   * The fields cleared here match the ones set in inject.
   */
  @Override public void reset(T target) {
    target.layout = null;
    target.title_tv = null;
    target.time_tv = null;
    target.cotent_tv = null;
    target.special_iv = null;
  }
}
