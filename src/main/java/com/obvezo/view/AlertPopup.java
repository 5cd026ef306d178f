/*
 * A full-width popup window holding one line of centred white text on a coloured background; a tap
 * outside dismisses it.
 */
package com.obvezo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A message strip shown as a popup window; dismiss() closes it. */
public class AlertPopup extends PopupWindow {
    public AlertPopup(Context context, CharSequence message) {
        super(context);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        // 12 dp in pixels, truncated: at density 2.75 this is 33.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set and outside touch enabled, a tap outside the strip closes
        // the popup.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        setOutsideTouchable(true);
    }
}
