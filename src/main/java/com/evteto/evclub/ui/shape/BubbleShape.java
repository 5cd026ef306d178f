/*
 * Builds a chat-bubble outline as a Path, fills it with the image paint, and strokes it again with
 * the border paint when a border is set. init converts the arrow size and corner radius from dp to
 * pixels once. calculate rebuilds the path for each view size before draw uses it, and reset
 * empties it.
 */
package com.evteto.evclub.ui.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.github.siyamed.shapeimageview.shader.ShaderHelper;

/** Clips the image to a chat bubble: a rounded rectangle with an arrow on its left side near the top. */
public class BubbleShape extends ShaderHelper {
    private final Path path = new Path();
    private int arrow;
    private int radius;

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        arrow = dpToPx(metrics, 8);
        radius = dpToPx(metrics, 6);
    }

    @Override
    public void draw(Canvas canvas, Paint imagePaint, Paint borderPaint) {
        canvas.drawPath(path, imagePaint);
        if (borderWidth > 0) {
            canvas.drawPath(path, borderPaint);
        }
    }

    @Override
    public void calculate(int bitmapWidth, int bitmapHeight, float width, float height, float scale, float translateX,
                          float translateY) {
        float inset = borderWidth / 2f;
        // The left edge moves right by the arrow width, and every edge is inset by half the border
        // so the stroke stays inside the view. With a 4 px border and a 16 px arrow, l is 18 and t
        // is 2.
        float l = arrow + inset, t = inset, r = width - inset, b = height - inset, c = radius;
        path.reset();
        path.moveTo(l + c, t);
        path.lineTo(r - c, t);
        path.quadTo(r, t, r, t + c);
        path.lineTo(r, b - c);
        path.quadTo(r, b, r - c, b);
        path.lineTo(l + c, b);
        path.quadTo(l, b, l, b - c);
        // The arrow's base runs from 2.5 to 1.5 arrow lengths below the top edge, and its tip
        // points out to x = inset. With a 16 px arrow and no border, the base spans y 40 to 24 and
        // the tip sits at (0, 32).
        path.lineTo(l, t + arrow * 2.5f);
        path.lineTo(inset, t + arrow * 2f);
        path.lineTo(l, t + arrow * 1.5f);
        path.lineTo(l, t + c);
        path.quadTo(l, t, l + c, t);
        path.close();
    }

    @Override
    public void reset() {
        path.reset();
    }
}
