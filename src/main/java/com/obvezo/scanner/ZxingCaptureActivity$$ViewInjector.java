/*
 * ButterKnife's binder for the scanner activity: inject looks up each required view in source by
 * id, casts it to the field's type and stores it on the target, and wires five clickable views to
 * the target's single onClick through debouncing listeners. reset nulls all thirteen bound fields,
 * so after it runs the target must not touch its views until it is injected again.
 * ButterKnife.inject(activity) finds this class by its name, so the name and the field set must
 * stay in step with the annotated fields.
 */
package com.obvezo.scanner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalrevex.R;

/**
 * Do not modify!
 */
public class ZxingCaptureActivity$$ViewInjector<T extends com.obvezo.scanner.ZxingCaptureActivity>
    implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error naming the given field when the id is absent from source,
   * and castView reports the same description when the view has the wrong type, so a layout
   * mismatch surfaces at inject time rather than as a later null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mScanView = ((cn.bingoogolapple.qrcode.core.QRCodeView) finder.castView(finder.findRequiredView(source, R.id.zxing_scan_view, "field 'mScanView'"),
        R.id.zxing_scan_view, "field 'mScanView'"));
    // Stored as a plain View, so no cast step is needed.
    target.mScanToolbar = ((android.view.View) finder.findRequiredView(source, R.id.zxing_toolbar, "field 'mScanToolbar'"));
    android.view.View view;
    // The shared local lets one lookup serve both the field cast and the click listener for views
    // that have both bindings.
    view = finder.findRequiredView(source, R.id.zxing_back, "field 'mScanBack' and method 'onClick'");
    target.mScanBack = ((android.widget.ImageView) finder.castView(view, R.id.zxing_back, "field 'mScanBack'"));
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing wrapper drops repeated clicks that arrive before the previous one is
      // handled; every clickable view funnels into the same onClick, which dispatches by view id.
      @Override public void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mScanTopHint = ((android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.zxing_top_hint, "field 'mScanTopHint'"),
        R.id.zxing_top_hint, "field 'mScanTopHint'"));
    target.mScanFlashLayout = ((android.widget.LinearLayout) finder.castView(finder.findRequiredView(source, R.id.zxing_flashlight_layout,
        "field 'mScanFlashLayout'"), R.id.zxing_flashlight_layout, "field 'mScanFlashLayout'"));
    target.mScanNotify = ((android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.zxing_scan_notify,
        "field 'mScanNotify'"), R.id.zxing_scan_notify, "field 'mScanNotify'"));
    view = finder.findRequiredView(source, R.id.zxing_flashlight_button,
        "field 'mScanFlashButton' and method 'onClick'");
    target.mScanFlashButton = ((android.widget.TextView) finder.castView(view, R.id.zxing_flashlight_button, "field 'mScanFlashButton'"));
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.zxing_switch_code, "field 'mSwitchCodeLayout' and method 'onClick'");
    target.mSwitchCodeLayout = ((android.widget.FrameLayout) finder.castView(view, R.id.zxing_switch_code,
        "field 'mSwitchCodeLayout'"));
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mInputCodeLayout = ((android.widget.LinearLayout) finder.castView(finder.findRequiredView(source, R.id.zxing_input_code_layout,
        "field 'mInputCodeLayout'"), R.id.zxing_input_code_layout, "field 'mInputCodeLayout'"));
    target.mInputCodeText = ((android.widget.EditText) finder.castView(finder.findRequiredView(source, R.id.zxing_input_code_text,
        "field 'mInputCodeText'"), R.id.zxing_input_code_text, "field 'mInputCodeText'"));
    target.mInputCodeDelete = ((android.widget.ImageView) finder.castView(finder.findRequiredView(source, R.id.zxing_input_code_delete,
        "field 'mInputCodeDelete'"), R.id.zxing_input_code_delete, "field 'mInputCodeDelete'"));
    view = finder.findRequiredView(source, R.id.zxing_switch_back_scan, "field 'mSwitchBackScan' and method 'onClick'");
    target.mSwitchBackScan = ((android.widget.TextView) finder.castView(view, R.id.zxing_switch_back_scan, "field 'mSwitchBackScan'"));
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.zxing_input_code_submit, "field 'mInputCodeSubmit' and method 'onClick'");
    target.mInputCodeSubmit = ((android.widget.TextView) finder.castView(view, R.id.zxing_input_code_submit, "field 'mInputCodeSubmit'"));
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears the references so the views are not kept alive after the layout is gone; the click
   * listeners stay set on the views themselves.
   */
  @Override public void reset(T target) {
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
  }
}
