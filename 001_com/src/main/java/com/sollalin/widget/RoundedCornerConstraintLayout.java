/*
 * A ConstraintLayout whose children are clipped to a shape with rounded top corners and square
 * bottom corners. onSizeChanged rebuilds the clip path from the new size. setCornerRadius rebuilds
 * it from a radius given in dp and invalidates. dispatchDraw draws the children into an offscreen
 * layer clipped by that path.
 */
package com.sollalin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlevio.adapter.lemon.DensityUtil;

public class RoundedCornerConstraintLayout extends ConstraintLayout {
    /**
     * Holds the radius in pixels once onSizeChanged or setCornerRadius has run; the initial 16 is
     * replaced at the first size change.
     */
    public float cornerRadius = 16;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    private boolean customRadius;

    public RoundedCornerConstraintLayout(@NonNull Context context) {
        super(context);
        setClipChildren(true);
        setClipToPadding(true);
    }

    public RoundedCornerConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(true);
        setClipToPadding(true);
    }

    public RoundedCornerConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(true);
        setClipToPadding(true);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw into an offscreen layer clipped by the path, and the layer is composited
        // back on restore; the background is drawn before dispatchDraw, so this clip does not
        // affect it.
        int save = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until setCornerRadius is called, the radius is 16 dp.
        if (!customRadius) {
            cornerRadius = DensityUtil.dpToPx(getContext(), 16);
        }
        // 定义圆角矩形的路径
        bounds.set(0, 0, w, h);
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded.
        clipPath.reset();
        // 上面两个角圆角，下面两个角直角
        clipPath.addRoundRect(bounds, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
        clipPath.close();
    }

    public void setCornerRadius(float radius) {
        // The radius is taken in dp and converted to pixels, and customRadius keeps later size
        // changes from resetting it to 16 dp. Before the first layout, bounds is empty, so the
        // path is empty until onSizeChanged rebuilds it.
        cornerRadius = DensityUtil.dpToPx(getContext(), radius);
        customRadius = true;
        clipPath.reset();
        clipPath.addRoundRect(bounds, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
        clipPath.close();
        invalidate();
    }
}
