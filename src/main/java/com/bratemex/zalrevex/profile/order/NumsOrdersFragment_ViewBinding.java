/*
 * Fills the fragment's three view fields from the inflated root by id and clears them again on
 * unbind. Each lookup requires the view to exist with the expected type. unbind works only once; a
 * second call throws IllegalStateException.
 */
package com.bratemex.zalrevex.profile.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NumsOrdersFragment_ViewBinding implements Unbinder {
  private NumsOrdersFragment target;

  @UiThread
  public NumsOrdersFragment_ViewBinding(NumsOrdersFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The quoted field name is used in
    // that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.orders_refresh, "field 'mRefresh'", ProgressBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator2, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumsOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above and
    // fails.
    this.target = null;

    target.mViewPager = null;
    target.mRefresh = null;
    target.magicIndicator = null;
  }
}
