/*
 * Draws an animated radar in the largest square that fits the view: a 30-degree gradient sector
 * that rotates about the centre, and concentric rings that move outward and fade toward the edge.
 * onMeasure builds the radius, ring spacing, shaders and matrix that onDraw uses, so a measure
 * pass must come before any draw. startView2 starts a Timer task that advances the angle and ring
 * offset off the UI thread and requests redraws. stopView2 or detaching from the window cancels
 * that timer.
 */
package com.garviza.app.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.garviza.veiws.R;

import java.util.Timer;
import java.util.TimerTask;

public class SearchRadarView extends View {
    public static final String TAG = "SearchView";
    public final Context context;
    public Timer timer;
    public TimerTask scanTask;
    public SweepGradient sweepGradient;
    public Paint sectorPaint;
    public Paint ringPaint;
    public RectF radarBounds;
    public Matrix rotateMatrix;
    /**
     * Half the smaller measured side; circles and arc are all centred at (radius, radius).
     */
    public int radius;
    public int viewWidth;
    public int viewHeight;

    public static final int SWEEP_ANGLE = 30;//扇形区域的总角度
    /**
     * Grows by 2 on each tick and serves as both the arc's start angle and the gradient's
     * rotation.
     */
    public int rotationAngle = 0;

    public int circleNum = 4;//圆环数
    /**
     * Ring spacing, radius / circleNum, set in onMeasure; ringProgress runs from 0 to ringStep
     * inclusive and then wraps to 0.
     */
    public int ringStep;
    public int ringProgress = 0;

    public SearchRadarView(Context context) {
        super(context);
        initPaints();
        this.context = context;
    }

    public SearchRadarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        this.context = context;
    }

    public SearchRadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        this.context = context;
    }

    public SearchRadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
        this.context = context;
    }

    public final void initPaints() {
        sectorPaint = new Paint();
        ringPaint = new Paint();

        ringPaint.setAlpha(100);

        sectorPaint.setStyle(Paint.Style.FILL);
        sectorPaint.setAlpha(100);
    }

    public void startView2() {
        Log.d(TAG, "startView()");
        // Cancelling the old task first stops a second call from leaving two tasks that both
        // advance the animation.
        if (null != scanTask) {
            scanTask.cancel();
            scanTask = null;
        }
        scanTask = new TimerTask() {
            @Override
            public void run() {
                // At 2 degrees every 30 ms, a full turn takes 180 ticks, about 5.4 seconds.
                rotationAngle += 2;
                ringProgress += 1;

                if (ringProgress > ringStep) {
                    ringProgress = 0;
                }

                // The task runs on the Timer's own thread, so postInvalidate is used and not
                // invalidate.
                postInvalidate();
            }
        };
        // A cancelled Timer cannot schedule again, which is why stopping and detaching null it so
        // that a new one is made here.
        if (null == timer) {
            timer = new Timer();
        }
        timer.schedule(scanTask, 0, 30);
    }

    public void stopView2() {
        Log.d(TAG, "stopView()");
        if (null != scanTask) {
            scanTask.cancel();
            scanTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels only the timer and leaves scanTask set, so a non-null task means the
        // animation was running and should resume.
        if (null != scanTask) {
            startView2();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rotating the gradient by the arc's start angle keeps its colour ramp fixed to the
        // sector: the background colour sits at the trailing edge and the sector colour is reached
        // at 36 degrees, just past the leading edge.
        rotateMatrix.setRotate(rotationAngle, radius, radius);
        sweepGradient.setLocalMatrix(rotateMatrix);

        sectorPaint.setShader(sweepGradient);
        // The arc's bounds are the square around (radius, radius), so it lines up with the circles.
        canvas.drawArc(radarBounds, rotationAngle, SWEEP_ANGLE, true, sectorPaint);

        // unit: alpha
        int startAlpha = 10;
        int endAlpha = 100;

        // Checks circleNum + 1 rings and skips any whose radius has reached the outline radius.
        for (int i = 0; i < circleNum + 1; i++) {
            if (ringStep * i + ringProgress >= radius) {
                continue;
            }

            // Alpha drops linearly with ring radius and gets 10 added, capped at 100: ring radius
            // 60 of 200 gives 140 * 100 / 200 = 70, plus 10 = 80.
            float alpha = (radius - ringStep * i - ringProgress) * 100.0F / radius;
            float targetAlpha = alpha + startAlpha;

            if (targetAlpha > endAlpha) {
                targetAlpha = endAlpha;
            }

            ringPaint.setAlpha((int) targetAlpha);

            canvas.drawCircle(radius, radius, ringStep * i + ringProgress, ringPaint);
        }

        ringPaint.setAlpha(20);
        canvas.drawCircle(radius, radius, radius, ringPaint);
    }

    /**
     * The API 23 requirement matches Context.getColor. Sizes are read whatever the spec mode, and
     * the shaders are rebuilt on every measure because they depend on radius.
     */
    @SuppressLint("DrawAllocation")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        radius = Math.min(viewHeight, viewWidth) / 2;
        radarBounds = new RectF(0, 0, 2 * radius, 2 * radius);

        Log.d(TAG, "heightSize =" + viewHeight + ",widthSize = " + viewWidth);

        int colorInside = context.getColor(R.color.search_scanning_radar);
        int colorOutside = context.getColor(R.color.search_scanning_radar_outside);

        RadialGradient radialGradient = new RadialGradient(radius, radius, radius,
                colorInside, colorOutside, Shader.TileMode.MIRROR);

        ringPaint.setShader(radialGradient);

        ringStep = radius / circleNum;

        int[] sweepColors = new int[2];
        int bgColor = context.getColor(R.color.color_common_page_bg);
        int sectorColor = context.getColor(R.color.search_color_sector);
        sweepColors[0] = bgColor;
        sweepColors[1] = sectorColor;

        float[] sweepPositions = new float[2];
        sweepPositions[0] = 0;
        sweepPositions[1] = 0.1f;

        sweepGradient = new SweepGradient(radius, radius, sweepColors, sweepPositions);
        rotateMatrix = new Matrix();
    }


    public static int getRotationAngle(SearchRadarView searchRadarView) {
        return searchRadarView.rotationAngle;
    }

    public static int setRotationAngle(SearchRadarView view, int rotationAngle) {
        view.rotationAngle = rotationAngle;

        return view.rotationAngle;
    }

    public static int getRingProgress(SearchRadarView view) {
        return view.ringProgress;
    }

    public static int setRingProgress(SearchRadarView view, int ringProgress) {
        view.ringProgress = ringProgress;

        return view.ringProgress;
    }

    public static int getRingStep(SearchRadarView view) {
        return view.ringStep;
    }

    public int getCircleNum() {
        return circleNum;
    }

    /**
     * Changes the loop count in onDraw at once, but ringStep is only recomputed on the next
     * onMeasure.
     */
    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
    }
}
