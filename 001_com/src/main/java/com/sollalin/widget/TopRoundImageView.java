/*
 * Draws a BitmapDrawable through a BitmapShader so the picture fills a shape with rounded top
 * corners and square bottom corners. Other drawable types fall back to normal ImageView drawing,
 * and a null drawable or bitmap draws nothing. The shader matrix places the bitmap as ImageView
 * would: drawable bounds, then the image matrix, then the padding. The radius is 16 dp until
 * setCornerRadius supplies one.
 */
package com.sollalin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanlevio.adapter.lemon.DensityUtil;

public class TopRoundImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * The paint is reused across draws, and onDraw replaces its shader each time.
     */
    public final Paint paint;
    public final RectF bounds;
    public float cornerRadius = 16;
    /**
     * Set by setCornerRadius; until then onDraw resets cornerRadius to 16 dp, converted to pixels,
     * on every draw.
     */
    private boolean cornerRadiusSet;

    public TopRoundImageView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        bounds = new RectF();
    }

    public TopRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        bounds = new RectF();
    }

    public TopRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        bounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // With no drawable nothing is drawn at all, not even by ImageView.
        if (drawable == null) return;

        // Only BitmapDrawable is rounded; other drawable types are drawn by ImageView as is.
        if (!(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) return;
        // The radius defaults to 16 dp until setCornerRadius is called.
        if (!cornerRadiusSet) cornerRadius = DensityUtil.dpToPx(getContext(), 16);

        // 创建 BitmapShader
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Maps the bitmap's pixel size onto the drawable bounds, then applies the image matrix and
        // the padding offset. For example, a 200x100 bitmap in 400x200 bounds is scaled by 2
        // before the scale-type matrix applies.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(drawable.getBounds()), Matrix.ScaleToFit.FILL);
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        shader.setLocalMatrix(matrix);
        // CLAMP repeats the edge pixels into any part of the view the image does not cover, since
        // the shapes below fill the whole view.
        paint.setShader(shader);

        // Both shapes fill the whole view with the shader. The rounded rect gives the rounded top
        // corners, and the plain rect from y = cornerRadius down squares off the bottom ones. For
        // example, in a 100x80 view with radius 16, that rect spans y 16 to 80.
        bounds.set(0, 0, getWidth(), getHeight());
        // 绘制整个图片，顶部使用圆角矩形填充，底部填充直角矩形
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        canvas.drawRect(0, cornerRadius, getWidth(), getHeight(), paint);
    }

    public void setCornerRadius(float radiusDp) {
        // The value is used as given, with no dp conversion, as the pixel radius in onDraw.
        cornerRadius = radiusDp;
        cornerRadiusSet = true;
        invalidate(); // 重绘
    }
}
