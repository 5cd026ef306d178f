/*
 * Fills UserProtocolActivity's showTxt field with the WebView whose id is wb and clears it again
 * on unbind, adding to the bindings BaseActivity_ViewBinding handles.
 */
package com.bratemex.zalrevex.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class UserProtocolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserProtocolActivity target;

  @UiThread
  public UserProtocolActivity_ViewBinding(UserProtocolActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProtocolActivity_ViewBinding(UserProtocolActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if there is no view with id wb or it is not a WebView; the
    // quoted field name is used in that failure message.
    target.showTxt = Utils.findRequiredViewAsType(source, R.id.wb, "field 'showTxt'", WebView.class);
  }

  @Override
  public void unbind() {
    UserProtocolActivity target = this.target;
    // Because target is set to null here, a second unbind throws. The field is cleared before the
    // superclass unbinds its own views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showTxt = null;

    super.unbind();
  }
}
