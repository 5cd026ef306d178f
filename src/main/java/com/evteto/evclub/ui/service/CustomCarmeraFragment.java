/*
 * Runs a camera preview on a SurfaceView and, one shutter tap at a time, saves each JPEG to a new
 * image file and appends it to photos, whose size is also the index of the slot being asked for.
 * onCreate fixes the slot captions and the target count. showHint labels the next slot,
 * takePicture and savePhoto fill it, and finishWithPhotos hands the list to the host activity. The
 * taking flag keeps a second shot from starting before the first callback returns.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.MediaRecorder.CameraHelper;
import com.evteto.evclub.ui.MediaRecorder.CameraHelperImpl;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.mediapicker.MediaStorage;
import com.obvezo.mediapicker.Resource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Guided camera for the device photos. Argument "plug_type" ("ac", "dc" or "industry") gives the
 * photo slots it asks for one after another: the seven fixed AC/DC views, or the industrial
 * socket's front and interface views followed by other photos (9 in all). The photos taken come
 * back in slot order under "select_result" when the last slot is filled or on "完成".
 */
public class CustomCarmeraFragment extends BaseFragment implements View.OnClickListener {
    public static final String EXTRA_RESULT = "select_result";
    private static final int MAX_INDUSTRY_PHOTOS = 9;

    private final CameraHelper camera = new CameraHelperImpl();
    private final ArrayList<Resource> photos = new ArrayList<>();
    /**
     * Captions by slot index; for industry only the first two slots have their own caption.
     */
    private int[] titles;
    /**
     * Number of photos after which the screen closes on its own: 7 for AC/DC, 9 for industry.
     */
    private int photoCount;
    private TextView hint;
    /**
     * True between starting a shot and its callback; onClick ignores the shutter while it is set.
     */
    private boolean taking;

    @Override
    protected String getTitle() {
        return "拍摄设备照片";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or any type but "industry" give the AC/DC slots.
        String type = getArguments() != null ? getArguments().getString("plug_type") : null;
        if ("industry".equals(type)) {
            titles = new int[]{R.string.item_hint_upload_industry_main, R.string.item_hint_upload_industry_charger_interface};
            photoCount = MAX_INDUSTRY_PHOTOS;
        } else {
            titles = new int[]{R.string.item_hint_upload_main, R.string.item_hint_upload_side,
                    R.string.item_hint_upload_45, R.string.item_hint_upload_device_logo,
                    R.string.item_hint_upload_charger_interface, R.string.item_hint_upload_charger_logo,
                    R.string.item_hint_upload_emergency};
            photoCount = titles.length;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_custom_camera, null);
        hint = (TextView) rootView.findViewById(R.id.camera_hint);
        rootView.findViewById(R.id.camera_shutter).setOnClickListener(this);
        rootView.findViewById(R.id.camera_done).setOnClickListener(this);
        camera.setPreviewDisplay(((SurfaceView) rootView.findViewById(R.id.camera_preview)).getHolder());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setTitle("拍摄设备照片", null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        showHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        camera.startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause and the preview started again on resume, so
        // leaving the screen frees it.
        camera.release();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.camera_done) {
            finishWithPhotos();
        } else if (v.getId() == R.id.camera_shutter && !taking) {
            takePicture();
        }
    }

    private void showHint() {
        int index = photos.size();
        // Slots past the caption list use a generic caption; e.g. the third industry shot has
        // index 2, equal to titles.length, and shows the fallback with counter (3/9).
        String title = getString(index < titles.length ? titles[index] : R.string.item_hint_upload_industry_null);
        hint.setText("请拍摄" + title + "（" + (index + 1) + "/" + photoCount + "）");
    }

    private void takePicture() {
        Camera c = camera.getCamera();
        if (c == null) {
            ToastUtils.show(activity, R.string.msg_no_camera);
            return;
        }
        taking = true;
        // The photo is saved upright for a portrait screen (the back camera is camera 0).
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        Camera.Parameters params = c.getParameters();
        params.setRotation(info.orientation);
        c.setParameters(params);
        c.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // Cleared first so the flag does not stay set even when the fragment is gone.
                taking = false;
                if (!isActive()) {
                    return;
                }
                savePhoto(data);
                // savePhoto may have just finished the activity on the last slot, in which case
                // the preview is not restarted.
                if (!activity.isFinishing()) {
                    // Taking a picture stops the preview; the next slot needs it again.
                    camera.stopPreview();
                    camera.startPreview();
                }
            }
        });
    }

    private void savePhoto(byte[] data) {
        // A shot with no data leaves the slot unfilled, so the same caption stays.
        if (data == null) {
            return;
        }
        try {
            File file = MediaStorage.createImageFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            photos.add(new Resource(file.getPath()));
        } catch (IOException e) {
            ToastUtils.show(activity, R.string.msg_no_sdcard);
            return;
        }
        // Example: with 7 AC/DC slots the seventh saved photo makes the size 7 and closes the
        // screen with the result.
        if (photos.size() >= photoCount) {
            finishWithPhotos();
        } else {
            showHint();
        }
    }

    private void finishWithPhotos() {
        // With no photos no result is set, so the caller gets the default canceled result.
        if (!photos.isEmpty()) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESULT, photos));
        }
        activity.finish();
    }
}
