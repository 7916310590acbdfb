/*
 * Turns raw touches on one video cell into pinch zoom, drag, PTZ turning and tap callbacks, and
 * shows its selection as a background. handleTouchEvent passes each event through a switch that
 * feeds a lazily created TouchGestureHandler. It then hands the same event to a GestureDetector,
 * whose onDown records the press and whose tap callbacks reach the click listeners. touchHandler's
 * mode decides the path: a second finger switches it to MODE_SINGLE_FINGER for scale and drag,
 * while a first finger outside that mode starts PTZ under MODE_TAP. In fisheye mode, chosen anew
 * by dispatchTouchEvent on every event, the switch is skipped and events go to the visible GL
 * surface child instead.
 */
package com.velravik.appplayer.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Checkable;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DoubleClickListener;
import com.lanlevio.adapter.lemon.OnScreenTouchListener;
import com.lanlevio.adapter.lemon.SingleClickListener;
import com.lanlevio.adapter.lemon.TouchGestureHandler;
import com.velravik.appplayer.R;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;

public class ScreenBit extends Attacher implements Checkable,
    GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
  public static final String TAG = "ScreenBitTouch";
  /** 云台控制模式 */
  public static final int MODE_TAP = 2;
  /** 缩放、拖动模式 */
  public static final int MODE_SINGLE_FINGER = 1;
  /**
   * Reset by dispatchTouchEvent on every event; FISHEYE makes handleTouchEvent, onDown and onFling
   * return true at once.
   */
  public ShowMode showMode;
  public SingleClickListener singleClickListener;
  public DoubleClickListener doubleClickListener;
  /**
   * Created on the first touch with the listener current at that moment; later
   * setOnScreenTouchListener calls change the field but not this handler.
   */
  public TouchGestureHandler touchHandler;
  public int selectedBorderColor = android.R.color.holo_blue_light;
  /**
   * <p>ScreenBit 处理单指移动,多指放大的事件
   */
  @NonNull public OnScreenTouchListener screenTouchListener;
  public boolean checked;
  public int screenIndex;
  public GestureDetector gestureDetector;

  public int getScreenBitIndex() {
    return screenIndex;
  }

  public void setScreenBitIndex(int screenIndex) {
    this.screenIndex = screenIndex;
  }

  public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
    this.doubleClickListener = doubleClickListener;
  }

  public void setOnScreenTouchListener(@NonNull OnScreenTouchListener screenTouchListener) {
    this.screenTouchListener = screenTouchListener;
  }

  public void setOnSingleClickListener(SingleClickListener singleClickListener) {
    this.singleClickListener = singleClickListener;
  }

  public void setSelectedBorderColor(int borderColor) {
    this.selectedBorderColor = borderColor;
  }

  /**
   * Pixel width and height from the current display metrics, so they follow orientation;
   * handleTapGesture compares swipe distances against half of each.
   */
  public static int[] getScreenSize(Context context) {
    return new int[] {
        context.getResources().getDisplayMetrics().widthPixels,
        context.getResources().getDisplayMetrics().heightPixels
    };
  }

  public ScreenBit(Context context) {
    super(context);

    init();
  }

  public ScreenBit(Context context, AttributeSet attrs) {
    super(context, attrs);

    init();
  }

  public ScreenBit(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    init();
  }

  /**
   * Each constructor calls this. Because this object is also the double-tap listener, the detector
   * reports a single tap through onSingleTapConfirmed only after the double-tap timeout passes
   * without a second tap.
   */
  public final void init() {
    setClickable(true);
    setFocusable(true);
    setFocusableInTouchMode(true);

    gestureDetector = new GestureDetector(getContext(), this);
    //本控件同时处理双击事件
    gestureDetector.setOnDoubleTapListener(this);
  }

  @Override public boolean isChecked() {
    return checked;
  }

  /**
   * A selected cell gets the screen_stroke drawable as its background, an unselected one plain
   * black.
   */
  @Override public void setChecked(boolean checked) {
    this.checked = checked;
    if (this.checked) {
      setBackgroundResource(R.drawable.screen_stroke);
    } else {
      setBackgroundResource(android.R.color.black);
    }
    Log.d("ScreenBit", "setCheck: " + this.checked + "  index " + screenIndex);
  }

  /**
   * With firstChecked false the flag changes but the cell stays black, so no stroke appears; with
   * true it acts like setChecked.
   */
  public void applyChecked(boolean checked, boolean firstChecked) {
    if (firstChecked) {
      setChecked(checked);
    } else {
      this.checked = checked;
      setBackgroundResource(android.R.color.black);
    }
  }

  @Override public void toggle() {
    setChecked(!isChecked());
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    return handleTouchEvent(event);
  }

  //region 复杂手势处理有关
  public void onTouchUp(MotionEvent event) {
    // Runs for both ACTION_UP and ACTION_CANCEL: first the PTZ tap check, then, only in
    // MODE_SINGLE_FINGER, the last drag point is stored and scaling ends.
    if (touchHandler != null) {
      handleTapGesture(event);

      if (touchHandler.getMode() == MODE_SINGLE_FINGER) {
        touchHandler.saveLastDragPoint(event);
        touchHandler.stopScale();
      }
    }
  }

  /**
   * Called for ACTION_DOWN before the detector's onDown; it prepares a drag only when an earlier
   * pinch already left the mode at MODE_SINGLE_FINGER.
   */
  public void handleSingleFingerMove(MotionEvent event) {
    if (touchHandler != null) {
      if (event.getPointerCount() == 1) {//手指数量
        if (touchHandler.getMode() == MODE_SINGLE_FINGER) {
          touchHandler.preDrag(event);
        }
      }
    }
  }

  /**
   * A second finger always switches to MODE_SINGLE_FINGER and starts a scale; nothing in this
   * class switches back, so later single-finger presses drag instead of turning PTZ.
   */
  public void handlePointerDown(MotionEvent event) {
    if (touchHandler != null) {
      touchHandler.setMode(MODE_SINGLE_FINGER);
      touchHandler.preScale(event);
    }
  }

  /**
   * Called from onDown for the first finger: unless a pinch has set MODE_SINGLE_FINGER, the press
   * enters MODE_TAP and PTZ is prepared from this event.
   */
  public void handleSecondPointerDown(MotionEvent motionEvent) {
    if (touchHandler != null
        && touchHandler.getMode() != MODE_SINGLE_FINGER) {
      touchHandler.setMode(MODE_TAP);
      touchHandler.preStartPtz(motionEvent);
    }
  }

  /**
   * Event time and position of the last onDown, the reference handleTapGesture measures the
   * release against.
   */
  public long downTime;
  public float downX;
  public float downY;
  /**
   * A release within this time after onDown counts as a tap; it is also the delay before PTZ stops
   * after a short tap.
   */
  public static final long TAP_TIMEOUT_MS = 1000L;
  /**
   * How long after the last qualifying tap postLongPressCheck keeps moving PTZ.
   */
  public static final long LONG_PRESS_DELAY_MS = 3000L;
  /**
   * Shared by every pending postLongPressCheck chain: a newer tap updates lastTapTime and so
   * extends them all, and moved ends them all.
   */
  public long lastTapTime = 0;
  public boolean moved = false;
  /**
   * Example on a 1080 x 2400 display: released 400 ms after down with x moved 600 px, which is at
   * least 540, so PTZ keeps turning through postLongPressCheck for about 3 s; moved only 200 px,
   * PTZ stops 1 s later; held 1500 ms, or released with the same event time, PTZ stops at once.
   */
  public void handleTapGesture(MotionEvent event) {
    if (touchHandler != null
        && touchHandler.getMode() == MODE_TAP) {
      long timeOffset = event.getEventTime() - downTime;
      float xOffset = event.getX() - downX;
      float yOffset = event.getY() - downY;
      if (timeOffset > 0 && timeOffset <= TAP_TIMEOUT_MS){
        int[] screenSize = getScreenSize(getContext());
        lastTapTime = System.currentTimeMillis();
        if (Math.abs(xOffset) >= screenSize[0]/2 || Math.abs(yOffset) >= screenSize[1]/2){
          moved = false;
          // The event is copied because the framework reuses the original after dispatch; the
          // check loop recycles the copy when it ends.
          postLongPressCheck(MotionEvent.obtain(event),LONG_PRESS_DELAY_MS);
        } else {
          postDelayed(new Runnable() {
            @Override
            public void run() {
              touchHandler.stopPtz();
            }
          },TAP_TIMEOUT_MS);
        }
      } else {
        touchHandler.stopPtz();
      }
    }
  }

  /** 每 200ms 检查一次：未移动时继续转动云台，超过 DELAY_TIME 后停止 */
  public final void postLongPressCheck(final MotionEvent event,final long DELAY_TIME){
    // Each run reuses the same copy and posts the next run 200 ms later, so a 3000 ms delay moves
    // PTZ about 15 times. A move event that yields a PTZ direction sets moved, which ends the loop
    // without stopPtz; on either ending branch the copy is recycled exactly once.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        if (moved) {
          event.recycle();
          return;
        }
        if (System.currentTimeMillis() - lastTapTime > DELAY_TIME){
          touchHandler.stopPtz();
          event.recycle();
        } else {
          touchHandler.movePtz(event);
          postLongPressCheck(event,DELAY_TIME);
        }
      }
    },200);
  }

  /**
   * Non-null only in MODE_TAP; each call also moves PTZ, so every ACTION_MOVE in that mode drives
   * it, and the result sets moved.
   */
  public PTZ getPtzDirection(MotionEvent event) {
    PTZ ptz;
    if (touchHandler != null
        && touchHandler.getMode() == MODE_TAP) {
      ptz = touchHandler.movePtz(event);
    } else {
      ptz = null;
    }
    return ptz;
  }

  /**
   * Only two-finger moves in MODE_SINGLE_FINGER update the scale; three or more fingers are
   * ignored.
   */
  public void handleZoom(MotionEvent event) {
    if (touchHandler != null) {
      if (event.getPointerCount() == 2) {
        if (touchHandler.getMode() == MODE_SINGLE_FINGER) {
          touchHandler.updateScale(event);
        }
      }
    }
  }

  /**
   * touchMode 6 equals MotionEvent.ACTION_POINTER_UP, the start value and the value set whenever a
   * finger lifts, so a finger left over from a pinch does not drag until a new down event arrives.
   */
  public void handleDrag(MotionEvent event) {
    if (touchHandler != null) {
      if (event.getPointerCount() == 1) {
        if (touchHandler.getMode() == MODE_SINGLE_FINGER
            && touchMode != 6) {
          touchHandler.updateDrag(event);
          Log.d("TouchEventHandler", "drag");
        }
      }
    }
  }

  public int touchMode = 6;
  /**
   * The switch handles each event before the detector sees it, so a mode set by onDown takes
   * effect from the next event. The detector's result is returned; it is true for a down event
   * because onDown returns true, so the view keeps receiving the rest of the gesture.
   */
  public boolean handleTouchEvent(MotionEvent motionEvent) {
    if (touchHandler == null) {
      touchHandler = new TouchGestureHandler(screenTouchListener);
    }
    // In fisheye mode dispatchTouchEvent feeds the detector itself, so returning here avoids a
    // second call.
    if (showMode == ShowMode.FISHEYE) {
      return true;
    }
    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_POINTER_DOWN:
        Log.d("TouchEventHandler", "ACTION_POINTER_DOWN");
        touchMode = MotionEvent.ACTION_POINTER_DOWN;
        handlePointerDown(motionEvent);
        break;
      case MotionEvent.ACTION_MOVE:
        Log.d("TouchEventHandler","ACTION_MOVE"+"  mode:"+ touchHandler.getMode()+"\t updateScale:"+touchHandler.getScale()+"\t printerCount:"+motionEvent.getPointerCount());
        handleZoom(motionEvent);
        handleDrag(motionEvent);
        moved = getPtzDirection(motionEvent) != null;
        break;
      case MotionEvent.ACTION_POINTER_UP:
        Log.d("TouchEventHandler", "ACTION_POINTER_UP");
        touchMode = MotionEvent.ACTION_POINTER_UP;
        // The scale is stored whenever a non-last finger lifts, whatever the mode.
        touchHandler.saveScale();
        break;
      case MotionEvent.ACTION_DOWN:
        Log.d("TouchEventHandler","ACTION_DOWN"+"\t printerCount:"+motionEvent.getPointerCount());
        // A fresh down re-enables drag by setting touchMode to a value other than 6.
        touchMode = MotionEvent.ACTION_POINTER_DOWN;
        handleSingleFingerMove(motionEvent);
        break;
      case MotionEvent.ACTION_UP:
        Log.d("TouchEventHandler","ACTION_UP");
        touchMode = MotionEvent.ACTION_POINTER_UP;
        onTouchUp(motionEvent);
        break;
      case MotionEvent.ACTION_CANCEL:
        onTouchUp(motionEvent);
        break;
      default:
    }
    return gestureDetector.onTouchEvent(motionEvent);
  }
  //endregion

  @Override public boolean onDown(MotionEvent e) {
    // The stored time and point are what handleTapGesture measures from at release.
    if (showMode == ShowMode.FISHEYE) {
      return true;
    }
    Log.d(TAG, "onDown");
    handleSecondPointerDown(e);
    downTime = e.getEventTime();
    downX = e.getX();
    downY = e.getY();
    return true;
  }

  @Override public boolean onFling(MotionEvent e1, MotionEvent e2,
      float velocityX, float velocityY) {
    if (showMode == ShowMode.FISHEYE) {
      return true;
    }
    Log.d(TAG, "onFling");
    return true;
  }

  @Override public void onLongPress(MotionEvent e) {
    Log.d(TAG, "onLongPress");
  }

  @Override public boolean onScroll(MotionEvent e1, MotionEvent e2,
      float distanceX, float distanceY) {
    Log.d(TAG, "onScroll");
    return true;
  }

  @Override public void onShowPress(MotionEvent e) {
    Log.d(TAG, "onShowPress");
  }

  @Override public boolean onSingleTapUp(MotionEvent e) {
    return true;
  }

  /**
   * Fires only when no second tap follows, so a double tap reaches doubleClickListener alone.
   */
  @Override public boolean onSingleTapConfirmed(MotionEvent e) {
    if (singleClickListener != null) {
      singleClickListener.onSingleClick(this);
    }
    Log.d(TAG, "onSingle tap");
    return true;
  }

  @Override public boolean onDoubleTap(MotionEvent e) {
    if (doubleClickListener != null) {
      doubleClickListener.onDoubleClick(this);
    }
    Log.d(TAG, "onDouble tap");
    return true;
  }

  @Override public boolean onDoubleTapEvent(MotionEvent e) {
    Log.d(TAG, "onDouble tap Event");
    return true;
  }

  /**
   * showMode is recomputed on every event. A visible VelravikGlSurfaceView child switches to fisheye
   * and gets the event directly; otherwise the mode falls back to NORMAL.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean isFish = false;
    VelravikGlSurfaceView glSurfaceView = null;

    // If several GL surface children are visible, the last one in child order receives the event.
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i) instanceof VelravikGlSurfaceView) {
        if (((VelravikGlSurfaceView) getChildAt(i)).getVisibility() == VISIBLE) {
          isFish = true;
          glSurfaceView = (VelravikGlSurfaceView) getChildAt(i);
          showMode = ShowMode.FISHEYE;
        }
      }
    }
    if (isFish) {
      if (glSurfaceView != null) {
        glSurfaceView.onTouchEvent(ev);
      }
      // handleTouchEvent returns before the detector in fisheye mode, so this call is what still
      // delivers taps and double taps to the listeners.
      gestureDetector.onTouchEvent(ev);
    } else {
      showMode = ShowMode.NORMAL;
    }
    // super still dispatches to children and then onTouchEvent, which in fisheye mode returns
    // true.
    return super.dispatchTouchEvent(ev);
  }
}
