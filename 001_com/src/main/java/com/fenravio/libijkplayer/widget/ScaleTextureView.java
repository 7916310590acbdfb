/*
 * Shows video on a TextureView that the user can pinch-zoom, double-tap and drag, and reports edge
 * hits and zoom levels to listeners. onTouch passes every event to a GestureDetector and a
 * ScaleGestureDetector that share one GestureHandler. The handler's scroll, scale and tap
 * callbacks change the shared pivotX, pivotY, scale and lastScale fields. applyTransform turns
 * these fields into a matrix that fits the video's aspect ratio into the view, zooms about the
 * centre and shifts by the pivot, clamping the pivot to the pan range; with a TransformListener
 * set it passes the values on instead. When clamping stops a drag, that edge is marked, and the
 * final finger-up copies the marks into the prev fields that later edge callbacks receive.
 */
package com.fenravio.libijkplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.velravik.sdk.utils.device.ProductFeature;

public class ScaleTextureView extends TextureView implements View.OnTouchListener {
    public static final String TAG = "ScaleTextureView";
    /**
     * Measured in MotionEvent pixels: a change of more than 24 in the two-finger distance since
     * the second finger went down counts as a pinch, e.g. going from 300 to 330 apart.
     */
    public static final float PINCH_THRESHOLD = 24;//这个门限值是用来区分用户的滑动与捏合动作
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public ScaleListener scaleListener;

    /**
     * Upper clamp for lastScale in onScale; the constructor raises it to 8 on some devices, and
     * setMaxScale can change it.
     */
    public float maxScale = 6f;
    public TouchListener touchListener;
    /**
     * 当前的缩放值
     */
    public float scale = 1f;

    /**
     * Offset in view pixels of the zoomed picture from the view centre; the matrix shifts by minus
     * these values, and applyTransform clamps them to the pan range, so at scale 1 both end up 0.
     */
    public float pivotX, pivotY;
    /**
     * Only its comparison with windowAspectRatio and their quotient are used, to fit the picture
     * into the view without stretching it.
     */
    public float videoAspectRatio = 16f / 9f;
    /**
     * Width over height of the view, recomputed in onLayout whenever the bounds change.
     */
    public float windowAspectRatio = 1f;
    /**
     * 变换矩阵
     */
    public final Matrix transformMatrix = new Matrix();
    /**
     * 手势控制开关，默认开启
     */
    public boolean gestureEnabled = true;

    /**
     * 当SCALE不为1时，是否需要控制外层父控件停止拦截触摸，默认为false，否
     */
    public boolean interceptWhenZoomed = false;

    /**
     * 上一个缩放值
     */
    public float lastScale = 1f;

    /**
     * touch count
     */
    public int touchCount = 0;

    /**
     * double fingers touch,pointer zero to pointer one distance
     * above PINCH_THRESHOLD is treat as scale pinch
     */
    public float lastPointerDistance = 0f;

    /**
     * true when scale action start,until all touch point are up
     */
    public boolean scaling = false;

    /**
     * Receives edge hits from onScroll, taps, zoom levels and the end of a gesture.
     */
    public TouchLimitListener touchLimitListener;
    /**
     * Long.MAX_VALUE means no pinch has ended yet; the 500 ms checks test for it separately,
     * because the current time minus MAX_VALUE is negative and never exceeds 500.
     */
    public long lastTouchTime = Long.MAX_VALUE;//最后一次缩放手势结束的时间

    /**
     * When set, applyTransform hands positions to this listener and stops updating the view
     * matrix.
     */
    public TransformListener transformListener = null;

    /**
     * View size from the previous changed layout, zero until the first one; used to rescale the
     * pivot when the size changes.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;

    /**
     * Which edge the last drag reached; the code sets at most one of them true at a time, and an
     * unclamped drag clears all four.
     */
    public boolean limitLeft = false;
    public boolean limitRight = false;
    public boolean limitTop = false;
    public boolean limitBottom = false;

