/*
 * Works on the Gallery's static transformation hooks. effect gives each child a signed distance
 * from the centre, clamped to -1..1. getChildStaticTransformation turns that distance into alpha,
 * Y rotation and scale, and drawChild turns it into desaturation. Each setter only stores a value,
 * and it takes effect at the next draw.
 */
package com.obvezo.view.autotags;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Horizontal cover flow: the centred cover is shown plainly; covers away from the centre are
 * scaled down, faded, desaturated and turned, in proportion to their distance up to the action
 * distance (Integer.MAX_VALUE: half the view's width).
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {
    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }

    /**
     * The Camera is shared by all children; save and restore return it to no rotation after each
     * use.
     */
    private final Camera camera = new Camera();
    private final Paint layerPaint = new Paint();
    private final ColorMatrix colorMatrix = new ColorMatrix();
    /**
     * Every unselected value is what a cover gets at full distance. 1 means no change from the
     * centred cover.
     */
    private float unselectedAlpha = 1f;
    private float unselectedSaturation = 1f;
    private float unselectedScale = 1f;
    private float scaleDownGravity = 0.5f;
    private int maxRotation;
    /**
     * Integer.MAX_VALUE means half the view's width, computed at draw time.
     */
    private int actionDistance = Integer.MAX_VALUE;

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this the Gallery never calls getChildStaticTransformation.
        setStaticTransformationsEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        // Also stored here because the transformation computes alpha from it.
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    /** Where covers shrink towards vertically: 0 top, 0.5 middle, 1 bottom. */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    /** -1 (far left) to 1 (far right), 0 at the centre. */
    private float effect(View child) {
        int distance = actionDistance == Integer.MAX_VALUE ? getWidth() / 2 : actionDistance;
        // A zero or negative distance, including a zero-width view before layout, gives every
        // child no effect.
        if (distance <= 0) {
            return 0;
        }
        float center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Child centre offset from the padded centre, in action distances: width 600 with a
        // default distance of 300 and a child centred at 450 gives 0.5.
        float offset = (child.getLeft() + child.getWidth() / 2f - center) / distance;
        return Math.max(-1f, Math.min(1f, offset));
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        float effect = effect(child);
        float amount = Math.abs(effect);
        // clear resets the matrix and alpha left from the previous child.
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        // Alpha falls linearly: unselectedAlpha 0.4 at effect 0.5 gives 1 - 0.6 * 0.5 = 0.7.
        t.setAlpha(1f - (1f - unselectedAlpha) * amount);
        Matrix matrix = t.getMatrix();
        float px = child.getWidth() / 2f;
        float py = child.getHeight() * scaleDownGravity;
        if (maxRotation != 0) {
            camera.save();
            // Right-hand covers (positive effect) turn by a negative angle and left ones by a
            // positive one, up to maxRotation degrees.
            camera.rotateY(-maxRotation * effect);
            camera.getMatrix(matrix);
            camera.restore();
            // The Camera rotates about the origin, so the pre and post translations move the pivot
            // to the child's centre.
            matrix.preTranslate(-px, -child.getHeight() / 2f);
            matrix.postTranslate(px, child.getHeight() / 2f);
        }
        float scale = 1f - (1f - unselectedScale) * amount;
        // The scale is applied after the rotation, about the horizontal centre and at the height
        // chosen by scaleDownGravity.
        matrix.postScale(scale, scale, px, py);
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        float saturation = 1f - (1f - unselectedSaturation) * Math.abs(effect(child));
        // A fully saturated child skips the offscreen layer, which is comparatively costly.
        if (saturation >= 1f) {
            return super.drawChild(canvas, child, drawingTime);
        }
        colorMatrix.setSaturation(saturation);
        layerPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // The layer is composited through the desaturating filter when it is restored, so
        // everything the child draws comes out greyed.
        int save = canvas.saveLayer(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), layerPaint);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return result;
    }
}
