/*
 * Connects SearchResultActivity's two result sections to its layout. Each section has a container
 * and a list. Two "more" rows forward clicks to the activity's onClick; they are click-only, so
 * the activity must tell them apart by id. unbind nulls the four fields, detaches the two
 * listeners and releases the base binding.
 */
package com.bratemex.zalrevex.main.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class SearchResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null until unbind; null means released.
   */
  private SearchResultActivity target;

  /**
   * Kept only for removing the listener in unbind.
   */
  private View moreAnimLayoutView;

  private View morePlugLayoutView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Looks up views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup also checks the widget type: LinearLayout for the containers and
    // RecyclerView for the lists.
    target.mPlugLayout = Utils.findRequiredViewAsType(source, R.id.ll_pluglayout, "field 'mPlugLayout'", LinearLayout.class);
    target.mPlugList = Utils.findRequiredViewAsType(source, R.id.pluglist, "field 'mPlugList'", RecyclerView.class);
    target.mAnimLayout = Utils.findRequiredViewAsType(source, R.id.ll_animlayout, "field 'mAnimLayout'", LinearLayout.class);
    target.mAnimList = Utils.findRequiredViewAsType(source, R.id.animlist, "field 'mAnimList'", RecyclerView.class);
    // more_anim_layout and more_plug_layout get no field; only their listeners reference them
    // through the activity.
    view = Utils.findRequiredView(source, R.id.more_anim_layout, "method 'onClick'");
    moreAnimLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_plug_layout, "method 'onClick'");
    morePlugLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlugLayout = null;
    target.mPlugList = null;
    target.mAnimLayout = null;
    target.mAnimList = null;

    // Each listener is removed before its reference is dropped.
    moreAnimLayoutView.setOnClickListener(null);
    moreAnimLayoutView = null;
    morePlugLayoutView.setOnClickListener(null);
    morePlugLayoutView = null;

    // Releases the base binding last.
    super.unbind();
  }
}
