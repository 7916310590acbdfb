/*
 * Turns Android touch events into three gestures on a video window: pinch zoom, dragging the
 * zoomed picture, and pan/tilt direction commands. Each gesture runs through a prepare call,
 * repeated updates and a stop or save call: preScale, updateScale, stopScale; preDrag, drag,
 * saveLastDragPoint; preStartPTZ, updatePTZ, stopPTZ. The handler keeps the committed scale and
 * drag offset between gestures, so each new gesture continues from where the last one ended. When
 * a listener is set, it is told about zoom and drag changes and about new camera directions, and
 * it supplies the zoom midpoint.
 */
package com.velravik.player.window;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.utils.LogUtil;

public class TouchEventHandler {
    /**
     * MAX_SCALE and MIN_SCALE are static and not final, so changing them affects every handler;
     * updateScale clamps the live scale to this range.
     */
    public static float MAX_SCALE = 4f; //最大缩放倍数
    public static float MIN_SCALE = 1f; //最小缩放倍数
    /**
     * A move counts only when it is strictly greater than this on one axis, in the event's pixel
     * coordinates; both updatePTZ and calculatePTZ_RT use it.
     */
    public static final int MIN_DISTANCE = 25; //用户的移动距离小于MIN_DISTANCE, 认为无移动 (no scroll)
    public static final int MODE_SCALE = 1;
    public static final int MODE_PTZ = 2;

    /**
     * The scale committed when the last pinch ended; each new pinch adds its change to this
     * baseline.
     */
    private float lastScale = 1; //上次保存的缩放倍数
    /**
     * The live scale during a pinch, which the listener reads through getUpdateScale.
     */
    private float updateScale = 1;

    /**
     * Scale change per pixel of change in finger distance: spreading the fingers 100 px farther
     * apart adds 1.0 to the scale.
     */
    private float factor = 0.01f;

    private OnScreenTouchListener mOnScreenTouchListener;

    /**
     * Set only from the value the listener returns in preScale.
     */
    private PointF mMidPoint;
    /**
     * 双指触控开始时两个触点之间的距离
     */
    private float mStartDistance;

    // 画面拖动
    private PointF dragPoint;
    /**
     * The offset accumulated by earlier drags; preDrag keeps it, so offsets add up across
     * gestures.
     */
    private PointF lastDragPoint; // 保存移动后的位置
    /**
     * The touch position at the start of the current drag.
     */
    private PointF startDragPoint; // 记录触点位置
    /**
     * 上次更新云台方向的时间
     */
    private long lastUpdateTimeMillis;

    /**
     * 当前处在的模式
     */
    private int mode; // 0: 默认, 无操作  1: 缩放, 2: 云台控制

    public TouchEventHandler(){

    }

