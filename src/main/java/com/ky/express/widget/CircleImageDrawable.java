/*
 * Puts the bitmap in a clamped BitmapShader on an anti-aliased Paint, and draw fills a circle with
 * that paint, so the circle shows the bitmap from its top-left corner. The intrinsic size is a
 * square of the shorter side. Alpha and colour filter go straight to the paint.
 */
package com.ky.express.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap clipped to a circle whose diameter is the bitmap's shorter side.
 */
public class CircleImageDrawable extends Drawable {
    private Paint mPaint;
    private int mWidth;

    public CircleImageDrawable(Bitmap bitmap) {
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setShader(shader);
        mWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // Integer division: a 101x150 bitmap gives mWidth 101, a centre at (50,50) and radius 50.
        canvas.drawCircle(mWidth / 2, mWidth / 2, mWidth / 2, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mWidth;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the corners outside the circle stay clear.
        return PixelFormat.TRANSLUCENT;
    }
}
