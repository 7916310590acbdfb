/*
 * A selectable video tile that turns touches into zoom, pan and PTZ commands and reports single
 * and double taps to listeners. Each event first passes through dispatchTouchEvent, which switches
 * to fisheye handling when a visible GL surface child exists. Otherwise onTouchEvent hands it to
 * handleOnTouchEvent. That method creates the TouchEventHandler on first use, routes the event by
 * masked action to the preScale, preDrag, updateScale, drag, updatePTZ and onStop helpers, and
 * finally feeds a GestureDetector, whose onDown starts PTZ. The helpers coordinate through the
 * handler's mode, PRINTER_ACTION, and the down time and position that onDown records for stopPTZ.
 */
package com.velravik.player.window;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.garviza.foundation.logger.Log;
import com.velravik.player.R;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;

public class ScreenBit extends Attacher implements Checkable, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    private static final String TAG = "ScreenBitTouch";
    /**
     * Touch point of the last ACTION_DOWN, used only by handleOnTouchEvent2 to measure how far the
     * view itself is dragged.
     */
    private int lastX;
    private int lastY;

    private boolean isChecked;

    /**
     * Layout edges captured in onSizeChanged; handleOnTouchEvent2 animates the view back toward
     * initLeft and initTop when a drag ends.
     */
    private int initLeft, initRight, initTop, initBottom;

    private ScreenType mScreenType = null;

    /**
     * Parent size captured in onSizeChanged; handleOnTouchEvent2 rejects any move that would push
     * an edge outside these bounds.
     */
    private int parentWidth, parentHeight;

    private OnSingleClickListener mOnSingleClickListener;

    private OnDoubleClickListener mOnDoubleClickListener;

    private OnScreenTouchListener mOnScreenTouchListener;

    private int mBorderColor = android.R.color.holo_blue_light;

    private int mScreenBitIndex;

    private ShowMode mShowMode;

    /**
     * Set by dispatchTouchEvent on each event: FISHEYE while a visible GL surface child exists,
     * NORMAL otherwise.
     */
    private boolean isDoubleTap = true;


    private boolean isMoving = false;

    private GestureDetector mGestureDetector;

    /**
     * Records whether the last multi-touch transition was a finger going down or up. drag refuses
     * to pan while it holds ACTION_POINTER_UP, so the finger left behind after a pinch cannot pan
     * until every finger lifts and a new ACTION_DOWN resets it.
     */
    private int PRINTER_ACTION = MotionEvent.ACTION_POINTER_UP;

    private long mStartDelayTime = 0;

    /**
     * Position and event time of the gesture's onDown, which stopPTZ uses to measure how long and
     * how far the gesture ran.
     */
    private float mDownEventX, mDownEventY;

    private long mDownEventTime;

    /**
     * Set on every ACTION_MOVE to whether updatePTZ produced a command; delayStop stops repeating
     * once this is true.
     */
    private boolean hasNewCmdWhenDelay = false;

    private static final int SINGLE_POINTER = 1;

    private static final int DOUBLE_POINTER = 2;

    private static final long SHORT_DELAY = 100;

    private static final long LONG_DELAY = 50;

    // Touch handler modes used here: 1 = scale/drag, 2 = PTZ
    private TouchEventHandler mTouchEventHandler;

    public ScreenBit(Context context) {
        super(context);
        init();
    }

    public ScreenBit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScreenBit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ScreenBit(Context context, ScreenType screenType) {
        super(context);
        mScreenType = screenType;
        init();
    }

    public void setOnScreenTouchListener(OnScreenTouchListener listener) {
        mOnScreenTouchListener = listener;
    }

    public void setSelectedBorderColor(int color) {
        mBorderColor = color;
    }

    public int getScreenBitIndex() {
        return mScreenBitIndex;
    }

    public void setScreenBitIndex(int mScreenBitIndex) {
        this.mScreenBitIndex = mScreenBitIndex;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener l) {
        this.mOnDoubleClickListener = l;
    }

    public void setOnSingleClickListener(OnSingleClickListener l) {
        this.mOnSingleClickListener = l;
    }

    /**
     * Clickable and focusable so the view keeps receiving the events of a gesture. The detector
     * also gets the double-tap listener, so single taps are reported only through
     * onSingleTapConfirmed, after the double-tap timeout.
     */
    private void init() {
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        mGestureDetector = new GestureDetector(getContext(), this);
        mGestureDetector.setOnDoubleTapListener(this);
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
        if (isChecked) {
            setBackgroundResource(R.drawable.screen_stroke);
        } else {
            setBackgroundResource(android.R.color.black);
        }
        LogUtil.d("ScreenBit", "setCheck: " + isChecked + "  index " + mScreenBitIndex);
    }

    /**
     * With isBit false, only the flag changes and the background stays black, so the tile counts
     * as checked but is not highlighted.
     */
    public void setChecked(boolean checked, boolean isBit) {
        if (isBit) {
            setChecked(checked);
        } else {
            isChecked = checked;
            setBackgroundResource(android.R.color.black);
        }

    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }


    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScreenType == ScreenType.Four) {
            return handleOnTouchEvent(event);
        } else {
            return handleOnTouchEvent(event);
        }
    }

    /**
     * Moves the whole view with one finger by re-laying it out, then animates translation back
     * toward its size-change position when the finger lifts. For example, with initLeft 0 and the
     * view laid out at left 120, translationX animates to -120, which shows it at the original
     * spot while its layout stays at 120.
     */
    public boolean handleOnTouchEvent2(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.w(TAG, "," + initLeft + ",lastY:," + initRight + "," + initTop + "," + initBottom);
                lastX = x;
                lastY = y;
                LogUtil.w(TAG, "lastX:" + lastX + ",lastY:" + lastY + ",screenWidth:");
                break;

            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                int dx = x - lastX;
                Log.w(TAG, "lastX:" + lastX + ",lastY:" + lastY + ",x:" + x + ",y:" + y);
                int dy = y - lastY;
                Log.w(TAG, "left:" + (getLeft() + dx) + ",right:" + (getRight() + dx) + ",screenWidth:");
                int left = getLeft() + dx;
                int right = getRight() + dx;
                int top = getTop() + dy;
                int bottom = getBottom() + dy;
                // A move is dropped entirely, not clamped, when any edge would leave the parent
                // bounds.
                if (left < 0 || top < 0 || right > parentWidth || bottom > parentHeight) {
                } else {
                    layout(left, top, left + getWidth(), top + getHeight());
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.w(TAG, "ACTION_UP left:" + initLeft + ",right:" + initRight + ",t:" + initTop + "b:" + initBottom);
                if (isMoving) {
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationX", initLeft - getLeft());
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "translationY", initTop - getTop());
                    animator1.start();
                    animator2.start();
                    isMoving = false;
                }
                break;

            default:
                break;
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Every path except fisheye ends at the gesture detector, so onDown and the tap callbacks run
     * after the mode-specific helper for the same event. On ACTION_DOWN, for instance, preDrag
     * runs before preStartPTZ.
     */
    public boolean handleOnTouchEvent(MotionEvent event) {

        if (mTouchEventHandler == null) {
            mTouchEventHandler = new TouchEventHandler(mOnScreenTouchListener);
        }

        // In fisheye mode dispatchTouchEvent has already fed the gesture detector, so returning
        // here keeps the event from reaching it twice.
        if (mShowMode == ShowMode.FISHEYE) {
            return true;
        }

        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match no matter which finger changed.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            LogUtil.d("TouchEventHandler", "ACTION_POINTER_DOWN");
            PRINTER_ACTION = MotionEvent.ACTION_POINTER_DOWN;
            preScale(event);
        } else if (action == MotionEvent.ACTION_DOWN) {

            LogUtil.d("TouchEventHandler", "ACTION_DOWN"
                    + "\t printerCount:" + event.getPointerCount());
            PRINTER_ACTION = MotionEvent.ACTION_POINTER_DOWN;
            preDrag(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            LogUtil.d("TouchEventHandler", "ACTION_MOVE"
                    + "  mode:" + mTouchEventHandler.getMode()
                    + "\t updateScale:" + mTouchEventHandler.getUpdateScale()
                    + "\t printerCount:" + event.getPointerCount());

            // All three helpers run on every move, but each checks pointer count and mode itself.
            // Two fingers in mode 1 scale, one finger in mode 1 pans, and only mode 2 sends PTZ.
            updateScale(event);

            drag(event);

            PTZ ptz = updatePTZ(event);
            hasNewCmdWhenDelay = ptz != null;

        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            LogUtil.d("TouchEventHandler", "ACTION_POINTER_UP");
            PRINTER_ACTION = MotionEvent.ACTION_POINTER_UP;

            mTouchEventHandler.saveLastScale();
        } else if (action == MotionEvent.ACTION_UP) {
            LogUtil.d("TouchEventHandler", "ACTION_UP");

            PRINTER_ACTION = MotionEvent.ACTION_POINTER_UP;

            onStop(event);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            onStop(event);
        }

        return mGestureDetector.onTouchEvent(event);
    }

    public void preScale(MotionEvent event) {
        if (mTouchEventHandler != null) {
            // A second finger stops a running PTZ (mode 2), then forces mode 1 for the pinch.
            // preStartPTZ never leaves mode 1, so PTZ stays off until the scale is back at 1.
            if (mTouchEventHandler.getMode() == 2) {
                mTouchEventHandler.stopPTZ();
            }
            mTouchEventHandler.setMode(1);
            mTouchEventHandler.preScale(event);
        }
    }

    /**
     * Only a single finger in mode 1 prepares a pan; a first touch in PTZ mode is left to
     * preStartPTZ in onDown.
     */
    public void preDrag(MotionEvent event) {
        if (mTouchEventHandler != null
                && event.getPointerCount() == SINGLE_POINTER
                && mTouchEventHandler.getMode() == 1
                ) {
            mTouchEventHandler.preDrag(event);
        }
    }

    public void updateScale(MotionEvent event) {
        if (mTouchEventHandler != null
                && event.getPointerCount() == DOUBLE_POINTER
                && mTouchEventHandler.getMode() == 1) {
            mTouchEventHandler.updateScale(event);
        }
    }

    public void drag(MotionEvent event) {
        if (mTouchEventHandler != null
                && event.getPointerCount() == SINGLE_POINTER
                && mTouchEventHandler.getMode() == 1
                && PRINTER_ACTION != MotionEvent.ACTION_POINTER_UP
                ) {
            mTouchEventHandler.drag(event);
            LogUtil.d("TouchEventHandler", "drag");
        }
    }

    /**
     * Returns null unless the handler is in mode 2, which is how handleOnTouchEvent sets
     * hasNewCmdWhenDelay to false outside PTZ.
     */
    public PTZ updatePTZ(MotionEvent event) {
        PTZ ptz = null;
        if (mTouchEventHandler != null && mTouchEventHandler.getMode() == 2) {
            ptz = mTouchEventHandler.updatePTZ(event);
        }
        return ptz;
    }

    /**
     * Runs on ACTION_UP and ACTION_CANCEL. It stops PTZ first, then, in mode 1 only, saves where
     * the pan ended and ends scaling.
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
     * Duration is measured from the onDown event time. A gesture released 400 ms after the down
     * waits SHORT_DELAY (100 ms) before stopping, while one released after 1500 ms, or with a
     * non-positive duration, stops at once.
     */
    public void stopPTZ(MotionEvent event) {
        if ((mTouchEventHandler != null
                && mTouchEventHandler.getMode() == 2)) {
            long time = (event.getEventTime() - mDownEventTime);
            float difX = event.getX() - mDownEventX;
            float difY = event.getY() - mDownEventY;
            // Short gestures stop PTZ after a delay; long presses stop immediately
            if (time > 0 && time <= 1000) {
                int[] screen = getScreenSize(getContext());
                mStartDelayTime = System.currentTimeMillis();
                // Compares the gesture's travel with half the display size; on a 1080x1920 display
                // that is 540 px across or 960 px down.
                if (Math.abs(difX) >= (screen[0] / 2) || Math.abs(difY) >= (screen[1] / 2)) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTouchEventHandler.stopPTZ();
                        }
                    }, SHORT_DELAY);
                } else {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTouchEventHandler.stopPTZ();
                        }
                    }, SHORT_DELAY);
                }


            } else {
                mTouchEventHandler.stopPTZ();
            }
        }
    }

    /**
     * Re-posts itself every 200 ms, resending the same event as a PTZ update until more than
     * delayDuration ms have passed since mStartDelayTime, then stops PTZ. It gives up quietly as
     * soon as a move has produced a new PTZ command.
     */
    private void delayStop(final MotionEvent event, final long delayDuration) {//毫秒
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasNewCmdWhenDelay) {
                    return;
                }
                long curTime = System.currentTimeMillis();
                long durTime = curTime - mStartDelayTime;
                if (durTime > delayDuration) {
                    mTouchEventHandler.stopPTZ();
                } else {
                    mTouchEventHandler.updatePTZ(event);
                    delayStop(event, delayDuration);
                }
            }
        }, 200L);
    }

    /**
     * Full display size in pixels as {width, height}, not the size of this view.
     */
    public static int[] getScreenSize(Context context) {

        return new int[]{
                context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels
        };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initLeft = getLeft();
        initRight = getRight();
        initTop = getTop();
        initBottom = getBottom();
        // Without a parent the bounds keep their previous values, which start at zero.
        ViewGroup group = (ViewGroup) getParent();

        if (group != null) {
            parentWidth = ((ViewGroup) getParent()).getWidth();
            parentHeight = ((ViewGroup) getParent()).getHeight();
            Log.e(TAG, parentWidth + "," + parentHeight);
        }
    }


    @Override
    public boolean onDown(MotionEvent event) {
        if (mShowMode == ShowMode.FISHEYE) {
            return true;
        }
        LogUtil.d(TAG, "onDown");
        preStartPTZ(event);
        mDownEventTime = event.getEventTime();
        mDownEventX = event.getX();
        mDownEventY = event.getY();

        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
        LogUtil.d(TAG, "onShowPress");
    }

    /**
     * PTZ starts only when the handler is not in mode 1, so once the view is set to scale/pan
     * mode, touches pan or zoom instead of steering the camera.
     */
    public void preStartPTZ(MotionEvent event) {
        if (mTouchEventHandler != null) {
            if (mTouchEventHandler.getMode() != 1) {
                mTouchEventHandler.setMode(2);
                mTouchEventHandler.preStartPTZ(event);
            }
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent other, final float xVelocity, final float yVelocity) {
        LogUtil.d(TAG, "onScroll");
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        LogUtil.d(TAG, "onLongPress");
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mShowMode == ShowMode.FISHEYE) {
            return true;
        }
        LogUtil.d(TAG, "onFling");
        return true;
    }

    /**
     * Fires only once the detector is sure no second tap is coming, so a double tap never also
     * counts as a single click.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (mOnSingleClickListener != null) {
            mOnSingleClickListener.onSingleClick(this);
        }
        LogUtil.d(TAG, "onSingle tap");
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mOnDoubleClickListener != null) {
            mOnDoubleClickListener.onDoubleClick(this);
        }

        LogUtil.d(TAG, "onDouble tap");
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        LogUtil.d(TAG, "onDouble tap Event");
        return true;

    }

    /**
     * Runs before onTouchEvent for every event. When several GL surface children are visible, the
     * last one found gets the event. The gesture detector is fed here directly, because
     * handleOnTouchEvent returns early in fisheye mode.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int count = getChildCount();
        boolean isFisheye = false;
        VelravikGlSurfaceView surfaceView = null;

        // A visible GL surface child means fisheye mode; it gets the touch events directly
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof VelravikGlSurfaceView) {
                if (((VelravikGlSurfaceView) getChildAt(i)).getVisibility() == VISIBLE) {
                    surfaceView = (VelravikGlSurfaceView) getChildAt(i);
                    mShowMode = ShowMode.FISHEYE;
                    isFisheye = true;
                }
            }
        }

        if (isFisheye == true) {
            if (surfaceView != null) {
                surfaceView.onTouchEvent(ev);
            }
            mGestureDetector.onTouchEvent(ev);
        } else {
            mShowMode = ShowMode.NORMAL;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creates the handler if it does not exist yet, giving it whatever touch listener is set at
     * that moment. A listener set afterwards is held by this view and passed to no handler. This
     * lets callers put the tile into scale/pan (1) or PTZ (2) mode with a given scale before any
     * touch arrives.
     */
    public void setTouchEventMode(int mode, float updateScale) {
        if (mTouchEventHandler == null) {
            mTouchEventHandler = new TouchEventHandler(mOnScreenTouchListener);
        }
        mTouchEventHandler.setMode(mode);
        mTouchEventHandler.setUpdateScale(updateScale);

    }
}
