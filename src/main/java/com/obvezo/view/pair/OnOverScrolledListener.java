package com.obvezo.view.pair;

import android.view.View;

/** Told when a child of a PairScrollView hits an edge while scrolling (deltaY as in View.overScrollBy). */
public interface OnOverScrolledListener {
    void onChildOverScrolled(View child, int scrollY, boolean clampedY, int deltaY, int scrollRangeY);
}
