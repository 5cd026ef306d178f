/*
 * Binds the plug detail activity's two frame containers and its view pager onto the activity's
 * fields, on top of whatever the base activity binding sets up, and clears them again on unbind.
 */
package com.bratemex.zalrevex.main.plug;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class PlugDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlugDetailActivity target;

  @UiThread
  public PlugDetailActivity_ViewBinding(PlugDetailActivity target) {
    // With no source view given, lookups run against the window's decor view, so the whole
    // activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlugDetailActivity_ViewBinding(PlugDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.plugDetail = Utils.findRequiredViewAsType(source, R.id.plug_detail, "field 'plugDetail'", FrameLayout.class);
    target.plugPark = Utils.findRequiredViewAsType(source, R.id.plug_park, "field 'plugPark'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PlugDetailActivity target = this.target;
    // The first unbind drops the target reference, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plugDetail = null;
    target.plugPark = null;
    target.mViewPager = null;

    // This class's fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
