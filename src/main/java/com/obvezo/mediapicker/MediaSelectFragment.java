/*
 * Builds a picker screen in code: a top bar with a title, an optional camera key and a done key,
 * above a three-column grid of the device's images. onCreateView reads the arguments, builds the
 * views and calls loadImages. loadImages asks for the read permission, fills the list from
 * MediaStore once it is granted, and runs again from onRequestPermissionsResult. In multiple mode
 * taps toggle pictures into selected up to maxCount and the done key returns them; in single mode
 * one tap returns that picture. Every way out, a camera photo included, goes through finishWith,
 * which reads each picture's size and finishes the activity with the list.
 */
package com.obvezo.mediapicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvezo.ImageLoader;
import com.obvezo.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks pictures of the device's image store, newest first. Arguments: select_count_mode (3 picks
 * one picture at a tap, otherwise several), max_select_count, show_camera (offers taking a photo).
 * The result holds the picked pictures under "select_result" (ArrayList of Resource).
 */
public class MediaSelectFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String EXTRA_RESULT = "select_result";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;

    /**
     * Every picture in the grid, in query order; the adapter reads it by position.
     */
    private final ArrayList<Resource> images = new ArrayList<>();
    /**
     * Picked pictures in tap order; these are the same objects as in images, with their selected
     * flag set.
     */
    private final ArrayList<Resource> selected = new ArrayList<>();
    private boolean single;
    private int maxCount;
    private TextView cameraView;
    private TextView doneView;
    private ImageAdapter adapter;
    /**
     * The file the camera app is asked to write to; onActivityResult returns it once the photo is
     * taken.
     */
    private File photoFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Mode 3 is single pick; any other value, or none (default 1), picks several. Single mode
        // caps the count at 1 and hides the done key.
        single = args.getInt("select_count_mode", 1) == 3;
        maxCount = single ? 1 : args.getInt("max_select_count", 9);
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        root.addView(bar);
        addText(bar, "选择图片").setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (args.getBoolean("show_camera", false)) {
            cameraView = addText(bar, "拍照");
        }
        // doneView is built even in single mode, where it is gone, because updateDone always
        // writes to it.
        doneView = addText(bar, "完成");
        doneView.setVisibility(single ? View.GONE : View.VISIBLE);
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(4);
        grid.setVerticalSpacing(4);
        // The adapter is assigned here because loadImages, called below, notifies it.
        grid.setAdapter(adapter = new ImageAdapter());
        grid.setOnItemClickListener(this);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = addText(root, "没有图片");
        empty.setGravity(Gravity.CENTER);
        // The empty text shows while images has no entries, including before permission is
        // granted.
        grid.setEmptyView(empty);
        updateDone();
        loadImages();
        return root;
    }

    private TextView addText(ViewGroup parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(this);
        parent.addView(view);
        return view;
    }

    private void loadImages() {
        // Android 13 and later read images under READ_MEDIA_IMAGES; earlier versions under
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission nothing loads now; a grant brings loadImages back through
            // onRequestPermissionsResult, and a refusal leaves the grid empty.
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
            return;
        }
        // Clearing first keeps a repeated load from doubling the list.
        images.clear();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(new Resource(cursor.getString(0)));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void updateDone() {
        doneView.setText("完成(" + selected.size() + "/" + maxCount + ")");
        // The label shows picked over allowed, for example 2/9; the key is disabled while nothing
        // is picked.
        doneView.setEnabled(!selected.isEmpty());
    }

    @Override
    public void onClick(View v) {
        if (v == doneView) {
            finishWith(selected);
        } else if (v == cameraView) {
            try {
                // Any failure creating the file or starting the camera only shows a toast.
                photoFile = MediaStorage.createImageFile();
                startActivityForResult(IntentUtils.createCameraIntent(photoFile), REQUEST_CAMERA);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "无法拍照", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Resource resource = images.get(position);
        if (single) {
            finishWith(Collections.singletonList(resource));
            return;
        }
        if (resource.isSelected()) {
            resource.setIsSelected(false);
            // remove matches the same object, since Resource has no equals of its own; the
            // object's flag tells the adapter to tint it.
            selected.remove(resource);
        } else if (selected.size() < maxCount) {
            resource.setIsSelected(true);
            selected.add(resource);
        } else {
            Toast.makeText(getActivity(), "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // photoFile is set by the camera key; a cancelled capture leaves the screen open.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && photoFile != null) {
            finishWith(Collections.singletonList(new Resource(photoFile.getAbsolutePath())));
        }
    }

    /** Returns the pictures, with their sizes read from the files, and closes the screen. */
    private void finishWith(List<Resource> resources) {
        ArrayList<Resource> result = new ArrayList<>();
        for (Resource resource : resources) {
            // inJustDecodeBounds reads only the image header, so the size is known without loading
            // the bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(resource.getFilePath(), options);
            resource.setWidth(options.outWidth);
            resource.setHeight(options.outHeight);
            result.add(resource);
        }
        // The list travels as a Serializable extra, which ArrayList and Resource allow.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        getActivity().finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Resource getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(parent.getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // Passing the width spec as the height makes each cell as tall as it is
                        // wide.
                        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // square cells
                    }
                };
            }
            Resource resource = getItem(position);
            if (resource.isSelected()) {
                // A translucent tint marks picked pictures; recycled views have it cleared
                // otherwise, so one picture's picked look doesn't carry over to another.
                view.setColorFilter(0x663399FF);
            } else {
                view.clearColorFilter();
            }
            // fit() sizes the load to the cell, and centerCrop fills the square.
            ImageLoader.getInstance().load(new File(resource.getFilePath())).fit().centerCrop().into(view);
            return view;
        }
    }
}
