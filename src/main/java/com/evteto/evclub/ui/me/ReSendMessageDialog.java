/*
 * Shows a dialog with send, delete and cancel choices, anchored to the bottom of the window, built
 * around a plain Dialog rather than a subclass of it. The private constructor inflates and binds
 * the layout and sets up the window; create is the only way to get an instance, and show and
 * dismiss pass through to the wrapped Dialog. Each button reports to the Callback, when one was
 * given, and then closes the dialog.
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
import android.widget.FrameLayout.LayoutParams;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;

public class ReSendMessageDialog {
    @InjectView(R.id.send)
    View send;
    @InjectView(R.id.cancel)
    View cancel;

    private final Callback listener;
    private Activity activity;
    private Dialog dialog;

    /**
     * Receives the user's choice: each button click calls one of these methods just before the
     * dialog is dismissed.
     */
    interface Callback {
        void onSend();
        void onCancel();
        void onDelete();
    }

    private ReSendMessageDialog(Activity activity, Callback listener) {
        // activity must be assigned before createView runs, because createView inflates the layout
        // through activity.getLayoutInflater().
        this.activity = activity;
        this.listener = listener;
        FrameLayout layout = new FrameLayout(this.activity);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(createView(), params);

        dialog = new Dialog(this.activity, R.style.NothingThemeAreaSelect) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };

        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // Let the dialog window take focus and the input method
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        // With MATCH_PARENT width and height the window fills its container, and the FrameLayout
        // holding the content fills the window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.Animations_Dialog_Share);
    }

    public static ReSendMessageDialog create(Activity activity, Callback listener) {
        return new ReSendMessageDialog(activity, listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Inflates the layout with a null parent and injects the send and cancel fields and the three
     * click handlers into this instance.
     */
    public View createView() {
        View dialogView = activity.getLayoutInflater().inflate(
                R.layout.resend_message_dialog, null);
        ButterKnife.inject(this, dialogView);
        return dialogView;
    }

    @OnClick({R.id.send,R.id.delete,R.id.cancel})
    public void onClick(View view) {
        // The listener may be null; in that case each button just closes the dialog.
        switch (view.getId()) {
            case R.id.send: {
                if(listener != null){
                    listener.onSend();
                }
                dismiss();
            }
            break;
            case R.id.delete:{
                if(listener != null){
                    listener.onDelete();
                }
                dismiss();
            }
            break;
            case R.id.cancel:
                if(listener != null){
                    listener.onCancel();
                }
                dismiss();
                break;
        }
    }

}
