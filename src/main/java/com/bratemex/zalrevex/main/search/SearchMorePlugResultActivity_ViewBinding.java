/*
 * Connects the six views of SearchMorePlugResultActivity, two lists and four containers, to its
 * fields and releases them on unbind. Each lookup is by id and fails when the view is missing or
 * of another type, naming the field in the message. unbind clears the same set of fields before
 * the base class clears its own.
 */
package com.bratemex.zalrevex.main.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class SearchMorePlugResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchMorePlugResultActivity target;

  @UiThread
  public SearchMorePlugResultActivity_ViewBinding(SearchMorePlugResultActivity target) {
    // Without an explicit root the decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMorePlugResultActivity_ViewBinding(SearchMorePlugResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The root must contain every one of these ids, including the anim ones that this activity
    // only hides.
    target.mPlugList = Utils.findRequiredViewAsType(source, R.id.pluglist, "field 'mPlugList'", RecyclerView.class);
    target.mAnimList = Utils.findRequiredViewAsType(source, R.id.animlist, "field 'mAnimList'", RecyclerView.class);
    target.mPlugLayout = Utils.findRequiredViewAsType(source, R.id.ll_pluglayout, "field 'mPlugLayout'", LinearLayout.class);
    target.mHideAnimLayout = Utils.findRequiredViewAsType(source, R.id.ll_animlayout, "field 'mHideAnimLayout'", LinearLayout.class);
    target.mHideMoreSearchPlug = Utils.findRequiredViewAsType(source, R.id.more_plug_layout, "field 'mHideMoreSearchPlug'", LinearLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'mEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchMorePlugResultActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlugList = null;
    target.mAnimList = null;
    target.mPlugLayout = null;
    target.mHideAnimLayout = null;
    target.mHideMoreSearchPlug = null;
    target.mEmpty = null;

    super.unbind();
  }
}
