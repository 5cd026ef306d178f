/*
 * Forwards each of the three RecyclerView.ItemDecoration hooks unchanged to one Callback, so
 * offsets and drawing for every row are decided by whoever implements it.
 */
package com.evteto.evclub.ui.service;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Item decoration that leaves row offsets and drawing to a callback, the adapter that knows its rows. */
public class ServiceItemDecoration extends RecyclerView.ItemDecoration {

    public interface Callback {
        /**
         * Fill outRect with the spacing for view; RecyclerView calls it per row before drawing.
         */
        void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

        /**
         * onDraw paints beneath the items, onDrawOver above them.
         */
        void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);

        void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state);
    }

    /**
     * Must not be null: each hook calls it without a check.
     */
    private final Callback callback;

    public ServiceItemDecoration(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        callback.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        callback.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        callback.onDrawOver(c, parent, state);
    }
}
