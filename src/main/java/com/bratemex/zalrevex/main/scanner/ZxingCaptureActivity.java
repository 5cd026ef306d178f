/*
 * Reads a code either from the camera QR view or from typed digits, looks it up with the scanInfo
 * request and opens ChargeDetailActivity when the lookup allows it. The lifecycle drives the
 * camera: onStart asks for the permissions that are missing and starts spotting, onResume turns
 * the flashlight off, onStop stops spotting and the camera, and onDestroy disposes of the pending
 * request. A camera result goes from onScanQRCodeSuccess to a vibration and then handleResult,
 * which either closes the screen or calls getScanInfo. The manual path swaps the scan controls for
 * an input field, checks the typed code, adds PRE in front of it and calls the same lookup.
 */
package com.bratemex.zalrevex.main.scanner;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.Constants;
import com.bratemex.zalrevex.common.bean.BaseBean;
import com.bratemex.zalrevex.common.bean.ScanInfoBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.util.AppToast;
import com.bratemex.zalrevex.common.util.Utils;
import com.bratemex.zalrevex.main.charge.ChargeDetailActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ZxingCaptureActivity extends AppCompatActivity implements View.OnClickListener, QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {
    private static final String TAG = ZxingCaptureActivity.class.getSimpleName();

    @BindView(R.id.zxing_toolbar)
    View mScanToolbar;

    @BindView(R.id.zxing_back)
    ImageView mScanBack;

    @BindView(R.id.zxing_top_hint)
    TextView mScanTopHint;

    @BindView(R.id.zxing_scan_view)
    QRCodeView mScanView;

    @BindView(R.id.zxing_flashlight_layout)
    LinearLayout mScanFlashLayout;

    @BindView(R.id.zxing_flashlight_button)
    TextView mScanFlashButton;

    @BindView(R.id.zxing_scan_notify)
    TextView mScanNotify;

    @BindView(R.id.zxing_switch_code)
    FrameLayout mSwitchCodeLayout;

    @BindView(R.id.zxing_switch_back_scan)
    TextView mSwitchBackScan;

    @BindView(R.id.zxing_input_code_layout)
    LinearLayout mInputCodeLayout;

    @BindView(R.id.zxing_input_code_text)
    EditText mInputCodeText;

    @BindView(R.id.zxing_input_code_delete)
    ImageView mInputCodeDelete;

    @BindView(R.id.zxing_input_code_submit)
    TextView mInputCodeSubmit;

    public static final String DATA = "data";
    /**
     * Holds the most recent lookup subscription; a new lookup overwrites it, and only the one held
     * at onDestroy is disposed.
     */
    private Disposable disposable;

    /**
     * Read once when the class loads and placed in front of a typed code before the lookup.
     */
    private static final String PRE = Constants.getPlPrefixUrl();

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_zxing_capture);
        ButterKnife.bind(this);
        // Sends scan results and camera-open errors back to this activity's delegate methods.
        mScanView.setDelegate(this);

        Utils.renderEditText(mInputCodeText, mInputCodeDelete);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart and asks only for permissions that are still missing. switchScan
        // follows whether or not they were granted.
        requestCodeQRCodePermissions();
        //调用相机扫码
        switchScan(false);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and always turns the light off and resets the button label.
        switchFlash(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Releases the camera before the activity stops; onStart turns spotting back on.
        switchScan(true);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    // Forward results to EasyPermissions
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result on so that EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied and run the annotated request method again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Restarts spotting once the scanner's permission request is granted.
        if (requestCode == REQUEST_CODE_QRCODE_PERMISSIONS) {
            switchScan(false);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 获取扫码必要权限
     */
    private final static int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    /**
     * The annotation makes EasyPermissions call this method again once every permission for
     * request code 1 has been granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };
        // Asks only when at least one of the two permissions is missing, showing the rationale
        // text with the request.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限",
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    /**
     * With true it stops spotting and then the camera; with false it shows the scan frame and
     * starts spotting.
     */
    public void switchScan(boolean turnOff) {
        if (turnOff) {
            mScanView.stopSpot();
            mScanView.stopCamera();
        } else {
            mScanView.showScanRect();

            mScanView.startSpot();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "onScanQRCodeSuccess:" + result);
        // Gives a short vibration before the result is handled.
        vibrate();
        handleResult(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
        Toast.makeText(this, "打开相机出错", Toast.LENGTH_SHORT).show();
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The argument is a duration in milliseconds.
        vibrator.vibrate(100);
    }


    /**
     * With true the light is always turned off and the label reset; with false the light is
     * toggled according to the button's current label.
     */
    public void switchFlash(boolean onclose) {
        // Looks the button up by id; it is the same view that is bound as mScanFlashButton.
        TextView btn = (TextView) findViewById(R.id.zxing_flashlight_button);
        if (onclose) {
            mScanView.closeFlashlight();
            btn.setText("开灯");
            return;
        }
        if (btn.getText() == "开灯") {
            mScanView.openFlashlight();

            btn.setText("关灯");
        } else {
            mScanView.closeFlashlight();

            btn.setText("开灯");
        }
    }

    @Override
    @OnClick({ R.id.zxing_back, R.id.zxing_flashlight_button, R.id.zxing_switch_code, R.id.zxing_switch_back_scan, R.id.zxing_input_code_submit })
    public void onClick(View view) {
        // Each case in this switch belongs to one of the ids listed in the OnClick annotation.
        switch (view.getId()) {
            case R.id.zxing_back:
                //在返回页面前应关闭键盘，否则键盘会滞留在页面上
                Utils.hideInputMethod(this, mInputCodeText);
                finish();
                break;
            case R.id.zxing_flashlight_button:
                switchFlash(false);
                break;
            case R.id.zxing_switch_code:
                // Turns the light off and stops spotting before the input field is shown, so the
                // camera is not left scanning behind it.
                switchFlash(true);
                mScanView.stopSpotAndHiddenRect();
                mScanFlashLayout.setVisibility(View.GONE);
                mSwitchCodeLayout.setVisibility(View.GONE);
                mInputCodeLayout.setVisibility(View.VISIBLE);
                mInputCodeText.requestFocus(); // 分配输入焦点
                mInputCodeText.setFocusableInTouchMode(true); // 设置被调用后能否在触摸模式下获得焦点
                mScanTopHint.setText("输入二维码");
                break;

            case R.id.zxing_switch_back_scan:
                //在切换页面前应关闭键盘，否则键盘会滞留在页面上
                Utils.hideInputMethod(this, mInputCodeText);
                // Brings the scan controls back, hides the input field and restarts spotting.
                mScanFlashLayout.setVisibility(View.VISIBLE);
                mSwitchCodeLayout.setVisibility(View.VISIBLE);
                mInputCodeLayout.setVisibility(View.GONE);
                mScanTopHint.setText(R.string.scan);
                switchScan(false);
                break;
            case R.id.zxing_input_code_submit:
                // Trimmed first, so a code made only of spaces counts as empty.
                String url = mInputCodeText.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    AppToast.showToast(this, "请输入二维码编号");
                    return;
                }
                // A code is accepted only with 12 to 32 characters, e.g. 11 digits are rejected
                // while 12 or 32 pass.
                if (url.length() > 32 || url.length() < 12) {
                    AppToast.showToast(this, "二维码长度不对");
                    return;
                }
                // Only all-digit codes reach the lookup; a code such as "12345678901a" passes the
                // length check but sends no request and shows no toast.
                if (!TextUtils.isEmpty(url) && url.matches("^[0-9]*$")) {
                    final String scanUrl = PRE + url;
                    getScanInfo(scanUrl);
                }
                break;
            default:
                break;
        }
    }

    public void handleResult(String scanResult) {

        final String userStr = "userQrcode/id/";
        // A result containing this path segment just closes the scanner without a lookup.
        if(!TextUtils.isEmpty(scanResult)&&scanResult.contains(userStr)){
            finish();

        }else{
            //默认扫描地址跳转
            String[] paths = scanResult.split("/");
            if(paths.length >0){
                // The full scanned text, not the split parts, is sent to the lookup.
                getScanInfo(scanResult);
            }else{
                AppToast.showToast(this, String.format("该二维码无效，或者不属于%s认证的充电桩", getString(R.string.app_name)));

            }
        }

    }


    /**
     * Only the scan URL is put into the intent, under the "scanurl" extra; chargerId is not added.
     */
    private void gotoChargerDetail(String scanurl, String chargerId) {
        Intent intent = new Intent(ZxingCaptureActivity.this, ChargeDetailActivity.class);
        intent.putExtra("scanurl", scanurl);
        startActivity(intent);
        // Finishing the scanner means the back button from the detail screen does not return here.
        finish();

    }

    private void getScanInfo(final String uri) {
        // Runs on the io scheduler and delivers its callbacks on the main thread, so the toasts
        // and navigation run on the UI thread.
        RetrofitUtils.get().retrofit().create(ApiService.class).scanInfo(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ScanInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseBean<ScanInfoBean> scanInfoBeanBaseBean) {
                        int code = scanInfoBeanBaseBean.getCode();
                        // Code 1 shows the server's message and keeps the scanner open; any other
                        // code opens the detail screen with the same uri.
                        if(code == 1){
                            AppToast.showToast(ZxingCaptureActivity.this, scanInfoBeanBaseBean.getMessage());
                        }else{
                            gotoChargerDetail(uri, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast asking for a rescan; the current
                        // screen stays as it is.
                        AppToast.showToast(ZxingCaptureActivity.this, "请重新扫描");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
