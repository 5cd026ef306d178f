/*
 * Connects PlugDetailFragment's annotated fields to the views in its inflated layout and routes
 * clicks on the picture, navigation and error-report views to the fragment's onClick. Construction
 * finds each view by id and fails if one is missing or has the wrong type. Unbind nulls the fields
 * and detaches the listeners, and it may be called only once.
 */
package com.bratemex.zalrevex.main.plug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.R;

public class PlugDetailFragment_ViewBinding implements Unbinder {
  private PlugDetailFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View pictureInfoView;

  private View plugNavigationView;

  private View reportErrorView;

  @UiThread
  public PlugDetailFragment_ViewBinding(final PlugDetailFragment target, View source) {
    this.target = target;

    View view;
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.serviceType = Utils.findRequiredViewAsType(source, R.id.service_desc, "field 'serviceType'", TextView.class);
    target.serviceTime = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceTime'", TextView.class);
    target.parkFee = Utils.findRequiredViewAsType(source, R.id.park_fee, "field 'parkFee'", TextView.class);
    target.payDesc = Utils.findRequiredViewAsType(source, R.id.pay_desc, "field 'payDesc'", TextView.class);
    // The picture view is both a field and a click source, so it is found once, cast to its field
    // type and kept for unbind.
    view = Utils.findRequiredView(source, R.id.picture_info, "field 'plugImg' and method 'onClick'");
    target.plugImg = Utils.castView(view, R.id.picture_info, "field 'plugImg'", ImageView.class);
    pictureInfoView = view;
    // The debounced listener drops rapid repeat taps before forwarding to the fragment's single
    // onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgNums = Utils.findRequiredViewAsType(source, R.id.picture_count_text, "field 'imgNums'", TextView.class);
    // The navigation label follows the same find, cast, keep and listen sequence as the picture.
    view = Utils.findRequiredView(source, R.id.plug_navigation, "field 'mNavi' and method 'onClick'");
    target.mNavi = Utils.castView(view, R.id.plug_navigation, "field 'mNavi'", TextView.class);
    plugNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.operatorName = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operatorName'", TextView.class);
    target.operatorLogo = Utils.findRequiredViewAsType(source, R.id.operator_logo, "field 'operatorLogo'", ImageView.class);
    // The error-report label is the third click source and is wired the same way.
    view = Utils.findRequiredView(source, R.id.report_error, "field 'mReportError' and method 'onClick'");
    target.mReportError = Utils.castView(view, R.id.report_error, "field 'mReportError'", TextView.class);
    reportErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.plugRepair = Utils.findRequiredViewAsType(source, R.id.plug_repair_status, "field 'plugRepair'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlugDetailFragment target = this.target;
    // The target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address = null;
    target.serviceType = null;
    target.serviceTime = null;
    target.parkFee = null;
    target.payDesc = null;
    target.plugImg = null;
    target.imgNums = null;
    target.mNavi = null;
    target.operatorName = null;
    target.operatorLogo = null;
    target.mReportError = null;
    target.plugRepair = null;

    // Clearing the listeners stops the views from holding the fragment through the anonymous
    // listeners.
    pictureInfoView.setOnClickListener(null);
    pictureInfoView = null;
    plugNavigationView.setOnClickListener(null);
    plugNavigationView = null;
    reportErrorView.setOnClickListener(null);
    reportErrorView = null;
  }
}
