/*
 * Binds MySelfActivity: four fields (two TextViews, an ImageView and a plain View) and ten
 * clickable views looked up by literal ids. Each clickable view gets a debounced listener that
 * passes the click to the activity's onClick. The activity is not given the clickable views; this
 * class keeps each in a field named after its id, so that unbind can take the listener off. unbind
 * may run once, after the constructor, and ends with the base unbind.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.zalrevex.BaseActivity_ViewBinding;
import com.bratemex.zalrevex.R;

public class MySelfActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MySelfActivity target;

  /**
   * Each of these fields holds the view found under the number in its name, and the constructor
   * and unbind use them in pairs.
   */
  private View view2131689854;

  private View view2131689873;

  private View view2131689594;

  private View view2131689862;

  private View view2131689859;

  private View view2131689870;

  private View view2131689872;

  private View view2131689868;

  private View view2131689861;

  private View view2131689860;

  @UiThread
  public MySelfActivity_ViewBinding(MySelfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySelfActivity_ViewBinding(final MySelfActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    // Bound as a plain View, so any view type under setting_layout passes the cast.
    target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'mSettingLayout'", View.class);
    // This view is wanted for its click only, so it is kept in view2131689854 rather than on the
    // activity.
    view = Utils.findRequiredView(source, 2131689854, "method 'onClick'");
    view2131689854 = view;
    // The debouncing listener ignores a click that arrives while another is still being handled,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onClick with the clicked view, so that method can
        // tell the ten apart only by that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131689873, "method 'onClick'");
    view2131689873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131689594, "method 'onClick'");
    view2131689594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131689862, "method 'onClick'");
    view2131689862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131689859, "method 'onClick'");
    view2131689859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131689870, "method 'onClick'");
    view2131689870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131689872, "method 'onClick'");
    view2131689872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131689868, "method 'onClick'");
    view2131689868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131689861, "method 'onClick'");
    view2131689861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131689860, "method 'onClick'");
    view2131689860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MySelfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind fail at the check above.
    this.target = null;

    // Clears the four activity fields so that they hold no views after unbind.
    target.userName = null;
    target.mDescription = null;
    target.mIcon = null;
    target.mSettingLayout = null;

    // Each listener captured target, so removing it stops the view from keeping the activity alive
    // after unbind.
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
    view2131689873.setOnClickListener(null);
    view2131689873 = null;
    view2131689594.setOnClickListener(null);
    view2131689594 = null;
    view2131689862.setOnClickListener(null);
    view2131689862 = null;
    view2131689859.setOnClickListener(null);
    view2131689859 = null;
    view2131689870.setOnClickListener(null);
    view2131689870 = null;
    view2131689872.setOnClickListener(null);
    view2131689872 = null;
    view2131689868.setOnClickListener(null);
    view2131689868 = null;
    view2131689861.setOnClickListener(null);
    view2131689861 = null;
    view2131689860.setOnClickListener(null);
    view2131689860 = null;

    // The base unbind runs after this class has cleared everything it set.
    super.unbind();
  }
}
