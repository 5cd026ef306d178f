/*
 * Binds the recorder fragment's nine view fields to views looked up by id, and clears them again.
 * inject fetches each id through the ButterKnife finder as a required view and casts it to the
 * field's widget type. reset nulls the same nine fields so the fragment stops holding those views.
 */
package com.evteto.evclub.ui.MediaRecorder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class MediaRecorderFragment$$ViewInjector<T extends com.evteto.evclub.ui.MediaRecorder.MediaRecorderFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids makes the finder fail and
   * report the quoted field name instead of leaving the field null. A view of the wrong widget
   * type is reported the same way by the cast step.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mFocusImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.record_focusing, "field 'mFocusImage'"), R.id.record_focusing, "field 'mFocusImage'");
    target.mCameraSwitch = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.record_camera_switcher, "field 'mCameraSwitch'"), R.id.record_camera_switcher, "field 'mCameraSwitch'");
    target.mRecordLed = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.record_camera_led, "field 'mRecordLed'"), R.id.record_camera_led, "field 'mRecordLed'");
    target.mBottomLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'"), R.id.bottom_layout, "field 'mBottomLayout'");
    target.mSurfaceView = (SurfaceView) finder.castView((View) finder.findRequiredView(source, R.id.record_preview, "field 'mSurfaceView'"), R.id.record_preview, "field 'mSurfaceView'");
    target.mRecordController = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.record_controller, "field 'mRecordController'"), R.id.record_controller, "field 'mRecordController'");
    target.progressBar_left = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar_left, "field 'progressBar_left'"), R.id.progressBar_left, "field 'progressBar_left'");
    target.progressBar_right = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar_right, "field 'progressBar_right'"), R.id.progressBar_right, "field 'progressBar_right'");
    target.message = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'");
  }

  /**
   * Clears exactly the fields that inject sets, in the same order. The fragment's view fields then
   * stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.mFocusImage = null;
    target.mCameraSwitch = null;
    target.mRecordLed = null;
    target.mBottomLayout = null;
    target.mSurfaceView = null;
    target.mRecordController = null;
    target.progressBar_left = null;
    target.progressBar_right = null;
    target.message = null;
  }
}
