/*
 * Binds SearchMapActivity's views with ButterKnife. The constructor looks up each required view by
 * id and assigns it to the matching activity field. It also gives the location, navigate and
 * detail-area views debouncing click listeners that all call the activity's single onClick. unbind
 * reverses all of this and may succeed only once.
 */
package com.bratemex.zalrevex.main.search;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SearchMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchMapActivity target;

  /**
   * The three clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131689813;

  private View view2131690196;

  private View view2131690189;

  @UiThread
  public SearchMapActivity_ViewBinding(SearchMapActivity target) {
    // Binds against the window's decor view, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMapActivity_ViewBinding(final SearchMapActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when a view is missing or has another type, and names the field
    // in its message.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.search_sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.mIconLocation = Utils.findRequiredViewAsType(source, R.id.search_sliding_container, "field 'mIconLocation'", FrameLayout.class);
    target.plugTitle = Utils.findRequiredViewAsType(source, R.id.plug_title, "field 'plugTitle'", TextView.class);
    target.plugDistance = Utils.findRequiredViewAsType(source, R.id.plug_distance, "field 'plugDistance'", TextView.class);
    target.plugAddressDetail = Utils.findRequiredViewAsType(source, R.id.plug_address_detail, "field 'plugAddressDetail'", TextView.class);
    target.plugNum = Utils.findRequiredViewAsType(source, R.id.plug_num, "field 'plugNum'", TextView.class);
    target.plugFreeNum = Utils.findRequiredViewAsType(source, R.id.plug_free_num, "field 'plugFreeNum'", TextView.class);
    target.plugPrice = Utils.findRequiredViewAsType(source, R.id.plug_charge_fee, "field 'plugPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location, "method 'onClick'");
    view2131689813 = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a quick double
    // tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plug_navigate_btn, "method 'onClick'");
    view2131690196 = view;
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
    SearchMapActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mIconLocation = null;
    target.plugTitle = null;
    target.plugDistance = null;
    target.plugAddressDetail = null;
    target.plugNum = null;
    target.plugFreeNum = null;
    target.plugPrice = null;

    // Detaching the listeners means the views no longer reference the activity.
    view2131689813.setOnClickListener(null);
    view2131689813 = null;
    view2131690196.setOnClickListener(null);
    view2131690196 = null;
    view2131690189.setOnClickListener(null);
    view2131690189 = null;

    // The base bindings are cleared last.
    super.unbind();
  }
}
