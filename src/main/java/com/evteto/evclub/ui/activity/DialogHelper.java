package com.evteto.evclub.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.evteto.evclub.R;
import com.evteto.evclub.api.ArticleApi;
import com.evteto.evclub.api.FansApi;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Charger;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.nav.SingleRouteCalculateActivity;
import com.evteto.evclub.ui.me.AddCarFragment;
import com.evteto.evclub.ui.me.RechargeFragment;
import com.evteto.evclub.ui.me.TradeRecordPageFragment;
import com.evteto.evclub.ui.me.UserFragment;
import com.obvezo.BackgroundTask;
import com.obvezo.BackgroundTasks;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.LoadingDialog;

/**
 * The app's dialogs: loading, confirmations, short messages, copy, navigation, deletions that
 * ask first and then call the server, and the dialogs of the charging flow. A dialog whose buttons
 * carry ids (R.id.reconnect, cancel, submit, close...) lets the caller set its own listeners.
 */
public class DialogHelper {

    /** A shown loading dialog. */
    public static LoadingDialog showLoading(Context context) {
        return LoadingDialog.create(context).showLoading();
    }

    public static LoadingDialog showLoading(Context context, String message) {
        return LoadingDialog.create(context).showLoading(message);
    }

    public static LoadingDialog showLoading(Context context, int messageRes) {
        return LoadingDialog.create(context).setMessage(messageRes).showLoading();
    }

    /** A loading dialog the caller shows. */
    public static LoadingDialog createLoadingDialog(Context context) {
        return LoadingDialog.create(context);
    }

    /** Asks to confirm; the listener runs on "确定". */
    public static Dialog showConfirm(Activity activity, String message, View.OnClickListener onConfirm) {
        Dialog dialog = panel(activity, message, 0, null, new int[]{0, 0}, new String[]{"取消", "确定"},
                new View.OnClickListener[]{null, onConfirm});
        dialog.show();
        return dialog;
    }

    /** Confirms a new charger number, which cannot be changed afterwards; the caller shows it. */
    public static Dialog createChargerNumberDialog(Activity activity, String number, View.OnClickListener onConfirm) {
        return panel(activity, "充电号设置后不可修改，确定使用“" + number + "”吗？", 0, null, new int[]{0, 0},
                new String[]{"取消", "确定"}, new View.OnClickListener[]{null, onConfirm});
    }

    /** Asks whether to leave the form; leaving finishes the activity. */
    public static void showExitConfirm(final Activity activity) {
        showConfirm(activity, "退出此次编辑？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /** Asks to confirm, then runs the task in the background. */
    public static void runTask(Activity activity, final BackgroundTask task) {
        showConfirm(activity, "确定要清空吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundTasks.getInstance().execute(task);
            }
        });
    }

    /** A short message that closes itself. */
    public static void showMessage(Context context, String message) {
        LoadingDialog.create(context).showMessage(message);
    }

