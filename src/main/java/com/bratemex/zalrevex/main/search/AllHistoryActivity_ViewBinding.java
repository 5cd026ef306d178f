/*
 * Connects AllHistoryActivity's single list view to its layout on top of the base binding. unbind
 * clears that list view and then releases the base.
 */
package com.bratemex.zalrevex.main.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class AllHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AllHistoryActivity target;

  @UiThread
  public AllHistoryActivity_ViewBinding(AllHistoryActivity target) {
    // The decor view as root lets the lookup reach any view in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllHistoryActivity_ViewBinding(AllHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookup: the activity layout must contain allsearch_rv, and the view must be a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.allsearch_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllHistoryActivity target = this.target;
    // Throws on a second unbind because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The base is released after this class's field.
    super.unbind();
  }
}
