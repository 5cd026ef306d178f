/*
 * Binds the fragment's views by id and attaches its click handlers. Seven fields are looked up
 * with findRequiredView, which throws when an id is missing. addCar is both a field and a click
 * source, while add_car_null_datas only gets a listener. Both listeners forward to target.OnClick.
 * DebouncingOnClickListener ignores rapid repeated clicks.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;
import com.obvezo.view.refresh.SwipeRefreshLayout;

public class NewAddedChargerPlugFragment$$ViewInjector<T extends NewAddedChargerPlugFragment> implements ButterKnife.Injector<T> {
  /**
   * target and finder are final because the anonymous listeners capture target.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.carLogoList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.car_logo_list, "field 'carLogoList'"), R.id.car_logo_list, "field 'carLogoList'");
    target.brandLayout = (View) finder.findRequiredView(source, R.id.brand_layout, "field 'brandLayout'");
    target.nullDatasView = (View) finder.findRequiredView(source, R.id.null_datas_view, "field 'nullDatasView'");
    view = (View) finder.findRequiredView(source, R.id.addCar, "field 'addCar' and method 'OnClick'");
    target.addCar = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.OnClick(v);
      }
    });
    target.mNoMessageContent = (View) finder.findRequiredView(source, R.id.empty_container, "field 'mNoMessageContent'");
    view = (View) finder.findRequiredView(source, R.id.add_car_null_datas, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mList = null;
    target.mRefreshLayout = null;
    target.carLogoList = null;
    target.brandLayout = null;
    target.nullDatasView = null;
    target.addCar = null;
    target.mNoMessageContent = null;
  }
}