    /**
     * Copy of the limit flags taken on the final finger-up; an edge callback reports true when the
     * same edge was reached in the previous gesture or the scale is at most 2.
     */
    public boolean prevLimitLeft = false;
    public boolean prevLimitRight = false;
    public boolean prevLimitTop = false;
    public boolean prevLimitBottom = false;

    /**
     * Gates the edge notifications from drags; loadCtrlByHandSetting reads it from preferences,
     * defaulting to true.
     */
    public boolean canCtrlByHand = false;
    /**
     * 是否能进行缩放操作
     */
    public boolean enableScale = true;

    /**
     * 平移画面，到边时通知监听
     */
    public final void translateBy(float dx, float dy) {
        // The pivot is moved first and applyTransform clamps it; comparing the requested
        // destination with the clamped pivot then shows which edge stopped the move.
        float fromX = pivotX;
        float fromY = pivotY;
        final float destX;
        final float destY;
        pivotX = destX = fromX + dx;
        pivotY = destY = fromY + dy;
        applyTransform();

        // Without hand control the pan still happens, but no edge is reported.
        if (!canCtrlByHand) {
            return;
        }

        // Only the dominant axis is checked: a drag of dx 30 and dy 5 can report left or right,
        // never top or bottom.
        if (Math.abs(dx) > Math.abs(dy)) {
            // A destination below the clamped pivot means clamping raised it to the negative
            // bound; e.g. pivotX 0 with a range of 0 and dx -20 gives destX -20, which is below 0.
            if (destX < pivotX) {
                //左边到边
                Log.v(TAG, "stv:scale:setSelfPivot, limit L");
                // Flags change here only when a TouchListener is set; without one an edge hit
                // leaves the earlier flags as they were, while an unclamped move still clears
                // them.
                if (touchListener != null) {
                    limitLeft = true;
                    limitTop = false;
                    limitBottom = false;
                    limitRight = false;
                    touchListener.onLeftLimit(fromX, fromY, destX, destY, prevLimitLeft || scale <= 2f);
                }

            } else if (destX > pivotX) {
                //右边到边
                Log.v(TAG, "stv:scale:setSelfPivot, limit R");
                if (touchListener != null) {
                    limitRight = true;
                    limitTop = false;
                    limitBottom = false;
                    limitLeft = false;
                    touchListener.onRightLimit(fromX, fromY, destX, destY, prevLimitRight || scale <= 2f);
                }
            } else {
                limitRight = false;
                limitTop = false;
                limitLeft = false;
                limitBottom = false;
            }

        } else {
            if (destY < pivotY) {
                //上边到边
                Log.v(TAG, "stv:scale:setSelfPivot, limit T");
                if (touchListener != null) {
                    limitTop = true;
                    limitRight = false;
                    limitBottom = false;
                    limitLeft = false;
                    touchListener.onTopLimit(fromX, fromY, destX, destY, prevLimitTop || scale <= 2f);
                }

            } else if (destY > pivotY) {
                //下边到边
                Log.v(TAG, "stv:scale:setSelfPivot, limit B");
                if (touchListener != null) {
                    limitBottom = true;
                    limitRight = false;
                    limitTop = false;
                    limitLeft = false;
                    touchListener.onBottomLimit(fromX, fromY, destX, destY, prevLimitBottom || scale <= 2f);
                }
            } else {
                limitRight = false;
                limitTop = false;
                limitLeft = false;
                limitBottom = false;
            }
        }
    }

    /**
     * Makes this view its own OnTouchListener so onTouch receives events; disableTouch undoes each
     * of the three steps.
     */
    public void enableTouch() {
        setOnTouchListener(this);
        setClickable(true);
        setFocusable(true);
    }

    public void disableTouch() {
        setOnTouchListener(null);
        setClickable(false);
        setFocusable(false);
    }

