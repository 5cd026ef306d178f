package com.evteto.evclub.ui.datepick.core;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/** One wheel of numbers (the framework's NumberPicker) whose text colours can be set. */
public class WheelPicker extends NumberPicker {

    /** Reports a wheel's scrolling, its scroll state (a NumberPicker.OnScrollListener state) and the selected item. */
    public interface OnWheelChangeListener {
        void onScrolling(float distanceX, float distanceY);

        void onScrollStateChanged(int state);

        void onSelected(int index, String data);
    }

    private int currentTextColor;

    public WheelPicker(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Colour of the items around the selected one (from Android 10; older wheels keep theirs). */
    public void setTextColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            super.setTextColor(color);
        }
        if (currentTextColor != 0) {
            setCurrentTextColor(currentTextColor);
        }
    }

    /** Colour of the selected item, shown in the wheel's text field. */
    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
    }
}
