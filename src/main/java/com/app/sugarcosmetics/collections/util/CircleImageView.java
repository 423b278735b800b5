package com.app.sugarcosmetics.collections.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The flying product snapshot of ViewMorphAnimator: its bitmap drawn inside a circle of
 * drawableRadius around the view's centre, with a ring of borderWidth in borderColor. A radius
 * larger than the view shows the whole picture; the animator shrinks it to a round thumbnail.
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private float drawableRadius = -1f;
    private int borderWidth;

    public CircleImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        invalidate();
    }

    /** Set by the animator through the "drawableRadius" property. */
    public void setDrawableRadius(float radius) {
        drawableRadius = radius;
        invalidate();
    }

    public float getDrawableRadius() {
        return drawableRadius;
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setScale((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = drawableRadius < 0 ? Math.min(cx, cy) : drawableRadius;
        canvas.drawCircle(cx, cy, radius, bitmapPaint);
        if (borderWidth > 0) {
            canvas.drawCircle(cx, cy, Math.max(0f, radius - borderWidth / 2f), borderPaint);
        }
    }
}
