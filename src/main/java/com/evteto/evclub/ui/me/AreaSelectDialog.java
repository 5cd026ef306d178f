/*
 * Shows a bottom-anchored dialog of area buttons, each labelled with an area name and "(+code)",
 * and reports the tapped area's code to an OnAreaSelectedListener. create builds the dialog, and
 * showAreas fills buttonLayout and shows it. It uses a class-wide cache younger than one hour, or
 * else downloads the list behind a loading dialog. The cache and its timestamp are static, so
 * every instance shares them.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Area;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.AccountPrefs;
import com.android.volley.Response;

import java.util.List;

public class AreaSelectDialog {

    private Dialog dialog;
    private final OnAreaSelectedListener listener;
    /**
     * Replaced and re-timestamped on each successful download, and treated as stale once an hour
     * has passed since cacheTime.
     */
    private static List<Area> cachedAreas;
    private static long cacheTime;
    private Activity activity;
    @InjectView(R.id.button_layout)
    LinearLayout buttonLayout;


    private AreaSelectDialog(Activity activity, int layoutID, OnAreaSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The content view is wrapped in a full-size FrameLayout and the window is set to
        // MATCH_PARENT in both directions, so the inflated root fills the screen.
        FrameLayout frameLayout = new FrameLayout(this.activity);
        FrameLayout.LayoutParams framparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(createContentView(layoutID), framparams);
        dialog = new Dialog(this.activity, R.style.NothingThemeAreaSelect);
        dialog.setContentView(frameLayout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Clearing both flags makes the dialog window focusable and able to use the input method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.Animations_Dialog_Share);
    }

    private View createContentView(int layoutID) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(layoutID, null);
        ButterKnife.inject(this, view);
        // A tap on the content root dismisses the dialog and records in AccountPrefs that no
        // dialog is showing. The cancel button and the area buttons dismiss without touching that
        // flag.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AccountPrefs.getInstance().setDialogShowing(false);
            }
        });
        return view;
    }

    public static AreaSelectDialog create(Activity activity, OnAreaSelectedListener listener) {
        return new AreaSelectDialog(activity, R.layout.dialog_area_select, listener);
    }

    private void addAreaButton(String name, final String areaCode) {
        View root = activity.getLayoutInflater().inflate(R.layout.area_button, null);
        // Expects area_button's root to be a ViewGroup whose first child is the TextView. For
        // example, name "China" with code "86" gives the label "China (+86)".
        TextView text = (TextView) ((ViewGroup) root).getChildAt(0);
        text.setText(name + " (+" + areaCode + ")");
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back. When the listener is null, the tap only closes
                // the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onAreaSelected(areaCode);
                }
            }
        });
        buttonLayout.addView(root);
    }

    public void showAreas() {
        // 一小时内使用缓存的地区列表
        if (cachedAreas != null && cachedAreas.size() > 0 && System.currentTimeMillis() - cacheTime < DateUtils.HOUR_IN_MILLIS) {
            for (Area area : cachedAreas) {
                addAreaButton(area.getName(), area.getCode() + "");
            }
            dialog.show();
        } else {
            final Dialog loadingDialog = DialogHelper.showLoading(activity);
            ApiRequest apiRequest = UserApi.getAreas(new ApiRequest.ResponseListener<Area.Lists>() {
                @Override
                public void onResponse(Response<Area.Lists> response) {
                    // A missing response, result or data list closes the loading dialog quietly,
                    // with no toast and no area dialog.
                    if (response == null || response.result == null || response.result.getData() == null) {
                        loadingDialog.dismiss();
                        return;
                    }
                    if (response.result.isSuccess()) {
                        // The cache is updated only on success, so a failed response leaves any
                        // earlier cache and its timestamp as they were.
                        cachedAreas = response.result.getData();
                        cacheTime = System.currentTimeMillis();
                        for (Area area : cachedAreas) {
                            addAreaButton(area.getName(), area.getCode() + "");
                        }
                        dialog.show();
                    } else {
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onError(VolleyError error) {
                    loadingDialog.dismiss();
                    ToastUtils.showError(activity);
                }
            });
            RequestManager.getInstance().add(apiRequest);
        }

    }


    /**
     * 选择地区后的回调
     */
    public interface OnAreaSelectedListener {
        /**
         * Receives the area's code as text, built from getCode() + "".
         */
        void onAreaSelected(String code);
    }

    @OnClick({R.id.cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }


}
