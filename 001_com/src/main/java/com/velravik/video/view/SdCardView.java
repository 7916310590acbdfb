/*
 * Draws a ring gauge: a gray full ring, a green arc over it for the used share, and a bold
 * centered label. Stroke width and text size scale with the measured width. setProgress starts a
 * background thread that sweeps the gray ring in from 0 to 360 degrees and then grows the green
 * arc to the requested angle. It calls postInvalidate at each step, and onDraw reads the two angle
 * fields.
 */
package com.velravik.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class SdCardView extends View {

    private int width;
    private int heigh;
    private int mPaintWidth;
    private int aColor = Color.parseColor("#DCDCDC");//第一部分圆环的颜色
    private int bColor = Color.parseColor("#5DCB40");//第二部分圆环的颜色
    private Paint mPaint;
    private Paint mTxtPaint;
    private int mTotalAngle = 360;
    /**
     * The green arc's sweep in degrees; it is advanced one degree at a time by the thread in
     * setProgress.
     */
    private int mSweepAngle = 0;
    private String mCenterTxt = "--";

    public SdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //绘画圆弧的画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStrokeCap(Paint.Cap.BUTT); //圆弧端点为平头
        mPaint.setStyle(Paint.Style.STROKE);//空心

        //中间文字的画笔
        mTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mTxtPaint.setColor(bColor);
        mTxtPaint.setTextAlign(Paint.Align.CENTER); //居中对齐
        mTxtPaint.setTypeface(Typeface.DEFAULT_BOLD); //粗体
        mTxtPaint.setStrokeWidth(2.5f);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);//取得View的宽度
        heigh = MeasureSpec.getSize(heightMeasureSpec);//取得View的高度
        // A width of 200 gives a 40-pixel stroke and a text size of 25 (integer division).
        mPaintWidth = width / 5;//定义圆环轮廓的宽度
        mPaint.setStrokeWidth(width / 5);
        mTxtPaint.setTextSize(width / 8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画第一部分圆环
        mPaint.setColor(aColor);

        // The oval is inset by half the stroke so the centered stroke stays inside the view. With
        // a 200 by 200 view and a stroke of 40, it spans 20 to 180.
        RectF oval = new RectF(mPaintWidth / 2, mPaintWidth / 2, width - mPaintWidth / 2, heigh - mPaintWidth / 2); //RecF规定圆弧的形状和大小
        // Both arcs start at 0 degrees, which is the 3 o'clock position, and sweep clockwise.
        canvas.drawArc(oval, 0, mTotalAngle, false, mPaint);
        //画第二部分圆环
        mPaint.setColor(bColor);
        canvas.drawArc(oval, 0, mSweepAngle, false, mPaint);

        //中间的文字需要调整才能居中
        float textHeight = mTxtPaint.ascent() + mTxtPaint.descent();
        // The ascent is negative, so subtracting half of ascent + descent moves the baseline down
        // to center the glyphs. An ascent of −20 and a descent of 5 give a baseline of height/2 +
        // 7.5.
        canvas.drawText(mCenterTxt, width / 2, heigh / 2 - textHeight / 2, mTxtPaint);

    }

    public void setProgress(final int angle, String progress) {
        // The label changes on the caller's thread right away; the angles animate afterwards.
        mCenterTxt = progress;
        Handler handler = new Handler();
        new Thread() {
            @Override
            public void run() {
                // The gray ring takes at least 360 × 2 ms (about 0.7 s) to close before the green
                // arc starts.
                mTotalAngle = 0;
                while (mTotalAngle < 360) {
                    mTotalAngle += 1;
                    SystemClock.sleep(2);
                    postInvalidate(); //刷新
                }
                mSweepAngle = 0;
                // An angle of 0 or less skips this loop and leaves the green arc empty; otherwise
                // it grows by one degree every 5 ms.
                while (mSweepAngle < angle) {
                    mSweepAngle += 1;
                    SystemClock.sleep(5);
                    postInvalidate(); //刷新
                }
            }
        }.start();

    }

}