    /**
     * 应用变换
     */
    public final void applyTransform() {
        int bottom = getHeight();
        int right = getWidth();
        // With a listener, the pivot is reported as fractions of the view centred on 0.5 (pivotX
        // -108 in a 1080-wide view gives 0.6; x uses minus pivotX, y plus pivotY), computed before
        // the clamp that follows.
        if (transformListener != null) {
            transformListener.onTransform(-pivotX / (float)right + 0.5D,
                    0.5D + pivotY / (float)bottom, scale);
            // The pan range on each side is half of what the zoom adds: width 1080 at scale 3
            // gives 1080 × 2 / 2 = 1080; at scale 1 or below it is 0.
            float maxRightLeft = Math.max(0f, ((float)right * (scale - 1f) / 2f));
            float maxTopBottom = Math.max(0f, ((float)bottom * (scale - 1f) / 2f));
            pivotY = Math.max(Math.min(pivotY, maxTopBottom), -maxTopBottom);
            pivotX = Math.max(Math.min(pivotX, maxRightLeft), -maxRightLeft);
            return;
        }
        // The matrix is rebuilt from identity on every call, so the steps below do not build on
        // the previous transform.
        transformMatrix.reset();
        float centerX = (float)right / 2f;
        float centerY = (float)bottom / 2f;

        // The video is relatively wider than the view, so it keeps full width, is squeezed
        // vertically to keep its proportions, and is centred with bars above and below.
        if (windowAspectRatio <= videoAspectRatio) {
            //直屏到宽视频
            float videoScaleRatio = windowAspectRatio / videoAspectRatio;
            float wp = ((float)bottom * (1 - videoScaleRatio)) / 2f;
            float maxRightLeft = Math.max(0f, ((float)right * (scale - 1f) / 2f));
            // Vertical pan is allowed only once the zoomed picture is taller than the view: for
            // the view above, scale 2 gives 960 − 1312, so 0; scale 4 gives 2880 − 2625 = 255,
            // half the 510 px overflow.
            float maxBottomTop = Math.max(0f, ((float)bottom * (scale - 1f)) / 2f - (wp * scale));

            transformMatrix.postScale(1, videoScaleRatio);
            transformMatrix.postTranslate(0, wp);

            pivotY = Math.max(Math.min(pivotY, maxBottomTop), -maxBottomTop);
            pivotX = Math.max(Math.min(pivotX, maxRightLeft), -maxRightLeft);

        } else {
            //横屏到直视频
            float videoScaleRatio = videoAspectRatio / windowAspectRatio;

            float wp = ((float)right * (1 - videoScaleRatio)) / 2f;
            float maxRightLeft = Math.max(0f, ((float)right * (scale - 1f)) / 2f - wp * scale);
            float maxBottomTop = Math.max(0f, ((float)bottom * (scale - 1f) / 2f));

            transformMatrix.postScale(videoScaleRatio, 1);
            transformMatrix.postTranslate(wp, 0f);

            pivotY = Math.max(Math.min(pivotY, maxBottomTop), -maxBottomTop);
            pivotX = Math.max(Math.min(pivotX, maxRightLeft), -maxRightLeft);
        }

        // Order matters: fitting first, then zoom about the view centre, then the pan shift, so
        // the pan is in screen pixels at the current zoom.
        transformMatrix.postScale(scale, scale, centerX, centerY);
        transformMatrix.postTranslate(-pivotX, -pivotY);


        setTransform(transformMatrix);
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Only a real size change recomputes the aspect ratio and the pan; the pivot is scaled in
        // proportion, e.g. pivotX 100 at width 1000 becomes 200 at width 2000.
        if (changed) {
            int newRight = Math.max(0, right - left);
            int newBottom = Math.max(0, bottom - top);
            windowAspectRatio = (float)newRight / (float)newBottom;
            // The pivot is rescaled only when both of its coordinates are non-zero and an earlier
            // size is known.
            if (pivotX != 0f && pivotY != 0f && lastWidth != 0 && lastHeight != 0) {
                if (newRight != lastWidth || lastHeight != newBottom) {
                    pivotX = pivotX * (float)newRight / (float)lastWidth;
                    pivotY = pivotY * (float)newBottom / (float)lastHeight;
                }
            }

            // The clamp runs against the new size before lastWidth and lastHeight are overwritten;
            // the next rescale divides by the values stored here.
            applyTransform();
            lastWidth = newRight;
            lastHeight = newBottom;
        }
    }


