/*
 * Turns touch events on a view into either a pan/tilt direction or a pinch-zoom and drag state.
 * For direction control, preStartPtz records the down point, and detectPtzMove compares later
 * points against it, choosing a direction once movement passes 25 pixels; flip then adjusts that
 * direction for a mirrored or rotated image. For zoom, preScale records the starting finger
 * distance, updateScale maps the change in distance to a scale clamped between 1 and 4, and
 * commitScale or endScale keeps it as the new base. Dragging a zoomed view uses preDrag,
 * updateDragPoint and saveLastDragPoint, so offsets accumulate across gestures.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.utils.LogUtil;

public class PtzTouchHandler {

    public static final int MODE_DRAG = 1;
    public static final int MODE_SCALE = 2;


    /**
     * Gesture mode; this class itself only ever sets it to 0, and other values arrive through
     * setState.
     */
    public int state;
    public float startDistance;
    public PointF center;
    public float scale;
    /**
     * Base scale left by the previous pinch; updateScale adds to it, and 1 means no zoom.
     */
    public float lastScale = 1f;
    /**
     * Current accumulated drag offset; null when no drag is prepared, in which case
     * updateDragPoint returns null.
     */
    public PointF dragPoint;
    /**
     * Offset where the previous drag ended; it is added to new motion so drags build on each
     * other.
     */
    public PointF lastDragPoint;
    public PointF downPoint;
    /**
     * Static, so changing either bound affects every handler.
     */
    public static float minScale = 1f;
    public static float maxScale = 4f;
    /**
     * Scale change per pixel of finger distance: spreading the fingers 100 px further apart raises
     * the scale by 1.
     */
    public float scaleSensitivity = 0.01f;

    /**
     * Last direction found; detectPtzMove keeps returning it while new movement stays under the
     * threshold.
     */
    public PTZ currentPtz = null;
    /**
     * Zero means not recorded; detectPtzMove returns null in that case.
     */
    public float touchDownX;
    public float touchDownY;
    public static final int moveThreshold = 25;
    /**
     * Milliseconds since the epoch at the latest detectPtzMove call.
     */
    public long lastMoveTime;

    /**
     * Picks the dominant axis, with ties going to y, and maps its sign: positive x gives MOVE_LEFT
     * and positive y gives MOVE_UP. Example: (40, 10) gives MOVE_LEFT; (10, 20) gives null because
     * 20 is under 25.
     */
    public static PTZ directionOf(float distanceX, float distanceY) {
        PTZ direction1 = null;
        PTZ direction2 = null;

        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            if (distanceX > moveThreshold) {
                direction1 = PTZ.MOVE_LEFT;
            } else if (distanceX < -moveThreshold) {
                direction1 = PTZ.MOVE_RIGHT;
            }
        } else {
            if (distanceY > moveThreshold) {
                direction2 = PTZ.MOVE_UP;
            } else if (distanceY < -moveThreshold) {
                direction2 = PTZ.MOVE_DOWN;
            }
        }

        // The two branches are exclusive, so at most one is set; the result is that one or null,
        // and never a diagonal.
        if (direction1 != null && direction2 == null) {
            return direction1;
        } else if (direction1 == null && direction2 != null) {
            return direction2;
        } else {
            return null;
        }
    }

    /**
     * Adjusts a direction for a mirrored or rotated image: HORIZONTAL swaps left and right,
     * VERTICAL swaps up and down, and TURN180 does both. Example: MOVE_UPLEFT under VERTICAL
     * becomes MOVE_DOWNLEFT.
     */
    public static PTZ flip(PTZ srcPtz, FlipType flipType) {
        if (flipType == FlipType.UPRIGHT) {
            return srcPtz;
        } else if (flipType == FlipType.HORIZONTAL) {
            if (srcPtz == PTZ.MOVE_LEFT) {
                return PTZ.MOVE_RIGHT;
            } else if (srcPtz == PTZ.MOVE_RIGHT) {
                return PTZ.MOVE_LEFT;
            } else if (srcPtz == PTZ.MOVE_DOWNRIGHT) {
                return PTZ.MOVE_DOWNLEFT;
            } else if (srcPtz == PTZ.MOVE_DOWNLEFT) {
                return PTZ.MOVE_DOWNRIGHT;
            } else if (srcPtz == PTZ.MOVE_UPRIGHT) {
                return PTZ.MOVE_UPLEFT;
            } else if (srcPtz == PTZ.MOVE_UPLEFT) {
                return PTZ.MOVE_UPRIGHT;
            }
        } else if (flipType == FlipType.VERTICAL) {
            if (srcPtz == PTZ.MOVE_UP) {
                return PTZ.MOVE_DOWN;
            } else if (srcPtz == PTZ.MOVE_DOWN) {
                return PTZ.MOVE_UP;
            } else if (srcPtz == PTZ.MOVE_DOWNRIGHT) {
                return PTZ.MOVE_UPRIGHT;
            } else if (srcPtz == PTZ.MOVE_DOWNLEFT) {
                return PTZ.MOVE_UPLEFT;
            } else if (srcPtz == PTZ.MOVE_UPRIGHT) {
                return PTZ.MOVE_DOWNRIGHT;
            } else if (srcPtz == PTZ.MOVE_UPLEFT) {
                return PTZ.MOVE_DOWNLEFT;
            }
        } else if (flipType == FlipType.TURN180) {
            if (srcPtz == PTZ.MOVE_LEFT) {
                return PTZ.MOVE_RIGHT;
            } else if (srcPtz == PTZ.MOVE_RIGHT) {
                return PTZ.MOVE_LEFT;
            } else if (srcPtz == PTZ.MOVE_UP) {
                return PTZ.MOVE_DOWN;
            } else if (srcPtz == PTZ.MOVE_DOWN) {
                return PTZ.MOVE_UP;
            } else if (srcPtz == PTZ.MOVE_DOWNRIGHT) {
                return PTZ.MOVE_UPLEFT;
            } else if (srcPtz == PTZ.MOVE_DOWNLEFT) {
                return PTZ.MOVE_UPRIGHT;
            } else if (srcPtz == PTZ.MOVE_UPRIGHT) {
                return PTZ.MOVE_DOWNLEFT;
            } else if (srcPtz == PTZ.MOVE_UPLEFT) {
                return PTZ.MOVE_DOWNRIGHT;
            }
        }

        // Directions a flip leaves alone, such as MOVE_UP under HORIZONTAL, and a null or
        // unmatched flip type all return the input unchanged.
        return srcPtz;
    }

    /**
     * Also clears lastDragPoint, so the next preDrag starts from a zero offset.
     */
    public void resetDrag() {
        dragPoint = null;
        lastDragPoint = null;
        downPoint = null;
    }


    /**
     * Offset = movement since the finger went down + the offset left by the previous drag.
     * Example: down at x 100, now at 130, last offset 50 gives 80. Needs preDrag first.
     */
    public PointF updateDragPoint(MotionEvent event) {
        if (dragPoint == null) {
            return null;
        }
        dragPoint.x = event.getX() -downPoint.x +lastDragPoint.x;
        dragPoint.y = event.getY() -downPoint.y + lastDragPoint.y;


        LogUtil.d("dragPoint",dragPoint.x +"\t" + dragPoint.y + "\t lastDragPoint"+ lastDragPoint.x +"\t" + lastDragPoint.y);
        return dragPoint;
    }


    /**
     * Average of the first two pointers; needs at least two pointers on the event.
     */
    public PointF midpoint(MotionEvent event) {
        PointF point = new PointF();
        float px = (event.getX(0) + event.getX(1)) / 2;
        float py = (event.getY(0) + event.getY(1)) / 2;
        point.set(px, py);
        return point;
    }

    /**
     * Straight-line distance between the first two pointers, or 0 when only one is down. Example:
     * (0,0) and (30,40) give 50.
     */
    public float pointerDistance(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            LogUtil.d("DistanceXY", "x=(" + event.getX(0) + "," + event.getX(1) + ")\n" + "y=(" + event.getY(0) + "," + event.getY(1) + ")");
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            double s = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
            return (float) s;
        }
        return 0;
    }

    /**
     * Creates a fresh current point and takes the down point from this event; an existing
     * lastDragPoint is kept so earlier offsets carry over.
     */
    public void preDrag(MotionEvent event){
        LogUtil.d("TouchEventHandler","preDrag");
        this.dragPoint = new PointF();
        this.downPoint = new PointF();
        if (this.lastDragPoint == null) this.lastDragPoint = new PointF();
        this.downPoint.x = event.getX();
        this.downPoint.y = event.getY();
    }

    /**
     * Baseline distance that updateScale measures against, taken when the pinch starts.
     */
    public void preScale(MotionEvent event){
        this.startDistance = this.pointerDistance(event);
        LogUtil.d("TouchEventHandler","preScale");
    }

    /**
     * Records the down point that detectPtzMove measures from.
     */
    public void preStartPtz(MotionEvent event){
        LogUtil.e("OnTouch", "preStartPTZ");

        touchDownX = event.getX();
        touchDownY = event.getY();
    }

    /**
     * Stores the current offset as the base for the next drag; does nothing when no drag has been
     * prepared.
     */
    public void saveLastDragPoint(MotionEvent event) {
        if(this.lastDragPoint == null) return;
        this.lastDragPoint.x = this.dragPoint.x;
        this.lastDragPoint.y = this.dragPoint.y;
        LogUtil.e("saveLastDragPoint", this.lastDragPoint.x +"\t" + this.lastDragPoint.y);
    }

    /**
     * Sets both the current and the base scale, so the next pinch starts from this value.
     */
    public void setScale(float scale) {
        this.scale = scale;
        setLastScale(scale);
    }

    /**
     * Ends direction control by forgetting the direction and the down point and setting the state
     * to 0.
     */
    public void reset(){
        this.currentPtz = null;
        touchDownX = 0;
        touchDownY = 0;
        setState(0);
    }

    /**
     * Makes the current scale the base; if it is exactly 1, the state returns to 0 and drag
     * offsets are dropped.
     */
    public void endScale() {
        this.commitScale();
        if(this.scale ==1){
            setState(0);
            this.dragPoint = null;
            this.lastDragPoint = null;
        }
    }


    public PTZ detectPtzMove(MotionEvent event) {
        // A down point of 0 on either axis counts as not recorded, so a touch exactly at x 0 or y
        // 0 gives null.
        if(touchDownX == 0 || touchDownY == 0) return null;
        float diffX = event.getX() - touchDownX;
        float diffY = event.getY() - touchDownY;
        LogUtil.e("OnTouch", "move distanceXY:" + diffX + "\t" + diffY);
        // Below the threshold on both axes the previous direction stays; beyond it the dominant
        // axis picks a new direction.
        if (Math.abs(diffX) > moveThreshold || Math.abs(diffY) > moveThreshold) {
            LogUtil.e("ptzcontrol", "######move distance too small (diffX =  "+Math.abs(diffX) +"; diffY = "+Math.abs(diffY) );
            currentPtz = directionOf(diffX, diffY);
        }
        lastMoveTime = System.currentTimeMillis();
        return currentPtz;
    }

    /**
     * Scale = base + 0.01 × change in finger distance, clamped to [minScale, maxScale]. Example:
     * base 1, start distance 200; a distance of 350 gives 2.5, and 100 gives 0, clamped to 1.
     */
    public float updateScale(MotionEvent event) {
        scale = lastScale + scaleSensitivity * (pointerDistance(event) - this.startDistance);
        scale = scale < minScale ? minScale : scale;
        scale = scale > maxScale ? maxScale : scale;
        LogUtil.d("updateScale", scale + "   lastScale: "  + lastScale);
        return scale;
    }

    public PointF getDragPoint() {
        return dragPoint;
    }

    public float getLastScale() {
        return lastScale;
    }

    public PointF getCenter() {
        return center;
    }

    public int getState() {
        return state;
    }

    public float getScale() {
        return scale;
    }


    /**
     * Makes the current scale the base for the next pinch.
     */
    public void commitScale() {
        lastScale = scale;
    }

    public void setLastScale(float scale) {
        lastScale = scale;
    }

    public void setState(int state) {
        this.state = state;
    }
}
