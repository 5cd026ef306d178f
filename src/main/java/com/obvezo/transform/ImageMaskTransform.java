package com.obvezo.transform;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.obvezo.image.ImageTransform;

/** Rounded corners (radius in dp) under a dimming mask, for an image still being uploaded. */
public class ImageMaskTransform extends ImageTransform {

    public ImageMaskTransform(int radiusDp) {
        super(radiusDp);
    }

    @Override
    protected void draw(Canvas canvas, float radiusPx) {
        Paint mask = new Paint(Paint.ANTI_ALIAS_FLAG);
        mask.setColor(0x80000000);
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), radiusPx, radiusPx, mask);
    }
}
