/*
 * Binds the report form's text field, category list, send button and progress overlay to
 * CommitErrorActivity and clears them in unbind. Each lookup throws if its id is missing or of
 * another type. The one-argument constructor searches from the window's root view. A second unbind
 * throws because the target is cleared before the fields.
 */
package com.bratemex.zalrevex.main.plug;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class CommitErrorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommitErrorActivity target;

  @UiThread
  public CommitErrorActivity_ViewBinding(CommitErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitErrorActivity_ViewBinding(CommitErrorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.et_complain, "field 'content'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.advicerv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mSend'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.base_refresh_progress, "field 'mRefresh'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CommitErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.mRecyclerView = null;
    target.mSend = null;
    target.mRefresh = null;

    super.unbind();
  }
}
