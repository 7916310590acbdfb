/*
 * Draws a horizontal track with a filled part and an optional thumb bitmap. Horizontal drags
 * become a progress value in steps of 10 from 0 to 100. Touch handling maps the finger x into the
 * track between fixed side paddings and rounds it to a step. It then passes the step to
 * updateProgress, which stores it, notifies the OnProgressChangedListener and redraws. onDraw maps
 * the stored value back to an x position using the same padding and the size recorded by
 * onSizeChanged. Separate methods place a BubbleView as a window above the track through
 * WindowManager, positioned from the view's screen location and the current progress.
 */
package com.garviza.video.plugin.c314.setting.volume;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LogUtil;

/**
 * 一个带气泡的拖动条，显示实时的拖动值
 * 气泡使用了windowManager的addview
 *
 * progress从0-100，每个pregress之间相差10，即只能为0，10，20。。。90，100
 */

public class BubbleSeekBar extends View {

    private static final String TAG = "BubbleSeekBar";

    /**
     * Last size from onSizeChanged; both stay 0 until the first layout.
     */
    private int viewWidth, viewHeight;
    private BubbleSeekBar.BubbleView bubbleView;
    /**
     * Starts at 50, so the thumb sits mid-track until a drag or setProgress changes it.
     */
    private int progressInt = 50;//绘制的progress值
    // 浮动窗口布局参数
    private WindowManager.LayoutParams bubbleParams;
    private WindowManager windowManager;
    private Paint progressForegroundPaint, progressBackgroundPaint;
    private Bitmap thumbBitmap;
    private Rect thumbRect;
    private int thumbBitmapOffsetLeft, thumbBitmapOffsetTop;
    private int progressForegroundColor, progressBackgroundColor;
    private OnProgressChangedListener listener;
    /**
     * Id of the pointer that started the current drag, or -1 when no drag is active.
     */
    private int touchPointerId;
    private float progressPaddingDp = 12f;//进度条距离view两边的距离
    private float bubblePaddingDp = 48f;//气泡图距离进度条的距离


    private static final float BACKGROUND_STROKE_WIDTH_DP = 4;//背景进度条宽度
    private static final float FOREGROUND_STROKE_WIDTH_DP = 4;//progress进度条宽度
    private static final float THUMB_BITMAP_SIZE_DP = 32;//progress拖动按钮的宽高大小，拖动按钮是一个正方形的图片
    private static final float BUBBLE_VIEW_WIDTH_DP = 51;//气泡图的宽度
    private static final float BUBBLE_VIEW_HEIGHT_DP = 40;//气泡图的高度

