/*
 * Turns Android touch events into pan offsets, pinch zoom levels and PTZ direction commands, and
 * reports them to an optional OnScreenTouchListener. Each gesture runs as a pre-step (preDrag,
 * preScale or preStartPtz), then repeated updates (updateDrag, updateScale or movePtz), then a
 * stop step (saveLastDragPoint, stopScale or stopPtz). The update methods rely on state that their
 * pre-step set. Pan offsets accumulate across drags in lastDragPoint, and zoom accumulates in
 * lastScale. The mode field is only stored and reset here; callers choose which path to drive.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.utils.LogUtil;

public class TouchGestureHandler {

    /**
     * May be null; every callback below is guarded, so without a listener only local state
     * changes.
     */
    public OnScreenTouchListener touchListener;

    public static final int MODE_DRAG = 1;
    public static final int MODE_SCALE = 2;
    /**
     * Mutable statics shared by all instances; they clamp the value computed in updateScale.
     */
    public static float MAX_SCALE = 4.0f,MIN_SCALE = 1f;

    /**
     * A move must exceed this distance, in MotionEvent coordinates, before movePtz or ptzFromDelta
     * picks a direction.
     */
    public final static int MOVE_THRESHOLD = 25;

    public PointF midPoint;
    public PointF dragPoint;
    /**
     * startDragPoint is the touch position when the drag began; lastDragPoint is the offset total
     * from earlier drags.
     */
    public PointF startDragPoint, lastDragPoint;
    public long lastMoveTime;
    public int mode;
    public float pinchDistance;
    /**
     * lastScale is the base that a pinch adds to, and scaleStep turns pixels of finger-distance
     * change into scale units.
     */
    public float scale,lastScale = 1f, scaleStep = 0.01f;
    /**
     * A value of 0 means no PTZ gesture is active; movePtz returns null in that case.
     */
    public float startX, startY;
    /**
     * The last direction sent, kept so that repeated moves in the same direction send only one
     * command.
     */
    public PTZ lastPtz = null;

    public TouchGestureHandler() {
    }

    public TouchGestureHandler(OnScreenTouchListener listener) {
        this.touchListener = listener;
    }

    public PointF getDragPoint() {
        return dragPoint;
    }

    public float getLastScale() {
        return lastScale;
    }

    public PointF getMidPoint() {
        return midPoint;
    }

    public int getMode() {
        return mode;
    }

    public float getScale() {
        return scale;
    }

    public void saveScale(){
        lastScale = scale;
    }

    public void setLastScale(float lastScale) {
        this.lastScale = lastScale;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnScreenTouchListener(OnScreenTouchListener onScreenTouchListener) {
        this.touchListener = onScreenTouchListener;
    }

    // 清除拖动状态
    public void clearDragState() {
        dragPoint = null;
        lastDragPoint = null;
        startDragPoint = null;
    }

    //在点击是按下屏幕的距离 与 现在屏幕上的距离求差，以此确定拖动
    public PointF updateDrag(MotionEvent event) {

        // Returns null until preDrag has run, and again after clearDragState or a stopScale at
        // scale 1.
        if (dragPoint == null)
            return null;
        // Offset equals movement since touch-down plus the earlier total; for example, start x
        // 100, last 20 and event x 150 give 70.
        dragPoint.x = event.getX() - startDragPoint.x + lastDragPoint.x;
        dragPoint.y = event.getY() - startDragPoint.y + lastDragPoint.y;

        LogUtil.d("dragPoint", dragPoint.x + "\t" + dragPoint.y + "\t lastDragPoint" + lastDragPoint.x+ "\t" + lastDragPoint.y);

        if (touchListener != null)
            touchListener.onDragAndScale(event, this);

        return dragPoint;
    }

    //get MiddlePoint of two fingers
    public PointF computeMidPoint(MotionEvent event) {
        PointF midPoint = new PointF();
        // Needs at least two pointers. The result is a new PointF and is not stored in the
        // midPoint field.
        midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
        return midPoint;
    }

    //两指之间的距离
    public float computeDistance(MotionEvent event) {
        float distance = 0.0f;
        // With a single pointer the distance stays 0.
        if (event.getPointerCount() > 1) {
            LogUtil.d("DistanceXY", "x=(" + event.getX(0) + "," + event.getX(1) + ")\ny=(" + event.getY(0) + "," + event.getY(1) + ")");

            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            // Euclidean distance; for example, deltas of 3 and 4 give 5.
            distance = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        }
        return distance;
    }

    public void preDrag(MotionEvent event) {
        LogUtil.d("TouchEventHandler", "preDrag");
        dragPoint = new PointF();
        startDragPoint = new PointF();
        // Created as (0,0) only on the first drag, so later drags continue from the saved offset.
        if (lastDragPoint == null) {
            lastDragPoint = new PointF();
        }
        startDragPoint.x = event.getX();
        startDragPoint.y = event.getY();
    }

    public void preScale(MotionEvent event) {
        pinchDistance = computeDistance(event);
        LogUtil.d("TouchEventHandler", "preScale");
        if (touchListener != null) {
            // The midpoint comes from the listener, not from computeMidPoint. The listener must
            // return a non-null point, because the log reads its coordinates; with no listener,
            // midPoint keeps its old value.
            midPoint = touchListener.preScale(event, this);
            LogUtil.d("MidPoint","MidPoint x:" + midPoint.x +"\t y:"+midPoint.y);

        }
    }

    public void preStartPtz(MotionEvent event) {
        LogUtil.e("OnTouch", "preStartPTZ");
        startX = event.getX();
        startY = event.getY();

    }

    public void saveLastDragPoint(MotionEvent event) {
        // Does nothing if no drag has started; otherwise it assumes dragPoint was set by preDrag.
        if(lastDragPoint == null){
            return;
        }
        lastDragPoint.x = dragPoint.x;
        lastDragPoint.y = dragPoint.y;

        LogUtil.e("saveLastDragPoint",lastDragPoint.x + "\t" + lastDragPoint.y);
    }

    public void setScale(float bumpedScale) {
        this.scale = bumpedScale;
        // Sets both fields, so the next pinch starts from this scale.
        setLastScale(bumpedScale);
    }

    // 停止PTZ move command
    public void stopPtz() {
        // Clears the remembered direction and sends STOP. Resetting startX and startY to 0 makes
        // movePtz return null until preStartPtz runs again.
        lastPtz = null;
        if (touchListener != null)
            touchListener.onPTZCtrl(PTZ.STOP);
        startX = 0;
        startY = 0;
        setMode(0);
    }

    public void stopScale() {
        saveScale();
        // Only when the zoom is back exactly at 1 does it leave the mode and drop the pan offset.
        if (scale == 1){
            setMode(0);
            dragPoint =null;
            lastDragPoint = null;
        }
        if (touchListener != null) {
            touchListener.onStopScale();
        }
    }

    public PTZ movePtz(MotionEvent event) {
        PTZ ptz = null;
        // A touch that started exactly at x 0 or y 0 also counts as not started.
        if (startX == 0 || startY == 0) {
            return null;
        }
        float distanceX = event.getX() - startX;
        float distanceY = event.getY() - startY;

        LogUtil.e("OnTouch", "move distanceXY:" + distanceX + "\t" + distanceY);

        float absDistanceX = Math.abs(distanceX);
        float absDistanceY = Math.abs(distanceY);

        // Only moves beyond 25 on either axis can produce a direction.
        if (absDistanceX > MOVE_THRESHOLD || absDistanceY > MOVE_THRESHOLD) {
            LogUtil.e("ptzcontrol", "######move distance too small (diffX =  " + absDistanceX + "; diffY = " + absDistanceY);
            ptz = ptzFromDelta(distanceX, distanceY);
        }
        // Sends only when the direction changes; for example, a stream of MOVE_LEFT results sends
        // a single command.
        if (touchListener != null && ptz != null && ptz != lastPtz) {
            lastPtz = ptz;
            touchListener.onPTZCtrl(ptz);
        }

        lastMoveTime = System.currentTimeMillis();
        // Returns lastPtz, not ptz, so a move under the threshold still reports the previously
        // sent direction.
        return lastPtz;
    }

    public float updateScale(MotionEvent event) {
        // Example: pinchDistance 200, current distance 300, lastScale 1 and step 0.01 give 2.0; a
        // distance of 600 would give 5, which is clamped to 4.
        scale = (computeDistance(event) - pinchDistance) * scaleStep + lastScale;

        if (scale < MIN_SCALE)
            scale = MIN_SCALE;
        if (scale > MAX_SCALE)
            scale = MAX_SCALE;

        LogUtil.d("updateScale", scale + "   lastScale: "+lastScale);

        if (touchListener != null)
            touchListener.onDragAndScale(event, this);

        return scale;
    }

    public static PTZ ptzFromDelta(float distanceX, float distanceY) {
        PTZ ptzLR = null;// for left and right
        PTZ ptzUD = null;// for up and down
        // The dominant axis wins, and a tie goes to vertical. Positive X maps to MOVE_LEFT; for
        // example, (40,10) gives MOVE_LEFT and (10,-30) gives MOVE_DOWN.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            if (distanceX > MOVE_THRESHOLD) {
                ptzLR = PTZ.MOVE_LEFT;
                ptzUD = null;
            } else if (distanceX < -MOVE_THRESHOLD) {
                ptzLR = PTZ.MOVE_RIGHT;
                ptzUD = null;
            }
        } else {
            if (distanceY > MOVE_THRESHOLD) {
                ptzUD = PTZ.MOVE_UP;
                ptzLR = null;
            } else if (distanceY < -MOVE_THRESHOLD) {
                ptzUD = PTZ.MOVE_DOWN;
                ptzLR = null;
            }
        }
        // Returns null when the dominant axis is within the threshold; for example, (20,5) gives
        // null.
        if (ptzLR != null && ptzUD == null)
            return ptzLR;
        else if (ptzLR == null && ptzUD != null)
            return ptzUD;
        else
            return null;
    }

    //调整生成对应导航器相对于视图上的控制命令
    public static PTZ flipPtz(PTZ inputPtz, FlipType deviceFlip) {
        // UPRIGHT returns the input unchanged. HORIZONTAL swaps the left and right parts of a
        // direction, VERTICAL swaps up and down, and TURN180 swaps both. Any other flip value,
        // STOP or null input passes through unchanged.
        if (deviceFlip == FlipType.UPRIGHT)
            return inputPtz;
        if (deviceFlip == FlipType.HORIZONTAL) {
            if (inputPtz == PTZ.MOVE_LEFT)
                inputPtz = PTZ.MOVE_RIGHT;
            else if (inputPtz == PTZ.MOVE_RIGHT)
                inputPtz = PTZ.MOVE_LEFT;
            else if (inputPtz == PTZ.MOVE_DOWNRIGHT)
                inputPtz = PTZ.MOVE_DOWNLEFT;
            else if (inputPtz == PTZ.MOVE_DOWNLEFT)
                inputPtz = PTZ.MOVE_DOWNRIGHT;
            else if (inputPtz == PTZ.MOVE_UPRIGHT)
                inputPtz = PTZ.MOVE_UPLEFT;
            else if (inputPtz == PTZ.MOVE_UPLEFT)
                inputPtz = PTZ.MOVE_UPRIGHT;
        } else if (deviceFlip == FlipType.VERTICAL) {
            if (inputPtz == PTZ.MOVE_UP)
                inputPtz = PTZ.MOVE_DOWN;
            else if (inputPtz == PTZ.MOVE_DOWN)
                inputPtz = PTZ.MOVE_UP;
            else if (inputPtz == PTZ.MOVE_DOWNRIGHT)
                inputPtz = PTZ.MOVE_UPRIGHT;
            else if (inputPtz == PTZ.MOVE_DOWNLEFT)
                inputPtz = PTZ.MOVE_UPLEFT;
            else if (inputPtz == PTZ.MOVE_UPRIGHT)
                inputPtz = PTZ.MOVE_DOWNRIGHT;
            else if (inputPtz == PTZ.MOVE_UPLEFT)
                inputPtz = PTZ.MOVE_DOWNLEFT;
        } else if (deviceFlip == FlipType.TURN180) {
            if (inputPtz == PTZ.MOVE_LEFT)
                inputPtz = PTZ.MOVE_RIGHT;
            else if (inputPtz == PTZ.MOVE_RIGHT)
                inputPtz = PTZ.MOVE_LEFT;
            else if (inputPtz == PTZ.MOVE_UP)
                inputPtz = PTZ.MOVE_DOWN;
            else if (inputPtz == PTZ.MOVE_DOWN)
                inputPtz = PTZ.MOVE_UP;
            else if (inputPtz == PTZ.MOVE_DOWNRIGHT)
                inputPtz = PTZ.MOVE_UPLEFT;
            else if (inputPtz == PTZ.MOVE_DOWNLEFT)
                inputPtz = PTZ.MOVE_UPRIGHT;
            else if (inputPtz == PTZ.MOVE_UPRIGHT)
                inputPtz = PTZ.MOVE_DOWNLEFT;
            else if (inputPtz == PTZ.MOVE_UPLEFT)
                inputPtz = PTZ.MOVE_DOWNRIGHT;
        }
        return inputPtz;
    }

}
