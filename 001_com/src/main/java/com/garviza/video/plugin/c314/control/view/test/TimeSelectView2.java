/*
 * A horizontal range selector that draws two bitmap handles with bars between them, a vertical
 * pointer line and a duration label, and reports handle moves to listeners. onSizeChanged stores
 * the width, places the handles through initSelectPosition and sets the drag limits maxWidth and
 * minDistance. onAttachedToWindow and height changes rebuild the handle bitmaps, which onDraw
 * needs. onTouchEvent lets a gesture drag whichever handle it started on, within the limits. On
 * release it starts or stops a timer task, which posts an event once the pointer reaches the right
 * handle.
 */
package com.garviza.video.plugin.c314.control.view.test;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.lanlevio.adapter.lemon.ScreenUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import listener.LineEventListener;
import event.MessageEvent;

public class TimeSelectView2 extends View {

    public static final String TAG = "TimeSelectView2";
    /**
     * Holds at most one scheduled IdleTimeoutTask at a time; startRun2 cancels the previous task
     * before adding a new one.
     */
    public Timer timer;
    public IdleTimeoutTask refreshTask;
    public Bitmap leftButtonBitmap;
    public Bitmap rightButtonBitmap;
    /**
     * Left edge, in view pixels, of the left handle bitmap.
     */
    public float xLeftButton;
    /**
     * Left edge of the right handle bitmap, so the selected span runs from xLeftButton +
     * buttonWidth to xRightButton.
     */
    public float xRightButton;
    public Paint linePaint;
    public Paint selectPaint;
    /**
     * Only its type is used: 1 after dragging the left handle and 2 after the right. ACTION_UP
     * does not reset it, so a tap without a move reuses the last dragged side.
     */
    public MessageEvent dragState;
    /**
     * Handle width in pixels; both the bitmap width and the touch hit area.
     */
    public int buttonWidth;
    /**
     * Smallest allowed gap in pixels between the left handle's right edge and the right handle's
     * left edge.
     */
    public int minDistance;
    /**
     * Largest allowed gap; set in onSizeChanged except in portrait export mode, where it keeps any
     * value from setMaxWidth.
     */
    public int maxWidth;
    public float dragOffset;
    public float lastTouchX;
    public boolean exportMode;
    public LineEventListener lineEventListener;
    /**
     * The view width divided by this gives the initial gap; with 16/3 and a 1080 px width the gap
     * is 202.5 px.
     */
    public float defaultWidthRatio;
    public int dpPadding;
    public int hours;
    public int minutes;
    public int seconds;
    public float defaultRightPosition;
    /**
     * Pointer offset; onDraw adds buttonWidth, so the line is drawn at pointPosition +
     * buttonWidth.
     */
    public float pointPosition;
    /**
     * View width from onSizeChanged; 0 until the first layout.
     */
    public int fatherWidth;
    public Context context;
    public Paint textPaint;
    public Paint backgroundPaint;
    public Rect textBounds;
    public int orientation; // 记录当前的屏幕旋转方向，每次系统方向变化后，用这个来作比较，判断是否需要重绘
    public boolean pointerVisible;

    public OnSelectChangeListener rightMoveListener;
    /**
     * Timer-thread timestamp that limits IdleTimeoutTask to one end-of-range notification per 10
     * seconds.
     */
    public long lastCallbackTime = 0;

    public interface OnSelectChangeListener {
        void onPositionChanged(float left, float right);
        void onTouchReleased();
        void onButtonTapped();
    }

    /**
     * Sets the defaults used before the first layout, such as the right handle at 550 px and a
     * label of 4 min 10 s. The other two constructors repeat the same values.
     */
    public TimeSelectView2(Context context) {
        super(context);
        this.dragState = new MessageEvent(1);
        this.buttonWidth = 50;
        this.minDistance = 1;
        this.exportMode = false;
        this.maxWidth = 0;
        this.hours = 0;
        this.minutes = 4;
        this.seconds = 10;
        this.defaultWidthRatio = 16.0F / 3.0F;
        this.dpPadding = 0;
        this.dragOffset = 0.0F;
        this.xLeftButton = 0.0F;
        this.defaultRightPosition = 550.0F;
        this.xRightButton = 550.0F;
        this.fatherWidth = 0;
        this.textBounds = new Rect();
        this.pointerVisible = true;
        this.timer = new Timer();
        this.context = context;
        initPaints();
    }

