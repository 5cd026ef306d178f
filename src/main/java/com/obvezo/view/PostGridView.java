package com.obvezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for use inside scrolling parents. Expanded (the default) it measures to the full
 * height of all its rows and does not scroll; collapsed it measures like a plain GridView.
 */
public class PostGridView extends GridView {
    private boolean expand = true;

    public PostGridView(Context context) {
        super(context);
    }

    public PostGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpand(boolean expand) {
        if (this.expand != expand) {
            this.expand = expand;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expand) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