    /**
     * Works in three stages: decides whether the parent may keep intercepting, passes the event to
     * both detectors, then handles the final finger-up. Returning true consumes every event, so
     * later moves and ups keep arriving.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            // The first finger down starts a new gesture, resetting the pinch distance and scaling
            // flag; when zoomed with interceptWhenZoomed set, the parent is told not to take the
            // drag.
            case MotionEvent.ACTION_DOWN:
                if (interceptWhenZoomed && lastScale != 1f) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                touchCount++;
                lastPointerDistance = 0;
                scaling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger records the starting distance; a third finger leaves it
                // unchanged.
                if (event.getPointerCount() == 2) {
                    lastPointerDistance = pointerDistance(event);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() < 2) {
                    break;
                }
                // Once a pinch has begun, the parent is kept out for the rest of the gesture.
                if (scaling || scaleDetector.isInProgress()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                if (lastPointerDistance > 0) {
                    // if pinch start, give up touch event;
                    float dis = Math.abs(pointerDistance(event) - lastPointerDistance);
                    // While zoomed, any two-finger move is kept from the parent; at scale 1 only a
                    // distance change over the threshold is.
                    if (dis > PINCH_THRESHOLD || lastScale != 1f) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        // Both detectors see every event, including those the first stage left early with break;
        // their return values are not used.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        boolean pollUpExecuted = false;
        // watch poll up event, only the last finger up is handled
        switch (action) {
            // ACTION_UP is the last finger lifting and falls through into the shared block;
            // ACTION_POINTER_UP on its own leaves pollUpExecuted false and does nothing.
            case MotionEvent.ACTION_UP:
                pollUpExecuted = true;
                //no break here;
            case MotionEvent.ACTION_POINTER_UP:
                if (pollUpExecuted) {
                    // The edges reached in this gesture become the previous edges that the next
                    // gesture's onLimitBounds values depend on.
                    prevLimitBottom = limitBottom;
                    prevLimitLeft = limitLeft;
                    prevLimitTop = limitTop;
                    prevLimitRight = limitRight;

                    final TouchLimitListener listener = touchLimitListener;
                    if (listener != null) {
                        listener.onFinish();
                    }

                    if (touchListener != null) {
                        Log.i(TAG, "onTouch onTouchListener canCtrlByHand = " + canCtrlByHand);
                        touchListener.onTouchUp(event, canCtrlByHand);
                    }
                    // Cleared here as well as on the next ACTION_DOWN.
                    lastPointerDistance = 0;
                    scaling = false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 设置云台是否可以缩放
     */
    public void setEnableScale(boolean enable) {
        // Affects pinch zoom in onScale and the double tap; setScale does not check it.
        Log.i(TAG, "setEnableScale " + enable);
        enableScale = enable;
    }

    public boolean isScaleEnabled() {
        return enableScale;
    }

    public void setListener(TouchListener onTouchListener) {
        Log.d(TAG, "setListener: $onTouchListener");
        touchListener = onTouchListener;
    }

    /**
     * 设置缩放
     *
     * @param scale 被设置的缩放
     */
    public void setScale(float scale) {
        // Sets the displayed zoom directly, with no range check, and redraws. lastScale is left
        // unchanged, so the next pinch continues from lastScale; only the ScaleListener is told.
        Log.i(TAG, "setScale =" + scale);
        this.scale = scale;
        applyTransform();
        if (null != scaleListener) {
            scaleListener.onScale5(scale);
        }
    }

    public void setTransformListener(TransformListener transformListener) {
        Log.i(TAG, "setTransformListener() " + (transformListener != null));
        this.transformListener = transformListener;
        // A new listener resets the view to the identity matrix once; from then on applyTransform
        // takes the listener branch and leaves the matrix alone.
        if (transformListener != null) {
            transformMatrix.reset();
            setTransform(transformMatrix);
            invalidate();
            applyTransform();
        }
    }

