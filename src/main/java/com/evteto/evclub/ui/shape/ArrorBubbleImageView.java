/*
 * Image view whose three constructors pass their arguments straight to ShaderImageView; its only
 * own behaviour is returning a new BubbleShape from createImageViewHelper, the helper the parent
 * view draws the image with.
 */
package com.evteto.evclub.ui.shape;

import android.content.Context;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.ShaderImageView;
import com.github.siyamed.shapeimageview.shader.ShaderHelper;

public class ArrorBubbleImageView extends ShaderImageView {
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
    public ShaderHelper createImageViewHelper() {
        return new BubbleShape();
    }
}
