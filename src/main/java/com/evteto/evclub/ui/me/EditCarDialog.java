/*
 * Shows a bottom sheet of car actions and hands the tapped action's view id to a listener. create
 * inflates the edit_car layout, wires its buttons to onClick and wraps the content in a
 * full-screen, bottom-anchored dialog; show displays it.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evteto.evclub.R;

public class EditCarDialog {
  private Dialog dialog;
  private final OnCarActionListener listener;
  private Activity activity;

  private EditCarDialog(Activity activity, OnCarActionListener listener) {
    super();
    this.activity = activity;
    this.listener = listener;
    FrameLayout root = new FrameLayout(this.activity);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    root.addView(createView(R.layout.edit_car), layoutParams);

    // Window setup matches DateSelectDialog apart from the theme.
    dialog = new Dialog(this.activity, R.style.NothingThemeAreaSelect);
    dialog.setContentView(root);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    window.setGravity(Gravity.BOTTOM);
    window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    window.setWindowAnimations(R.style.Animations_Dialog_Share);

  }

  private View createView(int layoutRes) {
    View view = activity.getLayoutInflater().inflate(layoutRes, null);
    ButterKnife.inject(this, view);
    // A tap on the content outside the buttons closes the sheet without calling the listener.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    return view;
  }

  public static EditCarDialog create(Activity activity, OnCarActionListener listener) {
    return new EditCarDialog(activity, listener);
  }

  public void show() {
    dialog.show();
  }

  /**
   * Cancel only dismisses. Any other wired id, edit or delete, goes unchanged to onCarAction, so
   * the listener must compare it with R.id.edit and R.id.delete. The sheet closes after the
   * listener returns.
   */
  @OnClick({R.id.cancel, R.id.edit, R.id.delete})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel:
        dialog.dismiss();
        break;
      default:
        listener.onCarAction(v.getId());
        dialog.dismiss();
        break;
    }
  }

  /**
   * Receives the resource id of the tapped view, never R.id.cancel.
   */
  public interface OnCarActionListener {
    void onCarAction(int id);
  }
}
