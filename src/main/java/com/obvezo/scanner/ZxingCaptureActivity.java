/*
 * Camera QR scanning screen that also accepts a typed code. The scan view delivers decoded text
 * through its delegate callbacks to handleScanResult, which opens either a user profile or a
 * charger detail page via Navigator and then closes this screen; the manual-input panel feeds
 * all-digit codes into the same charger path. Scanning runs between onStart and onStop and depends
 * on camera and storage permissions requested through EasyPermissions. Flashlight state is tracked
 * only through the flash button's label text. Views are bound by ButterKnife, so the fields are
 * null until onCreate injects them.
 */
package com.obvezo.scanner;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.map.fragment.ChargerDetailInfoFragmentCompat;
import com.evteto.evclub.ui.me.UserFragment;
import com.zalrevex.R;
import com.obvezo.Navigator;
import com.obvezo.app.ImageUrls;
import com.obvezo.util.KeyboardUtils;

import java.util.List;

public class ZxingCaptureActivity extends AppCompatActivity
    implements View.OnClickListener, cn.bingoogolapple.qrcode.core.QRCodeView.Delegate, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
  private static final String TAG = ZxingCaptureActivity.class.getSimpleName();
  private final static int REQUEST_CODE = 1;

  @InjectView(R.id.zxing_scan_view) cn.bingoogolapple.qrcode.core.QRCodeView mScanView;

  @InjectView(R.id.zxing_toolbar) View mScanToolbar;
  @InjectView(R.id.zxing_back) ImageView mScanBack;
  @InjectView(R.id.zxing_top_hint) TextView mScanTopHint;

  @InjectView(R.id.zxing_flashlight_layout) LinearLayout mScanFlashLayout;
  @InjectView(R.id.zxing_scan_notify) TextView mScanNotify;
  @InjectView(R.id.zxing_flashlight_button) TextView mScanFlashButton;
  @InjectView(R.id.zxing_switch_code) FrameLayout mSwitchCodeLayout;

  @InjectView(R.id.zxing_input_code_layout) LinearLayout mInputCodeLayout;
  @InjectView(R.id.zxing_input_code_text) EditText mInputCodeText;
  @InjectView(R.id.zxing_input_code_delete) ImageView mInputCodeDelete;
  @InjectView(R.id.zxing_switch_back_scan) TextView mSwitchBackScan;
  @InjectView(R.id.zxing_input_code_submit) TextView mInputCodeSubmit;

  /**
   * Read once when the class is initialized; typed codes are appended to it to form the charger
   * URL, e.g. prefix + "12345".
   */
  private static final String CHARGER_URL_PREFIX = ImageUrls.getChargerUrlPrefix();
  public static final String EXTRA_DATA = "data";

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
    setContentView(R.layout.activity_zxing_capture);
    // Must run after setContentView, since binding looks views up in the inflated layout; every
    // bound view is required, so a missing id fails here.
    ButterKnife.inject(this);
    mScanView.setDelegate(this);
    KeyboardUtils.bindClearButton(mInputCodeText, mInputCodeDelete);
  }

  @OnClick(
      { R.id.zxing_back, R.id.zxing_flashlight_button, R.id.zxing_switch_code, R.id.zxing_switch_back_scan, R.id.zxing_input_code_submit })
  public void onClick(View view) {
    // All five clickable ids arrive here, both from the @OnClick binding and from the generated
    // injector's listeners.
    switch (view.getId()) {
      case R.id.zxing_back:
        KeyboardUtils.hideKeyboard(this, mInputCodeText);
        finish();
        break;
      case R.id.zxing_flashlight_button:
        toggleFlashlight(false);
        break;
      // Switching to manual entry forces the light off and stops decoding with the scan frame
      // hidden, so the camera does not keep reporting results behind the input panel.
      case R.id.zxing_switch_code:
        toggleFlashlight(true);
        mScanView.stopSpotAndHiddenRect();
        mScanFlashLayout.setVisibility(View.GONE);
        mSwitchCodeLayout.setVisibility(View.GONE);
        mInputCodeLayout.setVisibility(View.VISIBLE);
        mInputCodeText.requestFocus();
        mInputCodeText.setFocusableInTouchMode(true);
        mScanTopHint.setText("输入二维码");
        break;
      // Reverses the manual-entry switch and restarts decoding with the scan frame shown again.
      case R.id.zxing_switch_back_scan:
        KeyboardUtils.hideKeyboard(this, mInputCodeText);
        mScanFlashLayout.setVisibility(View.VISIBLE);
        mSwitchCodeLayout.setVisibility(View.VISIBLE);
        mInputCodeLayout.setVisibility(View.GONE);
        mScanTopHint.setText(R.string.scan);
        setScanPaused(false);
        break;
      case R.id.zxing_input_code_submit:
        // Validation order: empty input and input over 32 characters each show a toast and return;
        // of the rest, only all-digit text opens a charger, so input such as "12a" produces no
        // action.
        String input = mInputCodeText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
          ToastUtils.show(this, R.string.qr_code_null_error);
          return;
        }
        if (input.length() > 32) {
          ToastUtils.show(this, R.string.qr_code_lenght_error);
          return;
        }
        if (!TextUtils.isEmpty(input) && input.matches("^[0-9]*$")) {
          showChargerDetail(CHARGER_URL_PREFIX + input, input);
        }
      default:
        break;
    }
  }

  /**
   * Asks for permissions first, then resumes scanning; if the request is still pending,
   * onPermissionsGranted restarts the scan once it is granted.
   */
  @Override protected void onStart() {
    super.onStart();
    requestCameraPermission();
    setScanPaused(false);
  }

  /**
   * The annotation makes EasyPermissions call this method again after REQUEST_CODE is granted, at
   * which point the check passes and nothing more is requested.
   */
  @pub.devrel.easypermissions.AfterPermissionGranted(REQUEST_CODE) private void requestCameraPermission() {
    String[] perms = { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
      pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限", REQUEST_CODE, perms);
    }
  }

  /**
   * Forwards the system result to EasyPermissions, which dispatches to onPermissionsGranted or
   * onPermissionsDenied and to the annotated method above.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  /**
   * Each return to the foreground resets the light to off and the button label to match.
   */
  @Override protected void onResume() {
    super.onResume();
    toggleFlashlight(true);
  }

  @Override protected void onPause() {
    super.onPause();
  }

  /**
   * Stops both detection and the camera before the activity leaves view; onStart resumes scanning
   * through setScanPaused(false).
   */
  @Override protected void onStop() {
    setScanPaused(true);
    super.onStop();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public void onScanQRCodeOpenCameraError() {
    Log.e(TAG, "打开相机出错");
    Toast.makeText(this, "打开相机出错", Toast.LENGTH_SHORT).show();
  }

  /**
   * 震动一下
   */
  private void vibrate() {
    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    vibrator.vibrate(100);
  }

  /**
   * Called by the scan view with decoded text; a 100 ms vibration confirms the hit before the
   * result is routed.
   */
  @Override public void onScanQRCodeSuccess(String result) {
    Log.i(TAG, "onScanQRCodeSuccess:" + result);
    vibrate();
    handleScanResult(result);
  }

  public void setScanPaused(boolean paused) {
    if (paused) {
      mScanView.stopSpot();
      mScanView.stopCamera();
    } else {
      mScanView.showScanRect();
      mScanView.startSpot();
    }
  }

  /**
   * turnOff=true always closes the light and sets the label to "开灯"; with false the method
   * toggles, choosing the branch by comparing the button's current text with "开灯", so the label is
   * the only record of the light state.
   */
  public void toggleFlashlight(boolean turnOff) {
    TextView flashtButton = (TextView) findViewById(R.id.zxing_flashlight_button);
    if (turnOff) {
      mScanView.closeFlashlight();
      flashtButton.setText("开灯");
    } else if (flashtButton.getText() == "开灯") {
      mScanView.openFlashlight();
      flashtButton.setText("关灯");
    } else {
      mScanView.closeFlashlight();
      flashtButton.setText("开灯");
    }
  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {

  }

  /**
   * Only the camera request code restarts scanning; other codes are ignored.
   */
  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
    if (requestCode == REQUEST_CODE) {
      setScanPaused(false);
    }
  }

  /**
   * Two formats: text containing "userQrcode/id/" opens a profile with everything after that
   * marker as the user id, e.g. ".../userQrcode/id/42" gives id "42"; any other text is treated as
   * a charger URL whose last path segment is the charger id.
   */
  public void handleScanResult(String barcode) {
    if (!TextUtils.isEmpty(barcode) && barcode.contains("userQrcode/id/")) {
      Bundle bundle = new Bundle();
      User checkUser = new User();
      int start = barcode.indexOf("userQrcode/id/");
      int length = "userQrcode/id/".length();
      checkUser.setId(barcode.substring(start + length));
      bundle.putSerializable("user", checkUser);
      Navigator.start(this, UserFragment.class, bundle);
      finish();
      return;
    }
    // String.split drops trailing empty strings, so "a/b/77" and "a/b/77/" both yield charger id
    // "77", while "///" yields zero segments and reaches the invalid-code toast.
    String[] segments = barcode.split("/");
    if (segments.length > 0) {
      showChargerDetail(barcode, segments[segments.length - 1]);
    } else {
      ToastUtils.show(this, String.format("该二维码无效，或者不属于%s认证的充电桩", getString(R.string.app_name)));
    }
  }

  /**
   * Records a tracking event, passes both the full URL and the id to the detail fragment, then
   * finishes this activity.
   */
  private void showChargerDetail(String chargerUrl, String chargerId) {
    EventTracker.track(this, "chargerDetail");
    Bundle bundle = new Bundle();
    bundle.putString("charger_id", chargerId);
    bundle.putString("charger_url", chargerUrl);
    Navigator.start(this, ChargerDetailInfoFragmentCompat.class, bundle);
    finish();
  }
}