    /**
     * One instance receives callbacks from both detectors and works on the outer view's fields.
     */
    public class GestureHandler implements GestureDetector.OnGestureListener,
            ScaleGestureDetector.OnScaleGestureListener,
            GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Fires on every tap's up before a double tap is ruled out; onSingleTapConfirmed fires
            // only once it is.
            Log.w(TAG, "onSingleTapUp");
            if (touchListener != null) {
                Log.w(TAG, "onTouchListener");
                touchListener.onSingleTapUp2();
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // With gestures off, the scroll is swallowed and the pivot stays put.
            if (!gestureEnabled) {
                return true;
            }

            // When ProductFeature reports hasPTZAbsoluteAngle, panning goes through translateBy,
            // which reports edges to the TouchListener instead of the TouchLimitListener.
            ProductFeature pf = ProductFeature.get();
            if (pf != null && pf.hasPTZAbsoluteAngle()) {
                // Scrolls within 500 ms of a pinch ending, or with two fingers down, do not pan in
                // this branch.
                boolean outOfRange = System.currentTimeMillis() - lastTouchTime > 500 || lastTouchTime == Long.MAX_VALUE;
                if (e2.getPointerCount() == 1 && outOfRange) {
                    translateBy(distanceX, distanceY);
                }

                return false;
            }
            // distanceX and distanceY are previous minus current position, so dragging right
            // lowers pivotX, and the minus-pivot shift moves the picture right.
            float wx = pivotX + distanceX;
            float wy = pivotY + distanceY;
            float targetX = wx;
            float targetY = wy;
            pivotX = wx;
            pivotY = wy;

            applyTransform();

            // In this branch the pan always happens; the 500 ms, single-finger, listener and
            // hand-control checks gate only the edge report.
            boolean outOfRange = System.currentTimeMillis() - lastTouchTime > 500 || lastTouchTime == Long.MAX_VALUE;
            if (e2.getPointerCount() == 1 && outOfRange && touchLimitListener != null && canCtrlByHand) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // Same edge test as in translateBy: clamping moved the pivot away from the
                    // requested target.
                    if (targetX < pivotX) {
                        //左边到边
                        Log.v(TAG, "stv:scale:setSelfPivot, limit L");
                        touchLimitListener.onLimitLeft(prevLimitLeft || scale <= 2f);

                        limitLeft = true;
                        limitTop = false;
                        limitBottom = false;
                        limitRight = false;
                    } else if (targetX > pivotX) {
                        //右边到边
                        Log.v(TAG, "stv:scale:setSelfPivot, limit R");
                        limitRight = true;
                        limitTop = false;
                        limitBottom = false;
                        limitLeft = false;
                        touchLimitListener.onLimitRight(prevLimitRight || scale <= 2f);
                    } else {
                        limitRight = false;
                        limitTop = false;
                        limitLeft = false;
                        limitBottom = false;
                    }
                } else {
                    if (targetY < pivotY) {
                        //上边到边
                        Log.v(TAG, "stv:scale:setSelfPivot, limit T");
                        limitTop = true;
                        limitRight = false;
                        limitBottom = false;
                        limitLeft = false;
                        touchLimitListener.onLimitTop(prevLimitTop || scale <= 2f);
                    } else if (targetY > pivotY) {
                        //下边到边
                        Log.v(TAG, "stv:scale:setSelfPivot, limit B");
                        limitBottom = true;
                        limitRight = false;
                        limitTop = false;
                        limitLeft = false;
                        touchLimitListener.onLimitBottom(prevLimitBottom || scale <= 2f);
                    } else {
                        limitRight = false;
                        limitTop = false;
                        limitLeft = false;
                        limitBottom = false;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!gestureEnabled) {
                return true;
            }

            final TouchLimitListener l = touchLimitListener;
            // A fling ends the gesture for the limit listener, which then receives onFinish again
            // at the final finger-up in onTouch.
            if (l != null) {
                l.onFinish();
            }
            return false;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!gestureEnabled) {
                return true;
            }

