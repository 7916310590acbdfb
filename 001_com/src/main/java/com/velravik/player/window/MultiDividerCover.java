/*
 * Overlay view that outlines each channel rectangle of a split player screen, highlights the
 * selected channel, and turns touches into selection, click callbacks and gesture commands.
 * multiDraw supplies the rectangles that onDraw and calculateSelectedChannel both read.
 * onTouchEvent sends every event first through its own switch, which feeds a lazily created
 * TouchEventHandler for pinch scaling, dragging and PTZ updates, and then to a GestureDetector
 * whose tap callbacks pick the channel under the finger. Ending a PTZ gesture may stop it after a
 * delay, and a later move cancels that delayed stop through hasNewCmdWhenDelay.
 */
package com.velravik.player.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velravik.player.entity.MultiChannel;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.utils.LogUtil;

import java.util.List;

public class MultiDividerCover extends Attacher implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    private static final String TAG = "SPlayer";
    private static final int SINGLE_POINTER = 1;
    private static final int DOUBLE_POINTER = 2;
    /**
     * Stop delay after a fast swipe covering at least half the screen in either axis.
     */
    private static final long LONG_DELAY = 1000 * 3;
    /**
     * Both the time window that counts a PTZ gesture as quick and the plain stop delay for short
     * quick swipes.
     */
    private static final long SHORT_DELAY = 1000;
    private long mDownEventTime;
    private float mDownEventX, mDownEventY;
    private List<MultiChannel> mMultiChannels;
    /**
     * When true, onDraw draws nothing, hiding all channel borders.
     */
    private volatile boolean isIntegrate;

    private int mSelectedChannel = 1;
    /**
     * Holds a colour resource id, not a colour value; onDraw resolves it through
     * getResources().getColor.
     */
    private int mBorderColor = android.R.color.holo_blue_light;
    /**
     * Set to ACTION_POINTER_DOWN on any finger down and to ACTION_POINTER_UP when a finger lifts;
     * drag only runs while it is not ACTION_POINTER_UP.
     */
    private int PRINTER_ACTION = MotionEvent.ACTION_POINTER_UP;
    private int mBorderWidth = 4;
    private TouchEventHandler mTouchEventHandler;
    private GestureDetector mGestureDetector;
    private Attacher mScreenBit;
    private OnScreenTouchListener mOnScreenTouchListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnSingleClickListener mOnSingleClickListener;
    /**
     * Wall-clock start of a long delayed stop; delayStop compares the elapsed time against it.
     */
    private long mStartDelayTime = 0;
    // 延时恢复过程中，是否有新的移动命令发出
    private boolean hasNewCmdWhenDelay = false;

    public boolean isIntegrate() {
        return isIntegrate;
    }

    public MultiDividerCover(Context context) {
        super(context);
        init();
    }

    public MultiDividerCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiDividerCover(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The list is kept by reference and read on every draw and tap, so it must be set before the
     * first tap reaches calculateSelectedChannel.
     */
    public void multiDraw(List<MultiChannel> multiChannels) {
        mMultiChannels = multiChannels;
        LogUtil.d(TAG, "multiDraw");
        invalidate();
    }

    public void setOnScreenTouchListener(OnScreenTouchListener screenTouchListener) {
        mOnScreenTouchListener = screenTouchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtil.d(TAG, "onDraw invoke");
        super.onDraw(canvas);
        if (mMultiChannels == null || isIntegrate) {
            return;
        }
        MultiChannel selected = null;
        Paint paint = new Paint();
        // Unselected rectangles are stroked in a fully transparent colour, so only the selected
        // channel's border is visible.
        paint.setColor(0x00000000);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        for (MultiChannel channel : mMultiChannels) {
            LogUtil.d(TAG, channel);
            if (mSelectedChannel == channel.getChannel()) {
                selected = channel;
            }
            canvas.drawRect(channel.getMinPoint().x, channel.getMinPoint().y, channel.getMaxPoint().x,
                    channel.getMaxPoint().y, paint);
        }
        if (selected != null) {
            paint.setStrokeWidth(mBorderWidth);
            paint.setColor(getResources().getColor(mBorderColor));
            canvas.drawRect(selected.getMinPoint().x, selected.getMinPoint().y, selected.getMaxPoint().x,
                    selected.getMaxPoint().y, paint);
        }
    }

    public void setSelectedBorderWidth(int selectedBorderWidth) {
        mBorderWidth = selectedBorderWidth;
    }

    /**
     * Expects a colour resource id such as android.R.color values, matching the default.
     */
    public void setSelectedBorderColor(int selectedBorderColor) {
        mBorderColor = selectedBorderColor;
    }

    public void bindScreenBit(Attacher screenBit) {
        mScreenBit = screenBit;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        mOnSingleClickListener = listener;
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setWillNotDraw(false);
        mGestureDetector = new GestureDetector(getContext(), this);
        mGestureDetector.setOnDoubleTapListener(this);
    }

    public void setSelectedChannel(int selectedChannel) {
        mSelectedChannel = selectedChannel;
    }

    public void setIntegrate(boolean isIntegrate) {
        this.isIntegrate = isIntegrate;
        invalidate();
    }

    public int getSelectedChannel() {
        return mSelectedChannel;
    }

    /**
     * Returns 0 when the point lies in no channel; the bounds are strict, so a tap exactly on an
     * edge selects nothing, and where rectangles overlap the last match in the list wins.
     */
    public int calculateSelectedChannel(MotionEvent e) {
        int result = 0;
        float x = e.getX();
        float y = e.getY();
        for (MultiChannel channel : mMultiChannels) {
            if (channel.getMinPoint().x < x && x < channel.getMaxPoint().x) {
                if (channel.getMinPoint().y < y && y < channel.getMaxPoint().y) {
                    result = channel.getChannel();
                }
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d("ScreenBit Touch", "OnTouch");
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // The handler is built on the first touch and keeps the screen-touch listener that was set
        // at that moment.
        if (mTouchEventHandler == null) {
            mTouchEventHandler = new TouchEventHandler(mOnScreenTouchListener);
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            LogUtil.d("TouchEventHandler", "ACTION_POINTER_DOWN");
            PRINTER_ACTION = MotionEvent.ACTION_POINTER_DOWN;
            preScale(event);
        } else if (action == MotionEvent.ACTION_DOWN) {
            mDownEventTime = event.getEventTime();
            mDownEventX = event.getX();
            mDownEventY = event.getY();
            LogUtil.d("TouchEventHandler", "ACTION_DOWN\t printerCount:" + event.getPointerCount());
            // A new first finger resets the flag, so dragging is possible again after a pinch
            // ended with a finger lift.
            PRINTER_ACTION = MotionEvent.ACTION_POINTER_DOWN;
            preDrag(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            LogUtil.d("TouchEventHandler", "ACTION_MOVE" +
                    "  mode:" + mTouchEventHandler.getMode() +
                    "\t updateScale:" + mTouchEventHandler.getUpdateScale() +
                    "\t printerCount:" + event.getPointerCount());
            updateScale(event);
            drag(event);
            PTZ ptz = updatePTZ(event);
            // A move that produced a PTZ command marks the delayed stop as overridden, so
            // delayStop stops re-sending.
            hasNewCmdWhenDelay = ptz != null ? true : false;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            LogUtil.d("TouchEventHandler", "ACTION_POINTER_UP");
            PRINTER_ACTION = MotionEvent.ACTION_POINTER_UP;
            mTouchEventHandler.saveLastScale();
        } else if (action == MotionEvent.ACTION_UP) {
            LogUtil.d("TouchEventHandler", "ACTION_UP");
            // ACTION_UP and ACTION_CANCEL both end the gesture through onStop, which stops PTZ
            // and, in mode 1, records the drag point and ends scaling.
            PRINTER_ACTION = MotionEvent.ACTION_POINTER_UP;
            onStop(event);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            onStop(event);
        }
        // 动作事件返回有几种，惯例
        // false 仅处理ACTION_DOWN动作
        // true 事件消费完毕，不再传递
        return mGestureDetector.onTouchEvent(event);

    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        // A tap outside every rectangle sets the selection to 0, which matches no channel, so no
        // border is drawn.
        setSelectedChannel(calculateSelectedChannel(e));
        invalidate();

        if (mOnSingleClickListener != null) {
            mOnSingleClickListener.onSingleClick(this);
        }
        LogUtil.d("ScreenBit Touch", "onSingle tap");
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The double tap also moves the selection, but unlike a single tap it does not redraw
        // here.
        setSelectedChannel(calculateSelectedChannel(e));
        if (mOnDoubleClickListener != null) {
            mOnDoubleClickListener.onDoubleClick(this);
        }
        LogUtil.d("ScreenBit Touch", "onDouble tap");
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        LogUtil.d("ScreenBit Touch", "onDouble tap Event");
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector go on to report taps and double taps for this
        // gesture.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    /**
     * 预缩放，设置mode为1
     * 因为是双指进行的，所以事件要获取两个指头
     */
    public void preScale(MotionEvent event) {
        // Entering a second finger always switches the handler to mode 1 before it records the
        // pinch start.
        if (mTouchEventHandler != null) {
            mTouchEventHandler.setMode(1);
            mTouchEventHandler.preScale(event);
        }
    }

    /**
     * 预移动
     * 一个手指触碰进行的，事件只要获取一个指头
     */
    public void preDrag(MotionEvent event) {
        int pointCount = event.getPointerCount();
        // Drag start is only recorded for a single finger and only when the handler is already in
        // mode 1.
        if (mTouchEventHandler != null && pointCount == SINGLE_POINTER) {
            if (mTouchEventHandler.getMode() == 1) {
                mTouchEventHandler.preDrag(event);
            }
        }
    }

    /**
     * 缩放
     * 把要缩放的点传进去
     */
    public void updateScale(MotionEvent event) {
        int pointCount = event.getPointerCount();
        if (mTouchEventHandler != null && pointCount == DOUBLE_POINTER) {
            if (mTouchEventHandler.getMode() == 1) {
                mTouchEventHandler.updateScale(event);
            }
        }
    }

    /**
     * 移动
     */
    public void drag(MotionEvent event) {
        int pointCount = event.getPointerCount();
        if (mTouchEventHandler != null && pointCount == SINGLE_POINTER) {
            // Blocks drag after a finger lift until the next ACTION_DOWN, so the remaining finger
            // of a pinch does not pan the view.
            if (mTouchEventHandler.getMode() == 1 && (PRINTER_ACTION != MotionEvent.ACTION_POINTER_UP)) {
                mTouchEventHandler.drag(event);
                LogUtil.d("TouchEventHandler", "drag");
            }
        }
    }

    /**
     * 更新ptz
     */
    public PTZ updatePTZ(MotionEvent event) {
        PTZ tempPTZ = null;
        if (mTouchEventHandler != null) {
            // Returns null outside mode 2, which onTouchEvent reads as no new command.
            if (mTouchEventHandler.getMode() == 2) {
                tempPTZ = mTouchEventHandler.updatePTZ(event);
            }
        }
        return tempPTZ;
    }

    /**
     * 停止操作
     */
    public void onStop(MotionEvent event) {
        if (mTouchEventHandler != null) {
            stopPTZ(event);
            if (mTouchEventHandler.getMode() == 1) {
                mTouchEventHandler.saveLastDragPoint(event);
                mTouchEventHandler.stopScale();
            }
        }
    }

    /**
     * 停止ptz
     */
    public void stopPTZ(MotionEvent event) {
        if (mTouchEventHandler != null && mTouchEventHandler.getMode() == 2) {
            float distanceX = event.getX() - mDownEventX;
            float distanceY = event.getY() - mDownEventY;
            long time = event.getEventTime() - mDownEventTime;
            // A gesture lasting 1000ms or less counts as a quick swipe; e.g. 600px in 500ms on a
            // 1080px-wide screen reaches half the width and takes the long delay.
            if (time > 0 && time <= SHORT_DELAY) {
                // 移动距离达到半个屏幕时延迟更久
                int[] screenSize = ScreenBit.getScreenSize(getContext());
                mStartDelayTime = System.currentTimeMillis();
                hasNewCmdWhenDelay = false;
                if (Math.abs(distanceX) >= screenSize[0] / 2 || Math.abs(distanceY) >= screenSize[1] / 2) {
                    delayStop(event, LONG_DELAY);
                } else {
                    // This short stop is not cancelled by later moves; it always calls stopPTZ
                    // after one second.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTouchEventHandler.stopPTZ();
                        }
                    }, SHORT_DELAY);
                }
            } else {
                // Slower gestures stop the PTZ command at once.
                mTouchEventHandler.stopPTZ();
            }
        }
    }

    //自定义延迟停止时长
    private void delayStop(final MotionEvent event, final long stopTime) {
        // Polls every 200ms, re-sending the final event's PTZ command until the stop time has
        // passed since mStartDelayTime, then stops.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A newer move took over, so this chain ends without sending a stop.
                if (hasNewCmdWhenDelay) {
                    return;
                }
                if (System.currentTimeMillis() - mStartDelayTime > stopTime) {
                    mTouchEventHandler.stopPTZ();
                } else {
                    mTouchEventHandler.updatePTZ(event);
                    delayStop(event, stopTime);
                }
            }
        }, 200);
    }
}
