/*
 * Builds a bottom-anchored dialog that offers two area-code choices and reports the tapped one to
 * the caller. The static factory runs the private constructor. The constructor inflates the layout
 * through createUI, binds views and click handlers, wraps the content in a Dialog and sets up its
 * window. Nothing appears until show is called. Tapping a choice passes that view's ID to the
 * listener and then dismisses; cancel, the bare content view or an outside touch only dismiss.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bratemex.zalrevex.R;

/**
 * ==================================
 *
 *
 * 区号选择弹窗
 * ===================================
 */
public class AccountAreaSelectDialog {
    /**
     * Receives the tapped view's ID and is used without a null check, so a null listener throws on
     * the first choice tap.
     */
    private final OnClickLister lister;
    /**
     * Appended after the prefix on both choice labels; Java string concatenation turns a null
     * value into the text null.
     */
    private final String name;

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

    /**
     * Assigned only after createUI returns, but the click handlers read it only at tap time, so it
     * is set by then.
     */
    private Dialog mDialog;
    @BindView(R.id.xg)
    TextView xg;
    @BindView(R.id.am)
    TextView am;

    public static AccountAreaSelectDialog create(Activity Activity, String name, OnClickLister lister) {
        return new AccountAreaSelectDialog(Activity, name, lister);
    }

    private AccountAreaSelectDialog(Activity Activity, String name, OnClickLister lister) {
        this.mActivity = Activity;
        this.lister = lister;
        this.name=name;

        // The FrameLayout wrapper supplies MATCH_PARENT params because the layout is inflated with
        // a null parent, which drops its own root layout params.
        FrameLayout root = new FrameLayout(mActivity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View mContentView = this.createUI(R.layout.account_area_select);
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
        // Both sizes are MATCH_PARENT, so the window fills the screen while the gravity keeps the
        // content at the bottom; the LinearLayout params only carry those two constants.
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
        // Binding must come before the setText calls below, because those fields stay null until
        // then.
        ButterKnife.bind(this, mContentView);
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // With name "A", this label reads the prefix, then a space, then A.
        xg.setText("（香港）+852 "+name);
        am.setText("（澳门）+853 "+name);

        return mContentView;
    }


    @OnClick({R.id.cancel, R.id.xg, R.id.am})
    public void onClick(View view) {
        // Cancel dismisses without a callback, while each choice reports its own ID, such as
        // R.id.xg, before dismissing, so the listener runs while the dialog is still showing.
        switch (view.getId()) {
            case R.id.cancel:
                mDialog.dismiss();
                break;
            case R.id.xg:

                lister.onClick(view.getId());
                mDialog.dismiss();
                break;
            case R.id.am:

                lister.onClick(view.getId());
                mDialog.dismiss();
                break;
            default:
                lister.onClick(view.getId());
                mDialog.dismiss();
                break;
        }
    }
}
