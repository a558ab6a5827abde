/*
 * Draws the drawable through a BitmapShader. onDraw gets a bitmap from toBitmap and puts a
 * centre-crop scale and offset into the shader's matrix. It then paints a single circle filled by
 * that shader. With no drawable, or no room inside the padding, it falls back to ImageView's own
 * drawing.
 */
package com.torrato.youhuiba.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture cropped to the centre and clipped to a circle.
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        Bitmap bmp = toBitmap(getDrawable(), w, h);
        if (bmp == null) {
            super.onDraw(canvas);
            return;
        }
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger of the two ratios makes the bitmap cover the whole area. For example, a
        // 200x100 bitmap in a 100x100 area scales by 1.0 (the max of 0.5 and 1.0), so its width
        // overflows by 100 px.
        float scale = Math.max(w / (float) bmp.getWidth(), h / (float) bmp.getHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled bitmap, so the overflow is cut equally on both sides. In the 200x100
        // example, x is shifted by (100 - 200) / 2 = -50.
        matrix.postTranslate(getPaddingLeft() + (w - bmp.getWidth() * scale) / 2f,
                getPaddingTop() + (h - bmp.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The radius is half the shorter side, so in a non-square area the circle sits in the
        // middle and the rest stays blank.
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, paint);
    }

    private static Bitmap toBitmap(Drawable d, int w, int h) {
        if (d == null || w <= 0 || h <= 0) {
            return null;
        }
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        // A drawable that reports no intrinsic size is rendered at the view's content size
        // instead.
        int bw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : w;
        int bh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : h;
        Bitmap bmp = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        d.setBounds(0, 0, bw, bh);
        d.draw(c);
        return bmp;
    }
}
