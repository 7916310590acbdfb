/*
 * Clips an ImageView's drawing to a rounded rectangle by masking with layers. onLayout keeps
 * roundRect equal to the view bounds. draw() paints a mask into one layer, then draws the image in
 * a second layer composited with SRC_IN, so only pixels over the mask remain. By default only the
 * top corners are rounded; change(true) rounds all four.
 */
package com.belvilix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class RoundCornerView extends ImageView {

    private  final RectF roundRect = new RectF();
    private  final Paint desPaint = new Paint();
    private  final Paint srcPaint = new Paint();
    /**
     * Starts as 10 and is turned into pixels in init(), giving a 10 dp radius, e.g. 27.5 px at
     * density 2.75.
     */
    private float mRadius = 10;
    private int mRadiusTopLeft = dp2px(10);
    private int mRadiusTopRight = dp2px(10);
    private int mRadiusBottomLeft = dp2px(10);
    private int mRadiusBottomRight = dp2px(10);
    /**
     * False fills the lower half of the mask with a plain rectangle, so only the top corners stay
     * rounded.
     */
    private boolean isChange=false;

    public RoundCornerView(Context context) {
        super(context);
        init();
    }

    public RoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundCornerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void change(boolean change) {
        isChange=change;
        invalidate();
    }

    public void init() {
        desPaint.setAntiAlias(true);
        desPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        srcPaint.setAntiAlias(true);
        // Each constructor calls init() once, so the radius is scaled from dp to pixels once per
        // instance.
        float scale = this.getResources().getDisplayMetrics().density;
        mRadius = mRadius * scale;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = this.getWidth();
        int height = this.getHeight();
        // The mask rectangle follows the view size; before the first layout it is empty.
        roundRect.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // 源图像对应的层
        canvas.saveLayer(roundRect,srcPaint, Canvas.ALL_SAVE_FLAG);
        if (!isChange) {
            // 下半部分填满, 只保留上方圆角
            canvas.drawRect(roundRect.left, (roundRect.top+roundRect.bottom)/2, roundRect.right, roundRect.bottom, srcPaint);
        }
        // 绘制圆角遮罩
        canvas.drawRoundRect(roundRect, mRadius, mRadius, srcPaint);
        // 目标图像层, 以SRC_IN与遮罩合成
        canvas.saveLayer(roundRect, desPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // Pops the image layer, merging it onto the mask layer through desPaint.
        canvas.restore();
    }

    private int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }
}
