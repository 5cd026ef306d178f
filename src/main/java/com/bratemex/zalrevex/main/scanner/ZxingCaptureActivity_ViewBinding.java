/*
 * Binds the scanner activity's views to its fields and sends clicks from five of them to the
 * activity's single onClick method, then undoes all of it on unbind. The constructor looks up each
 * required view by id in the source view and casts it to the field's type. For each clickable view
 * it also keeps a reference in one of the view fields, so unbind can detach the listener later.
 * unbind may be called only once, after construction; it clears the activity's fields and these
 * stored views.
 */
package com.bratemex.zalrevex.main.scanner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.bratemex.zalrevex.R;

public class ZxingCaptureActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released, and unbind uses that to reject a second call.
   */
  private ZxingCaptureActivity target;

  /**
   * Each of these five fields keeps a view that was given a click listener, so unbind can remove
   * that listener; nothing else reads them.
   */
  private View view2131689972;

  private View view2131689976;

  private View view2131689977;

  private View view2131689981;

  private View view2131689982;

  /**
   * Binds against the window's decor view, so every id is looked up across the whole activity
   * layout; the content view must already be set, or the required lookups throw.
   */
  @UiThread
  public ZxingCaptureActivity_ViewBinding(ZxingCaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZxingCaptureActivity_ViewBinding(final ZxingCaptureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.zxing_scan_view, "field 'mScanView'", QRCodeView.class);
    target.mScanToolbar = Utils.findRequiredView(source, R.id.zxing_toolbar, "field 'mScanToolbar'");
    // For clickable views the lookup and the cast are split so the same view can also be stored
    // and given a listener; the description names both the field and the method for the error
    // raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.zxing_back, "field 'mScanBack' and method 'onClick'");
    target.mScanBack = Utils.castView(view, R.id.zxing_back, "field 'mScanBack'", ImageView.class);
    view2131689972 = view;
    // The debouncing listener ignores further clicks on bound views until a re-enable posted to
    // the main thread after the first click has run, and forwards accepted clicks to onClick,
    // which tells the buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScanTopHint = Utils.findRequiredViewAsType(source, R.id.zxing_top_hint, "field 'mScanTopHint'", TextView.class);
    target.mScanFlashLayout = Utils.findRequiredViewAsType(source, R.id.zxing_flashlight_layout, "field 'mScanFlashLayout'", LinearLayout.class);
    target.mScanNotify = Utils.findRequiredViewAsType(source, R.id.zxing_scan_notify, "field 'mScanNotify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zxing_flashlight_button, "field 'mScanFlashButton' and method 'onClick'");
    target.mScanFlashButton = Utils.castView(view, R.id.zxing_flashlight_button, "field 'mScanFlashButton'", TextView.class);
    view2131689976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zxing_switch_code, "field 'mSwitchCodeLayout' and method 'onClick'");
    target.mSwitchCodeLayout = Utils.castView(view, R.id.zxing_switch_code, "field 'mSwitchCodeLayout'", FrameLayout.class);
    view2131689977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInputCodeLayout = Utils.findRequiredViewAsType(source, R.id.zxing_input_code_layout, "field 'mInputCodeLayout'", LinearLayout.class);
    target.mInputCodeText = Utils.findRequiredViewAsType(source, R.id.zxing_input_code_text, "field 'mInputCodeText'", EditText.class);
    target.mInputCodeDelete = Utils.findRequiredViewAsType(source, R.id.zxing_input_code_delete, "field 'mInputCodeDelete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zxing_switch_back_scan, "field 'mSwitchBackScan' and method 'onClick'");
    target.mSwitchBackScan = Utils.castView(view, R.id.zxing_switch_back_scan, "field 'mSwitchBackScan'", TextView.class);
    view2131689981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zxing_input_code_submit, "field 'mInputCodeSubmit' and method 'onClick'");
    target.mInputCodeSubmit = Utils.castView(view, R.id.zxing_input_code_submit, "field 'mInputCodeSubmit'", TextView.class);
    view2131689982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads and nulls the target first, so a second call finds null and throws; it then releases the
   * activity's view fields and removes each stored listener, so those views stop calling into the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZxingCaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanView = null;
    target.mScanToolbar = null;
    target.mScanBack = null;
    target.mScanTopHint = null;
    target.mScanFlashLayout = null;
    target.mScanNotify = null;
    target.mScanFlashButton = null;
    target.mSwitchCodeLayout = null;
    target.mInputCodeLayout = null;
    target.mInputCodeText = null;
    target.mInputCodeDelete = null;
    target.mSwitchBackScan = null;
    target.mInputCodeSubmit = null;

    view2131689972.setOnClickListener(null);
    view2131689972 = null;
    view2131689976.setOnClickListener(null);
    view2131689976 = null;
    view2131689977.setOnClickListener(null);
    view2131689977 = null;
    view2131689981.setOnClickListener(null);
    view2131689981 = null;
    view2131689982.setOnClickListener(null);
    view2131689982 = null;
  }
}
