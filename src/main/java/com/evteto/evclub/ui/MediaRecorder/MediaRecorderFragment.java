/*
 * Runs a hold-to-record video screen. A camera helper owns the preview and the recorder, and this
 * fragment turns touches and timed handler messages into start, stop and discard steps. onResume
 * creates the helper and recorder on first use and only restarts the preview after that, while
 * onPause releases the camera. Pressing the bottom panel starts a 50 ms progress loop on the
 * handler, and dragging outside the panel arms cancellation. On release the clip is either
 * discarded or, once it reaches the 3000 ms minimum, stopped, with its media and thumbnail paths
 * returned to the calling activity. Tapping the preview focuses on the touched area and shows an
 * animated marker.
 */
package com.evteto.evclub.ui.MediaRecorder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.utils.DensityUtils;

import java.io.File;
import java.util.ArrayList;

public class MediaRecorderFragment extends BaseFragment implements View.OnClickListener,
        CameraHelper.CameraCallback, CameraHelper.RecordStateCallback {

    private static final int MSG_PROGRESS = 0;
    private static final int MSG_AUTO_STOP = 1;
    private static final int MSG_HIDE_FOCUS = 2;

    public static final String MEDIA_KEY = "media";
    public static final String THUMB_KEY = "thumb";
    /**
     * The progress loop counts 120 ticks of 50 ms, so it reaches this 6000 ms limit when the bar
     * runs out.
     */
    public static final int MAX_DURATION_MS = 6000;
    public static final int MIN_DURATION_MS = 3000;

    @InjectView(R.id.record_focusing) ImageView mFocusImage;
    @InjectView(R.id.record_camera_switcher) CheckBox mCameraSwitch;
    @InjectView(R.id.record_camera_led) CheckBox mRecordLed;
    @InjectView(R.id.bottom_layout) RelativeLayout mBottomLayout;
    @InjectView(R.id.record_preview) SurfaceView mSurfaceView;
    @InjectView(R.id.record_controller) TextView mRecordController;
    @InjectView(R.id.progressBar_left) ProgressBar progressBar_left;
    @InjectView(R.id.progressBar_right) ProgressBar progressBar_right;
    @InjectView(R.id.message) TextView message;

    private CameraHelper cameraHelper;
    private VideoRecorder recorder;
    private boolean ready;

    /**
     * Read by the handler's progress loop and written by the start, stop and discard paths. The
     * loop keeps rescheduling itself only while this is true.
     */
    private volatile boolean recording;
    private volatile boolean skipPauseRelease;

    private int focusSize;
    private int screenWidth;
    private Animation focusAnimation;
    private int progress;
    /**
     * Set by ACTION_MOVE outside the bottom panel. A later release, or the auto-stop message, then
     * discards the clip instead of keeping it.
     */
    public boolean cancelPending;
    /**
     * Set only by stopRecording and cleared by discardRecording, so the release, cancel and
     * auto-stop paths never stop the same clip twice.
     */
    private boolean finished = false;

    @SuppressLint("NewApi")
    @TargetApi(14)
    private boolean focusAt(MotionEvent event) {
        mFocusImage.setVisibility(View.GONE);
        float x = event.getX();
        float y = event.getY();
        float touchMajor = event.getTouchMajor();
        float touchMinor = event.getTouchMinor();
        boolean isFocused = false;

        Rect touchRect = new Rect(
                (int) (x - touchMajor / 2),
                (int) (y - touchMinor / 2),
                (int) (x + touchMajor / 2),
                (int) (y + touchMinor / 2));

        // Right and bottom are capped at 1000 and left and top floored at 0. A touch entirely past
        // an edge collapses the rectangle, which the check below rejects.
        if (touchRect.right > 1000) touchRect.right = 1000;
        if (touchRect.bottom > 1000) touchRect.bottom = 1000;
        if (touchRect.left < 0) touchRect.left = 0;
        if (touchRect.right < 0) touchRect.right = 0;
        if (touchRect.top < 0) touchRect.top = 0;

        if ((touchRect.left < touchRect.right) && (touchRect.top < touchRect.bottom)) {
            ArrayList<Camera.Area> listAreas = new ArrayList<>();
            // The single area gets weight 1000, the top of the Camera.Area weight range.
            listAreas.add(new Camera.Area(touchRect, 1000));

            boolean ret = cameraHelper.focusArea(new Camera.AutoFocusCallback() {
                @Override public void onAutoFocus(boolean success, Camera camera) {
                    // The marker is hidden as soon as the helper reports focus done.
                    // MSG_HIDE_FOCUS is only the fallback for when that callback never arrives.
                    mFocusImage.setVisibility(View.GONE);
                }
            }, listAreas);

            if (!ret) mFocusImage.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) mFocusImage.getLayoutParams();
            // Offsets the marker by half its size from the rectangle's top-left corner. Both axes
            // are then clamped to [0, screenWidth - focusSize], so the marker stays inside the
            // square above the bottom panel.
            int left = touchRect.left - focusSize / 2;
            int top = touchRect.top - focusSize / 2;
            if (left < 0) {
                left = 0;
            } else if (left + focusSize > screenWidth) {
                left = screenWidth - focusSize;
            }
            if (top < 0) top = 0;
            if (top + focusSize > screenWidth) top = screenWidth - focusSize;
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            mFocusImage.setLayoutParams(layoutParams);
            mFocusImage.setVisibility(View.VISIBLE);
            if (focusAnimation == null) {
                focusAnimation = AnimationUtils.loadAnimation(activity, R.anim.record_focus);
            }
            mFocusImage.startAnimation(focusAnimation);
            // Removing first means repeated taps push the hide time back instead of stacking hide
            // messages. The last tap hides the marker 3500 ms later.
            handler.removeMessages(MSG_HIDE_FOCUS);
            handler.sendEmptyMessageDelayed(MSG_HIDE_FOCUS, 3500);
            isFocused = true;
        }
        return isFocused;
    }

    private View.OnTouchListener previewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean handled = true;
            // Returning false before setup finishes leaves the touch unconsumed. Only ACTION_DOWN
            // triggers focusing, and later events of the gesture are consumed without action.
            if (cameraHelper == null || !ready) {
                handled = false;
            } else {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (focusAt(motionEvent)) {
                        }
                        break;
                }
            }
            return handled;
        }
    };
    private View.OnTouchListener bottomTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean ret = false;
            if (cameraHelper != null) {
                switch (event.getAction()) {
                    // Consuming DOWN is what makes the panel receive the later MOVE and UP events
                    // of the same press.
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        cancelPending = false;
                        zoomInController();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Any finger position outside the panel's own bounds, such as a drag above
                        // it, counts as a cancel request. Moving back inside disarms it again.
                        if ((event.getX() > 0 && event.getX() < mBottomLayout.getWidth())
                                && (event.getY() > 0 && event.getY() < mBottomLayout.getHeight())) {
                            showSlideCancelHint();
                            cancelPending = false;
                        } else {
                            showReleaseCancelHint();
                            cancelPending = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        message.setVisibility(View.GONE);
                        zoomOutController();
                        if (cancelPending) {
                            discardRecording();
                            return true;
                        }

                        // Clips shorter than MIN_DURATION_MS are discarded with a toast saying the
                        // clip is too short. Longer ones are kept unless auto-stop already
                        // finished them.
                        if (recorder.getRecordInfo().getDuration() >= MIN_DURATION_MS) {
                            if (!finished) {
                                stopRecording();
                            }
                        } else {
                            ToastUtils.show(activity, "拍摄的视频太短");
                            discardRecording();
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        message.setVisibility(View.GONE);
                        zoomOutController();
                        if (!finished) {
                            discardRecording();
                        }
                        return true;
                }
                ret = true;
            }
            return ret;
        }
    };

    /**
     * Starts the bottom panel one screen width down, leaving a square above it, and sizes the
     * preview at 4:3 in portrait. A 1080 px wide screen gives a 1440 px tall surface.
     */
    private void updatePreviewSize() {
        int screenWidth = RecorderUtils.getScreenWidth(activity);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mBottomLayout.getLayoutParams();
        layoutParams.topMargin = screenWidth;
        int height = screenWidth * 4 / 3;
        layoutParams = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();

        layoutParams.width = screenWidth;
        layoutParams.height = height;
        mSurfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Creates the storage directory before the recorder is given a path in it. The file name is
     * the current time in milliseconds, so each session gets a new name. The preview display must
     * be set before startPreview.
     */
    private void startCamera() {
        cameraHelper = new CameraHelperImpl();
        cameraHelper.setCameraCallback(this);
        File file = new File(StoragePaths.getRootPath());
        if (!FileUtils.exists(file)) file.mkdirs();
        String name = String.valueOf(System.currentTimeMillis());
        recorder = cameraHelper.createRecorder(name,
                StoragePaths.getRootPath() + name);
        cameraHelper.setPreviewDisplay(mSurfaceView.getHolder());
        cameraHelper.startPreview();
    }

    private Handler handler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    if (cameraHelper != null &&
                            !activity.isFinishing() && recording) {
                        progress++;
                        progressBar_left.setProgress(progress);
                        // The left bar counts up from 0 and the right bar counts down from 120, so
                        // together they show elapsed and remaining time.
                        progressBar_right.setProgress(120 - progress);
                        // At 120 ticks (6000 ms) auto-stop is queued. The progress tick is still
                        // rescheduled, but it finds recording false once the stop has run.
                        if (progress >= 120 && !finished) {
                            sendEmptyMessage(MSG_AUTO_STOP);
                        }
                        sendEmptyMessageDelayed(MSG_PROGRESS, 50);
                    }
                    break;
                case MSG_AUTO_STOP:
                    // A recording that hits the limit while the finger is outside the panel is
                    // thrown away instead of kept.
                    if (cancelPending) {
                        discardRecording();
                    } else if (!finished) {
                        stopRecording();
                    }

                    break;
                case MSG_HIDE_FOCUS:
                    mFocusImage.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private void startRecording() {
        // Resets the bars to their idle state, then restarts the tick loop from 0 and clears any
        // queued auto-stop or focus-hide message.
        resetProgress();
        // Returns early only when a helper exists but holds no camera. A null helper still falls
        // through.
        if (cameraHelper != null && cameraHelper.getCamera() == null) return;
        if (cameraHelper instanceof CameraHelperImpl) {
        }
        recording = true;
        if (handler != null) {
            progress = 0;
            handler.removeMessages(MSG_PROGRESS);
            handler.sendEmptyMessage(MSG_PROGRESS);
            handler.removeMessages(MSG_AUTO_STOP);
            handler.removeMessages(MSG_HIDE_FOCUS);
        }
        // The camera switch and flash stay disabled until stopRecording or discardRecording
        // enables them again.
        mCameraSwitch.setEnabled(false);
        mRecordLed.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any button tap drops a queued auto-stop before the tap is handled.
        if (handler.hasMessages(MSG_AUTO_STOP)) {
            handler.removeMessages(MSG_AUTO_STOP);
        }
        switch (id) {
            case R.id.record_camera_switcher:
                // If the flash is lit, it is turned off and the box unchecked before switching.
                // The flash box is then enabled only for the rear camera.
                if (mRecordLed.isChecked()) {
                    if (cameraHelper != null) {
                        cameraHelper.toggleFlash();
                    }
                    mRecordLed.setChecked(false);
                }
                if (cameraHelper != null) cameraHelper.switchCamera();
                if (cameraHelper.isFrontCamera()) {
                    mRecordLed.setEnabled(false);
                } else {
                    mRecordLed.setEnabled(true);
                }
                break;
            case R.id.record_camera_led:
                if ((cameraHelper != null && cameraHelper.isFrontCamera()) || cameraHelper == null) {
                    break;
                }
                cameraHelper.toggleFlash();
                break;
        }
    }

    /**
     * Stops the preview and marks the clip finished. It then returns the media and thumbnail paths
     * as serializable extras under MEDIA_KEY and THUMB_KEY with RESULT_OK, and closes the
     * activity.
     */
    private void stopRecording() {
        if (cameraHelper != null) cameraHelper.stopPreview();
        finished = true;
        recording = false;
        resetProgress();
        mCameraSwitch.setEnabled(true);
        mRecordLed.setEnabled(true);
        handler.removeMessages(MSG_AUTO_STOP);
        // Called only for its side effect: it may show the camera switch. Its return value is not
        // used here.
        getRecordedDuration();
        if (CameraHelper.hasMultipleCameras()) {
            mCameraSwitch.setVisibility(View.VISIBLE);
        } else {
            mCameraSwitch.setVisibility(View.GONE);
        }

        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable(MEDIA_KEY, recorder.getRecordInfo().mediaPath);
        b.putSerializable(THUMB_KEY, recorder.getRecordInfo().thumbPath);
        intent.putExtras(b);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private void discardRecording() {
        // Clearing finished lets a later recording in the same session be stopped normally.
        finished = false;
        recording = false;
        resetProgress();
        if (cameraHelper != null) cameraHelper.stopPreview();
        mCameraSwitch.setEnabled(true);
        mRecordLed.setEnabled(true);
        if (recorder != null) {
            recorder.discard();
            getRecordedDuration();
        }
        if (CameraHelper.hasMultipleCameras()) {
            mCameraSwitch.setVisibility(View.VISIBLE);
        } else {
            mCameraSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the elapsed time from the recorder and shows the camera switch when that time is 0.
     * Returns 0 if the activity is finishing or no recorder exists.
     */
    private int getRecordedDuration() {
        int duration = 0;
        if (!activity.isFinishing() && recorder != null) {
            duration = recorder.getElapsed();
            if (duration < MIN_DURATION_MS && duration == 0) mCameraSwitch.setVisibility(View.VISIBLE);
        }
        return duration;
    }

    /**
     * Full left bar and empty right bar is the idle state shown between recordings.
     */
    private void resetProgress() {
        progressBar_left.setMax(120);
        progressBar_right.setMax(120);
        progressBar_left.setProgress(120);
        progressBar_right.setProgress(0);
    }

    @Override protected String getTitle() {
        return "MediaRecorderFragment";
    }

    /**
     * Error, message and release callbacks from the helper are accepted but take no action.
     */
    @Override
    public void onError(int what, int extra) {
    }

    @Override
    public void onMessage(int what, String message) {
    }

    @Override
    public void onCameraReleased() {
    }

    public void showReleaseCancelHint() {
        //意味着马上要取消,底部显示“松手取消”
        message.setVisibility(View.VISIBLE);
        message.setBackgroundResource(android.R.color.holo_orange_light);
        message.setText("松手取消");
    }

    public void zoomInController() {
        // Grows the record button to 1.5x around its centre while fading it out over 200 ms. With
        // fill-after, it stays invisible while the finger is held.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        mRecordController.startAnimation(animationSet);
    }

    public void zoomOutController() {
        // Plays the reverse of zoomInController and hides the hint text. fillAfter leaves the
        // button at normal size and fully visible.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        message.setVisibility(View.GONE);
        mRecordController.startAnimation(animationSet);
    }

    public void showSlideCancelHint() {
        //底部显示“上移取消”
        message.setVisibility(View.VISIBLE);
        // A transparent background tells this normal hint apart from the orange release-to-cancel
        // state.
        message.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        message.setText("上移取消");
    }

    @Override
    public boolean onBackPressed () {
        boolean ret = true;
        // Once more than 1 ms has been recorded, asks for confirmation before leaving and reports
        // the back press as handled. Confirming cancels the recorder and finishes the activity.
        // With no recording, it cancels and finishes at once and returns false.
        if (recorder != null && recorder.getElapsed() > 1) {
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("确定要放弃此次拍摄?")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            recorder.cancel();
                            activity.finish();
                        }
                    })
                    .setPositiveButton("取消", null)
                    .setCancelable(false)
                    .show();
        } else {
            if (recorder != null) recorder.cancel();
            activity.finish();
            ret = false;
        }
        return ret;
    }

    public void closeActivity () {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Points the storage root at a subfolder of the public DCIM directory. On an sdcard-ext
        // device whose DCIM path does not exist, "/sdcard/" in that path is swapped for
        // "/sdcard-ext/". This must run before startCamera, which builds recorder paths from the
        // root.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (RecorderUtils.isSdcardExtDevice()) {
            if (dir.exists()) {
                StoragePaths.setRootPath(dir + "/WeChatJuns/");
            } else {
                StoragePaths.setRootPath(dir.getPath().replace("/sdcard/", "/sdcard-ext/") + "/WeChatJuns/");
            }
        } else {
            StoragePaths.setRootPath(dir + "/WeChatJuns/");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ready blocks focus taps from the preview listener until inflation and view binding have
        // finished.
        ready = false;
        rootView = inflater.inflate(R.layout.activity_media_recorder, null);
        ButterKnife.inject(this, rootView);

        // Keeps the screen on while this view is shown, so a held recording is not cut by screen
        // timeout.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenWidth = RecorderUtils.getScreenWidth(activity);
        // The focus marker is 64 dp, converted to pixels for the margin clamping in focusAt.
        focusSize = DensityUtils.dpToPx(activity, 64.0f);

        ready = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Sets the same idle progress state as resetProgress before any recording starts.
        progressBar_left.setMax(120);
        progressBar_right.setMax(120);
        progressBar_left.setProgress(120);
        progressBar_right.setProgress(0);
        // Each control is wired only when the device supports it: tap-to-focus, camera switching
        // and flash. Otherwise the control is hidden or left without a listener.
        if (RecorderUtils.isFocusAreaSupported()) mSurfaceView.setOnTouchListener(previewTouchListener);
        mBottomLayout.setOnTouchListener(bottomTouchListener);
        if (CameraHelper.hasMultipleCameras()) {
            mCameraSwitch.setOnClickListener(this);
        } else {
            mCameraSwitch.setVisibility(View.GONE);
        }
        if (RecorderUtils.hasCameraFlash(activity.getPackageManager())) {
            mRecordLed.setOnClickListener(this);
        } else {
            mRecordLed.setVisibility(View.GONE);
        }
        mFocusImage.setImageResource(R.drawable.video_focus);
        updatePreviewSize();
    }

    @Override
    public void onPause() {
        super.onPause();
        // skipPauseRelease skips the release for one pause only, because it is cleared right
        // after.
        if (!skipPauseRelease && cameraHelper != null) {
            cameraHelper.release();
        }
        skipPauseRelease = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume builds the helper and recorder. Later resumes reuse them, uncheck the
        // flash box and restart the preview.
        if (cameraHelper == null) {
            startCamera();
        } else {
            mRecordLed.setChecked(false);
            cameraHelper.startPreview();
        }
    }

}
