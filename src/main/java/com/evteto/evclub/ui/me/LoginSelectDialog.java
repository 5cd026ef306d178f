/*
 * Shows a choice sheet as a dialog anchored to the bottom of the screen, built from
 * dialog_login_select inside a full-size FrameLayout. create builds it and show displays it. A tap
 * on cancel or on the background just dismisses it, while a tap on register hands that view's id
 * to the listener before dismissing.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.obvezo.app.AccountPrefs;

public class LoginSelectDialog {
    public static LoginSelectDialog create(Activity activity, OnItemSelectedListener listener) {
        return new LoginSelectDialog(activity, listener);
    }

    /**
     * Injection binds cancel and register to onClick, and the root listener makes a tap anywhere
     * else in the sheet close it. mActivity must already be set; mDialog is read only on a click,
     * and by then the constructor has created it.
     */
    private View inflateView(int layoutId) {
        View view = mActivity.getLayoutInflater().inflate(layoutId, null);
        ButterKnife.inject(this, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        final String areaCode = AccountPrefs.getInstance().getAreaCode();
        switch (areaCode) {
            case "31":
                break;
            case "32":
                break;
            case "33":
                break;
        }
        return view;
    }

    private Activity mActivity;

    private Dialog mDialog;

    private final OnItemSelectedListener mListener;

    /**
     * mActivity is assigned before inflateView because inflation uses its layout inflater.
     */
    private LoginSelectDialog(Activity activity, OnItemSelectedListener listener) {
        mActivity = activity;
        mListener = listener;

        FrameLayout layout = new FrameLayout(mActivity);

        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflateView(R.layout.dialog_login_select);

        layout.addView(view, params);

        mDialog = new Dialog(mActivity, R.style.NothingThemeAreaSelect);
        mDialog.setContentView(layout);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        // Clearing these flags lets the dialog window take focus and work with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        // Full width and height, so the FrameLayout covers the whole screen and its root view
        // catches background taps.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.Animations_Dialog_Share);

    }

    public void show() {
        mDialog.show();
    }

    @OnClick({R.id.cancel, R.id.register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                mDialog.dismiss();
                break;
            // Any other bound id (here only register) is passed to the listener unchanged, and
            // then the dialog closes.
            default:
                mListener.onItemSelected(view.getId());
                mDialog.dismiss();
                break;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int itemId);
    }

}
