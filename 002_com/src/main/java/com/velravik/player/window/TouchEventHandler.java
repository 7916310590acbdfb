/*
 * Turns touch gestures on a video view into pinch-zoom scale, pan offsets or pan-tilt (PTZ)
 * commands, and reports each update to an optional OnScreenTouchListener. The caller picks the
 * gesture with setMode and drives each one as a sequence: preScale, updateScale, stopScale for
 * zoom; preDrag, drag, saveLastDragPoint for panning; preStartPTZ, updatePTZ, stopPTZ for PTZ.
 * Scale and pan state carry over between gestures, so a new pinch or drag continues from the last
 * committed value. The static helpers turn a finger movement into a direction and then correct
 * that direction for a flipped or rotated picture.
 */
package com.velravik.player.window;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.garviza.foundation.logger.Log;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.PTZ;

/**
 * 触摸画面事件实现
 */
public class TouchEventHandler {
    public static final int MODE_SCALE = 1;//平移+缩放
    public static final int MODE_PTZ = 2;//云台
    /**
     * Holds MODE_SCALE, MODE_PTZ, or 0 after stopPTZ, or after stopScale ends at a scale of
     * exactly 1.
     */
    private int mode ;//触摸模式
    private OnScreenTouchListener mOnScreenTouchListener;
    public TouchEventHandler(){

    }
    public TouchEventHandler(OnScreenTouchListener listener){
        mOnScreenTouchListener = listener;
    }
    public void setMode(int mode){
        this.mode =mode;
    }
    public int getMode(){
        return mode;
    }
    public void setOnScreenTouchListener(OnScreenTouchListener listener){
        mOnScreenTouchListener = listener;
    }

    //最小缩放值
    public static float MIN_SCALE = 1f;
    //最大缩放值
    public static float MAX_SCALE = 2f;
    //上次的缩放值
    private float lastScale = 1f;
    //更新后的缩放值
    private float updateScale = 1f;

    //手指触摸到画面时两个触点距离
    private float mStartDistance;
    //本次触摸的缩放的中心点
    private PointF mMidPoint;

    public float getLastScale(){
        return lastScale;
    }
    public float getUpdateScale(){
        return updateScale;
    }
    public PointF getMidPoint(){
        return mMidPoint;
    }
    /**
     * Records the finger spacing that later updateScale calls compare against, and takes the zoom
     * centre from the listener. With only one finger down, the spacing is stored as 0.
     */
    public void preScale(MotionEvent event){
        //触摸到画面时
        mStartDistance = getPointersDistance(event);
        Log.d("TouchEventHandler","preScale");
        if(mOnScreenTouchListener!=null){
            mMidPoint = mOnScreenTouchListener.preScale(event,this);
            Log.d("MidPoint","MidPoint x:"+mMidPoint.x+"\t y:"+mMidPoint.y);
        }
    }

    /**

     * 计算两个触点间的距离

     */

    public float getPointersDistance(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1, so only the first two fingers count.
        float x,y;
        if(event.getPointerCount()>1){
            Log.d("DistanceXY","x=("+event.getX(0)+","+event.getX(1)+")"
                    +"\ny=("+event.getY(0)+","+event.getY(1)+")");
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        }else{
            return 0;
        }
    }

    //缩放系数
    private float factor =0.01f;
    /**
     * Zoom grows by factor (0.01) per pixel of change in finger spacing, starting from the
     * committed lastScale. Example: lastScale 1, start spacing 200, now 250 gives 1.5; now 320
     * gives 2.2, clamped to MAX_SCALE 2; now 150 gives 0.5, clamped to MIN_SCALE 1. If a finger
     * lifts, the spacing reads 0 and the scale drops towards the minimum.
     */
    public float updateScale(MotionEvent event){
        //当前两触点的距离
        float currentDistance = getPointersDistance(event);
        updateScale = lastScale + (currentDistance- mStartDistance)*factor;
        if(updateScale < MIN_SCALE){
            updateScale = MIN_SCALE;
        }
        if(updateScale > MAX_SCALE){
            updateScale = MAX_SCALE;
        }
        Log.d("updateScale",""+updateScale);
        // The listener reads the new scale and the midpoint back through this handler, so the
        // fields must be updated before this call.
        if(mOnScreenTouchListener!=null){
            mOnScreenTouchListener.onDragAndScale(event,this);
        }
        return updateScale;
    }

    /**

     * 计算两个触点的中点

     */

    public PointF getMidPoint(MotionEvent event) {

        // Averages pointers 0 and 1, so the event must hold at least two pointers.
        PointF point = new PointF();

        float x = event.getX(0) + event.getX(1);

        float y = event.getY(0) + event.getY(1);

        point.set(x / 2, y / 2);
        return point;

    }

    public void saveLastScale(){
        lastScale = updateScale;
    }

     /**
      * Commits the current scale as the base for the next pinch. Only a scale of exactly 1 also
      * clears the mode and the pan offsets, so a picture that is still zoomed keeps its pan.
      */
     public void stopScale() {
        saveLastScale();
         //当缩放值等于1时重置坐标
         if(updateScale ==1f){
            setMode(0);
             dragPoint = null;
             lastDragPoint = null;
         }
    }
    //上次画面平移的中心点
    private PointF lastDragPoint;

