/*
 * Draws a row of rounded vertical bars with a top-to-bottom gradient, whose heights pulse like an
 * audio level meter. Each bar gets a base angle from a random walk, built once on the first draw.
 * A ValueAnimator sweeps a shared phase, and each frame sets each bar's height from |sin(base
 * angle + phase)|. Geometry is computed lazily on the first draw, so it depends on the view size
 * at that moment. The animation is started with start or startAnimation, and it stops on stop,
 * stopAnimation or when the view is detached.
 */
package com.garviza.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AudioPlayView extends View {

    public List<WaveLine> lines;
    /**
     * The default is replaced by the line_num attribute in both attribute constructors.
     */
    public int lineNum = 23;

    public Paint paint;
    /**
     * A bar's width is its slot width divided by this ratio, so 4 makes each bar a quarter of its
     * slot.
     */
    public float barWidthRatio = 4;

    /**
     * A centerX of zero means the geometry is not computed yet. Once it is set, a later change of
     * size is not picked up.
     */
    public float centerX;
    public float centerY;
    /**
     * The horizontal inset on both sides. Half of it, plus 2dp, forms the vertical margin
     * edgePadding.
     */
    public float padding;

    public float barWidth;
    public float barHeight;
    public float barStep;

    public float edgePadding;

    public float maxBarHeight;
    /**
     * These hold the random-walk state, used only while the bar list is being built.
     */
    public double angle;
    public double nextAngle;
    public Random random;
    /**
     * Degrees from 0 to 180, added to every bar's base angle each frame.
     */
    public float phase;
    public ValueAnimator animator;
    public int colorStart;
    public int colorEnd;

    public int[] gradientColors;
    /**
     * With null attributes, obtainStyledAttributes returns the declared defaults for every value.
     */
    public AudioPlayView(Context context) {
        this(context,null);
    }
    public AudioPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayViewAttr);
        colorStart = typedArray.getColor(R.styleable.AudioPlayViewAttr_color_start, Color.parseColor("#04C7FD"));
        colorEnd = typedArray.getColor(R.styleable.AudioPlayViewAttr_color_end, Color.parseColor("#1F81FE"));
        lineNum = typedArray.getInt(R.styleable.AudioPlayViewAttr_line_num, 23);
        barWidthRatio = typedArray.getFloat(R.styleable.AudioPlayViewAttr_line_width_tag, 4);
        typedArray.recycle();
        initPaint();
    }

    public AudioPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayViewAttr);
        colorStart = typedArray.getColor(R.styleable.AudioPlayViewAttr_color_start, Color.parseColor("#04C7FD"));
        colorEnd = typedArray.getColor(R.styleable.AudioPlayViewAttr_color_end, Color.parseColor("#1F81FE"));
        lineNum = typedArray.getInt(R.styleable.AudioPlayViewAttr_line_num, 23);
        barWidthRatio = typedArray.getFloat(R.styleable.AudioPlayViewAttr_line_width_tag, 4);
        typedArray.recycle();
        initPaint();
    }
    /**
     * This must run after the colours are read, because the gradient array captures their values
     * at this point.
     */
    public final void initPaint() {
        gradientColors = new int[]{colorStart, colorEnd};

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        random = new Random();
    }
    /**
     * A running animator is cancelled first, so only one drives phase. The sweep is 0 to 180
     * degrees, which is exactly one period of |sin|, so the restart from 180 back to 0 shows no
     * jump.
     */
    public final void startAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        animator = ValueAnimator.ofFloat(0, 180);
        animator.addUpdateListener(animation -> updatePhase(animation));
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
    public final void stopAnimation(){
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }
    private void updatePhase(ValueAnimator animation) {
        phase = (float) animation.getAnimatedValue();
        // invalidate schedules onDraw, which reads the new phase.
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the animator from invalidating a view that is no longer shown.
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerX == 0) {
            // Example: width 460, height 100, padding 0, 23 lines and 3px per dp. Then barStep =
            // 20, barWidth = 5, edgePadding = 6 and maxBarHeight = 88.
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;

            edgePadding =  padding / 2 + ScreenUtil.dpToPxContext(VelravikApplication.get(),2);
            //计算线条之间的间隔值
            barStep = (getWidth() - 2 * padding) / lineNum;

            barWidth = barStep / barWidthRatio;

            maxBarHeight = getHeight() - 2 * edgePadding;

            // The gradient runs from colorStart at the top to colorEnd at the bottom, clamped
            // beyond those ends.
            Shader shader = new LinearGradient(0, 0, 0, getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }

        //生成每个线条的旋转角度，在一个正弦周期内，分段数 = 线条个数
        if (lines == null || lines.size() == 0) {
            // Each base angle is the previous one plus or minus 36, starting the walk from 72.
            // Angles stay multiples of 36 and may drift below 0 or above 180; the abs of the sine
            // covers that.
            lines = new ArrayList<>();
            angle = 72;
            int randomNum;
            for (int i = 0; i < lineNum; i++) {
                randomNum = random.nextInt(2);
                nextAngle = randomNum == 0 ? angle - 36 : angle + 36;
                lines.add(new WaveLine(i, nextAngle));
                angle = nextAngle;
            }
        }

        // The height is 10% of the maximum, plus up to 90% scaled by |sin|, with the int cast
        // truncating the variable part. Example: angle 36, phase 0 and maximum 88 give 8.8 + (int)
        // 46.55 = 54.8. Each bar is centred in its slot and vertically on centerY.
        for (int i = 0; i < lines.size(); i++) {
            //根据角度计算高度
            barHeight = maxBarHeight / 10 + (int) (Math.abs(Math.sin(Math.toRadians(lines.get(i).getAngle() + phase))) * maxBarHeight * 9 / 10);

            //根据高度绘制圆角矩阵Rect
            canvas.drawRoundRect(padding + (barStep * i) + (barStep / 2) - (barWidth / 2),
                    centerY - (barHeight / 2),
                    padding + (barStep * i) + (barStep / 2) + (barWidth / 2),
                    centerY + (barHeight / 2),
                    barWidth / 2, barWidth / 2, paint);
        }
    }
    public boolean isAnimating(){
        return animator != null && animator.isRunning();
    }

    public void start() {
        startAnimation();
    }
    public void stop() {
        stopAnimation();
    }
    /**
     * Holds one bar's base angle in degrees and its index.
     */
    public static class WaveLine {
        public int index;
        public double angle;

        public WaveLine(int index, double angle) {
            this.index = index;
            this.angle = angle;
        }

        public double getAngle() {
            return angle;
        }

        public int getIndex() {
            return index;
        }

        public void setAngle(double angle) {
            this.angle = angle;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