            // Because onScale returns true, the detector measures each factor from the previous
            // event, so the factors are small steps.
            float scaleValue = detector.getScaleFactor();
            // Zoom runs only with at least one listener set and scaling enabled; otherwise the
            // pinch changes nothing.
            if ((touchLimitListener != null || touchListener != null || scaleListener != null) && enableScale) {
                // Each step is tripled: a factor of 1.05 adds 0.15, and the result is held between
                // 1 and maxScale, e.g. 6.2 becomes 6.
                lastScale += ((scaleValue - 1f) * 3f);
                lastScale = Math.min(Math.max(lastScale, 1f), maxScale);
                Log.w(TAG, "lastScale=" + lastScale);
                if (touchLimitListener != null) {
                    touchLimitListener.onScale2(lastScale);
                }
                if (touchListener != null) {
                    touchListener.onScale4(lastScale);
                }
                if (null != scaleListener) {
                    scaleListener.onScale5(lastScale);
                }

                // scale follows lastScale here, so after a pinch the two match until setScale or a
                // double tap changes one of them.
                scale = lastScale;
                applyTransform();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            Log.e(TAG, "onScaleBegin: ");
            // Stays true until the final finger-up or the next ACTION_DOWN, so onTouch keeps the
            // parent out for the rest of the pinch.
            scaling = true;
            // give up poll up
            getParent().requestDisallowInterceptTouchEvent(true);

            if (touchListener != null) {
                touchListener.onScaleBegin2();
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // 记录缩放结束时间，之后短时间内的滑动不处理
            lastTouchTime = System.currentTimeMillis();
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.i(TAG, "onSingleTapConfirmed");
            if (touchLimitListener != null) {
                touchLimitListener.onSingleTap();
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.i(TAG, "onDoubleTap lastScale =" + lastScale + " isEnableScale = " + isScaleEnabled());

            // The onScale flag makes a double tap toggle the level only once, even when both
            // listeners are set.
            boolean onScale = false;
            if (touchLimitListener != null && isScaleEnabled()) {
                onScale = true;
                // Only lastScale changes here; scale and the matrix are left alone, and the
                // listeners receive the new level.
                toggleZoomLevel();
                Log.i(TAG, "mScaleTextureOnTouchLimitListener onScale");
                touchLimitListener.onScale2(lastScale);
            }

            if (touchListener != null && isScaleEnabled()) {
                if (!onScale) {
                    toggleZoomLevel();
                }
                Log.i(TAG, "onTouchListener onScale");
                touchListener.onScale4(lastScale);
            }

            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }

    /**
     * Lets an implementer supply only onSingleTap; every other callback is a no-op.
     */
    public static abstract class TouchLimitAdapter implements TouchLimitListener {

        @Override
        public abstract void onSingleTap();

        @Override
        public void onLimitTop(boolean onLimitBounds) {

        }

        @Override
        public void onLimitRight(boolean onLimitBounds) {

        }

        @Override
        public void onLimitBottom(boolean onLimitBounds) {

        }

        @Override
        public void onLimitLeft(boolean onLimitBounds) {

        }

        @Override
        public void onScale2(float value) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * onLimitBounds carries the previous gesture's flag for that edge, or true when the scale is
     * at most 2, as the caller computes it.
     */
    public interface TouchLimitListener {
        void onLimitTop(boolean onLimitBounds);

        void onLimitRight(boolean onLimitBounds);

        void onLimitBottom(boolean onLimitBounds);

        void onLimitLeft(boolean onLimitBounds);

        void onSingleTap();

        void onScale2(float value);

        void onFinish();
    }

    /**
     * x and y are fractions of the view where 0.5 means centred, as computed in applyTransform.
     */
    public interface TransformListener {
        void onTransform(double x, double y, double scale);
    }

    public interface ScaleListener {

        void onScale5(float value);
    }

    /**
     * The limit methods get the pivot before the move and the requested destination, which may lie
     * beyond the clamped value.
     */
    public interface TouchListener {
        void onScaleBegin2();

        void onSingleTapUp2();

        void onScale4(float value);

        void onTouchUp(MotionEvent e, boolean canCtrlByHand);

        void onLeftLimit(float x, float y, float toX, float toY, boolean onLimitBounds);

        void onTopLimit(float x, float y, float toX, float toY, boolean onLimitBounds);

        void onRightLimit(float x, float y, float toX, float toY, boolean onLimitBounds);

        void onBottomLimit(float x, float y, float toX, float toY, boolean onLimitBounds);
    }

    public ScaleTextureView(Context context) {
        this(context, null);
    }

    public ScaleTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ScaleTextureView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        // A single handler serves both detectors, so their callbacks share this view's state.
        GestureHandler handler = new GestureHandler();
        gestureDetector = new GestureDetector(context, handler);
        scaleDetector = new ScaleGestureDetector(context, handler);
        // A null ProductFeature leaves maxScale at its default of 6.
        if (ProductFeature.get() != null && ProductFeature.get().isDoubleCodeStream()
                && ProductFeature.get().is4KDevice()) {
            Log.i(TAG, "ScaleTextureView init set maxScale = 8f");
            maxScale = 8f;
        }
    }

    public void enableInterceptWhenZoomed() {
        interceptWhenZoomed = true;
    }

    /**
     * True when the video is relatively wider than the view, the case where it keeps full width
     * with bars above and below.
     */
    public boolean getDirectType() {
        return windowAspectRatio <= videoAspectRatio;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getmScale() {
        return scale;
    }

    public float getmWindowAspectRatio() {
        return windowAspectRatio;
    }

    public void setCanCtrlByHand(boolean canCtrlByHand) {
        this.canCtrlByHand = canCtrlByHand;
    }

    public void setGestureEnable(boolean enable) {
        gestureEnabled = enable;
    }

    /**
     * Sets only the pinch baseline; the display follows only when the next onScale copies it into
     * scale.
     */
    public void setLastScale(float value) {
        lastScale = value;
    }

    public void setMaxScale(float value) {
        maxScale = value;
    }

    public void setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    public void setScaleTextureOnTouchLimitListener(TouchLimitListener listener) {
        this.touchLimitListener = listener;
    }

    /**
     * An int overload next to View.setX(float): it sets pivotX without clamping or redrawing, and
     * the next applyTransform clamps it.
     */
    public void setX(int value) {
        pivotX = value;
    }

    /**
     * 触发方式选择
     *
     * @return true:手动驱动
     */
    public boolean isCanCtrlByHand() {
        return canCtrlByHand;
    }

    /**
     * 手势控制是否开启
     */
    public boolean isGestureEnabled() {
        return gestureEnabled;
    }

    /**
     * Zoom level that a double tap switches to from 1.
     */
    private static final float scaleValue = 1.33f;

    /**
     * 缩放控制
     */
    public final void toggleZoomLevel() {
        // Exact comparison: any level other than exactly 1, e.g. 2.5 after a pinch, goes back to
        // 1.
        if (lastScale == 1f) {
            lastScale = scaleValue;
        } else {
            lastScale = 1f;
        }
    }

    /**
     * Straight-line distance between the first two pointers, e.g. 300 and 400 apart gives 500; 0
     * with fewer than two pointers.
     */
    public final float pointerDistance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float xx = event.getX(0) - event.getX(1);
        float yy = event.getY(0) - event.getY(1);

        return (float)Math.sqrt(xx * xx + yy * yy);
    }

    public void loadCtrlByHandSetting(String key) {
        // The preference key is a fixed prefix plus the SHA-256 hex of key, so each key has its
        // own setting; true is the default.
        canCtrlByHand = AppPrefsUtil.getBoolean("SP_CRTL_BY_HAND_IS_OPEN" + Sha256Util.sha256Hex(key), true);
        Log.i(TAG, "refreshOnResume canCtrlByHand = " + canCtrlByHand);
    }
}
