/*
 * Draws a small framed map of a pan-tilt position: a dimmed, bordered area with mid-edge ticks, a
 * filled marker for the current position, and optionally a dashed marker for a target. The current
 * position is held in pixels, set directly by setPixelPosition or converted from ratios by
 * setTargetByRatio. The target is held as 0–1 ratios, clamped by setTargetRatio. Drawing uses the
 * viewWidth and viewHeight fields, which come from dp defaults or setViewSizeByDP, not from the
 * measured view size. Y grows upward, because onDraw flips it so that y = 0 sits at the bottom.
 */
package com.fenravio.libijkplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.ScreenUtil;

public class PtzPositionView extends View {

    public static final String TAG = "PtzPositionView";

    /**
     * 控件的宽度
     */
    public int viewWidth;
    /**
     * 控件的高度
     */
    public int viewHeight;
    /**
     * 边框线宽
     */
    public static final float STROKE_WIDTH = 5.0f;

    /**
     * 边框画笔
     */
    public Paint borderPaint;
    /**
     * target画笔
     */
    public Paint targetPaint;
    /**
     * 位图画笔
     */
    public Paint bitmapPaint;
    /**
     * 遮罩画笔
     */
    public Paint maskPaint;

    /**
     * Outline for the target marker; initPaints sets a dash pattern of 3 px on, 1 px off.
     */
    public Paint dashedPaint;

    /**
     * When true, onDraw adds the dashed marker at targetXRatio and targetYRatio.
     */
    public boolean needPaintEnd = false;

    /***
     * 当前显示的位置点
     */
    public final Point pixelPosition = new Point();
    /***
     * 目标点
     */
    public float targetXRatio = 0;
    /**
     * setTargetRatio keeps both ratios within 0–1.
     */
    public float targetYRatio = 0;

    /**
     * Reused on every draw so onDraw allocates no Rect; holds the current-position marker.
     */
    public final Rect targetRect = new Rect();

    public final Rect dashedRect = new Rect();

    /**
     * The four tick rects are rebuilt on every draw from viewWidth and viewHeight.
     */
    public final Rect leftEdgeRect = new Rect();

    public final Rect rightEdgeRect = new Rect();

    public final Rect topEdgeRect = new Rect();

    public final Rect bottomEdgeRect = new Rect();

    /**
     * updateEdgeFlags sets these flags, and the isAt… getters read them.
     */
    public boolean atLeftEdge = false;
    public boolean atTopEdge = false;
    public boolean atBottomEdge = false;
    public boolean atRightEdge = false;

    /**
     * Space kept around the marker. Half of it offsets the marker from the left and top, and the
     * whole of it is subtracted from the travel range in getViewWidth and getViewHeight.
     */
    public static final int PADDING = 4;

    /**
     * Default drawing size in dp, converted to px in the constructor.
     */
    public static final int DEFAULT_WIDTH_DP = 108;
    public static final int DEFAULT_HEIGHT_DP = 60;

    /**
     * 设置当前的位置点
     *
     * @param x 宽度所在的点
     * @param y 高度所在的点 （图像初始颠倒所以 我们最终的坐标应该是getHeight() - y 才对了）
     */
    public void setPixelPosition(int x, int y) {
        // Coordinates lie within the travel range given by getViewWidth and getViewHeight, with y
        // counted upward from the bottom.
        pixelPosition.x = x;
        pixelPosition.y = y;
        invalidate();
    }

    public void updateEdgeFlags(float targetXRatio, float targetYRatio) {
        // A ratio at or below 0 marks the left edge (x) or the bottom edge (y). This matches
        // onDraw, where y = 0 is drawn at the bottom.
        if (targetXRatio <= 0f) {
            atRightEdge = false;
            atLeftEdge = true;
        } else if (targetXRatio >= 1.0f) {
            atRightEdge = true;
            atLeftEdge = false;
        } else {
            atRightEdge = false;
            atLeftEdge = false;
        }

        if (targetYRatio <= 0f) {
            atTopEdge = false;
            atBottomEdge = true;
        } else if (targetYRatio >= 1.0f) {
            atTopEdge = true;
            atBottomEdge = false;
        } else {
            atTopEdge = false;
            atBottomEdge = false;
        }
    }

