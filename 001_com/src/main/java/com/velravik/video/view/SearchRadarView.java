/*
 * Draws a radar-style search animation: a rotating sector filled with a sweep gradient, plus
 * concentric rings that drift outward and fade, all inside a faint full circle. onMeasure builds
 * the radius, ring spacing, gradients, rect and matrix from the smaller side, so onDraw needs a
 * measure pass first. startView schedules a task every 30 ms that moves the sector by 2 degrees
 * and the rings by 1 pixel, then posts a redraw. stopView cancels the task and the timer.
 */
package com.velravik.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.garviza.smarthome.R;

import java.util.Timer;
import java.util.TimerTask;

public class SearchRadarView extends View {
    private final static String TAG = "SearchView";

    private final static int SIZE_CRICLE = 30;// 扫描扇形的角度
    private Paint mPaint;
    private Paint circlePaint;
    /**
     * Half the smaller measured side, in pixels; the drawing centre is (radis, radis).
     */
    int radis; // 雷达的半径
    private int widthSize;
    private int heightSize;
    RectF rectF;
    SweepGradient mSweepGradient;
    Matrix matrix;
    private int distance; // 每个波纹之间的距离

    TimerTask myTask;
    Timer timer;
    /**
     * Start angle of the sector in degrees. It only ever increases, and the arc start angle is
     * taken modulo a full turn.
     */
    private int location = 0;
    /**
     * Must be positive, because onMeasure divides the radius by it. Changing it after measuring
     * alters the ring count but not the spacing until the next measure.
     */
    private int boWenNum = 4; // 波纹个数
    /**
     * Cycles from 0 up to distance; adding it to each ring radius makes the rings move outward.
     */
    private int movePosition = 0; // 波纹的移动偏转距离
    private final Context mContext;

    public SearchRadarView(Context context) {
        super(context);
        initView();
        mContext = context;
    }

    public SearchRadarView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
        mContext = context;
    }

    public SearchRadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        mContext = context;
    }

    public SearchRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        mContext = context;
    }
    public int getCircleNum() {
        return boWenNum;
    }

    public void setCircleNum(int cirlNum) {
        this.boWenNum = cirlNum;
    }

    private void initView() {
        mPaint = new Paint();//普通画笔
        circlePaint = new Paint();//画圆的画笔

        circlePaint.setAlpha(100);//设置透明度
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(100);//设置透明度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gradient rotates with the arc so that the gradient's colour band stays on the
        // sector's leading start.
        matrix.setRotate(location, (float) radis, (float) radis);// rotate()方法是一个增量的方式。因此每次都要重置
        mSweepGradient.setLocalMatrix(matrix);
        mPaint.setShader(mSweepGradient);
        canvas.drawArc(rectF, location, SIZE_CRICLE, true, mPaint);// 可以绘制出需要的部分，但是需要setRotate
        // Draws boWenNum + 1 rings, so a new ring starts at the centre as the outer one moves past
        // the radius.
        for (int i = 0; i < boWenNum + 1; i++) { // 根据可以看到的波纹个数设置
            if ((distance * i + movePosition) < radis) {// 防止超过圆周
                // Alpha fades with ring radius. With radis 200, spacing 50, i = 1 and movePosition
                // 10, the ring radius is 60 and c = 100 * 140 / 200 + 10 = 80. At radius 0, c =
                // 110, which is clamped to 100.
                float c = 100 * (float) (radis - distance * i - movePosition) / radis + 10;
                if (c > 100) {// 防止超过100
                    c = 100;
                }
                circlePaint.setAlpha((int) c);//设置圆圈透明度
                canvas.drawCircle(radis, radis, distance * i + movePosition, circlePaint);
            }
        }
        circlePaint.setAlpha(20);//设置透明度
        canvas.drawCircle(radis, radis, radis, circlePaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // widthSize、heightSize得到的数值在分辨率相反的时候，是相反的，因此需要选择最小部分作为波纹显示大小,便于做比例运算。
        radis = (Math.min(heightSize, widthSize)) / 2;
        rectF = new RectF(0, 0, 2 * radis, 2 * radis);
        Log.d(TAG, "heightSize =" + heightSize + ",widthSize = " + widthSize);
        RadialGradient radialGradient = new RadialGradient(radis, radis, radis, mContext.getColor(R.color.search_scanning_radar),mContext.getColor(R.color.search_scanning_radar_outside),
                Shader.TileMode.MIRROR);
        // clamp表示拉伸；mirror表示镜像；repeat表示重复；
        circlePaint.setShader(radialGradient);
        // For example, 200 / 4 gives 50 pixels between rings.
        distance = radis / boWenNum; // 定义每个圈之间的距离
        // 扫描扇形的渐变
        mSweepGradient = new SweepGradient(radis, radis, new int[]{mContext.getColor(R.color.color_common_page_bg),mContext.getColor(R.color.search_color_sector)}, new float[]{0,0.1f});
        matrix = new Matrix();
    }

    // 波浪开始
    public void startView() {
        Log.d(TAG, "startView()");
        // Cancels any earlier task so that repeated calls do not stack ticks and speed up the
        // animation.
        if (myTask != null) {
            myTask.cancel();
            myTask = null;
        }

        myTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, hence postInvalidate instead of invalidate.
                location += 2;
                movePosition += 1;
                // Resetting after one spacing shifts every ring back by exactly one slot, so the
                // loop looks continuous.
                if (movePosition > distance) {
                    movePosition = 0;
                }

                // 重绘界面
                postInvalidate();
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        // Starts immediately and repeats every 30 ms, about 33 frames per second.
        timer.schedule(myTask, 0, 30);
    }

    // 波浪停止
    public void stopView() {
        Log.d(TAG, "stopView()");
        if (myTask != null) {
            myTask.cancel();
            myTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // myTask is still set after a detach, so a view that was animating restarts with a new
        // Timer when it is reattached.
        if (myTask != null) {
            startView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the timer is dropped. myTask stays, which is what onAttachedToWindow checks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
