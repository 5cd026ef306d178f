/*
 * A titleless dialog built in code that shows a spinner or a result mark above an optional
 * message. showLoading() shows the spinner and cancels any result still in progress. showMessage,
 * showSuccess and showError go through showResult(), which posts a main-thread timer that closes
 * the dialog and then runs the follow-up. While that timer is pending, the overridden dismiss()
 * does nothing, so other calls cannot cut the result short; the timer clears the flag before it
 * dismisses.
 */
package com.obvezo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dark box with a spinner and a message. It can turn into a result box (message, with a
 * success or error mark) that dismisses itself after a delay and then runs a follow-up.
 */
public class LoadingDialog extends Dialog {
    private static final long RESULT_DELAY_MS = 1500;
    private final ProgressBar spinner;
    private final TextView mark;
    private final TextView message;
    /** While a result shows, a plain dismiss() waits for it: the result closes the dialog when its time is up. */
    private boolean showingResult;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingResult;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#cc000000"));
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        spinner = new ProgressBar(context);
        box.addView(spinner);
        mark = new TextView(context);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        mark.setVisibility(View.GONE);
        box.addView(mark);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, (int) (8 * density), 0, 0);
        message.setVisibility(View.GONE);
        box.addView(message);
        setContentView(box);
        // A transparent window background leaves only the rounded box visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setMessage(CharSequence text) {
        message.setText(text);
        // Null or empty text hides the message row, so the box holds only the spinner or mark.
        message.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public LoadingDialog setMessage(int textRes) {
        return setMessage(getContext().getText(textRes));
    }

    /** Shows the spinner (with the message, if given) and the dialog. */
    public LoadingDialog showLoading() {
        // Stops any pending result timer, so a result shown earlier cannot close this new loading
        // state.
        cancelResult();
        spinner.setVisibility(View.VISIBLE);
        mark.setVisibility(View.GONE);
        show();
        return this;
    }

    public LoadingDialog showLoading(String text) {
        setMessage(text);
        return showLoading();
    }

    public void showMessage(String text) {
        showResult(null, text, null, RESULT_DELAY_MS);
    }

    public void showMessage(String text, Runnable afterDismiss) {
        showResult(null, text, afterDismiss, RESULT_DELAY_MS);
    }

    public void showSuccess(String text, Runnable afterDismiss) {
        showResult("\u2713", text, afterDismiss, RESULT_DELAY_MS);
    }

    public void showSuccess(String text, Runnable afterDismiss, long delayMs) {
        showResult("\u2713", text, afterDismiss, delayMs);
    }

    public void showError(String text) {
        showResult("\u2715", text, null, RESULT_DELAY_MS);
    }

    private void showResult(String markText, String text, final Runnable after, long delayMs) {
        spinner.setVisibility(View.GONE);
        mark.setText(markText);
        mark.setVisibility(markText == null ? View.GONE : View.VISIBLE);
        setMessage(text);
        // show() runs only when needed, so a result can follow a loading state in the same dialog
        // or open the dialog fresh.
        if (!isShowing()) {
            show();
        }
        // Cancels the previous result's timer, so its follow-up never runs, before setting the
        // flag for this result; cancelResult() clears the flag, so these two steps must stay in
        // this order.
        cancelResult();
        showingResult = true;
        pendingResult = new Runnable() {
            @Override
            public void run() {
                // The flag is cleared first; otherwise the overridden dismiss() below would ignore
                // this call.
                pendingResult = null;
                showingResult = false;
                if (isShowing()) {
                    dismiss();
                }
                // The follow-up runs after the dismiss: showSuccess("Saved", r) shows the tick,
                // and 1500 ms later it closes the box and runs r.
                if (after != null) {
                    after.run();
                }
            }
        };
        handler.postDelayed(pendingResult, delayMs);
    }

    private void cancelResult() {
        if (pendingResult != null) {
            handler.removeCallbacks(pendingResult);
            pendingResult = null;
        }
        showingResult = false;
    }

    @Override
    public void dismiss() {
        // Ignored while a result is timed; cancelResult() or the result's own timer clears the
        // flag.
        if (!showingResult) {
            super.dismiss();
        }
    }
}
