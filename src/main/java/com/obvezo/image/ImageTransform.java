/*
 * Paints the source into a new ARGB_8888 bitmap of the same size through a bitmap shader, clipped
 * to a rounded rectangle, lets subclasses draw over it through the draw hook, then recycles the
 * source.
 */
package com.obvezo.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Rounds the corners of a loaded image with a radius given in dp. */
public class ImageTransform implements Transformation {
    protected final int radius;

    public ImageTransform(int radiusDp) {
        this.radius = radiusDp;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Converts dp to pixels with the system density: 8 dp at density 3 gives 24 px.
        float r = radius * Resources.getSystem().getDisplayMetrics().density;
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), r, r, paint);
        draw(canvas, r);
        // Picasso expects a transformation that returns a new bitmap to recycle the source.
        source.recycle();
        return output;
    }

    /** Draws over the rounded image; nothing here. */
    protected void draw(Canvas canvas, float radiusPx) {
    }

    @Override
    public String key() {
        // The cache key names the class and radius, e.g. "ImageTransform(8)", so subclasses and
        // radii get separate cache entries.
        return getClass().getSimpleName() + "(" + radius + ")";
    }
}
