/*
 * Binds SettingsActivity: three TextViews for the cache size, the version and a telephone text. It
 * also binds six clickable views, for account safe, check update, clear cache, feedback, customer
 * service and logout. Each of the six passes debounced clicks to the activity's single onClick.
 * The six are kept only here, with no activity field, so that unbind can remove their listeners
 * before the base unbind.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingsActivity target;

  /**
   * Fields for the six click-only views. Each lives from the constructor to unbind and is the only
   * reference this class keeps to that view.
   */
  private View accountSafeView;

  private View checkUpdateView;

  private View clearCacheView;

  private View feedBackView;

  private View customerServiceView;

  private View logoutView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each of these lookups throws if its view is missing or is not a TextView.
    target.mTotalCache = Utils.findRequiredViewAsType(source, R.id.file_total_size, "field 'mTotalCache'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'mVersion'", TextView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTel'", TextView.class);
    // The description names only the method, since no activity field takes this view; it appears
    // in the exception if account_safe is missing.
    view = Utils.findRequiredView(source, R.id.account_safe, "method 'onClick'");
    accountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick with the clicked view, and that view is what
        // lets the method tell the rows apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'onClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back, "method 'onClick'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service, "method 'onClick'");
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Throws on a second unbind, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalCache = null;
    target.mVersion = null;
    target.mTel = null;

    // Removing each listener drops its captured reference to the activity before the view field is
    // nulled.
    accountSafeView.setOnClickListener(null);
    accountSafeView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    super.unbind();
  }
}