    //按下时的中心点
    private PointF startDragPoint;

    //本次平移的中心点
    private PointF dragPoint;
    public PointF getDragPoint(){
        return dragPoint;
    }

    public void clearDrag(){
        dragPoint = null;
        lastDragPoint = null;
        startDragPoint = null;
    }

    /**
     * A new dragPoint is made for each gesture, but an existing lastDragPoint is kept. Successive
     * drags therefore add up; clearDrag or stopScale starts again from zero.
     */
    public void preDrag(MotionEvent event){
        Log.d("TouchEventHandler","preDrag");
        //触摸到画面时
        //当前触点的中心点
        dragPoint = new PointF();
        startDragPoint = new PointF();
        if(lastDragPoint == null){
            lastDragPoint = new PointF();
        }
        startDragPoint.x = event.getX();
        startDragPoint.y = event.getY();
    }

   /**
    * Returns null until preDrag has run, or after the offsets are cleared.
    */
   public PointF drag(MotionEvent event){
       if(dragPoint ==null){
           return null;
       }
       //当前点与按下点差值，加上上次的平移点
       dragPoint.x = event.getX()- startDragPoint.x + lastDragPoint.x ;
       dragPoint.y = event.getY() - startDragPoint.y + lastDragPoint.y;
       Log.d("dragPoint",dragPoint.x+"\t"+dragPoint.y+"\t lastDragPoint"+lastDragPoint.x+"\t"+lastDragPoint.y);
       if(mOnScreenTouchListener!=null){
           mOnScreenTouchListener.onDragAndScale(event,this);
       }
       return dragPoint;
   }

   /**
    * Copies the coordinates rather than the reference, so the next drag, which writes into a fresh
    * dragPoint, cannot change the committed offset.
    */
   public void saveLastDragPoint(MotionEvent event){
    if(lastDragPoint == null){
        return;
    }
        lastDragPoint.x =dragPoint.x;
        lastDragPoint.y = dragPoint.y;
       Log.e("saveLastDragPoint",lastDragPoint.x+"\t"+lastDragPoint.y);
   }

    /************************** PTZ **************************/
    //触发云台转动的最小移动距离
    public static final  int MIN_DISTANCE = 80;

    //最后一次更新时间
    private long lastUpdateTimeMillis;
    /**
     * Stores the press position used as the origin for all later PTZ movement until stopPTZ.
     */
    public void preStartPTZ(MotionEvent event){
        Log.e("OnTouch","preStartPTZ");
        mStartX0 = event.getX();
        mStartY0 = event.getY();
    }
    /**

     * 云台控制

     */

    public PTZ updatePTZ(MotionEvent event) {
        // Throttle: at most one evaluation every 200 ms. Events inside that window return null and
        // send nothing.
        if((System.currentTimeMillis()-lastUpdateTimeMillis)<200){
            return null;
        }
        PTZ ptz = null;
        // A value of 0 in either start coordinate counts as no active gesture, since stopPTZ
        // resets both to 0.
        if (mStartX0 != 0 && mStartY0 != 0) {

            float x1 = event.getX();

            float y1 = event.getY();
            float distanceXY [] = new float[]{x1 - mStartX0, y1 - mStartY0};

            Log.e("OnTouch", "move distanceXY:" + distanceXY[0] + "\t" + distanceXY[1]);
            // Acts only once one axis has moved more than MIN_DISTANCE (80 px) from the press
            // point.
            if(Math.abs(distanceXY[0])>MIN_DISTANCE ||Math.abs(distanceXY[1])>MIN_DISTANCE){
             ptz = calculatePTZ_RT(distanceXY[0], distanceXY[1]);
            }
            //通知监听器
            if(mOnScreenTouchListener!=null&&ptz!=null){
                mOnScreenTouchListener.onPTZCtrl(ptz);
            }
            // The timestamp is updated even when no command was produced, so the next check also
            // waits 200 ms.
            lastUpdateTimeMillis = System.currentTimeMillis();
        }
        return ptz;
    }
    /**
     * Always sends STOP, even when no move command was sent, then clears the origin and the mode.
     */
    public void stopPTZ(){
        if(mOnScreenTouchListener!=null){
            mOnScreenTouchListener.onPTZCtrl(PTZ.STOP);
        }
        mStartX0=0;
        mStartY0=0;
        setMode(0);
    }
    private float mStartX0, mStartY0;