    /**
     * Set only after addView succeeds and cleared by hideFloatBubble, so removeView and
     * updateViewLayout are only called on a bubble that was actually added.
     */
    private boolean bubbleShowing = false;//气泡图浮动窗口是否正在显示

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchPointerId = -1;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Colors must be read before configurePaints, which copies them into the paints.
        initColors();
        initBubbleView();
        configurePaints();
        configureThumbRect();
    }

    private void initBubbleView() {
        bubbleView = new BubbleView(getContext());
        // Built once here; the show and update methods reuse the same params object and only
        // change x and y.
        bubbleParams = createPopupLayout(getWindowToken());
    }

    private void configureThumbRect() {
        //拖动图片的大小
        thumbRect = new Rect();
        thumbRect.left = 0;
        thumbRect.top = 0;
        thumbRect.bottom = dp2px(THUMB_BITMAP_SIZE_DP);
        thumbRect.right = dp2px(THUMB_BITMAP_SIZE_DP);
        // Half the thumb size, so offsetting the rect by these centres the thumb on the progress
        // point; at density 2 the thumb is 64 px and each offset 32 px.
        thumbBitmapOffsetLeft = dp2px(THUMB_BITMAP_SIZE_DP) / 2;
        thumbBitmapOffsetTop = dp2px(THUMB_BITMAP_SIZE_DP) / 2;
    }

    private void initColors() {
        progressForegroundColor = getResources().getColor(R.color.hm_volume_foreground);
        progressBackgroundColor = getResources().getColor(R.color.hm_volume_background);
    }

    private void configurePaints() {
        progressForegroundPaint = new Paint();
        progressForegroundPaint.setAntiAlias(true);
        progressForegroundPaint.setStrokeCap(Paint.Cap.ROUND);
        progressForegroundPaint.setStrokeWidth(dp2px(FOREGROUND_STROKE_WIDTH_DP));
        progressForegroundPaint.setColor(progressForegroundColor);

        progressBackgroundPaint = new Paint();
        progressBackgroundPaint.setAntiAlias(true);
        progressBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        progressBackgroundPaint.setStrokeWidth(dp2px(BACKGROUND_STROKE_WIDTH_DP));
        progressBackgroundPaint.setColor(progressBackgroundColor);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //save(), restore() 统计住的状态只有 Matrix 和 clip
        int save = canvas.save();

        float lineY = viewHeight / 2f;
        float leftX = dp2px(progressPaddingDp);
        float rigthX = viewWidth - dp2px(progressPaddingDp);
        // Linear map from progress to x: with width 300 px and 24 px padding, leftX is 24, rigthX
        // is 276, and progress 50 lands at 24 + 252 × 0.5 = 150.
        float progressX = (rigthX - leftX) * (progressInt / 100f) + leftX;

        //画进度条
        canvas.drawLine(leftX, lineY, rigthX, lineY, progressBackgroundPaint);//背景进度条
        canvas.drawLine(leftX, lineY, progressX, lineY, progressForegroundPaint);//前景进度条

        //画拖动按钮,加个判断，如果thumbBitmap为空就不画
        if (thumbBitmap != null) {
            // offsetTo moves the rect without resizing it, so a 64 px thumb at x 150 spans 118 to
            // 182.
            thumbRect.offsetTo((int) (progressX - thumbBitmapOffsetLeft), (int) (lineY - thumbBitmapOffsetTop));
            canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
        }

        // Restores to the count returned by save, undoing any matrix or clip change made while
        // drawing.
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Remembers which pointer started the drag; pressing does not change progress,
                // only moving does.
                touchPointerId = event.getPointerId(event.getActionIndex());
                if (listener != null) {
                    listener.onTouchStart(this);
                }
                invalidate();
                // Returning true claims the gesture so the following move and up events are
                // delivered here.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves from any pointer other than the recorded one fall back to default
                // handling.
                if (event.getPointerId(event.getActionIndex()) != touchPointerId) return super.onTouchEvent(event);
                float fx = event.getX();
                float leftX = dp2px(progressPaddingDp);
                float rigthX = viewWidth - dp2px(progressPaddingDp);
                float progressX = fx - leftX;
                // 取整到10的倍数
                updateProgress(Math.max(0, Math.min(100, (int) (progressX / (rigthX - leftX) * 10) * 10)));
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Reset so that moves arriving after release no longer match and are passed to the
                // superclass.
                touchPointerId = -1;
                if (listener != null) {
                    listener.onTouchEnd(this);
                }
                invalidate();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private void updateProgress(int progress) {
        // Only a different, in-range value is stored, so dragging within one step notifies the
        // listener once, not on every move event.
        if (progressInt != progress && progress >= 0 && progress <= 100) {
            progressInt = progress;
            notifyListener();
            invalidate();
        }
    }

    private void notifyListener() {
        if (null != listener) {
            listener.onProgressChanged(this, progressInt);
        }
    }

    /**
     * 隐藏气泡proress浮动窗口
     */
    private void hideFloatBubble() {
        if (bubbleShowing) {

            windowManager.removeView(bubbleView);
            bubbleShowing = false;

        }
    }

    /**
     * 更新气泡proress浮动窗口
     */
    private void updateFloatBubble() {
        if (bubbleShowing) {
            int[] location = new int[]{0, 0};
            getLocationOnScreen(location);
            float screenX = location[0];
            float screenY = location[1];
            float lineY = viewHeight / 2f;
            LogUtil.d(TAG, "updateFloatBubble left = " + screenX + " top = " + screenY + " lineY = " + lineY);
            // Centres the bubble over the progress point: the view's screen x plus the progress x,
            // minus half the bubble width.
            bubbleParams.x = (int) (screenX + getProgressX() - dp2px(BUBBLE_VIEW_WIDTH_DP) / 2);
            // Lifts the bubble above the track by half a bubble height, a full bubble height and
            // bubblePaddingDp; at density 2 with lineY 50 that is 50 − 40 − 80 − 96 = −166 px from
            // the view's top.
            bubbleParams.y = (int) (screenY + lineY - dp2px(BUBBLE_VIEW_HEIGHT_DP) / 2 - dp2px(BUBBLE_VIEW_HEIGHT_DP) - dp2px(bubblePaddingDp));
            LogUtil.d(TAG, "showFloatBubble x = " + bubbleParams.x + " y = " + bubbleParams.y);
            // The bubble text is the raw progress number, e.g. "50".
            bubbleView.updateText(progressInt + "");
            windowManager.updateViewLayout(bubbleView, bubbleParams);
        }
    }

    /**
     * 显示气泡proress浮动窗口
     */
    private void showFloatBubble() {
        int[] location = new int[]{0, 0};
        getLocationOnScreen(location);
        float screenX = location[0];
        float screenY = location[1];
        float lineY = viewHeight / 2f;
        LogUtil.d(TAG, "showFloatBubble left = " + screenX + " top = " + screenY + " lineY = " + lineY);
        bubbleParams.x = (int) (screenX + getProgressX() - dp2px(BUBBLE_VIEW_WIDTH_DP) / 2);
        bubbleParams.y = (int) (screenY + lineY - dp2px(BUBBLE_VIEW_HEIGHT_DP) / 2 - dp2px(BUBBLE_VIEW_HEIGHT_DP) - dp2px(bubblePaddingDp));
        LogUtil.d(TAG, "showFloatBubble x = " + bubbleParams.x + " y = " + bubbleParams.y);
        // If addView throws, the error is only logged and bubbleShowing stays false, so later
        // update and hide calls do nothing.
        try {
            windowManager.addView(bubbleView, bubbleParams);
            bubbleShowing = true;
        } catch (Exception e) {
            LogUtil.e("windowManager.addView(bubbleView, bubbleParams) exception = " + e);
        }
    }

    /**
     * 获取progress的x坐标
     */
    private float getProgressX() {
        float leftX = dp2px(progressPaddingDp);
        float rigthX = viewWidth - dp2px(progressPaddingDp);
        // Same formula as onDraw, so the bubble lines up with the drawn thumb.
        float progressX = (rigthX - leftX) * (progressInt / 100f) + leftX;
        return progressX;
    }

    private int dp2px(float dp) {
        // The cast truncates, so at density 1.5, 12 dp gives 18 px and 51 dp gives 76 px (76.5 cut
        // down).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    private int computeFlags(int curFlags) {
        // Clears the six listed flags first, so their incoming state does not matter, then sets
        // four; the result always has watch-outside-touch and alt-focusable-IM off.
        curFlags &= ~(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        curFlags |= WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        return curFlags;
    }

    /**
     * 创建绘制进度的气泡的layoutParams
     */
    private WindowManager.LayoutParams createPopupLayout(IBinder windowToken) {
        final WindowManager.LayoutParams result =
                new WindowManager.LayoutParams();
        // These flags ensure that the bubble is not clickable.
        // Set gravity to Top|Start so we can precisely position the bubble
        // using absolute x/y coordinates.
        result.gravity = Gravity.START | Gravity.TOP;
        // Set layout width/height to wrap content
        result.width = WindowManager.LayoutParams.WRAP_CONTENT;
        result.height = WindowManager.LayoutParams.WRAP_CONTENT;
        result.format = PixelFormat.TRANSLUCENT;
        // Apply current configuration flags.
        result.flags = computeFlags(result.flags);
        // An application-level window attached through the token passed in, rather than a system
        // overlay.
        result.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Inherit the popup parent window token.
        result.token = windowToken;
        result.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        // The hex hash code gives each seek bar instance's bubble window a distinct title.
        result.setTitle("DiscreteSeekBar Indicator:" + Integer.toHexString(hashCode()));
        return result;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached for onDraw, the touch mapping and bubble placement, which read these fields
        // rather than getWidth and getHeight.
        viewWidth = w;
        viewHeight = h;
    }

    public int getProgress() {
        return progressInt;
    }

    public void setProgress(int progress) {
        // Stores the value as given and redraws without calling the listener; only touch-driven
        // changes go through updateProgress and notify.
        progressInt = progress;
        invalidate();
    }

    public void setThumbBitmap(Bitmap bitmap) {
        thumbBitmap = bitmap;
        invalidate();
    }

    public void setThumbBitmap(int resId) {
        // Decodes the resource on the calling thread before handing the bitmap to the overload
        // above.
        setThumbBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * Calls arrive as onTouchStart on press, then onProgressChanged for each step change during
     * the drag, then onTouchEnd on release or cancel.
     */
    public interface OnProgressChangedListener {
        /**
         * 调用者手指按下时，回调此方法
         */
        void onTouchStart(BubbleSeekBar bubbleSeekBar);

        /**
         * 调用者手指松开时，回调此方法
         */
        void onTouchEnd(BubbleSeekBar bubbleSeekBar);

        /**
         * 进度更新时，回调此方法
         *
         * @param progress      进度值
         */
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress);

    }

    /**
     * Content of the floating bubble: a layout inflated into this RelativeLayout, with one text
     * view showing the value.
     */
    static class BubbleView extends RelativeLayout {

        TextView progressText;

        public BubbleView(Context context) {
            this(context, null);
        }

        public BubbleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // attachToRoot true makes the inflated views children of this layout, so the id lookup
            // below finds the text view inside it.
            LayoutInflater.from(context).inflate(R.layout.setting_widget_bubble_seek_bar_bubble_view, this, true);
            progressText = findViewById(R.id.bubble_view_text);
        }

        public void updateText(CharSequence text) {
            progressText.setText(text);
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
