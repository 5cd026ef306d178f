/*
 * Shows a bottom-anchored dialog with a login action and a cancel action, and tells the caller
 * when login is tapped. The factory runs the private constructor. The constructor inflates the
 * layout via createUI, binds the click handler, wraps the view in a Dialog and sets up its window;
 * show must then be called to display it. Cancel, a tap on the bare content view or an outside
 * touch only dismiss.
 */
package com.bratemex.zalrevex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bratemex.zalrevex.R;

/**
 * ==================================
 *
 *
 * 登录选择弹窗
 * ===================================
 */
public class LoginSelectDialog {
    /**
     * Called with R.id.login when login is tapped, without a null check.
     */
    private final OnClickLister lister;

    public void show() {
        mDialog.show();
    }

    public interface OnClickLister {
        /**
         * 点击选项的回调
         *
         * @param tag 被点击选项的 ID 用于判断
         */
        void onClick(int tag);
    }

    private Activity mActivity;

    private Dialog mDialog;

    public static LoginSelectDialog create(Activity Activity, OnClickLister lister) {
        return new LoginSelectDialog(Activity, lister);
    }

    private LoginSelectDialog(Activity Activity, OnClickLister lister) {
        this.mActivity = Activity;
        this.lister = lister;

        // Inflating with a null parent drops the layout's own root params, so this wrapper adds
        // MATCH_PARENT ones when the view is attached.
        FrameLayout root = new FrameLayout(mActivity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View mContentView = this.createUI(R.layout.dialog_login_select);
        root.addView(mContentView, lp);
        mDialog = new Dialog(mActivity, R.style.NothingThemeAreaSelect);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);

        Window window = mDialog.getWindow();
        //清除不可获取焦点相关的 FLAG
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //重力
        window.setGravity(Gravity.BOTTOM);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT on both axes makes the window fill the screen, while the bottom gravity
        // decides where the content sits.
        window.setLayout(lp1.width, lp1.height);

        window.setWindowAnimations(R.style.AnimationsDialogShare);
    }

    /**
     * 创建当前的 UI 并绑定 UI 点击事件
     *
     * @param resID 资源 ID
     * @return 视图
     */
    private View createUI(int resID) {
        View mContentView = mActivity.getLayoutInflater().inflate(resID, null);
        // Only the @OnClick handler is bound, as this class has no bound view fields.
        ButterKnife.bind(this, mContentView);
        // Taps on the content view that no child consumes land here and close the dialog without a
        // callback.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        return mContentView;
    }


    @OnClick({R.id.cancel, R.id.login})
    public void onClick(View view) {
        // Only cancel and login are bound, so the default branch serves the login tap: the
        // listener gets the ID first, and the dialog closes after the listener returns.
        switch (view.getId()) {
            case R.id.cancel:
                mDialog.dismiss();
                break;
            default:
                lister.onClick(view.getId());
                mDialog.dismiss();
                break;
        }
    }
}
