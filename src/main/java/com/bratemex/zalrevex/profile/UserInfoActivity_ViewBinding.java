/*
 * Binds UserInfoActivity: an ImageView, four TextViews, a LinearLayout and a plain View, plus four
 * clickable layouts whose debounced listeners call the activity's OnClick. Of the four clickable
 * layouts, only user_place_layout is also a field on the activity; the other three are kept only
 * here. unbind clears the seven activity fields, removes the four listeners, then runs the base
 * unbind, and may be called once.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserInfoActivity target;

  private View userNameLayoutView;

  private View userHeaderLayoutView;

  private View userDescriptionLayoutView;

  private View userPlaceLayoutView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'mUserNameText'", TextView.class);
    target.mUserDescriptionText = Utils.findRequiredViewAsType(source, R.id.user_description_text, "field 'mUserDescriptionText'", TextView.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.data_complete, "field 'mComplete'", TextView.class);
    target.mUncomplete = Utils.findRequiredViewAsType(source, R.id.data_uncomplete, "field 'mUncomplete'", TextView.class);
    // One lookup serves two uses: the view is cast for mUserplacelayout and also gets the
    // listener, so it must be a LinearLayout or castView throws.
    view = Utils.findRequiredView(source, R.id.user_place_layout, "field 'mUserplacelayout' and method 'OnClick'");
    target.mUserplacelayout = Utils.castView(view, R.id.user_place_layout, "field 'mUserplacelayout'", LinearLayout.class);
    userPlaceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler is OnClick, with a capital O; all four listeners call it with the clicked
        // view.
        target.OnClick(p0);
      }
    });
    // mCamera is typed as View, so any view under camera passes the cast.
    target.mCamera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCamera'", View.class);
    view = Utils.findRequiredView(source, R.id.user_name_layout, "method 'OnClick'");
    userNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_header_layout, "method 'OnClick'");
    userHeaderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_description_layout, "method 'OnClick'");
    userDescriptionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before clearing, so that a repeated unbind is stopped by the check above.
    this.target = null;

    target.mIcon = null;
    target.mUserNameText = null;
    target.mUserDescriptionText = null;
    target.mComplete = null;
    target.mUncomplete = null;
    target.mUserplacelayout = null;
    target.mCamera = null;

    // Each listener captured target, so detaching all four stops the views from holding the
    // activity after unbind.
    userNameLayoutView.setOnClickListener(null);
    userNameLayoutView = null;
    userHeaderLayoutView.setOnClickListener(null);
    userHeaderLayoutView = null;
    userDescriptionLayoutView.setOnClickListener(null);
    userDescriptionLayoutView = null;
    userPlaceLayoutView.setOnClickListener(null);
    userPlaceLayoutView = null;

    super.unbind();
  }
}