    /**
     * 重新设置target的位置
     *
     * @param targetXRatio 动态改变矩形框的比例值 0.0 - 1.0f
     * @param targetYRatio 高度比例值 由外界重新计算 0.0 - 1.0f
     */
    public void setTargetRatio(float targetXRatio, float targetYRatio) {
        if (DebugConfig.instance.isDebugDisabled()) {
            Log.d(TAG, "initTargetPosition x=" + targetXRatio + " y=" + targetYRatio);
        }
        // Out-of-range values are clamped; for example, 1.3 becomes 1.0 and -0.2 becomes 0.
        if (targetXRatio > 1.0f) {
            targetXRatio = 1.0f;
        } else if (targetXRatio < 0f) {
            targetXRatio = 0;
        }

        if (targetYRatio > 1.0f) {
            targetYRatio = 1.0f;
        } else if (targetYRatio < 0) {
            targetYRatio = 0;
        }
        this.targetYRatio = targetYRatio;
        this.targetXRatio = targetXRatio;
        // Uses postInvalidate rather than invalidate, so this method may be called off the UI
        // thread.
        postInvalidate();
    }

    public PtzPositionView(Context context) {
        this(context, null);
    }

    public PtzPositionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtzPositionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);


    }

    public PtzPositionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // viewRect must exist before the first onDraw, which draws it without a null check.
        initPaints(Color.WHITE);

        viewWidth = ScreenUtil.dpToPxContext(getContext(), DEFAULT_WIDTH_DP);
        viewHeight = ScreenUtil.dpToPxContext(getContext(), DEFAULT_HEIGHT_DP);
        viewRect = new Rect(0, 0, viewWidth, viewHeight);

    }

    /**
     * 初始化画笔 主要是边框的颜色
     *
     * @param borderColor 颜色值
     */
    public final void initPaints(@ColorInt int borderColor) {
        // Paints are only created when null, so calling this again recolors the existing border
        // and dashed paints in place. The mask stays translucent black (alpha 100 of 255), and the
        // marker fill stays blue whatever color is passed.
        if (borderPaint == null) {
            borderPaint = new Paint();
        }

        if (maskPaint == null) {
            maskPaint = new Paint();
        }

        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(STROKE_WIDTH);

        maskPaint.setColor(Color.BLACK);
        maskPaint.setAlpha(100);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        if (dashedPaint == null) {
            dashedPaint = new Paint();
        }

        dashedPaint.setColor(borderColor);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{3, 1}, 0));
        dashedPaint.setStrokeWidth(2);

        if (bitmapPaint == null) {
            bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        //让画出的图像是过滤的，主要是通过设置了Paint的FilterBitmap
        bitmapPaint.setFilterBitmap(true);
        //设定是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满，图像更加清晰
        bitmapPaint.setDither(true);

        // target画笔
        if (targetPaint == null) {
            targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        targetPaint.setColor(Color.BLUE);
        targetPaint.setAntiAlias(true);
        targetPaint.setStyle(Paint.Style.FILL);
    }

    /***
     *  控件的边框区域
     */
    public Rect viewRect;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //第一步：先绘制边框
        borderPaint.setStrokeWidth(STROKE_WIDTH);
        // The stroke width was reset just above because the ticks below lower it to 2 px. Without
        // the reset, every frame after the first would draw a thin frame.
        canvas.drawRect(viewRect, borderPaint);
        // The mask fills the same rect after the border, dimming the whole area behind the
        // markers.
        canvas.drawRect(viewRect, maskPaint);
        // 当前位置标记
        int left = pixelPosition.x + PADDING / 2;
        // The y value is flipped. With viewHeight 160, getViewHeight is 140, so y = 0 gives top
        // 142 and y = 140 gives top 2.
        int top = getViewHeight() - pixelPosition.y + PADDING / 2;

        // The marker is one tenth of the drawing size in each direction, for example 30 × 16 px
        // for a 300 × 160 px area.
        int targetViewWidth = this.viewWidth / 10;
        int targetViewHeight = this.viewHeight / 10;


        targetRect.set(left, top, left + targetViewWidth, top + targetViewHeight);
        canvas.drawRect(targetRect, targetPaint);

        // 四边中点刻度
        borderPaint.setStrokeWidth(STROKE_WIDTH * 0.4f);
        // Each tick is a rect of zero height (or zero width), 10 px long, placed at the middle of
        // its edge.
        leftEdgeRect.set(0, viewHeight / 2, 10, viewHeight / 2);
        canvas.drawRect(leftEdgeRect, borderPaint);


        rightEdgeRect.set(viewWidth - 10, viewHeight / 2, viewWidth, viewHeight / 2);
        canvas.drawRect(rightEdgeRect, borderPaint);

        topEdgeRect.set(viewWidth / 2, 0, viewWidth / 2, 10);
        canvas.drawRect(topEdgeRect, borderPaint);


        bottomEdgeRect.set(viewWidth / 2, viewHeight - 10, viewWidth / 2, viewHeight);
        canvas.drawRect(bottomEdgeRect, borderPaint);
        // Outlines the blue marker with the thinner tick stroke.
        canvas.drawRect(targetRect, borderPaint);
        if (needPaintEnd) {
            // Uses the same placement formula as the current marker, so the two rects coincide
            // when the pixel position reaches the target ratios.
            int dashLeft = (int) (targetXRatio * getViewWidth() + PADDING / 2);
            int dashTop = (int) ((1 - targetYRatio) * getViewHeight() + PADDING / 2);
            dashedRect.set(dashLeft, dashTop, dashLeft + targetViewWidth, dashTop + targetViewHeight);

            canvas.drawRect(dashedRect, dashedPaint);
        }

    }

    /**
     * 控件的高度
     */
    public int getViewHeight() {
        // Travel range for the marker's origin. With viewHeight 160, this is 160 − 16 − 4 = 140,
        // so the 16 px marker plus padding still fits inside the frame.
        return this.viewHeight - this.viewHeight / 10 - PADDING;
    }

    /**
     * 控件的宽度
     */
    public int getViewWidth() {
        return this.viewWidth - this.viewWidth / 10 - PADDING;
    }

    public void setNeedPaintEnd(boolean needPaintEnd) {
        this.needPaintEnd = needPaintEnd;
    }


    public boolean isAtBottomEdge() {
        return atBottomEdge;
    }

    public boolean isAtLeftEdge() {
        return atLeftEdge;
    }

    public boolean isAtRightEdge() {
        return atRightEdge;
    }

    public boolean isAtTopEdge() {
        return atTopEdge;
    }

    public void setTargetByRatio(float xRatio, float yRatio) {
        // Ratios are not clamped here. For example, 0.5 and 0.5 on a 300 × 160 area give pixel
        // position (133, 70).
        setPixelPosition((int) (xRatio * getViewWidth()), (int) (yRatio * getViewHeight()));
    }

    public float getTargetXRatio() {
        return this.targetXRatio;
    }

    public float getTargetYRatio() {
        return this.targetYRatio;
    }

    public void setViewSizeByDP(int dpHeight, int dpWidth) {
        Log.i(TAG, "setViewSizeByDP H=" + dpHeight + " dpWidth =" + dpWidth);

        // Takes the height before the width; the new size is used from the next draw.
        viewWidth = ScreenUtil.dpToPxInt(dpWidth);
        viewHeight = ScreenUtil.dpToPxInt(dpHeight);

        viewRect = new Rect(0, 0, viewWidth, viewHeight);
    }
}
