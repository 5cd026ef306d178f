/*
 * Binds every view of the add-car layout to the matching field of an AddCarFragment and routes its
 * clickable rows to one handler. inject looks up each view by resource id in source, casts it
 * where the field type is narrower than View, stores it on the target, and for the clickable ids
 * attaches a DebouncingOnClickListener that forwards to target.onOnClick. reset nulls every field
 * that inject assigned, so the fragment holds no views once its view is gone; the fragment calls
 * inject from onCreateView and reset from onDestroyView. Each lookup is required, so a missing id
 * stops inject instead of leaving a null field.
 */
package com.evteto.evclub.ui.me;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;
import com.obvezo.view.Header;

/**
 * Generic over T so the same binder also serves subclasses of AddCarFragment; the fields it writes
 * must not be private, since the writes happen from this class.
 */
public class AddCarFragment$$ViewInjector<T extends AddCarFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the object the finder searches, here the inflated root view that the fragment passes
   * in. The single local view is reused for every lookup, so each setOnClickListener call attaches
   * to the view found by the lookup just before it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and is only used in the error raised when the id is
    // absent from the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    // castView checks the found view against the declared type of mHeader and fails with the same
    // description if it does not match.
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.tipsArea, "field 'tipsArea'");
    // Fields declared as plain View need no cast, so the found view is stored directly.
    target.tipsArea = view;
    view = finder.findRequiredView(source, R.id.tipsAddText, "field 'tipsAdd'");
    target.tipsAdd = finder.castView(view, R.id.tipsAddText, "field 'tipsAdd'");
    view = finder.findRequiredView(source, R.id.required_info_content, "field 'requiredContent'");
    target.requiredContent = finder.castView(view, R.id.required_info_content, "field 'requiredContent'");
    // The description mentions both a field and a method because this view also gets a click
    // listener below; the error then names both uses.
    view = finder.findRequiredView(source, R.id.car_type_layout, "field 'carTypeLayout' and method 'onOnClick'");
    target.carTypeLayout = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been reset, so a fast double tap does not run onOnClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every clickable row forwards here; onOnClick tells them apart by v.getId(), so a new
          // clickable view only needs an extra case there.
          target.onOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.have_car_layout, "field 'haveCarLayout'");
    target.haveCarLayout = view;
    view = finder.findRequiredView(source, R.id.radioUnFetched, "field 'radioUnFetched'");
    target.radioUnFetched = finder.castView(view, R.id.radioUnFetched, "field 'radioUnFetched'");
    view = finder.findRequiredView(source, R.id.radioFetched, "field 'radioFetched'");
    target.radioFetched = finder.castView(view, R.id.radioFetched, "field 'radioFetched'");
    view = finder.findRequiredView(source, R.id.rn_no_layout, "field 'rnNoLayout' and method 'onOnClick'");
    target.rnNoLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rn_no, "field 'rnNo'");
    target.rnNo = finder.castView(view, R.id.rn_no, "field 'rnNo'");
    view = finder.findRequiredView(source, R.id.rn_image_layout, "field 'rnImageLayout' and method 'onOnClick'");
    target.rnImageLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rn_image, "field 'rnNoImage'");
    target.rnNoImage = finder.castView(view, R.id.rn_image, "field 'rnNoImage'");
    view = finder.findRequiredView(source, R.id.rn_image_tips, "field 'rnNoTips'");
    target.rnNoTips = finder.castView(view, R.id.rn_image_tips, "field 'rnNoTips'");
    view = finder.findRequiredView(source, R.id.vin_no_layout, "field 'vinNoLayout' and method 'onOnClick'");
    target.vinNoLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.brand_name, "field 'brandName'");
    target.brandName = finder.castView(view, R.id.brand_name, "field 'brandName'");
    view = finder.findRequiredView(source, R.id.car_type, "field 'carType'");
    target.carType = finder.castView(view, R.id.car_type, "field 'carType'");
    view = finder.findRequiredView(source, R.id.car_logo, "field 'carLogo'");
    target.carLogo = finder.castView(view, R.id.car_logo, "field 'carLogo'");
    view = finder.findRequiredView(source, R.id.vin_no, "field 'vinNumber'");
    target.vinNumber = finder.castView(view, R.id.vin_no, "field 'vinNumber'");
    view = finder.findRequiredView(source, R.id.driver_image, "field 'driverImage'");
    target.driverImage = finder.castView(view, R.id.driver_image, "field 'driverImage'");
    view = finder.findRequiredView(source, R.id.brandTips, "field 'brandTips'");
    target.brandTips = finder.castView(view, R.id.brandTips, "field 'brandTips'");
    view = finder.findRequiredView(source, R.id.driver_image_tips, "field 'driverTips'");
    target.driverTips = finder.castView(view, R.id.driver_image_tips, "field 'driverTips'");
    view = finder.findRequiredView(source, R.id.car_tips, "field 'carNumTips'");
    target.carNumTips = finder.castView(view, R.id.car_tips, "field 'carNumTips'");
    view = finder.findRequiredView(source, R.id.vinNumTips, "field 'vinNumTips'");
    target.vinNumTips = finder.castView(view, R.id.vinNumTips, "field 'vinNumTips'");
    view = finder.findRequiredView(source, R.id.engineNumTips, "field 'engineNumTips'");
    target.engineNumTips = finder.castView(view, R.id.engineNumTips, "field 'engineNumTips'");
    view = finder.findRequiredView(source, R.id.driver_image_layout, "field 'driverImageLayout' and method 'onOnClick'");
    target.driverImageLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.authenticate_tips, "field 'authenticate_tips'");
    target.authenticate_tips = finder.castView(view, R.id.authenticate_tips, "field 'authenticate_tips'");
    view = finder.findRequiredView(source, R.id.car_no_layout, "field 'carNoLayout' and method 'onOnClick'");
    target.carNoLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.car_no, "field 'carNo'");
    target.carNo = finder.castView(view, R.id.car_no, "field 'carNo'");
    view = finder.findRequiredView(source, R.id.car_no_provice, "field 'carNoProviceLayout'");
    target.carNoProviceLayout = view;
    view = finder.findRequiredView(source, R.id.engine_no_layout, "field 'engineNoLayout' and method 'onOnClick'");
    target.engineNoLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.engine_no, "field 'engineNo'");
    target.engineNo = finder.castView(view, R.id.engine_no, "field 'engineNo'");
    view = finder.findRequiredView(source, R.id.addCar, "field 'addCar' and method 'onOnClick'");
    // addCar gets both a cast field and a listener; the listener is attached to view, which still
    // refers to the same uncast object.
    target.addCar = finder.castView(view, R.id.addCar, "field 'addCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sub_header, "field 'subHeader'");
    target.subHeader = finder.castView(view, R.id.sub_header, "field 'subHeader'");
    view = finder.findRequiredView(source, R.id.right_drawer, "field 'mRightDrawer'");
    target.mRightDrawer = finder.castView(view, R.id.right_drawer, "field 'mRightDrawer'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    // mDrawerLayout must be a DrawerLayout here, since the fragment opens, closes and locks it
    // through that type.
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.province_layout, "field 'proviceLayout' and method 'onOnClick'");
    target.proviceLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_provice, "field 'provice' and method 'onOnClick'");
    // provice is a TextView that is both read by the fragment (its text is the plate prefix) and
    // clickable to open the province panel.
    target.provice = finder.castView(view, R.id.select_provice, "field 'provice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.camera_rn, "field 'mRNCamera'");
    target.mRNCamera = view;
    view = finder.findRequiredView(source, R.id.camera_driver, "field 'mDriverCamera'");
    target.mDriverCamera = view;
    view = finder.findRequiredView(source, R.id.province_grid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.province_grid, "field 'gridView'");
    // The close button has no field, only a listener, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.close, "method 'onOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOnClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields that inject assigned; listeners stay attached to the views
   * themselves, and the close button is not referenced by any field.
   */
  @Override public void reset(T target) {
    target.mHeader = null;
    target.tipsArea = null;
    target.tipsAdd = null;
    target.requiredContent = null;
    target.carTypeLayout = null;
    target.haveCarLayout = null;
    target.radioUnFetched = null;
    target.radioFetched = null;
    target.rnNoLayout = null;
    target.rnNo = null;
    target.rnImageLayout = null;
    target.rnNoImage = null;
    target.rnNoTips = null;
    target.vinNoLayout = null;
    target.brandName = null;
    target.carType = null;
    target.carLogo = null;
    target.vinNumber = null;
    target.driverImage = null;
    target.brandTips = null;
    target.driverTips = null;
    target.carNumTips = null;
    target.vinNumTips = null;
    target.engineNumTips = null;
    target.driverImageLayout = null;
    target.authenticate_tips = null;
    target.carNoLayout = null;
    target.carNo = null;
    target.carNoProviceLayout = null;
    target.engineNoLayout = null;
    target.engineNo = null;
    target.addCar = null;
    target.subHeader = null;
    target.mRightDrawer = null;
    target.mDrawerLayout = null;
    target.scrollView = null;
    target.proviceLayout = null;
    target.provice = null;
    target.mRNCamera = null;
    target.mDriverCamera = null;
    target.gridView = null;
  }
}