    /**
     * The listener is optional; every callback below is skipped while it is null.
     */
    public TouchEventHandler(OnScreenTouchListener listener) {
        mOnScreenTouchListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Setting both values makes the next pinch start from this scale without a jump.
     */
    public void setUpdateScale(float scale) {
       this.updateScale = scale;
       setLastScale(scale);
    }

    public int getMode() {
        return mode;
    }

    public void setOnScreenTouchListener(OnScreenTouchListener listener) {
        mOnScreenTouchListener = listener;
    }

    public float getLastScale() {
        return lastScale;
    }

    public void setLastScale(float scale) {
        this.lastScale = scale;
    }

    public float getUpdateScale() {
        return updateScale;
    }

    public PointF getMidPoint() {
        return mMidPoint;
    }

    /**
     * Must run when the second finger goes down and before updateScale, because it sets the
     * baseline distance; with only one pointer that baseline is 0.
     */
    public void preScale(MotionEvent event) {
        mStartDistance = getPointersDistance(event);

        LogUtil.d("TouchEventHandler", "preScale");

        if (mOnScreenTouchListener != null) {
            mMidPoint = mOnScreenTouchListener.preScale(event, this);
            LogUtil.d("MidPoint", "MidPoint x:" + mMidPoint.x + "\t y:" + mMidPoint.y);
        }
    }


    /**
     * 返回双指之间的距离
     */
    public float getPointersDistance(MotionEvent event) {
        // With fewer than two pointers the distance is 0.
        if (event.getPointerCount() > 1) {
            float x0 = event.getX(0);
            float x1 = event.getX(1);
            float y0 = event.getY(0);
            float y1 = event.getY(1);

            LogUtil.d("DistanceXY", "x=(" + x0 + "," + x1 + ")\n" + "y=(" + y0 + "," + y1 + ")");
            float cx = x0 - x1;
            float cy = y0 - y1;

            // Euclidean distance of the first two pointers: pointers at (0,0) and (30,40) give 50.
            return (float) Math.sqrt(Math.pow(cx, 2) + Math.pow(cy, 2));
        } else {
            return 0;
        }
    }

    public float updateScale(MotionEvent event) {
        float currentDistance = getPointersDistance(event);
        // Example: the pinch starts at 200 px, the fingers are now 300 px apart and lastScale is
        // 1.5, so the scale is 1.5 + 0.01 * 100 = 2.5; at 600 px it would be 5.5 and is clamped to
        // 4.
        float scaleChanged = factor * (currentDistance - mStartDistance);
        // scaleChanged 是变化的值(变大还是变小)
        updateScale = lastScale + scaleChanged; //updateScale是最终显示的scale

        if (updateScale < MIN_SCALE) {
            updateScale = MIN_SCALE;
        }
        if (updateScale > MAX_SCALE) {
            updateScale = MAX_SCALE;
        }

        LogUtil.d("updateScale", updateScale + "   lastScale: " + lastScale);

        // The listener is called after clamping, so getUpdateScale returns the final value.
        if (mOnScreenTouchListener != null) {
            mOnScreenTouchListener.onDragAndScale(event, this);
        }

        return updateScale;
    }

    /**
     * @param event 多点按下事件 （第一个按下后的第二个按下）
     */
    public PointF getMidPoint(MotionEvent event) {
        PointF point = new PointF();
        // Averages the first two pointers, so the event must carry at least two.
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
        return point;
    }

    public void saveLastScale() {
        lastScale = updateScale;
    }

    /**
     * Commits the scale. If the pinch ends at exactly 1.0, the picture is unzoomed, so the mode
     * returns to 0 and the drag offsets are dropped; drag() then returns null until preDrag runs
     * again.
     */
    public void stopScale() {
        saveLastScale();
        if (updateScale == 1.0f) {
            setMode(0);
            dragPoint = null;
            lastDragPoint = null;
        }
        if (mOnScreenTouchListener != null) {
            mOnScreenTouchListener.onStopScale();
        }
    }

    public PointF getDragPoint() {
        return dragPoint;
    }

    /**
     * 清除移动控制
     */
    public void clearDrag(){
        // Unlike stopScale, this also clears startDragPoint.
        dragPoint = null;
        lastDragPoint = null;
        startDragPoint = null;
    }

    public void preDrag(MotionEvent event) {
        LogUtil.d("TouchEventHandler", "preDrag");
        // dragPoint is new for each gesture, while lastDragPoint is created only the first time,
        // at (0,0).
        dragPoint = new PointF();
        startDragPoint = new PointF();
        if (lastDragPoint == null) {
            lastDragPoint = new PointF();
        }
        startDragPoint.x = event.getX();
        startDragPoint.y = event.getY();
    }

    public PointF drag(MotionEvent event) {
        // Null until preDrag runs, and again after clearDrag or a stopScale that ends at scale 1.
        if (dragPoint == null) { //尚未开始拖拽
            return null;
        }
        // Example: lastDragPoint (10,0), drag started at (100,100), finger now at (150,80), so
        // dragPoint is (60,-20).
        dragPoint.x = (event.getX() - startDragPoint.x) + lastDragPoint.x; // 移动距离 + 上次保存的位置
        dragPoint.y = (event.getY() - startDragPoint.y) + lastDragPoint.y;

        LogUtil.d("dragPoint", dragPoint.x + "\t" + dragPoint.y + "\t lastDragPoint" + lastDragPoint.x + "\t" + lastDragPoint.y);

        if (mOnScreenTouchListener != null) {
            mOnScreenTouchListener.onDragAndScale(event, this);
        }
        return dragPoint;
    }


    /**
     * Commits the current offset so the next drag continues from it; this does nothing if no drag
     * has been prepared since the last reset.
     */
    public void saveLastDragPoint(MotionEvent event) {
        if (lastDragPoint == null) {
            return;
        }
        lastDragPoint.x = dragPoint.x;
        lastDragPoint.y = dragPoint.y;

        LogUtil.e("saveLastDragPoint", lastDragPoint.x + "\t" + lastDragPoint.y);
    }

    /**
     * A value of 0 means no PTZ gesture has started; stopPTZ resets these to 0.
     */
    private float mStartX0;  // 云台控制起始触点坐标
    private float mStartY0;

    /**
     * 控制云台方向
     */
    PTZ ptz = null;

    /**
     * 准备控制云台
     *  <p/>
     *  1. 触屏按下时, 初始化起始坐标
     *  2. 和 {@link #updatePTZ(MotionEvent)} 配套的操作方法
     * @param event 触屏事件
     */
    public void preStartPTZ(MotionEvent event) {
        LogUtil.e("OnTouch", "preStartPTZ");
        mStartX0 = event.getX();
        mStartY0 = event.getY();
    }

    /**
     * 实时更新云台方向
     *
     * <p/>
     *
     * 1. 当坐标超过阈值时, 自动发送命令让云台转动
     * 2. 当坐标不到阈值时, 保持转动, 即认为继续在前面的方向, 相当于按住滚动条
     * 3. 使用 {@link #preStartPTZ(MotionEvent)} 提前初始化
     *
     * @param event 触屏事件
     * @return 方向
     */
    public PTZ updatePTZ(MotionEvent event) {
        // Returns null if preStartPTZ has not run or stopPTZ has reset the start; a touch that
        // starts exactly at x = 0 or y = 0 is treated the same way.
        if (mStartX0 == 0 || mStartY0 == 0){
            return null;
        }
        PTZ ptz = null;
        float dx = event.getX() - mStartX0;
        float dy = event.getY() - mStartY0;
        LogUtil.e("OnTouch", "move distanceXY:" + dx + "\t" + dy);

        // Below the threshold, ptz stays null and the stored direction is returned unchanged, so
        // the camera keeps its previous direction.
        if (Math.abs(dx) > MIN_DISTANCE || Math.abs(dy) > MIN_DISTANCE) {// 移动距离超过阈值时重新计算方向
            LogUtil.e("ptzcontrol", "######move distance too small (diffX =  " + Math.abs(dx) + "; diffY = " + Math.abs(dy));
            ptz = calculatePTZ_RT(dx, dy);
        }

        if (mOnScreenTouchListener != null && ptz!=null && ptz!=this.ptz) {
            this.ptz = ptz;
            mOnScreenTouchListener.onPTZCtrl(ptz);
        }

        lastUpdateTimeMillis = System.currentTimeMillis();

        // This may be a direction set by an earlier move, or null if none has been sent yet.
        return this.ptz;
    }

    public void stopPTZ() {
        // STOP is sent whenever a listener is set, even if no direction was sent; clearing the
        // start point makes updatePTZ return null until preStartPTZ runs again.
        ptz = null;
        if (mOnScreenTouchListener != null) {
            mOnScreenTouchListener.onPTZCtrl(PTZ.STOP);
        }
        mStartX0 = 0;
        mStartY0 = 0;
        setMode(0);
    }

    /**
     * 根据 dx dy计算方向
     *
     * @param dx x移动距离
     * @param dy y移动距离
     * @return 和dx dy相匹配的云台方向
     */
    public static PTZ calculatePTZ_RT(float dx, float dy) {
        PTZ x = null;
        PTZ y = null;

        // The larger axis wins, and a tie goes to the vertical axis. The camera moves against the
        // finger: a rightward dx gives MOVE_LEFT and a downward dy gives MOVE_UP. Examples:
        // (40,-10) gives MOVE_LEFT, (30,30) gives MOVE_UP, and (10,20) gives null.
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx > MIN_DISTANCE) {
                x = PTZ.MOVE_LEFT;
            } else if (dx < -MIN_DISTANCE) {
                x = PTZ.MOVE_RIGHT;
            }
        } else {
            if (dy > MIN_DISTANCE) {
                y = PTZ.MOVE_UP;
            } else if (dy < -MIN_DISTANCE) {
                y = PTZ.MOVE_DOWN;
            }
        }

