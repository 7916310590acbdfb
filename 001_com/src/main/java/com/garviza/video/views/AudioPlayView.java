/*
 * Draws a row of rounded vertical bars whose heights follow the absolute sine of each bar's angle
 * plus a shared, animated phase. The constructors read colors, bar count and width ratio from XML
 * attributes, then initPaint copies the two colors into the gradient array. startAnimation drives
 * phase from 0 to 180 in a repeating loop and invalidates on each frame. The first onDraw with a
 * nonzero width computes the layout and shader; the first draw also builds the bar list, and every
 * draw then paints all bars from those shared fields.
 */
package com.garviza.video.views;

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

import com.lanlevio.adapter.lemon.ScreenUtil;

import com.garviza.video.plugin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AudioPlayView extends View {
    public float centerX, centerY;
    public float barWidth;
    public float barSpacing;
    public float maxBarHeight;
    public float barHeight;
    public float phase;
    public Paint paint;
    /**
     * Overwritten by the line_num attribute in the two- and three-argument constructors; it sets
     * both the bar count and the width divisor for the spacing.
     */
    public int lineNum = 23;
    /**
     * Divisor for bar width: barWidth = barSpacing / lineWidth, so 4 makes each bar a quarter of
     * its slot.
     */
    public float lineWidth = 4;
    public ValueAnimator animator;
    /**
     * Never assigned here, so it stays 0 unless a caller sets it before the first draw; paddingY
     * is derived from it.
     */
    public float paddingX;
    public float paddingY;
    public List<WaveBar> bars;
    public double tempAngle;
    public double nextAngle;
    public Random random;
    public int colorStart, colorEnd;
    public int[] colors;

    /**
     * Passes null attributes, so every attribute falls back to its default.
     */
    public AudioPlayView(Context context){
        this(context,null);
    }
    public AudioPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.AudioPlayViewAttr);
        colorStart=typedArray.getColor(R.styleable.AudioPlayViewAttr_color_start, Color.parseColor("#04C7FD"));
        colorEnd=typedArray.getColor(R.styleable.AudioPlayViewAttr_color_end,Color.parseColor("#1F81FE"));
        lineNum=typedArray.getInt(R.styleable.AudioPlayViewAttr_line_num,23);
        lineWidth=typedArray.getFloat(R.styleable.AudioPlayViewAttr_line_width_tag,4f);
        typedArray.recycle();
        initPaint();
    }

    /**
     * Reads the same attributes as the two-argument constructor; defStyleAttr goes only to the
     * superclass.
     */
    public AudioPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.AudioPlayViewAttr);
        colorStart=typedArray.getColor(R.styleable.AudioPlayViewAttr_color_start,Color.parseColor("#04C7FD"));
        colorEnd=typedArray.getColor(R.styleable.AudioPlayViewAttr_color_end,Color.parseColor("#1F81FE"));
        lineNum=typedArray.getInt(R.styleable.AudioPlayViewAttr_line_num,23);
        lineWidth=typedArray.getFloat(R.styleable.AudioPlayViewAttr_line_width_tag,4f);
        typedArray.recycle();
        initPaint();
    }

    /**
     * The cast matches the float values produced by ValueAnimator.ofFloat; invalidate schedules
     * the onDraw that uses the new phase.
     */
    private void updatePhase(ValueAnimator animation) {
        phase = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Must run after colorStart and colorEnd are read, because their int values are copied into
     * colors here and the shader is later built from that array.
     */
    public final void initPaint() {
        colors=new int[]{colorStart,colorEnd};
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        random = new Random();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * A running animator is cancelled first, so two animators never update phase at once.
     */
    public final void startAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        // Because |sin| repeats every 180 degrees, jumping from 180 back to 0 on RESTART shows no
        // visible jump; -1 is ValueAnimator.INFINITE.
        animator = ValueAnimator.ofFloat(0, 180f);
        animator.addUpdateListener(this::updatePhase);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(-1);
        animator.setDuration(1000); // 动画持续时间
        animator.setInterpolator(new LinearInterpolator()); // 线性插值器
        animator.start();
    }

    public void start() {
        startAnimation();
    }

    /**
     * Only a running animator is cancelled; phase keeps its last value, so the bars stay frozen at
     * that frame.
     */
    public final void stopAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }

    public void stop() {
        stopAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator so it no longer invalidates a view that has left the window.
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs only while centerX is 0. The layout is computed on the first draw with a nonzero
        // width and is then reused.
        if (centerX == 0) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
            paddingY = paddingX / 2 + ScreenUtil.dpToPx(VelravikApplication.get(), 2);
            // Example: width 230, paddingX 0, 23 bars gives a 10px slot; with lineWidth 4 each bar
            // is 2.5px wide.
            barSpacing = (getWidth() - paddingX * 2f) / lineNum;
            barWidth = barSpacing / lineWidth;
            maxBarHeight = getHeight() - paddingY* 2f;
            // The vertical gradient spans the full view height from colorStart to colorEnd; null
            // positions spread the colors evenly.
            LinearGradient shader = new LinearGradient(0, 0, 0, getHeight(),
                    colors, null, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
        if (bars == null || bars.size() == 0) {
            bars = new ArrayList<>();
            // Angles form a random walk from 72 in steps of ±36. For example, draws 0, 1, 1 give
            // 36, 72, 108, so neighbouring bars are 36 degrees out of step.
            nextAngle = 72;
            for (int i = 0; i < lineNum; i++) {
                int pointSign = random.nextInt(2);
                tempAngle = pointSign == 0 ? nextAngle - 36 : nextAngle + 36;
                WaveBar item = new WaveBar(i, tempAngle);
                bars.add(item);
                nextAngle = tempAngle;
            }
        }

        for (int i = 0; i < bars.size(); i++) {
            // Heights range from maxBarHeight/10 to maxBarHeight, and the sine part is
            // truncated to an int. With max 100, angle 72 and phase 0, the height is 10 + 85 =
            // 95.
            barHeight = maxBarHeight / 10
                    + (int) (Math.abs(
                    Math.sin(Math.toRadians((bars.get(i).getAngle() + phase))))
                    * maxBarHeight * 9 / 10);
            // Bar i is centred at paddingX + (i + 0.5) * barSpacing and vertically at centerY. A
            // corner radius of half the width makes a pill shape; with a 10px slot and a 2.5px
            // bar, bar 0 spans 3.75 to 6.25.
            canvas.drawRoundRect(
                    paddingX
                            + i * barSpacing +  barSpacing / 2f - barWidth / 2f,
                    centerY - barHeight / 2f,
                    paddingX
                            + i * barSpacing + barSpacing / 2f + barWidth / 2f,
                    centerY + barHeight / 2f, barWidth / 2f, barWidth / 2f, paint);
        }
    }

    /**
     * Holds one bar's position and its fixed starting angle; onDraw reads only the angle and adds
     * the shared phase to it.
     */
    public static class WaveBar {
        //类实例偏移量
        public int index;
        //角度计算
        public double angle;

        public WaveBar(int index, double angle) {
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
