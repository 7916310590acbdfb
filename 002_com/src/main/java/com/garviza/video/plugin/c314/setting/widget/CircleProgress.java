/*
 * Custom View that draws a ring progress in percent: a full background circle, then an arc from 12
 * o'clock whose color sweeps from the start color to the end color. onSizeChanged computes the
 * circle, the gradient shader and a cap-compensation angle, and the padding, line width and color
 * setters call it again before invalidating. Progress is set directly or animated with one reused
 * ValueAnimator, and the listener receives integer values.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {
    /**
     * mPadding is the space kept between the view edge and the outer edge of the stroke.
     */
    private int mPadding = 40;
    private int mLineWidth = 80;

    private float mFloatAngleProgress = 0;
    /**
     * Degrees by which the gradient's start sits before the arc's start, set by calcOffsetDegree.
     */
    private float mOffsetDegree;

    // 圆半径, 不包括偏移 padding
    private int mRadius = 0;

    // 假设是正方形, 先写死中心位置
    private int mCenterX = 0;
    private int mCenterY = 0;

    private int mLastIntValue = 0;

    private RectF mOval = new RectF();

    private ValueAnimator animator;

    private int mStartColor = Color.argb(255, 0, 0, 255);
    private int mEndColor = Color.argb(255, 220, 220, 220);
    private int mBackgroundColor = Color.parseColor("#33888888");
    private Paint mPaint = new Paint(), mPaintNoGradient, mBackgroundPaint;
    private OnProgressChangedListener mProgressListener;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context,  AttributeSet attrs) {
        super(context, attrs);

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaintNoGradient = new Paint();
        mPaintNoGradient.setAntiAlias(true);
        mPaintNoGradient.setStyle(Paint.Style.STROKE);
        mPaintNoGradient.setStrokeWidth(mLineWidth);
        mPaintNoGradient.setStrokeCap(Paint.Cap.ROUND);
        mPaintNoGradient.setColor(mEndColor);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(mLineWidth);
        mBackgroundPaint.setColor(mBackgroundColor);


        animator = new ValueAnimator();
    }
    public void setProgressListener(OnProgressChangedListener listener) {
        this.mProgressListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // For a 400 x 400 view with padding 40 and line width 80: (400 - 80 - 80) / 2 = 120,
        // giving an oval from 80 to 320 on each axis around center 200.
        mRadius = (Math.min(w, h) - 2 * mPadding - mLineWidth) / 2;
        mCenterX = (w / 2);
        mCenterY = (h / 2);
        mOval.left =  (mCenterX - mRadius);
        mOval.right = (mCenterX + mRadius);
        mOval.top = (mCenterY - mRadius);
        mOval.bottom = (mCenterY + mRadius);

        // The shader is built here; the color setters call this again.
        SweepGradient sweepGradient = new SweepGradient(mCenterX, mCenterY, new int[]{mStartColor, mEndColor}
                , null);
        mPaint.setShader(sweepGradient);
        calcOffsetDegree();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(mOval, mBackgroundPaint);
        // 根据进度画圆弧
        canvas.rotate(-90 - mOffsetDegree, mCenterX, mCenterY);
        // For progress 25: 25 / 100 * 360 = 90 degrees of sweep.
        float current = mFloatAngleProgress / 100 * 360;

        if (mFloatAngleProgress > 95) { // 95 以上统一用纯色画
            canvas.drawArc(mOval, mOffsetDegree, current, false, mPaintNoGradient);
        } else {
            canvas.drawArc(mOval, mOffsetDegree, current, false, mPaint);
        }
    }

    /// --------------- 对外方法 ----------------
    public int getCurrentProgress() {
        // Rounds half up, so 49.5 reports 50.
        return Math.round(mFloatAngleProgress);
    }

    public void setCurrentProgress(int progress) {
        // Jumps without animation and notifies the listener on every call, even when the value is
        // unchanged; the value is not limited to 0..100.
        mFloatAngleProgress = progress;
        if (mProgressListener != null) {
            mProgressListener.onProgressChange(progress);
        }
        invalidate();
    }



    /// --------------- end: 对外方法 ----------------

    public void setCurrentProgress(int progress, long duration) {
        // A call made while an animation is started or running is ignored entirely, not queued.
        if (!animator.isStarted() && !animator.isRunning()) {
            // Seeds the last reported value so that frames notify only once the rounded progress
            // actually changes.
            mLastIntValue = getCurrentProgress();
            animator.setFloatValues(mFloatAngleProgress, progress);
            animator.setDuration(duration);
            // The animator is reused, so old update listeners are removed first; otherwise each
            // call would add one more listener firing every frame.
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFloatAngleProgress = (float) animation.getAnimatedValue();
                    // From 10 to 20, frames at 10.2, 10.4 and 10.7 round to 10, 10 and 11, so only
                    // the 10.7 frame notifies, with 11.
                    if (mLastIntValue != getCurrentProgress()) {
                        mLastIntValue = getCurrentProgress();
                        if (mProgressListener != null) {
                            mProgressListener.onProgressChange(mLastIntValue);
                        }
                    }

                    invalidate();
                }
            });

            animator.start();
        }
    }

    /**
     * With radius 120: 120 * 6.3 / 360 = 2.1, rounded up to 3 px per degree; with line width 80:
     * 40 / 3 = 13.3, rounded up to 14, plus 1 gives 15 degrees.
     */
    private void calcOffsetDegree() {
        // 假设 View 一整个圆的周长为 mRadius * 6.3, 算出每度对应的弧长并向上取整
        double lenPerDegree = Math.ceil(mRadius * 6.3 / 360);
        // 假设 mLineWidth/2 对应圆弧长度, 可以算出补偿角度
        // 在取整数上为了象征性地防止意外, 向上取整, 再 +1
        mOffsetDegree = (float) Math.ceil(mLineWidth / 2.0 / lenPerDegree) + 1;
    }

    public int getPadding() {
        return mPadding;
    }

    /**
     * mRadius and the oval are computed in onSizeChanged, which is called again here.
     */
    public void setPadding(int padding) {
        this.mPadding = padding;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());

        invalidate();
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    /**
     * 在渐变区域, 线的粗细要和单纯的一根笔有区别
     * 因为在渐变区域, 两边有重合度的颜色要求( 渐变点附近和 mEndColor 完全一致 )
     * 如果画得粗, 画 2 根线, 原本渐变之外的地方也会沾上渐变里面的颜色
     * TODO: 但是如果改成自己绘制 Path 图形就可以解决, 视情况优化
     */
    public void setLineWidth(int lineWidth) {
        this.mLineWidth = lineWidth;
        // All three paints take the new width so the background ring and both arc styles match in
        // thickness.
        mPaint.setStrokeWidth(lineWidth);
        mPaintNoGradient.setStrokeWidth(lineWidth);
        mBackgroundPaint.setStrokeWidth(lineWidth);
        // 更新补偿角度
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());

        invalidate();
    }

    public int getStartColor() {
        return mStartColor;
    }

    public void setStartColor(int startColor) {
        this.mStartColor = startColor;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public int getEndColor() {
        return mEndColor;
    }

    public void setEndColor(int endColor) {
        this.mEndColor = endColor;
        // The solid paint used above 95 takes the end color too, so the two arc styles agree.
        mPaintNoGradient.setColor(endColor);
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public static abstract class OnProgressChangedListener {
        public abstract void onProgressChange(int current);
    }
}
