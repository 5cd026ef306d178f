package com.evteto.evclub.ui.MediaRecorder;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * The camera of the recording screen: preview, tap-to-focus, flash, front/back switch and the
 * video recorder that records while the preview runs.
 */
public interface CameraHelper {

    /** Errors of the camera or the recorder, and the release of the camera. */
    interface CameraCallback {
        void onError(int what, int extra);

        void onCameraReleased();
    }

    /** Recorder events (MediaRecorder info codes), for a camera callback that also implements it. */
    interface RecordStateCallback {
        void onMessage(int what, String message);
    }

    static boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    void setCameraCallback(CameraCallback callback);

    /** The recorder of one clip: {@code name}.mp4 and its thumbnail {@code name}.jpg in folder {@code path}. */
    VideoRecorder createRecorder(String name, String path);

    void setPreviewDisplay(SurfaceHolder holder);

    /** Opens the camera if needed and starts the preview (once the surface exists) and the recording. */
    void startPreview();

    /** Stops the recording (the clip is complete afterwards) and the preview. */
    void stopPreview();

    Camera getCamera();

    boolean focusArea(Camera.AutoFocusCallback callback, List<Camera.Area> areas);

    void toggleFlash();

    void switchCamera();

    boolean isFrontCamera();

    void release();
}
