/*
 * Builds a new AlertDialog on each show with the title last passed to setTitle, so setTitle must
 * come before show. The first item reports the camera, the second the album; the Cancel button and
 * a cancel by back key or outside touch both report onCancel, so each way of closing maps to one
 * listener call.
 */
package com.obvezo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Asks whether a photo comes from the camera or the album. */
public class PhotoSourceDialog {
    private final Activity activity;
    private final OnSourceSelectListener listener;
    private String title;

    public interface OnSourceSelectListener {
        void onCamera();

        void onAlbum();

        void onCancel();
    }

    public PhotoSourceDialog(Activity activity, OnSourceSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item index: 0 is the camera, and any other index goes to
                        // onAlbum.
                        if (which == 0) {
                            listener.onCamera();
                        } else {
                            listener.onAlbum();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // The Cancel button only dismisses and does not fire this listener, so
                        // both handlers are needed to cover every cancel.
                        listener.onCancel();
                    }
                })
                .show();
    }
}
