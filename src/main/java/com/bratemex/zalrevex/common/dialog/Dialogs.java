package com.bratemex.zalrevex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bratemex.zalrevex.R;

/** The app's dialogs, shown as they are made: a message and the buttons each one needs. */
public class Dialogs {

    public static BlockDialog block(Activity activity, String message) {
        BlockDialog dialog = new BlockDialog(activity, message);
        dialog.show();
        return dialog;
    }

    /** Asks to plug the gun in; R.id.submit confirms. */
    public static Dialog chargeConnectConfirm(Activity activity) {
        return show(activity, "请确认充电枪已连接车辆", null, "确定", null);
    }

    public static Dialog chargeConnectTime(Activity activity) {
        return show(activity, "正在连接充电桩，请稍候...", null, null, null);
    }

    /** Charging started; R.id.notify_1 is a note, R.id.charger_order opens the order. */
    public static Dialog chargerConnected(Activity activity) {
        return show(activity, "充电已开始", "", null, "查看订单");
    }

    /** Charging finished; R.id.charger_order opens the orders. */
    public static Dialog chargefinish(Activity activity) {
        return show(activity, "充电已完成", null, null, "查看订单");
    }

    /** Asks the question; the listener runs when it is confirmed. */
    public static Dialog ask(Activity activity, String message, View.OnClickListener onSure) {
        return confirm(activity, message, onSure);
    }

    /** Asks before calling the customer service; the listener runs when it is confirmed. */
    public static Dialog callServiceConfirm(Activity activity, View.OnClickListener onSure) {
        return confirm(activity, "是否拨打客服电话？", onSure);
    }

    private static Dialog confirm(Activity activity, String message, final View.OnClickListener onSure) {
        final Dialog dialog = show(activity, message, null, "确定", null);
        dialog.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSure.onClick(v);
            }
        });
        return dialog;
    }

    private static Dialog show(Activity activity, String message, String note, String submit, String order) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_common);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        text(dialog, R.id.notify_1, note);
        text(dialog, R.id.submit, submit);
        text(dialog, R.id.charger_order, order);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    private static void text(Dialog dialog, int id, String text) {
        TextView view = (TextView) dialog.findViewById(id);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
