package com.evteto.evclub.ui.shape;

import android.content.Context;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.c.d_2;
import com.github.siyamed.shapeimageview.j;

public class ArrorBubbleImageView extends j {
    public ArrorBubbleImageView(Context context) {
        super(context);
    }

    public ArrorBubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrorBubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public d_2 a() {
        return new BubbleShape();
    }
}
