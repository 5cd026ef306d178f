/*
 * Binds the views of a CarDetailInfoFragment layout to its fields and clears them again. inject
 * looks up each view by id as required, casts it to the field's type where the field is narrower
 * than View, and routes clicks on the go-top image through a debouncing listener to the fragment's
 * onClick. reset nulls the same eight fields, which ButterKnife.reset calls from onDestroyView so
 * the fragment holds no views of a destroyed layout.
 */
package com.evteto.evclub.ui.map.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;
import com.obvezo.view.autotags.FancyCoverFlow;

public class CarDetailInfoFragment$$ViewInjector<T extends com.evteto.evclub.ui.map.fragment.CarDetailInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fancyCoverFlow, "field 'fancyCoverFlow'");
    target.fancyCoverFlow = finder.castView(view, R.id.fancyCoverFlow, "field 'fancyCoverFlow'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // The description names both the field and onClick because this one view also gets the click
    // listener set below.
    view = finder.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'onClick'");
    target.iv_go_top = finder.castView(view, R.id.iv_go_top, "field 'iv_go_top'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view = finder.findRequiredView(source, R.id.rl_no_result, "field 'rl_no_result'");
    // rl_no_result and tv_scan2 are declared as plain View, so they are assigned without a cast.
    target.rl_no_result = view;
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'tvScan'");
    target.tvScan = finder.castView(view, R.id.tv_scan, "field 'tvScan'");
    view = finder.findRequiredView(source, R.id.tv_scan2, "field 'tv_scan2'");
    target.tv_scan2 = view;
  }

  @Override public void reset(T target) {
    target.fancyCoverFlow = null;
    target.list = null;
    target.iv_go_top = null;
    target.et_search = null;
    target.iv_clear = null;
    target.rl_no_result = null;
    target.tvScan = null;
    target.tv_scan2 = null;
  }
}
