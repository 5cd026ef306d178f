/*
 * Shows the recharge products as a list in a full-width dialog at the bottom of the screen. The
 * listener hears of a tapped product through the list adapter. It hears onCancel from the cancel
 * button or from a tap outside. Picking a product does not close the dialog, so the caller calls
 * dismiss().
 */
package com.obvezo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.evteto.evclub.bean.ChargeProduct;
import com.evteto.evclub.ui.me.RechargeMoneyAdapter;
import com.zalrevex.R;

import java.util.List;

/** Bottom sheet listing the recharge products; a tapped product goes to the listener. */
public class ProductPickerDialog {

    public interface OnProductSelectedListener {
        void onProductSelected(ChargeProduct product);

        void onCancel();
    }

    private final Dialog dialog;

    public ProductPickerDialog(Activity activity, Context context, List<ChargeProduct> products,
            final OnProductSelectedListener listener) {
        // Inflated with no parent, so the layout's root params take effect only once
        // setContentView puts it in the dialog's window.
        View content = activity.getLayoutInflater().inflate(R.layout.dialog_product_picker, null);
        ListView list = (ListView) content.findViewById(R.id.list);
        list.setAdapter(new RechargeMoneyAdapter(activity.getLayoutInflater(), activity,
                new RechargeMoneyAdapter.OnProductSelectListener() {
                    @Override
                    public void onProductSelected(ChargeProduct product) {
                        listener.onProductSelected(product);
                    }
                }, products));
        content.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.dismiss() does not fire the cancel listener set below, so this button
                // reports onCancel only once.
                listener.onCancel();
                dismiss();
            }
        });
        dialog = new Dialog(context, R.style.NothingTheme);
        dialog.setContentView(content);
        // A tap outside cancels the dialog, which reaches the OnCancelListener and so
        // listener.onCancel().
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onCancel();
            }
        });
        // Window settings follow setContentView: the window spans the width, sits at the bottom
        // and is sized to its content.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.Animations_Dialog_Share);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
