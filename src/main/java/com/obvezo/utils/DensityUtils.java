package com.obvezo.utils;

import android.content.Context;
import android.view.View;

public class DensityUtils {

    /** dp to whole pixels on this screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** True if the view is not at its top, so it can still scroll up. */
    public static boolean canScrollUp(View view) {
        return view.canScrollVertically(-1);
    }
}