    /**
     * 计算出实时视频操作时真实画面应该移动的方向
     *
     * @param distanceX 手指在 X 轴的移动距离
     * @param distanceY 手指在 Y 轴的移动距离
     * @return 云台操作方向
     */
    public static PTZ calculatePTZ_RT(float distanceX, float distanceY) {
        // Picks only the dominant axis, and ties go to the vertical branch. The direction is
        // opposite to finger travel on X: dx 100, dy -30 gives MOVE_LEFT. dx 50, dy 90 gives
        // MOVE_UP. dx 60, dy 40 gives null, because neither axis passes 80.
        PTZ hvPTZ = null;
        PTZ ddPTZ = null;

        if (Math.abs(distanceX) >Math.abs(distanceY)) { // 水平方向移动
            if (distanceX >MIN_DISTANCE) {
                hvPTZ = PTZ.MOVE_LEFT;
            } else if (distanceX < -MIN_DISTANCE) {
                hvPTZ = PTZ.MOVE_RIGHT;
            }
        } else { // 垂直方向移动
            if (distanceY > MIN_DISTANCE) {
                ddPTZ = PTZ.MOVE_UP;
            } else if (distanceY < -MIN_DISTANCE) {
                ddPTZ = PTZ.MOVE_DOWN;
            }
        }
        // At most one of the two values is set, so a null result means the movement stayed under
        // the threshold.
        if (hvPTZ != null && ddPTZ == null) {
            return hvPTZ;
        } else if (hvPTZ == null && ddPTZ != null) {
            return ddPTZ;
        }
        // hvPTZ 与 ddPTZ 都为空时会捕获到
        // hvPTZ 与 ddPTZ 都不空时会捕获到（即斜方向移动，不处理）
        return null;
    }

    /**
     * Maps a direction for a flipped picture: HORIZONTAL mirrors left and right, VERTICAL mirrors
     * up and down, and TURN180 does both. STOP, any command not listed, and any other flip type
     * come back unchanged. ptz.name() is called in every listed branch, so ptz must be non-null
     * for those flip types.
     */
    public static PTZ transformPTZ_AB(PTZ ptz, FlipType flipType) {
        PTZ result = ptz;
        if (flipType == FlipType.UPRIGHT) {
            // A 范式,返回真实码值
            Log.e("dwj", "UPRIGHT" + ",ptz = " + ptz.name());
        } else if (flipType == FlipType.HORIZONTAL) {
            // B 范式,返回当前码值对应的 A 范式
            Log.e("dwj", "HORIZONTAL" + ",ptz = " + ptz.name());
            if (ptz == PTZ.MOVE_LEFT) {
                result = PTZ.MOVE_RIGHT;
            } else if (ptz == PTZ.MOVE_RIGHT) {
                result = PTZ.MOVE_LEFT;
            } else if (ptz == PTZ.MOVE_DOWNRIGHT) {
                result = PTZ.MOVE_DOWNLEFT;
            } else if (ptz == PTZ.MOVE_DOWNLEFT) {
                result = PTZ.MOVE_DOWNRIGHT;
            } else if (ptz == PTZ.MOVE_UPRIGHT) {
                result = PTZ.MOVE_UPLEFT;
            } else if (ptz == PTZ.MOVE_UPLEFT) {
                result = PTZ.MOVE_UPRIGHT;
            }
        } else if (flipType == FlipType.VERTICAL) {
            Log.e("dwj", "VERTICAL" + ",ptz = " + ptz.name());
            // B 范式,返回当前码值对应的 A 范式
            if (ptz == PTZ.MOVE_UP) {
                result = PTZ.MOVE_DOWN;
            } else if (ptz == PTZ.MOVE_DOWN) {
                result = PTZ.MOVE_UP;
            } else if (ptz == PTZ.MOVE_DOWNRIGHT) {
                result = PTZ.MOVE_UPRIGHT;
            } else if (ptz == PTZ.MOVE_DOWNLEFT) {
                result = PTZ.MOVE_UPLEFT;
            } else if (ptz == PTZ.MOVE_UPRIGHT) {
                result = PTZ.MOVE_DOWNRIGHT;
            } else if (ptz == PTZ.MOVE_UPLEFT) {
                result = PTZ.MOVE_DOWNLEFT;
            }
        } else if (flipType == FlipType.TURN180) {
            // B 范式,返回当前码值对应的 A 范式
            Log.e("dwj", "TURN180" + ",ptz = " + ptz.name());
            // A 180-degree turn inverts both axes, so each diagonal maps to its opposite corner.
            if (ptz == PTZ.MOVE_LEFT) {
                result = PTZ.MOVE_RIGHT;
            } else if (ptz == PTZ.MOVE_RIGHT) {
                result = PTZ.MOVE_LEFT;
            } else if (ptz == PTZ.MOVE_UP) {
                result = PTZ.MOVE_DOWN;
            } else if (ptz == PTZ.MOVE_DOWN) {
                result = PTZ.MOVE_UP;
            } else if (ptz == PTZ.MOVE_DOWNRIGHT) {
                result = PTZ.MOVE_UPLEFT;
            } else if (ptz == PTZ.MOVE_DOWNLEFT) {
                result = PTZ.MOVE_UPRIGHT;
            } else if (ptz == PTZ.MOVE_UPRIGHT) {
                result = PTZ.MOVE_DOWNLEFT;
            } else if (ptz == PTZ.MOVE_UPLEFT) {
                result = PTZ.MOVE_DOWNRIGHT;
            }
        }
        return result;
    }
}
