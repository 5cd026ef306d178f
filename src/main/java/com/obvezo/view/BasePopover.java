package com.obvezo.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evteto.evclub.bean.FilterItem;
import com.obvezo.RequestManager;

/**
 * Drop-down panel below an anchor that edits a FilterItem for the screen class clazz. Subclasses
 * set contentView in their constructor. A tap outside dismisses it; requests tagged requestTag
 * are cancelled on dismiss.
 */
public class BasePopover {
    protected final Activity activity;
    protected final FilterItem item;
    protected final Class clazz;
    protected View contentView;
    protected final Object requestTag = new Object();
    private PopupWindow popup;

    public BasePopover(Activity activity, FilterItem item, Class clazz) {
        this.activity = activity;
        this.item = item;
        this.clazz = clazz;
    }

    public void show(View anchor) {
        if (popup == null) {
            popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popup.setOutsideTouchable(true);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BasePopover.this.onDismiss();
                }
            });
        }
        if (popup.isShowing()) {
            return;
        }
        popup.showAsDropDown(anchor);
        onShow(anchor);
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    onPopoverReady();
                }
            }
        });
    }

    /** Called right after the panel is shown. */
    public void onShow(View anchor) {
    }

    /** Called once the shown panel has been laid out. */
    public void onPopoverReady() {
    }

    public void dismiss() {
        if (isVisible()) {
            popup.dismiss();
        }
    }

    /** Called when the panel goes away, by dismiss() or by a tap outside. */
    public void onDismiss() {
        RequestManager.getInstance().cancelAll(requestTag);
    }

    public boolean isVisible() {
        return popup != null && popup.isShowing();
    }
}