    /** Offers to copy the text to the clipboard. */
    public static void copyText(final Context context, final String text) {
        new AlertDialog.Builder(context).setItems(new String[]{"复制"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                ToastUtils.show(context, "已复制");
            }
        }).show();
    }

    /** Opens the route from {@code from} to {@code to} in the navigation screen. */
    public static void navigate(Activity activity, LatLng from, LatLng to) {
        Intent intent = new Intent(activity, SingleRouteCalculateActivity.class);
        intent.putExtra("startlnt", from.latitude);
        intent.putExtra("startlng", from.longitude);
        intent.putExtra("endlnt", to.latitude);
        intent.putExtra("endlng", to.longitude);
        activity.startActivity(intent);
    }

    /** Asks, then deletes the comment (or reply) on the server with the loading dialog shown. */
    public static void deleteComment(Context context, final String id, final LoadingDialog loadingDialog,
                                     final ApiRequest.ResponseListener<BaseBean> listener) {
        panel(context, "确定删除这条评论？", 0, null, new int[]{0, 0}, new String[]{"取消", "删除"},
                new View.OnClickListener[]{null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.showLoading();
                        RequestManager.getInstance().add(ArticleApi.deleteComment(id, listener));
                    }
                }}).show();
    }

    public static void deleteCar(Activity activity, final String carId, final ApiRequest.ResponseListener<BaseBean> listener) {
        showConfirm(activity, "是否删除该爱车认证？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestManager.getInstance().add(UserApi.deleteCar(carId, listener).setShowLoading(true));
            }
        });
    }

    public static void deleteGroup(Activity activity, final String groupId, final ApiRequest.ResponseListener<BaseBean> listener) {
        showConfirm(activity, "是否删除该会话？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestManager.getInstance().add(FansApi.deleteGroup(groupId, listener).setShowLoading(true));
            }
        });
    }

    /** The car is already certified by this user; offers the user's page. */
    public static void showUserDialog(final Activity activity, final User user) {
        showConfirm(activity, "该车辆已被用户“" + user.getUsername() + "”认证，是否查看？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putSerializable(UserFragment.USER_KEY, user);
                Navigator.start(activity, UserFragment.class, args);
            }
        });
    }

    /**
     * The charging point was submitted; "确定" finishes the form with RESULT_OK and the extras.
     * fromMe (opened from the user's own list) does not change the dialog.
     */
    public static void showSubmitSuccess(final Activity activity, boolean fromMe, boolean hasId, final Bundle extras) {
        Dialog dialog = panel(activity, hasId ? "修改已提交，审核通过后生效" : "充电点已提交，审核通过后即可显示", 0, null,
                new int[]{0}, new String[]{"确定"}, new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtras(extras));
                        activity.finish();
                    }
                }});
        dialog.setCancelable(false);
        dialog.show();
    }

    /** The server refused the submission with this error text. */
    public static void showSubmitError(Activity activity, String error, boolean fromMe) {
        panel(activity, error, 0, "提交失败", new int[]{0}, new String[]{"确定"}, new View.OnClickListener[]{null}).show();
    }

    /** Charging needs a certified car; offers to certify one (AddCarFragment, for the result). */
    public static void showCertifyDialog(Activity activity, final Fragment fragment, final int requestCode) {
        showConfirm(activity, "充电前需要完成爱车认证，是否现在认证？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putInt(AddCarFragment.MODE_KEY, AddCarFragment.MODE_ADD);
                Navigator.startForResult(fragment, AddCarFragment.class, args, requestCode);
            }
        });
    }

    /** The user already has a charging order running; offers the order records. */
    public static void showChargingOrder(final Activity activity, Charger charger) {
        showConfirm(activity, "您有正在进行中的充电订单，请结束后再开始新的充电", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.start(activity, TradeRecordPageFragment.class);
            }
        });
    }

    /** The balance does not cover a charge; offers to recharge. */
    public static void showBalanceDialog(final Activity activity, final Fragment fragment) {
        showConfirm(activity, "账户余额不足，请先充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startActivity(new Intent(activity, RechargeFragment.class));
            }
        });
    }

    /** Charging did not start: variant 1 before the user confirmed the cable, any other after. */
    public static void showChargeFailedDialog(Activity activity, int variant, View.OnClickListener onConfirm) {
        panel(activity, variant == 1 ? "充电桩未能启动，请确认充电枪已连接后重新扫码" : "开始充电失败，请重新扫码充电", 0,
                "充电失败", new int[]{0}, new String[]{"确定"}, new View.OnClickListener[]{onConfirm}).show();
    }

    /** What the colours of the charger states mean. */
    public static void showChargerStatus(Activity activity) {
        panel(activity, "绿色：空闲可用\n黄色：正在充电\n灰色：离线或维护中", 0, "充电桩状态", new int[]{0},
                new String[]{"知道了"}, new View.OnClickListener[]{null}).show();
    }

    /** The Bluetooth connection timed out; the caller shows it. */
    public static Dialog createTimeoutDialog(Activity activity) {
        return panel(activity, "连接充电桩超时，请靠近充电桩后重试", 0, null, new int[]{0}, new String[]{"确定"},
                new View.OnClickListener[]{null});
    }

    /** The charger could not be reached; buttons R.id.reconnect and R.id.cancel. The caller shows it. */
    public static Dialog createReconnectDialog(Activity activity) {
        return panel(activity, "连接充电桩失败，是否重新连接？", 0, null, new int[]{R.id.cancel, R.id.reconnect},
                new String[]{"取消", "重新连接"}, new View.OnClickListener[]{null, null});
    }

    /**
     * Asks to connect the cable: text R.id.boxOutside (hidden; the note for a charger box outside
     * the parking space), buttons R.id.close and R.id.submit. Shown.
     */
    public static Dialog showConnectDialog(Activity activity) {
        TextView boxOutside = new TextView(activity);
        boxOutside.setId(R.id.boxOutside);
        boxOutside.setText("充电桩箱体在车位外，请注意线缆安全");
        boxOutside.setTextColor(Color.parseColor("#ff1616"));
        boxOutside.setVisibility(View.GONE);
        Dialog dialog = panel(activity, "请将充电枪插入车辆充电口", 0, boxOutside, new int[]{R.id.close, R.id.submit},
                new String[]{"关闭", "确认已连接"}, new View.OnClickListener[]{null, null});
        dialog.show();
        return dialog;
    }

    /** Charging is starting. Shown; the caller dismisses it. */
    public static Dialog showStartingDialog(Activity activity) {
        LoadingDialog dialog = LoadingDialog.create(activity).setMessage("正在启动充电…");
        dialog.setCancelable(false);
        return dialog.showLoading();
    }

    /** Charging runs; the text R.id.notify_1 says what to do now. Shown. */
    public static Dialog showChargingDialog(Activity activity) {
        Dialog dialog = panel(activity, "充电正在进行中", R.id.notify_1, null, new int[]{0}, new String[]{"知道了"},
                new View.OnClickListener[]{null});
        dialog.show();
        return dialog;
    }

    /**
     * A plain dialog: a title (or none), the message (with id messageId unless 0), an extra view
     * (or none) and a row of text buttons. A button closes the dialog, then runs its listener.
     */
    private static Dialog panel(Context context, CharSequence message, int messageId, Object titleOrExtra,
                                int[] ids, String[] labels, View.OnClickListener[] actions) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad / 2);
        if (titleOrExtra instanceof CharSequence) {
            TextView title = new TextView(context);
            title.setText((CharSequence) titleOrExtra);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTextColor(Color.parseColor("#333333"));
            title.setPadding(0, 0, 0, pad / 2);
            box.addView(title);
        }
        TextView text = new TextView(context);
        if (messageId != 0) {
            text.setId(messageId);
        }
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(Color.parseColor("#666666"));
        box.addView(text);
        if (titleOrExtra instanceof View) {
            box.addView((View) titleOrExtra);
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.END);
        row.setPadding(0, pad / 2, 0, 0);
        for (int i = 0; i < labels.length; i++) {
            TextView button = new TextView(context);
            if (ids[i] != 0) {
                button.setId(ids[i]);
            }
            button.setText(labels[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setTextColor(Color.parseColor("#ff1616"));
            button.setPadding(pad, pad / 2, pad / 2, pad / 2);
            final View.OnClickListener action = actions[i];
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (action != null) {
                        action.onClick(v);
                    }
                }
            });
            row.addView(button);
        }
        box.addView(row);
        dialog.setContentView(box);
        return dialog;
    }
}
