/*
 * Connects PlugParkFragment's list, cover-flow, search box and scan controls to a view tree that
 * the caller supplies. Unlike the activity bindings, it implements Unbinder directly: there is no
 * base class, no decor-view constructor and no super call in unbind. Two views, go-top and scan,
 * are stored and also forward clicks to the fragment's onClick. The other six views are only
 * stored. unbind nulls the eight fields and detaches both listeners. It throws if called twice.
 */
package com.bratemex.zalrevex.main.plug;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.R;
import com.obvezo.view.autotags.FancyCoverFlow;

public class PlugParkFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means already released.
   */
  private PlugParkFragment target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View ivGoTopView;

  private View tvScanView;

  /**
   * source must be the root that contains every bound id, usually the fragment's inflated view; a
   * missing id throws.
   */
  @UiThread
  public PlugParkFragment_ViewBinding(final PlugParkFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.fancyCoverFlow = Utils.findRequiredViewAsType(source, R.id.idFancyFLow, "field 'fancyCoverFlow'", FancyCoverFlow.class);
    // The view is looked up once, then checked to be an ImageView and stored in the field. The
    // same instance also gets the click listener.
    view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'onClick'");
    target.iv_go_top = Utils.castView(view, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
    ivGoTopView = view;
    // Both listeners forward to target.onClick, which must tell the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onClick'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_scan2 and rl_no_result are typed as plain View, so any widget with that id is accepted.
    target.tv_scan2 = Utils.findRequiredViewAsType(source, R.id.tv_scan2, "field 'tv_scan2'", View.class);
    target.rl_no_result = Utils.findRequiredViewAsType(source, R.id.rl_no_result, "field 'rl_no_result'", View.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlugParkFragment target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fancyCoverFlow = null;
    target.iv_go_top = null;
    target.tvScan = null;
    target.tv_scan2 = null;
    target.rl_no_result = null;
    target.et_search = null;
    target.iv_clear = null;

    // Removing the listeners frees the anonymous classes that hold the fragment, so the fragment
    // is not kept alive through its views.
    ivGoTopView.setOnClickListener(null);
    ivGoTopView = null;
    tvScanView.setOnClickListener(null);
    tvScanView = null;
  }
}
