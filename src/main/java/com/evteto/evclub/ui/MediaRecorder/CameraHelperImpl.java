/*
 * Drives one android.hardware.Camera for the recording screen, with previewWanted holding what the
 * caller asked for and previewing holding what actually runs. startPreview opens the camera when
 * needed and starts the preview only once the holder's surface is valid; surfaceCreated retries it
 * later. surfaceDestroyed halts without clearing the wish, so the preview resumes when the surface
 * returns. A started preview also starts the VideoRecorder made by createRecorder, and every halt
 * stops it, which completes the clip. Errors from the camera, the recorder or the setup reach the
 * CameraCallback as (what, extra) codes.
 */
package com.evteto.evclub.ui.MediaRecorder;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * CameraHelper on android.hardware.Camera. The preview starts once the surface exists; the
 * recorder made by createRecorder records while the preview runs, so stopPreview completes the clip.
 */
public class CameraHelperImpl implements CameraHelper, SurfaceHolder.Callback {
    /**
     * Opened lazily by startPreview and kept across halts; only release closes it and sets it back
     * to null.
     */
    private Camera camera;
    /**
     * An index below Camera.getNumberOfCameras; it starts at 0 and is advanced by switchCamera.
     */
    private int cameraId;
    private SurfaceHolder holder;
    /**
     * These two flags differ while the surface is missing: the preview is wanted but not running.
     */
    private boolean previewWanted;
    private boolean previewing;
    private CameraCallback callback;
    /**
     * Only the latest recorder made by createRecorder is started and stopped by this helper.
     */
    private VideoRecorder recorder;

    @Override
    public void setCameraCallback(CameraCallback callback) {
        this.callback = callback;
    }

    @Override
    public VideoRecorder createRecorder(String name, String path) {
        recorder = new VideoRecorder(this, name, path);
        return recorder;
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {
        this.holder = holder;
        // Registering as the holder's callback lets surfaceCreated start a preview that was asked
        // for earlier.
        holder.addCallback(this);
    }

    @Override
    public void startPreview() {
        // The wish is recorded before the checks, so a call made before the surface exists takes
        // effect in surfaceCreated.
        previewWanted = true;
        if (previewing || holder == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            // The info is read on each start because cameraId may have changed. With a sensor
            // orientation of 270, a back camera gets 270 for the display, while a front camera
            // gets (360 - 270) % 360 = 90.
            Camera.getCameraInfo(cameraId, info);
            if (camera == null) {
                camera = Camera.open(cameraId);
                camera.setErrorCallback(new Camera.ErrorCallback() {
                    @Override
                    public void onError(int error, Camera c) {
                        notifyError(error, 0);
                    }
                });
            }
            // Portrait screen: the front camera's picture is mirrored, so it turns the other way.
            camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - info.orientation) % 360 : info.orientation);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            notifyError(MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
            return;
        }
        // Recording starts after the preview and uses the sensor orientation, not the mirrored
        // display value, as the file's orientation hint.
        if (recorder != null) {
            recorder.start(camera, holder.getSurface(), info.orientation);
        }
    }

    @Override
    public void stopPreview() {
        previewWanted = false;
        halt();
    }

    /** Stops the recording and the preview but keeps the wish to preview (surface gone). */
    private void halt() {
        // The recorder is stopped first; its stop relocks the camera before stopPreview is called
        // on it.
        if (recorder != null) {
            recorder.stop();
        }
        if (previewing && camera != null) {
            camera.stopPreview();
        }
        previewing = false;
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public boolean focusArea(Camera.AutoFocusCallback cb, List<Camera.Area> areas) {
        // Focusing needs an open camera and a running preview, and false tells the caller that no
        // autofocus was started.
        if (camera == null || !previewing) {
            return false;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() == 0) {
                return false;
            }
            // Any autofocus still running is cancelled before the new areas are set. Metering
            // follows the same areas only where the device allows any metering areas.
            camera.cancelAutoFocus();
            params.setFocusAreas(areas);
            if (params.getMaxNumMeteringAreas() > 0) {
                params.setMeteringAreas(areas);
            }
            List<String> modes = params.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(params);
            camera.autoFocus(cb);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public void toggleFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        // Toggles between torch and off; a device without torch mode is left unchanged.
        if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())
                    ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
        }
    }

    @Override
    public void switchCamera() {
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            return;
        }
        // release closes the current camera so that startPreview opens the next one. With 2
        // cameras, id 1 becomes (1 + 1) % 2 = 0.
        boolean wanted = previewWanted;
        release();
        cameraId = (cameraId + 1) % count;
        if (wanted) {
            startPreview();
        }
    }

    @Override
    public boolean isFrontCamera() {
        // The guard keeps getCameraInfo from being called on a device with no camera.
        if (Camera.getNumberOfCameras() == 0) {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public void release() {
        // onCameraReleased is sent only when a camera was actually open.
        halt();
        if (camera != null) {
            camera.release();
            camera = null;
            if (callback != null) {
                callback.onCameraReleased();
            }
        }
    }

    void notifyError(int what, int extra) {
        if (callback != null) {
            callback.onError(what, extra);
        }
    }

    void notifyMessage(int what, String message) {
        // Info messages reach the callback only if it also implements RecordStateCallback; extra
        // arrives as a decimal string.
        if (callback instanceof RecordStateCallback) {
            ((RecordStateCallback) callback).onMessage(what, message);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        if (previewWanted) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        // Stops the preview and recording but keeps previewWanted, so a recreated surface restarts
        // both and writes the new take to the same file path.
        halt();
    }
}
