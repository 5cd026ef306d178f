/*
 * Builds and shows a new AlertDialog on each show, so one instance can be shown again. The first
 * item reports an existing pile, the second none; the Cancel button and a cancel by back key or
 * outside touch both report onCancel, so each way of closing maps to one listener call.
 */
package com.obvezo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Asks a would-be pile owner whether they already have a charging pile. */
public class ChargingPileDialog {
    private final Activity activity;
    private final Listener listener;

    public interface Listener {
        void onNoneChargingPile();

        void onHaveChargingPile();

        void onCancel();
    }

    public ChargingPileDialog(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("我要建桩")
                .setItems(new String[]{"我已有电桩", "我还没有电桩"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item index: 0 is "have a pile", and any other index goes to
                        // onNoneChargingPile.
                        if (which == 0) {
                            listener.onHaveChargingPile();
                        } else {
                            listener.onNoneChargingPile();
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
