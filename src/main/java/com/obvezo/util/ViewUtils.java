package com.obvezo.util;

import android.util.TypedValue;
import android.view.View;

/** View styling helpers. */
public class ViewUtils {
    /** Gives a tappable row the platform's press feedback, unless it already has a background. */
    public static void applyStyle(View view) {
        if (view.getBackground() == null) {
            TypedValue value = new TypedValue();
            if (view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
                view.setBackgroundResource(value.resourceId);
            }
        }
    }
}
