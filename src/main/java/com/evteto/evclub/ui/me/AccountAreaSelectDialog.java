/*
 * Shows a bottom-anchored, full-screen dialog offering the given phone number with the +852 or
 * +853 prefix, plus a cancel option. newInstance builds the dialog and its views, and show
 * displays it. A tap on xg or am reports that view's id to the OnAreaSelectListener and then
 * dismisses the dialog.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;

public class AccountAreaSelectDialog {
  private Dialog dialog;
  private Activity activity;
  private final OnAreaSelectListener listener;
  private final String phone;

  private AccountAreaSelectDialog(Activity activity, String phone, OnAreaSelectListener listener) {
    // The fields are assigned first because createContentView reads activity to inflate the layout
    // and phone to fill the labels.
    this.activity = activity;
    this.listener = listener;
    this.phone = phone;
    FrameLayout content = new FrameLayout(this.activity);
    FrameLayout.LayoutParams layoutParams
            = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    // dialog is still null at this point; the root click listener reads it only when tapped, after
    // the constructor has finished.
    content.addView(createContentView(R.layout.account_area_select), layoutParams);

    dialog = new Dialog(this.activity, R.style.NothingThemeAreaSelect);
    dialog.setContentView(content);
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    // Clearing these flags lets the dialog window take focus and work with the input method.
    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    window.setGravity(Gravity.BOTTOM);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    window.setWindowAnimations(R.style.Animations_Dialog_Share);
  }

  private View createContentView(int resId) {
    View content = activity.getLayoutInflater().inflate(resId, null);
    ButterKnife.inject(this, content);
    // The content fills the window, so a tap on the area around the options lands on this root
    // view and dismisses the dialog.
    content.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    xg.setText("（香港）+852 " + phone);
    am.setText("（澳门）+853 " + phone);
    return content;
  }

  public static AccountAreaSelectDialog newInstance(Activity activity, String phone, OnAreaSelectListener
          listener) {
    return new AccountAreaSelectDialog(activity, phone, listener);
  }

  public void show() {
    dialog.show();
  }

  @InjectView(R.id.xg) TextView xg;
  @InjectView(R.id.am) TextView am;

  @OnClick({
      R.id.xg, R.id.am, R.id.cancel
  })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel:
        dialog.dismiss();
        break;
      default:
        // The listener receives R.id.xg or R.id.am, so callers compare the id against those
        // resources.
        listener.onAreaSelected(v.getId());
        dialog.dismiss();
        break;
    }
  }

  public static interface OnAreaSelectListener {
    void onAreaSelected(int id);
  }
}