    /**
     * Decodes both handle drawables again and scales them to buttonWidth wide and 60% of the view
     * height. Before layout the height is 0, so 300 is used instead, giving 180 px tall bitmaps.
     */
    public final void generateScaledBitmaps() {
        int targetHeight = getHeight();
        if (targetHeight == 0) {
            targetHeight = 300;
        }

        Log.i(TAG, "generateScaledBitmap getHeight()=" + getHeight());
        Bitmap leftBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.select_button_left);
        this.leftButtonBitmap = Bitmap.createScaledBitmap(leftBitmap, buttonWidth, (int) (targetHeight * 0.6), true);
        Bitmap rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.select_button_right);
        this.rightButtonBitmap = Bitmap.createScaledBitmap(rightBitmap, this.buttonWidth, (int) (targetHeight * 0.6), true);
    }

    /**
     * Normalizes a handle position to its travel range. The left handle uses width minus two
     * handles and the right uses width minus one. With a 1080 px width and the left handle at 490,
     * the result is 490 / 980 = 0.5.
     */
    public float getSelectPosition(boolean isLeft) {
        Log.i(TAG, "getSelectPosition xLeftButton " + this.xLeftButton + "fatherWidth = " + this.fatherWidth);
        return isLeft ? this.xLeftButton * 1.0F / (float) (this.fatherWidth - 2 * this.buttonWidth) : this.xRightButton * 1.0F / (float) (this.fatherWidth - this.buttonWidth);
    }

    /**
     * Reads the orientation here as the baseline that onConfigurationChanged compares against.
     * Flag value 1 is Paint.ANTI_ALIAS_FLAG, and setFlags replaces the whole flag set.
     */
    public void initPaints() {
        this.orientation = getResources().getConfiguration().orientation;

        this.selectPaint = new Paint();
        this.selectPaint.setColor(this.context.getResources().getColor(R.color.hm_primary_blue));
        this.selectPaint.setAntiAlias(true);
        this.selectPaint.setFlags(1);
        this.selectPaint.setStrokeWidth(2.0F);

        this.linePaint = new Paint();
        this.linePaint.setColor(this.getContext().getResources().getColor(R.color.hm_primary_blue));
        this.linePaint.setStrokeWidth(2.0F);

        this.textPaint = new Paint();
        this.textPaint.setFlags(1);
        this.textPaint.setTextSize((float) ScreenUtil.spToPx(VelravikApplication.get(), 9.0F));
        this.textPaint.setColor(this.getContext().getResources().getColor(R.color.hm_main_text_color_white));

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setFlags(1);
        this.backgroundPaint.setColor(this.getResources().getColor(R.color.hm_date_length_bg_color));

    }

    public float getDefaultWidthRatio() {
        return this.defaultWidthRatio;
    }

    public int getDpPadding() {
        return this.dpPadding;
    }

    public float getxLeftButton() {
        return this.xLeftButton;
    }

    public float getxRightButton() {
        return this.xRightButton;
    }

    /**
     * Centers the handles from fatherWidth and defaultWidthRatio. Outside export mode, with width
     * 1080 and buttonWidth 50, the left handle goes to 490 and the right to 490 + 50 + 202.5 =
     * 742.5, and the pointer sits at 540.
     */
    public void initSelectPosition(boolean needInvalidate) {
        Log.i(TAG, "initSelectPosition fatherWidth=" + this.fatherWidth + " dpPadding = " + this.dpPadding);
        if (this.isExportMode()) {
            // In export mode the right handle sits at the center and the gap opens leftwards. The
            // pointer keeps the old left position, because it is read before xLeftButton is
            // recomputed.
            this.xRightButton = this.fatherWidth / 2.0F;
            this.pointPosition = this.xLeftButton;
            // With width 1080: 540 - 202.5 - 50 = 287.5; narrower views can go negative, hence the
            // clamp to 0.
            this.xLeftButton = this.xRightButton - (float) this.fatherWidth / this.defaultWidthRatio - (float) this.buttonWidth;
            if (this.xLeftButton < 0.0F) {
                this.xLeftButton = 0.0F;
            }

            Log.w(TAG, "xLeftButton =" + this.xLeftButton + ",xRightButton =" + this.xRightButton);
        } else {
            this.xLeftButton = (float) this.fatherWidth / 2.0F - (float) this.buttonWidth;
            this.xRightButton = this.xLeftButton + (float) this.buttonWidth + (float) this.fatherWidth / this.defaultWidthRatio;
            if (this.xRightButton > (float) this.fatherWidth) {
                this.xRightButton = (float) (this.fatherWidth - this.buttonWidth);
            }

            // Only reached when export mode is off, so this yields xLeftButton + buttonWidth.
            this.pointPosition = this.isExportMode() ? this.xLeftButton : this.xLeftButton + (float) this.buttonWidth;
            Log.w(TAG, "xLeftButton =" + this.xLeftButton + ",xRightButton =" + this.xRightButton);
        }

        if (needInvalidate) {
            this.invalidate();
        }

    }

    public boolean isExportMode() {
        return this.exportMode;
    }

    public void setPointerVisible(boolean visible) {
        this.pointerVisible = visible;
    }

    public void resetSelectPosition() {
        this.initSelectPosition(true);
    }

    public void resetPointPosition() {
        this.pointPosition = this.xLeftButton;
    }

    /**
     * Moves the left handle to a fraction of its travel range and keeps the current gap, clamping
     * only the right handle. Position 0.5 on a 1080 px view puts the left handle at 490.
     */
    public void selectPosition(float position, float oneScreenGrid) {
        Log.i(TAG, "selectPosition " + position + " oneScreenGrid =");
        float selectLong = this.xRightButton - this.xLeftButton;
        this.xLeftButton = (float) (this.fatherWidth - 2 * this.buttonWidth) * position;
        this.xRightButton = this.xLeftButton + selectLong;
        if (this.xRightButton > (float) (this.fatherWidth - this.buttonWidth)) {
            this.xRightButton = (float) (this.fatherWidth - this.buttonWidth);
        }

        this.invalidate();
    }

    public void setPositionFromScreenRatio(float left, float right) {
        // Converts from screen width minus dpPadding, not from fatherWidth, so ratios are measured
        // against the screen. With a 1080 px screen and no padding, left 0.2 gives 216 and right
        // 0.5 gives 540 + 50 = 590.
        int screenWidth = ScreenUtil.getScreenWidth(this.getContext()) - this.dpPadding;
        Log.i(TAG, "screenWidth =" + screenWidth + " fatherWidth=" + this.fatherWidth);
        this.xLeftButton = (float) screenWidth * left;
        this.xRightButton = (float) screenWidth * right + (float) this.buttonWidth;
        this.invalidate();
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so a new task is created each time. The
     * task first runs at once, then at fixed delays of period ms on the Timer's own thread.
     */
    public void startRun2(int period) {
        Log.d(TAG, "startRun(),period = " + period);
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
        }

        this.refreshTask = new TimeSelectView2.IdleTimeoutTask();
        this.timer.schedule(this.refreshTask, 0L, period);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Builds the bitmaps before the first draw; onDraw dereferences both without null checks.
        this.generateScaledBitmaps();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged: orientation = " + newConfig.orientation);
        // Repaints only when the orientation actually differs from the last recorded one.
        if (newConfig.orientation != this.orientation) {
            this.invalidate();
        }

        this.orientation = newConfig.orientation;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The listener is notified on every draw, not only on touch moves, so invalidate calls
        // also report the positions.
        if (null != this.rightMoveListener) {
            this.rightMoveListener.onPositionChanged(this.xLeftButton, this.xRightButton);
        }

        Log.d(TAG, "onDraw: " + this.xLeftButton + "," + this.xRightButton);
        if (canvas != null && this.selectPaint != null) {
            // Handles start at 20% of the height and are 60% tall, so they end at 80%. The two 10
            // px bars below run between the handles along that top and bottom edge.
            canvas.drawBitmap(this.leftButtonBitmap, this.xLeftButton, (float) this.getHeight() * 0.2F, this.selectPaint);
            canvas.drawBitmap(this.rightButtonBitmap, this.xRightButton, (float) this.getHeight() * 0.2F, this.selectPaint);
            canvas.drawRect((float) this.buttonWidth + this.xLeftButton, (float) (this.getHeight() * 0.2), this.xRightButton, (float) (this.getHeight() * 0.2) + 10.0F, this.selectPaint);
            canvas.drawRect((float) this.buttonWidth + this.xLeftButton, (float) (this.getHeight() - 10 - this.getHeight() * 0.2), this.xRightButton, (float) (this.getHeight() - this.getHeight() * 0.2), this.selectPaint);
            if (this.pointerVisible) {
                // The line is 1 px wide at the top and ends 20 px below the handles, at
                // pointPosition + buttonWidth.
                canvas.drawLine(this.pointPosition + (float) this.buttonWidth - 1.0F, (float) (this.getHeight() * 0.2) - 10.0F, this.pointPosition + (float) this.buttonWidth, (float) (this.getHeight() * 0.8 + 20.0), this.linePaint);
            }

            // Despite its name, this holds the zero pad for single-digit seconds, as in 4 min 05
            // s.
            String minuteStr = "";
            if (10 > this.seconds) {
                minuteStr = "0";
            }

            // Despite its name, this holds the hour prefix, which is added only when hours is
            // nonzero.
            String secondStr = "";
            if (this.hours > 0) {
                secondStr = this.hours + this.getContext().getString(R.string.hour_selected_time);
            }

            String timeStr = secondStr + this.minutes + this.getContext().getString(R.string.minute_selected_time) + minuteStr + this.seconds + this.getContext().getString(R.string.second_selected_time);
            this.textPaint.getTextBounds(timeStr, 0, timeStr.length(), this.textBounds);
            int width = this.textBounds.width();
            int height = this.textBounds.height();
            // Centers the text on the span from the left handle's left edge to the right handle's
            // right edge. With handles at 490 and 742.5 and a 50 px bitmap, the center is 641.25,
            // minus half the text width.
            float x = (this.xRightButton + (float) this.rightButtonBitmap.getWidth() - this.xLeftButton) / 2.0F - (float) width / 2.0F + this.xLeftButton;
            // A rounded background with 10 px of horizontal margin and 4 dp of extra height,
            // starting at 85% of the view height.
            canvas.drawRoundRect(x - 10.0F, (float) this.getHeight() * 0.85F, (float) width + x + 10.0F, (float) this.getHeight() * 0.85F + (float) height + (float) ScreenUtil.dpToPx(4), 10.0F, 10.0F, this.backgroundPaint);
            canvas.drawText(timeStr, x, (float) this.getHeight() * 0.85F + (float) ScreenUtil.dpToPx(10), this.textPaint);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // fatherWidth must be set before initSelectPosition, which computes everything from it.
        this.fatherWidth = w;
        Log.d(TAG, "onSizeChanged: w=" + w + ", h=" + h + ", oldw=" + oldw + ", oldh=" + oldh);
        // No invalidate is needed here because a size change already leads to a redraw.
        this.initSelectPosition(false);
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (this.getContext().getResources().getConfiguration().orientation == 2) {
            // 这里在横屏模式下，修改了可拖动的间隔
            this.maxWidth = (int) ((float) this.fatherWidth * 10.0F / 16.0F);
            this.minDistance = this.fatherWidth / 64;
        } else if (!this.exportMode) {
            this.maxWidth = (int) ((float) this.fatherWidth * 10.0F / 16.0F);
            this.minDistance = this.fatherWidth / 64;
        } else {
            // In portrait export mode the minimum gap comes from screen width minus padding in 60
            // steps, for example 1080 / 60 = 18 px.
            this.minDistance = (ScreenUtil.getScreenWidth(this.getContext()) - this.dpPadding) / 60;
        }

        // Bitmap height follows the view height, so a width-only change keeps the current bitmaps.
        if (h != oldh) {
            this.generateScaledBitmaps();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Truncated to whole pixels, so drag distances are integral.
        int currentX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchX = (float) currentX;
                if ((this.xLeftButton > lastTouchX || lastTouchX > this.xLeftButton + buttonWidth) &&
                        (this.xRightButton > lastTouchX || lastTouchX > this.xRightButton + buttonWidth)) {
                    // Returning false for a down outside both handles means this view receives no
                    // further events of that gesture.
                    return false;
                } else {
                    if (null != this.rightMoveListener) {
                        this.rightMoveListener.onButtonTapped();
                    }

                    return true;
                }

            case MotionEvent.ACTION_MOVE:
                float distance = (float) currentX - this.lastTouchX;
                // The handle is chosen from lastTouchX, which follows the finger on each accepted
                // move, so the drag stays on the handle where it began.
                if (this.xLeftButton <= this.lastTouchX && this.lastTouchX <= this.xLeftButton + this.buttonWidth) {
                    // 说明被点中时左线
                    this.dragState.type = 1;
                    if (this.xRightButton - (float) this.buttonWidth - (float) this.minDistance >= this.xLeftButton + distance &&
                            this.xLeftButton + distance >= 0.0F) {
                        this.xLeftButton += distance;
                        this.lastTouchX = (float) currentX;
                    } else if (this.xLeftButton + distance > this.xRightButton - (float) this.buttonWidth - (float) this.minDistance) {
                        this.xLeftButton = this.xRightButton - (float) this.buttonWidth - (float) this.minDistance;
                        // Moving lastTouchX to the handle's left edge keeps the next move inside
                        // the left hit test even though the finger passed the limit.
                        this.lastTouchX = this.xLeftButton;
                    } else {
                        // The drag went below 0; lastTouchX is left unchanged, so later distances
                        // are measured from the earlier touch point.
                        this.xLeftButton = 0.0F;
                    }
                    // 移动完左箱盖的位置后，左箱盖和右箱盖的实际间距不能大于最大间距
                    if (this.xLeftButton < this.xRightButton - (float) this.maxWidth - (float) this.buttonWidth) {
                        // Drags the right handle along when the gap exceeds maxWidth. With
                        // maxWidth 675, the left handle at 0 and the right at 742.5, the right
                        // handle moves to 725.
                        this.xRightButton = this.maxWidth + this.buttonWidth + this.xLeftButton;
                    }

                    this.invalidate();
                    return true;
                } else if (this.xRightButton <= this.lastTouchX && this.lastTouchX <= this.xRightButton + buttonWidth) {
                    // 说明被点中的是右线
                    this.dragState.type = 2;
                    if ((float) this.buttonWidth + this.xLeftButton + (float) this.minDistance < this.xRightButton + distance
                            && this.xRightButton + distance < (float) (this.fatherWidth - this.buttonWidth)) {
                        this.xRightButton += distance;
                        this.lastTouchX = (float) currentX;
                    } else if ((float) this.buttonWidth + this.xLeftButton + (float) this.minDistance >= this.xRightButton + distance) {
                        // Clamped at the minimum gap; lastTouchX is not moved here.
                        this.xRightButton = (float) this.buttonWidth + this.xLeftButton + (float) this.minDistance;
                    } else {
                        // Stops at the last position where the whole handle fits inside the view.
                        this.xRightButton = (float) (this.fatherWidth - this.buttonWidth);
                        this.lastTouchX = this.xRightButton;
                    }

                    if (this.xRightButton >= this.xLeftButton + (float) this.maxWidth + (float) this.buttonWidth) {
                        // Pushes the left handle so the gap never exceeds maxWidth; at exact
                        // equality it writes the same value.
                        this.xLeftButton = this.xRightButton - (float) this.maxWidth - (float) this.buttonWidth;
                    }

                    this.invalidate();
                    return true;
                }
                // 未点中任何按钮时，按抬起处理

            case MotionEvent.ACTION_UP:
                // This is also reached by every move that hit no handle, so the release logic
                // below may run several times in one gesture.
                VelravikApplication.get().timestemp = System.currentTimeMillis();
                if (null != this.rightMoveListener) {
                    this.rightMoveListener.onTouchReleased();
                }

                if (this.dragState.type == 1) {
                    if (this.lineEventListener != null) {
                        this.lineEventListener.onLeftLineReleased();
                    }

                    // Releasing the left handle restarts the 1 s end-check task and returns the
                    // pointer to the left handle.
                    this.startRun2(1000);
                    this.pointPosition = this.xLeftButton;
                } else if (this.dragState.type == 2) {
                    this.stopRun();
                    if (this.lineEventListener != null) {
                        this.lineEventListener.onRightLineReleased();
                    }
                    // The pointer is drawn at xRightButton, the right handle's left edge, since
                    // onDraw adds buttonWidth.
                    this.pointPosition = this.xRightButton - this.buttonWidth;
                }

                return true;

            default:
                return false;
        }
    }

    public void stopRun() {
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
        }

    }

    public void setDefaultWidthRatio(float defaultWidthRatio) {
        this.defaultWidthRatio = defaultWidthRatio;
    }

    public void setDpPadding(int dpPadding) {
        this.dpPadding = dpPadding;
    }

    public void setExportMode(boolean exportMode) {
        this.exportMode = exportMode;
    }

    public void setLineEventListener(LineEventListener listener) {
        this.lineEventListener = listener;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinDistance(int minDistance) {
        this.minDistance = minDistance;
    }

    public void setOnRightMoveListener(OnSelectChangeListener listener) {
        this.rightMoveListener = listener;
    }

    public void setPointPosition(int position) {
        this.pointPosition = (float) position;
        // Uses postInvalidate, so it can be called from threads other than the UI thread.
        this.postInvalidate();
    }

    /**
     * Splits a length in milliseconds into the label fields, rounding up when more than 900 ms of
     * a second remain. For 254950 ms: 4 min, 14 s and 950 ms left, which shows as 4 min 15 s.
     */
    public void setTimeLen(int time) {
        this.hours = time / 1000 / 60 / 60;
        this.minutes = time % 3600000 / 1000 / 60;
        this.seconds = time % 60000 / 1000;
        if (time % 60000 - this.seconds * 1000 > 900) {
            ++this.seconds;
            if (this.seconds >= 60) {
                this.seconds = 0;
                ++this.minutes;
            }
        }

        // Values just under ten minutes snap to 10:00; 599500 ms gives 9 min 59 s with 59500 ms in
        // the minute, so the label becomes 10 min 0 s.
        if (this.minutes == 9 && time % 60000 > 59000) {
            ++this.minutes;
            this.seconds = 0;
        } else if (this.minutes == 0 && this.seconds < 15 && !this.isExportMode()) {
            // Outside export mode, lengths under 15 seconds are shown as 15 seconds.
            this.seconds = 15;
        }

    }

    public TimeSelectView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.dragState = new MessageEvent(1);
        this.buttonWidth = 50;
        this.minDistance = 1;
        this.exportMode = false;
        this.maxWidth = 0;
        this.hours = 0;
        this.minutes = 4;
        this.seconds = 10;
        this.defaultWidthRatio = 16.0F / 3.0F;
        this.dpPadding = 0;
        this.dragOffset = 0.0F;
        this.xLeftButton = 0.0F;
        this.defaultRightPosition = 550.0F;
        this.xRightButton = 550.0F;
        this.fatherWidth = 0;
        this.textBounds = new Rect();
        this.pointerVisible = true;
        this.timer = new Timer();
        this.context = context;
        this.initPaints();
    }

    public TimeSelectView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dragState = new MessageEvent(1);
        this.buttonWidth = 50;
        this.minDistance = 1;
        this.exportMode = false;
        this.maxWidth = 0;
        this.hours = 0;
        this.minutes = 4;
        this.seconds = 10;
        this.defaultWidthRatio = 16.0F / 3.0F;
        this.dpPadding = 0;
        this.dragOffset = 0.0F;
        this.xLeftButton = 0.0F;
        this.defaultRightPosition = 550.0F;
        this.xRightButton = 550.0F;
        this.fatherWidth = 0;
        this.textBounds = new Rect();
        this.pointerVisible = true;
        this.timer = new Timer();
        this.context = context;
        this.initPaints();
    }

    /**
     * Runs on the Timer thread. When the drawn pointer reaches within 2 px of the right handle, it
     * signals the end of the range at most once every 10 seconds and moves the pointer back to the
     * left handle without invalidating.
     */
    public class IdleTimeoutTask extends TimerTask {
        @Override
        public void run() {
            if (TimeSelectView2.this.pointPosition + (float) TimeSelectView2.this.buttonWidth + 2.0F < TimeSelectView2.this.xRightButton
                    || TimeSelectView2.this.getVisibility() != 0) {
                return;
            }

            // 每10秒最多通知一次
            if (System.currentTimeMillis() - TimeSelectView2.this.lastCallbackTime < 10000) {
                return;
            }

            TimeSelectView2.this.lastCallbackTime = System.currentTimeMillis();
            // 发送到达末端的通知
            EventBus.getDefault().post(new MessageEvent(5));
            if (TimeSelectView2.this.lineEventListener != null) {
                TimeSelectView2.this.lineEventListener.onPointerReachedEnd();
            }

            TimeSelectView2.this.pointPosition = TimeSelectView2.this.xLeftButton;
        }
    }
}
