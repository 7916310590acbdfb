/*
 * Draws a time-range selector: two draggable handle bitmaps joined by top and bottom bars, a
 * vertical indicator line, and a duration label centred under the range. onSizeChanged records the
 * width, places the handles and sets the drag limits, while onAttachedToWindow and onSizeChanged
 * scale the bitmaps that onDraw needs. Touch drags keep the handles inside the view, at least
 * minDistance apart and at most maxWidth apart, by pulling the other handle along. Releasing the
 * left handle starts a repeating IdleCheckTask on the Timer thread that resets the line to the
 * left handle once it reaches the right one; releasing the right handle stops it.
 */
package com.garviza.common.view;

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

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.LifecycleCallbacks;
import com.lanlevio.adapter.lemon.PlatformErrorEvent;
import com.lanlevio.adapter.lemon.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class TimeSelectView2 extends View {

    public static final String TAG = "TimeSelectView2";
    public Context context;
    //手指触摸状态
    public PlatformErrorEvent touchState = new PlatformErrorEvent(MODE_LEFT);
    public LifecycleCallbacks lineEventListener;
    //左右两个按钮之间的最小距离
    public int minDistance = 1;
    public boolean exportMode = false;//导出测试模式，即时间轴不动，通过两端指示条选择时间
    /**
     * onSizeChanged sets this to 10/16 of the width (800 px for 1280), except in portrait export
     * mode, where the previous value is kept.
     */
    public int maxWidth = 0;//选择区间的最大宽度，超过之后另一端指示条自动跟随移动
    /**
     * Label values shown until setTimeLen is called.
     */
    public int hours = 0, minutes = 4, seconds = 10;
    /**
     * defaultWidthRatio 表示 View 宽度除以默认选择区间的宽度
     */
    public float defaultWidthRatio = 320f / 60;
    /**
     * 计算屏幕宽度时实际要扣掉的宽度
     */
    public int dpPadding = 0;
    //元件宽度
    public int buttonWidth = 50;
    public float unusedOffset = 0;
    //元件左上角的x坐标
    public float xLeftButton = 0;
    public float initialRightLimit = 550;
    /**
     * Only a starting value; initSelectPosition replaces it once the width is known.
     */
    public float xRightButton = initialRightLimit;
    //标线的位置由onDraw()函数决定，此处定义标线底部的x坐标即可
    public float pointPosition;
    //父容器的宽度（在onSizeChanged() 函数中获取）
    public int fatherWidth = 0;
    //触控状态
    public int touchMode = 0;//用两个常量表示触控状态是在左右两个元件还是其他地方
    public static final int MODE_NONE = 0;
    public static final int MODE_LEFT = 1;//将要移动左侧元件
    public static final int MODE_RIGHT = 2;//将要移动右侧元件
    //左右元件位图
    public Bitmap leftButtonBitmap, rightButtonBitmap;
    //画笔
    public Paint linePaint, bitmapPaint, textPaint, backgroundPaint;//直线画笔，位图画笔、标识文字画笔及其背景色矩形画笔
    public float lastTouchX;//上一次触摸的坐标
    public Rect textBounds = new Rect();//用于存储时间间隔文字的边界
    public int orientation;//记录屏幕方向
    public boolean showLine = true;

    //右侧元件移动监听器接口
    public interface SelectListener {
        //按下
        public void onPress();

        //松开
        public void onRelease();

        //位置改变
        public void onPositionChanged(float left, float right);

    }

    public TimeSelectView2(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public TimeSelectView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public TimeSelectView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    //初始化各个画笔（设定属性）
    public void initPaints() {
        //获取设备方向，用于区分横竖屏，在横竖屏切换时使用
        orientation = getResources().getConfiguration().orientation;
        bitmapPaint = new Paint();
        bitmapPaint.setColor(context.getResources().getColor(R.color.hm_primary_blue));
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setStrokeWidth(2f);
        linePaint = new Paint();
        linePaint.setColor(getContext().getResources().getColor(R.color.hm_primary_blue));
        linePaint.setStrokeWidth(2f);
        //绘制底部文字的画笔
        textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(ScreenUtil.dpToPxContext(VelravikApplication.get(), 9f));
        textPaint.setColor(getContext().getResources().getColor(R.color.hm_main_text_color_white));
        //文字背景
        backgroundPaint = new Paint();
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);//设置标识
        backgroundPaint.setColor(getResources().getColor(R.color.hm_date_length_bg_color));
    }

    /**
     * Scales both handles to buttonWidth by 60% of the view height; a height of 0 (not yet laid
     * out) falls back to 300, giving 180 px. onDraw places them at 20% of the height, so they span
     * 20% to 80%.
     */
    public void generateScaledBitmaps() {
        int h = getHeight() == 0 ? 300 : getHeight();
        Log.i(TAG, "generateScaledBitmap getHeight()=" + getHeight());
        Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.select_button_left);
        leftButtonBitmap = Bitmap.createScaledBitmap(temp, buttonWidth, (int) (h * 0.6), true);
        temp = BitmapFactory.decodeResource(getResources(), R.drawable.select_button_right);
        rightButtonBitmap = Bitmap.createScaledBitmap(temp, buttonWidth, (int) (h * 0.6), true);
    }

    /**
     * 返回左侧或右侧按钮位置占可用宽度的比例
     */
    public float getSelectPosition(boolean leftButton) {
        Log.i(TAG, "getSelectPosition xLeftButton " + xLeftButton + "fatherWidth = " + fatherWidth);
        if (leftButton) {
            return xLeftButton * 1f / (fatherWidth - 2 * buttonWidth);
        } else {
            return xRightButton * 1f / (fatherWidth - buttonWidth);
        }

    }

    /**
     * 初始化左右按钮及标识线的位置
     */
    public void initSelectPosition(boolean isInvalidate) {
        Log.i(TAG, "initSelectPosition fatherWidth=" + fatherWidth +" dpPadding = "+dpPadding);
        if (isExportMode()){
            //导出模式：右侧按钮位于 View 中点处
            xRightButton = fatherWidth/2f;
            // Assigned before xLeftButton is recomputed, so the line takes the previous left
            // position.
            pointPosition = xLeftButton;
            xLeftButton = fatherWidth/2f - fatherWidth/defaultWidthRatio - buttonWidth;
            if (xLeftButton < 0){
                xLeftButton = 0;
            }
            Log.w(TAG, "xLeftButton =" + xLeftButton + ",xRightButton =" + xRightButton);
        } else {
            // The left handle ends at the centre and the right handle starts width/ratio past it.
            // Example: 1280 gives xLeftButton 590 and xRightButton 590 + 50 + 240 = 880; anything
            // past the width is clamped to width - buttonWidth.
            xLeftButton = (float) fatherWidth / 2 - buttonWidth;
            xRightButton = xLeftButton+ buttonWidth + (float) fatherWidth / defaultWidthRatio;
            if (xRightButton > fatherWidth) {
                xRightButton = fatherWidth - buttonWidth;
            }
            // In this branch the condition is false, so pointPosition becomes xLeftButton +
            // buttonWidth (640 in the example).
            pointPosition = isExportMode() ? xLeftButton : xLeftButton + buttonWidth;
            Log.w(TAG, "xLeftButton =" + xLeftButton + ",xRightButton =" + xRightButton);
        }
        if (isInvalidate) {
            invalidate();
        }
    }

    //显示/隐藏标识线
    public void setShowLine(boolean isShowLine) {
        showLine = isShowLine;
        postInvalidate();
    }

    /**
     * 重置定位线
     */
    public void resetPointerToLeft() {
        pointPosition = xLeftButton;
        postInvalidate();
    }

    //按比例定位左侧按钮，保持选择区间宽度不变
    public void setSelectPosition(float selectPosition, float oneScreenGrid) {
        Log.i(TAG, "selectPosition " + selectPosition + " oneScreenGrid =");
        float selectWidth = xRightButton - xLeftButton;
        xLeftButton = selectPosition * ((fatherWidth - buttonWidth * 2));
        xRightButton = xLeftButton + selectWidth;
        if (xRightButton > (fatherWidth - buttonWidth)) {
            xRightButton = fatherWidth - buttonWidth;
        }
        invalidate();
    }

    /**
     * A single Timer lasts for the view's life; stopTimer cancels only the current task, so
     * startTimer can schedule a new one.
     */
    public Timer timer = new Timer();

    /**
     * Bases the positions on the device width minus dpPadding, not fatherWidth. Example: 1280 - 80
     * = 1200 with ratios 0.1 and 0.3 gives left 120 and right 50 + 360 = 410.
     */
    public void setPositionRatio(float leftPositionRation, float rightPositionRation) {
        int screenWidth = ScreenUtil.getPadWidth(getContext()) - dpPadding;
        Log.i(TAG, "screenWidth =" + screenWidth + " fatherWidth=" + fatherWidth);

        xLeftButton = screenWidth * leftPositionRation;
        xRightButton = buttonWidth + screenWidth * rightPositionRation;
        invalidate();
    }

    /**
     * Does nothing in export mode; otherwise the task runs at once and then every delayTime ms.
     */
    public void startTimer(int delayTime){
        if(exportMode)
            return;
        Log.d(TAG, "startRun(),period = " + delayTime);
        // A TimerTask cannot be scheduled twice, so the old one is cancelled and a fresh instance
        // is created.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new IdleCheckTask();
        // 按 delayTime 周期循环检测
        timer.schedule(timerTask, 0, delayTime);
    }

    public IdleCheckTask timerTask;

    /**
     * Time of the last reset, used to allow at most one reset every 10 seconds.
     */
    public long lastAutoTime = 0;

    //标识线到达右侧按钮时，发出通知并将其重置到左侧按钮（至少间隔10秒）
    public class IdleCheckTask extends TimerTask {

        @Override
        public void run() {
            // Waits until the line comes within 2 px of the right handle. Example: xRightButton
            // 880 and button 50 trigger once pointPosition reaches 828. A hidden view never
            // triggers.
            if (pointPosition + buttonWidth + 2 < xRightButton || getVisibility() != View.VISIBLE)
                return;
            if (System.currentTimeMillis() - lastAutoTime < 10 * 1000) {
                return;
            }
            lastAutoTime = System.currentTimeMillis();
            // Notifies EventBus subscribers and lineEventListener before moving the line back.
            EventBus.getDefault().post(new PlatformErrorEvent(5));
            if(lineEventListener != null){
                lineEventListener.onResume();
            }

            // This runs on the Timer thread, so the redraw goes through postInvalidate.
            pointPosition = xLeftButton;
            postInvalidate();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        generateScaledBitmaps();//进入布局时按当前高度缩放按钮图片
    }

    public SelectListener rightMoveListener;

    public void setOnRightMoveListener(SelectListener rightMove) {
        rightMoveListener = rightMove;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged: orientation = " + newConfig.orientation);
        // Redraws only when the orientation actually flips; the stored value is updated either
        // way.
        if (newConfig.orientation != orientation) {
            invalidate();
        }
        orientation = newConfig.orientation;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (rightMoveListener != null) {
            rightMoveListener.onPositionChanged(xLeftButton, xRightButton);
        }
        Log.d(TAG, "onDraw: "+xLeftButton+","+xRightButton);
        if (canvas != null && bitmapPaint != null) {
            //绘制左右按钮
            canvas.drawBitmap(leftButtonBitmap, xLeftButton, getHeight() * 0.2f, bitmapPaint);
            canvas.drawBitmap(rightButtonBitmap, xRightButton, getHeight() * 0.2f, bitmapPaint);
            //绘制上下两条边框
            canvas.drawRect(xLeftButton + buttonWidth, (float) (getHeight() * 0.2), xRightButton, (float) (getHeight() * 0.2) + 10, bitmapPaint);
            canvas.drawRect(xLeftButton + buttonWidth, (float) (getHeight() - 10 - getHeight() * 0.2), xRightButton, (float) (getHeight() - getHeight() * 0.2), bitmapPaint);

            if (showLine) {
                // The line runs from 10 px above the top bar to 20 px below the 80% mark, at x =
                // pointPosition + buttonWidth.
                canvas.drawLine(pointPosition + buttonWidth - 1, (float) (getHeight() * 0.2) - 10, buttonWidth + pointPosition, (float) (getHeight() * 0.8 + 20), linePaint);
            }
            // Seconds are padded to two digits and hours are left out when zero. For example, 0 h
            // 4 min 10 s reads as 4, the minute string, 10, the second string.
            String secondZero = "";
            if (10 > seconds) {
                secondZero = "0";
            }
            String selected_time = (hours > 0 ? hours + getContext().getString(R.string.hour_selected_time) : "") +
                    minutes + getContext().getString(R.string.minute_selected_time) +
                    secondZero + seconds + getContext().getString(R.string.second_selected_time);
            //绘制文字背景
            textPaint.getTextBounds(selected_time, 0, selected_time.length(), textBounds);
            int textWidth = textBounds.width();
            int textHeight = textBounds.height();
            // Centres the label on the span from xLeftButton to the right handle's right edge.
            // Example: left 590, right 880, bitmap 50, text 100 gives (930 - 590)/2 - 50 + 590 =
            // 710.
            float realTextX = (xRightButton + rightButtonBitmap.getWidth() - xLeftButton) / 2 - textWidth / 2f + xLeftButton;
            // The background extends 10 px past the text on each side and runs from 85% of the
            // height down by the text height plus 4 dp, with 10 px corners.
            canvas.drawRoundRect(realTextX - 10, getHeight() * 0.85f, textWidth + realTextX + 10, getHeight() * 0.85f + textHeight + ScreenUtil.dpToPxInt(4), 10, 10, backgroundPaint);
            //绘制底下的文字
            canvas.drawText(
                    selected_time,
                    realTextX,
                    getHeight() * 0.85f + ScreenUtil.dpToPxInt(10),
                    textPaint);
        }
        super.onDraw(canvas);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fatherWidth = w;
        Log.d(TAG, "onSizeChanged: w="+w+", h="+h+", oldw="+oldw+", oldh="+oldh);
        initSelectPosition(false);
        //设置默认最大步长
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.maxWidth = (int)(fatherWidth * 10f / 16);
            minDistance = fatherWidth / 64;
        } else if (!exportMode) {
            this.maxWidth = (int)(fatherWidth * 10f / 16);
            minDistance = fatherWidth / 64;
        } else {
            minDistance = (ScreenUtil.getPadWidth(getContext()) - dpPadding) / 60;
        }

        // The bitmaps are rescaled only when the height changes, not on width-only changes.
        if (h != oldh) {
            generateScaledBitmaps();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int touchX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = touchX;
                //设置触摸状态：是在左右两个元件还是其他地方
                touchMode = MODE_NONE;
                // Hit-testing uses only the x span of each handle. The left handle is tested
                // first, so it wins where the handles overlap.
                if (xLeftButton <= touchX && touchX <= xLeftButton + buttonWidth) {
                    touchMode = MODE_LEFT;
                } else if (xRightButton <= touchX && touchX <= xRightButton + buttonWidth) {
                    touchMode = MODE_RIGHT;
                }
                if (touchMode != MODE_NONE) {
                    touchState.type = (touchMode == MODE_RIGHT ? MODE_RIGHT : MODE_LEFT);
                }
                if (touchMode != MODE_NONE && rightMoveListener != null) {
                    rightMoveListener.onPress();
                }
                // Returning true only on a handle hit means the view receives no further MOVE or
                // UP events for gestures that start elsewhere.
                if (touchMode != MODE_NONE) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchX is updated only when a move is accepted, so the delta builds up while
                // a handle is held against a limit.
                float moveXDistance = touchX - lastTouchX;
                //如果有触控，则更新界面；这样做优化界面刷新
                if (touchMode == MODE_LEFT) {
                    touchState.type = MODE_LEFT;
                    // The furthest right the left handle may go: its right edge must stay
                    // minDistance short of the right handle.
                    float maxLeft = xRightButton - buttonWidth - minDistance;
                    //滑动后有效x坐标的限定
                    if (xLeftButton + moveXDistance >= 0 && xLeftButton + moveXDistance <= maxLeft) {
                        xLeftButton = xLeftButton + moveXDistance;
                        lastTouchX = touchX;
                    } else if (xLeftButton + moveXDistance > maxLeft) {
                        xLeftButton = maxLeft;
                        // Stores the handle position rather than the finger position, so the next
                        // delta is measured from the clamped handle.
                        lastTouchX = maxLeft;
                    } else {
                        xLeftButton = 0;
                    }
                    //若需要移动右边元件
                    if (xLeftButton < xRightButton - maxWidth - buttonWidth) {
                        xRightButton = (xLeftButton + maxWidth + buttonWidth);
                    }
                    invalidate();
                    return true;
                } else if (touchMode == MODE_RIGHT) {
                    touchState.type = MODE_RIGHT;
                    // The right handle must stay more than minDistance past the left handle's
                    // inner edge and strictly left of width - buttonWidth.
                    if (xRightButton + moveXDistance > xLeftButton + buttonWidth + minDistance && xRightButton + moveXDistance < fatherWidth - buttonWidth) {
                        xRightButton = xRightButton + moveXDistance;
                        lastTouchX = touchX;
                    } else if (xRightButton + moveXDistance > xLeftButton + buttonWidth + minDistance) {
                        xRightButton = fatherWidth - buttonWidth;
                        lastTouchX = fatherWidth - buttonWidth;
                    } else {
                        xRightButton = xLeftButton + buttonWidth + minDistance;
                    }
                    //若需要移动左边元件
                    if (xRightButton >= xLeftButton + maxWidth + buttonWidth) {
                        xLeftButton = xRightButton - maxWidth - buttonWidth;
                    }
                    invalidate();
                }
                // MOVE is consumed even when no handle is held.
                return true;
            case MotionEvent.ACTION_UP:
                // Stores the release time on the application object, whichever handle (if any) was
                // touched.
                VelravikApplication.get().timestemp = System.currentTimeMillis();
                if (touchMode != MODE_NONE) {
                    if (rightMoveListener != null) {
                        rightMoveListener.onRelease();
                    }
                    // Releasing the left handle notifies onStart, checks every second, and puts
                    // the line on the left handle's inner edge.
                    if (touchState.type == MODE_LEFT) {
                        if(lineEventListener != null){
                            lineEventListener.onStart();
                        }
                        startTimer(1000);
                        pointPosition = xLeftButton;
                    } else if (touchState.type == MODE_RIGHT) {
                        stopTimer();
                        if(lineEventListener != null){
                            lineEventListener.onPause();
                        }
                        // The right release instead stops the checks and places the line so that
                        // its drawn x (pointPosition + buttonWidth) matches the right handle's
                        // left edge.
                        pointPosition = xRightButton - buttonWidth;
                    }
                    touchMode = MODE_NONE;
                }
                return true;
        }
        //没有触控事件表明无需刷新界面
        return false;
    }

    ////////////////// PUBLIC METHODS //////////////

    public float getDefaultWidthRatio() {
        return defaultWidthRatio;
    }

    public int getDpPadding() {
        return dpPadding;
    }

    public float getxLeftButton() {
        return xLeftButton;
    }

    public float getxRightButton() {
        return xRightButton;
    }

    public boolean isExportMode() {
        return exportMode;
    }

    public void refreshSelectPosition(){
        initSelectPosition(true);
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

    public void setLineEventListener(LifecycleCallbacks lEventListener) {
        this.lineEventListener = lEventListener;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinDistance(int minDistance) {
        this.minDistance = minDistance;
    }

    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    public void setPointPosition(int position) {
        pointPosition = position;
        postInvalidate();
    }

    public void setTimeLen(int timeLen) {
        // Example: 250950 ms gives 0 h, 4 min (250950 / 60000) and 10 s (10950 / 1000); the 950 ms
        // remainder is over 900, so 10 s rounds up to 11 s.
        hours = timeLen / (60 * 1000) / 60;
        minutes = (timeLen % (60 * 60 * 1000)) / (60 * 1000);
        seconds = (timeLen % (60 * 1000)) / 1000;

        //需要毫秒精度，即如果大于 0.9 秒就认为显示 1 秒
        if ((timeLen % (60 * 1000)) - seconds * 1000 > 900){
            seconds++;
            // Rounding can reach 60 s, which carries into minutes. Example: 59950 ms becomes 1 min
            // 0 s.
            if (seconds >= 60){
                minutes++;
                seconds = 0;
            }
        }

        //边界值处理
        if (minutes == 9 && (timeLen % (60 * 1000)) > 59 * 1000){
            minutes = minutes + 1;
            seconds = 0;
        }

        // Outside export mode, lengths under 15 seconds are shown as 15 s. Example: 8000 ms is
        // labelled 0 minutes 15 seconds.
        if (minutes == 0 && seconds < 15){
            if(!isExportMode())
                seconds = 15;
        }
    }
}
