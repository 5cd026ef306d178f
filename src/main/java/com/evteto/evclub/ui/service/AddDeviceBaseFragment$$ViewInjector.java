/*
 * Binds the add-device form's views to the fields of an AddDeviceBaseFragment subclass and routes
 * its clicks back to that fragment. inject walks the layout once, looking up each required view by
 * id and casting it into the matching field, while reset clears those same fields so the fragment
 * holds no views after teardown. The fragment calls ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView, and those calls reach these two methods.
 */
package com.evteto.evclub.ui.service;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;
import com.obvezo.view.PostGridView;

public class AddDeviceBaseFragment$$ViewInjector<T extends AddDeviceBaseFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated root view the fragment passes in. Every lookup is required, so a layout
   * lacking any of these ids fails here, with the quoted text naming the field or method in the
   * error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_factory, "field 'mFactory'");
    target.mFactory = finder.castView(view, R.id.txt_factory, "field 'mFactory'");
    view = finder.findRequiredView(source, R.id.edit_device_type, "field 'mDeviceType'");
    target.mDeviceType = finder.castView(view, R.id.edit_device_type, "field 'mDeviceType'");
    view = finder.findRequiredView(source, R.id.edit_remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.edit_remark, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.layout_interfaceContainer, "field 'mInterfaceContainer'");
    target.mInterfaceContainer = finder.castView(view, R.id.layout_interfaceContainer, "field 'mInterfaceContainer'");
    view = finder.findRequiredView(source, R.id.layout_delInterface, "field 'mLayoutDel'");
    target.mLayoutDel = finder.castView(view, R.id.layout_delInterface, "field 'mLayoutDel'");
    view = finder.findRequiredView(source, R.id.txt_addInterface, "field 'mTxtAddInterface'");
    target.mTxtAddInterface = finder.castView(view, R.id.txt_addInterface, "field 'mTxtAddInterface'");
    view = finder.findRequiredView(source, R.id.edit_productDate, "field 'mProductDate'");
    target.mProductDate = finder.castView(view, R.id.edit_productDate, "field 'mProductDate'");
    view = finder.findRequiredView(source, R.id.edit_chargerCode, "field 'mChargerCode'");
    target.mChargerCode = finder.castView(view, R.id.edit_chargerCode, "field 'mChargerCode'");
    view = finder.findRequiredView(source, R.id.gridview_upload_images, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview_upload_images, "field 'mGridView'");
    // The submit view is both stored in mSubmit and given a click listener, so its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap on submit reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // These three views are only clicked and never stored, so they need no field. All four
    // listeners call the same target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.example_for_china, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.example_for_europe, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_addInterface, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Clears only the ten fields set in inject. The click listeners stay on the views and are
   * dropped along with them.
   */
  @Override public void reset(T target) {
    target.mFactory = null;
    target.mDeviceType = null;
    target.mRemark = null;
    target.mInterfaceContainer = null;
    target.mLayoutDel = null;
    target.mTxtAddInterface = null;
    target.mProductDate = null;
    target.mChargerCode = null;
    target.mGridView = null;
    target.mSubmit = null;
  }
}
