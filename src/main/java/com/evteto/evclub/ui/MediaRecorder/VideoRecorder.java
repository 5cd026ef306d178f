/*
 * Each VideoRecorder belongs to one CameraHelperImpl and one pair of file paths fixed at
 * construction; the helper calls start when a preview begins and stop whenever it halts. start
 * unlocks the camera and hands it to a MediaRecorder, and stop relocks it for the helper.
 * Durations come from uptimeMillis at start, and stop freezes them into RecordInfo before writing
 * a thumbnail from the finished file. discard and cancel both stop and delete the files, and
 * discard then calls the helper's startPreview.
 */
package com.evteto.evclub.ui.MediaRecorder;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Records one clip from the camera into an mp4 file and writes a JPEG thumbnail when it stops. */
public class VideoRecorder {

    /** The clip: its file, its thumbnail and its length. */
    public static class RecordInfo {
        public String mediaPath;
        public String thumbPath;
        /**
         * startTime is nonzero only while recording, and duration holds the length of the last
         * stopped clip.
         */
        private long startTime;
        private int duration;

        /** Milliseconds recorded: the running time while recording, else the last clip's length. */
        public int getDuration() {
            // For example, a clip started at uptime 10000 and read at 12500 gives 2500.
            return startTime > 0 ? (int) (SystemClock.uptimeMillis() - startTime) : duration;
        }
    }

    private final CameraHelperImpl helper;
    private final RecordInfo info = new RecordInfo();
    private MediaRecorder recorder;
    private Camera camera;

    VideoRecorder(CameraHelperImpl helper, String name, String path) {
        this.helper = helper;
        File dir = new File(path);
        // The folder is created if absent, and both files share the base name, so the name "clip"
        // gives clip.mp4 and clip.jpg.
        dir.mkdirs();
        info.mediaPath = new File(dir, name + ".mp4").getPath();
        info.thumbPath = new File(dir, name + ".jpg").getPath();
    }

    void start(Camera camera, Surface surface, int orientation) {
        // A second start while recording does nothing.
        if (recorder != null) {
            return;
        }
        this.camera = camera;
        MediaRecorder r = new MediaRecorder();
        try {
            // The camera must be unlocked before MediaRecorder can take it. Each path out of start
            // either leaves it unlocked for the running recorder or relocks it.
            camera.unlock();
            r.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // sizes, then prepare and start.
            r.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            r.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The bit rate is 1024 * 1024 = 1,048,576 bits per second.
            r.setVideoSize(640, 480);
            r.setVideoEncodingBitRate(1024 * 1024);
            r.setOrientationHint(orientation);
            r.setOutputFile(info.mediaPath);
            r.setPreviewDisplay(surface);
            r.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    helper.notifyError(what, extra);
                }
            });
            r.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    helper.notifyMessage(what, String.valueOf(extra));
                }
            });
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            r.release();
            relock();
            helper.notifyError(MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
            return;
        }
        recorder = r;
        info.startTime = SystemClock.uptimeMillis();
    }

    void stop() {
        if (recorder == null) {
            return;
        }
        // The length is frozen before startTime is cleared, because getDuration reads the running
        // time only while startTime is set.
        info.duration = info.getDuration();
        info.startTime = 0;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written: there is no clip.
            delete();
        }
        // Release and relock run whether or not stop succeeded, so the camera goes back to the
        // helper in both cases.
        recorder.release();
        recorder = null;
        relock();
        // The thumbnail is made after release, from the closed file.
        writeThumb();
    }

    private void relock() {
        try {
            // A failing lock is ignored so that stop and the setup error path still finish.
            camera.lock();
        } catch (RuntimeException ignored) {
        }
    }

    private void writeThumb() {
        Bitmap bitmap;
        try {
            bitmap = ThumbnailUtils.createVideoThumbnail(info.mediaPath, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (RuntimeException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(info.thumbPath)) {
            // The JPEG is written at quality 90 of 100, and a write error is ignored.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException ignored) {
        }
    }

    private void delete() {
        // File.delete on a missing file just returns false, so deleting twice, as discard does
        // after a failed stop, does no harm.
        new File(info.mediaPath).delete();
        new File(info.thumbPath).delete();
        info.duration = 0;
    }

    public RecordInfo getRecordInfo() {
        return info;
    }

    /** Milliseconds recorded so far, or the length of the stopped clip. */
    public int getElapsed() {
        return info.getDuration();
    }

    /** Throws the clip away and starts a new take (the helper restarts preview and recording). */
    public void discard() {
        // stop comes first so the recorder has closed the file before it is deleted.
        stop();
        delete();
        helper.startPreview();
    }

    /** Stops and throws the clip away for good. */
    public void cancel() {
        // Unlike discard, this does not call the helper's startPreview.
        stop();
        delete();
    }
}
