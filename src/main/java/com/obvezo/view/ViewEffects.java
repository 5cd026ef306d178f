/*
 * One stateless touch listener is shared by every view passed to apply. Each of those views dims
 * while pressed and returns to full opacity when released.
 */
package com.obvezo.view;

import android.view.MotionEvent;
import android.view.View;

/** Press effect: a view dims while it is touched. Clicks still reach the view. */
public class ViewEffects {
    private static final View.OnTouchListener PRESS = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own click and press
            // handling still runs.
            return false;
        }
    };

    public static void apply(View view) {
        // This replaces any touch listener the view already had.
        view.setOnTouchListener(PRESS);
    }
}
