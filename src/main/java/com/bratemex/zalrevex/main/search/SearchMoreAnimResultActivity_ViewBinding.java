/*
 * Binds the search-result views of SearchMoreAnimResultActivity to its fields and clears them
 * again. The constructor looks up each view by id in the given root and casts it to the field's
 * type. unbind nulls those same fields before handing off to the base binding, so the two lists
 * must stay in step whenever a field is added.
 */
package com.bratemex.zalrevex.main.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class SearchMoreAnimResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchMoreAnimResultActivity target;

  @UiThread
  public SearchMoreAnimResultActivity_ViewBinding(SearchMoreAnimResultActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMoreAnimResultActivity_ViewBinding(SearchMoreAnimResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing from the root or the view has another type, and
    // the message names the field.
    target.mAnimList = Utils.findRequiredViewAsType(source, R.id.animlist, "field 'mAnimList'", RecyclerView.class);
    target.mAnimLayout = Utils.findRequiredViewAsType(source, R.id.ll_animlayout, "field 'mAnimLayout'", LinearLayout.class);
    target.mHidePlugLayout = Utils.findRequiredViewAsType(source, R.id.ll_pluglayout, "field 'mHidePlugLayout'", LinearLayout.class);
    target.mHideAnimMoreSearch = Utils.findRequiredViewAsType(source, R.id.more_anim_layout, "field 'mHideAnimMoreSearch'", LinearLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'mEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchMoreAnimResultActivity target = this.target;
    // A second unbind is refused with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimList = null;
    target.mAnimLayout = null;
    target.mHidePlugLayout = null;
    target.mHideAnimMoreSearch = null;
    target.mEmpty = null;

    super.unbind();
  }
}