        // Only one axis can be set, so the final branch covers moves that stay within the
        // threshold.
        if (x != null && y == null) {
            return x;
        } else if (x == null && y != null) {
            return y;
        } else {
            return null;
        }
    }

    /**
     * 根据实际的屏幕方向, 转换上/下/左/右到关于摄像头本身的方向
     * @param PTZ_AB
     */
    public static PTZ transformPTZ_AB(PTZ PTZ_AB, FlipType flipType) {
        // HORIZONTAL swaps left and right, VERTICAL swaps up and down, and TURN180 swaps both.
        // Directions a flip does not list, such as MOVE_UP under HORIZONTAL or STOP, come back
        // unchanged, as does any other flipType.
        if (flipType == FlipType.UPRIGHT) {
            return PTZ_AB;
        } else if (flipType == FlipType.HORIZONTAL) {
            if (PTZ_AB == PTZ.MOVE_LEFT) {
                return PTZ.MOVE_RIGHT;
            } else if (PTZ_AB == PTZ.MOVE_RIGHT) {
                return PTZ.MOVE_LEFT;
            } else if (PTZ_AB == PTZ.MOVE_DOWNRIGHT) {
                return PTZ.MOVE_DOWNLEFT;
            } else if (PTZ_AB == PTZ.MOVE_DOWNLEFT) {
                return PTZ.MOVE_DOWNRIGHT;
            } else if (PTZ_AB == PTZ.MOVE_UPRIGHT) {
                return PTZ.MOVE_UPLEFT;
            } else if (PTZ_AB == PTZ.MOVE_UPLEFT) {
                return PTZ.MOVE_UPRIGHT;
            }
        } else if (flipType == FlipType.VERTICAL) {
            if (PTZ_AB == PTZ.MOVE_UP) {
                return PTZ.MOVE_DOWN;
            } else if (PTZ_AB == PTZ.MOVE_DOWN) {
                return PTZ.MOVE_UP;
            } else if (PTZ_AB == PTZ.MOVE_DOWNRIGHT) {
                return PTZ.MOVE_UPRIGHT;
            } else if (PTZ_AB == PTZ.MOVE_DOWNLEFT) {
                return PTZ.MOVE_UPLEFT;
            } else if (PTZ_AB == PTZ.MOVE_UPRIGHT) {
                return PTZ.MOVE_DOWNRIGHT;
            } else if (PTZ_AB == PTZ.MOVE_UPLEFT) {
                return PTZ.MOVE_DOWNLEFT;
            }
        } else if (flipType == FlipType.TURN180) {
            if (PTZ_AB == PTZ.MOVE_LEFT) {
                return PTZ.MOVE_RIGHT;
            } else if (PTZ_AB == PTZ.MOVE_RIGHT) {
                return PTZ.MOVE_LEFT;
            } else if (PTZ_AB == PTZ.MOVE_UP) {
                return PTZ.MOVE_DOWN;
            } else if (PTZ_AB == PTZ.MOVE_DOWN) {
                return PTZ.MOVE_UP;
            } else if (PTZ_AB == PTZ.MOVE_DOWNRIGHT) {
                return PTZ.MOVE_UPLEFT;
            } else if (PTZ_AB == PTZ.MOVE_DOWNLEFT) {
                return PTZ.MOVE_UPRIGHT;
            } else if (PTZ_AB == PTZ.MOVE_UPRIGHT) {
                return PTZ.MOVE_DOWNLEFT;
            } else if (PTZ_AB == PTZ.MOVE_UPLEFT) {
                return PTZ.MOVE_DOWNRIGHT;
            }
        }
        return PTZ_AB;
    }


}
