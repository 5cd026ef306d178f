/*
 * Binds the order pager and its tab layout into a TradeRecordPageActivity's fields, after the base
 * binding has handled the base activity's fields, and undoes both on unbind. The one-argument form
 * searches the window's decor view. unbind nulls this class's fields before the base class
 * releases its own, and a second call throws.
 */
package com.bratemex.zalrevex.profile.order;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class TradeRecordPageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TradeRecordPageActivity target;

  @UiThread
  public TradeRecordPageActivity_ViewBinding(TradeRecordPageActivity target) {
    // With no explicit root, both ids are looked up anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeRecordPageActivity_ViewBinding(TradeRecordPageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.pager, "field 'vp'", ViewPager.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tl'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TradeRecordPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check.
    this.target = null;

    target.vp = null;
    target.tl = null;

    super.unbind();
  }
}
