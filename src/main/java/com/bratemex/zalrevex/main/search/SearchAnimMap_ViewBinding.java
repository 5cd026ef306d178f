/*
 * Connects SearchAnimMap's annotated fields and click handler to the views under a given root. The
 * constructor looks up each required view by id, casts it into the target's field and puts a
 * debouncing listener on the navigate button and the detail area that calls target.onClick. The
 * one-argument constructor uses the activity's window decor view as that root. unbind reverses
 * this and may run only once.
 */
package com.bratemex.zalrevex.main.search;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SearchAnimMap_ViewBinding extends BaseActivity_ViewBinding {
  private SearchAnimMap target;

  /**
   * Kept so that unbind can remove the listener it attached.
   */
  private View view2131690196;

  private View view2131690189;

  @UiThread
  public SearchAnimMap_ViewBinding(SearchAnimMap target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAnimMap_ViewBinding(SearchAnimMap target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.search_sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.plugTitle = Utils.findRequiredViewAsType(source, R.id.plug_title, "field 'plugTitle'", TextView.class);
    target.plugDistance = Utils.findRequiredViewAsType(source, R.id.plug_distance, "field 'plugDistance'", TextView.class);
    target.plugAddressDetail = Utils.findRequiredViewAsType(source, R.id.plug_address_detail, "field 'plugAddressDetail'", TextView.class);
    target.plugNum = Utils.findRequiredViewAsType(source, R.id.plug_num, "field 'plugNum'", TextView.class);
    target.plugFreeNum = Utils.findRequiredViewAsType(source, R.id.plug_free_num, "field 'plugFreeNum'", TextView.class);
    target.plugChargeFee = Utils.findRequiredViewAsType(source, R.id.plug_charge_fee, "field 'plugChargeFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.plug_navigate_btn, "method 'onClick'");
    view2131690196 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plug_detail_area, "method 'onClick'");
    view2131690189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAnimMap target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.plugTitle = null;
    target.plugDistance = null;
    target.plugAddressDetail = null;
    target.plugNum = null;
    target.plugFreeNum = null;
    target.plugChargeFee = null;

    view2131690196.setOnClickListener(null);
    view2131690196 = null;
    view2131690189.setOnClickListener(null);
    view2131690189 = null;

    // The superclass unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
