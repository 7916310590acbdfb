/*
 * Draws one or two pointer bitmaps that travel around a circle inside the view and lets the user
 * drag them to pick angles from a fixed list. Angles count from the bottom of the circle. calcDxDy
 * turns an angle into an offset from the bottom pointer position, and
 * setFirstMatrix/setSecondMatrix build each bitmap's translate-and-rotate matrix while storing its
 * center for hit tests. onSizeChanged sets the geometry that every matrix depends on, and callers
 * choose the mode and allowed ranges through resetSingleCursor, setSingleCursorFromZero or
 * resetDoubleCursors. ACTION_DOWN picks a cursor, ACTION_MOVE moves it through moveTo and moveBy
 * with a listener report, and ACTION_UP sends a final report.
 */
package com.velravik.video.temperature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garviza.smarthome.R;
import com.belvilix.util.SizeUtil;

public class TemperatureView extends View {

    private static final int FIRST_CURSOR = 0;
    private static final int SECOND_CURSOR = 1;
    /**
     * Static, so it is shared by all instances and rewritten by each init; subtracted from the
     * half width, it also gives the radius of the pointer circle.
     */
    private static float DELTA; // 光标距离View边缘的距离

    private Paint paint = new Paint();
    private PaintFlagsDrawFilter pfdf;

    /**
     * 转盘中心坐标
     */
    private float centerX, centerY;
    /**
     * 底部指针坐标
     */
    private float bottomX, bottomY;
    /**
     * 底部指针Bitmap的左上角的坐标
     */
    private float left, top;
    /**
     * Allowed angles. The range setters take its first and last entries, dragged angles are
     * snapped against it, and the step animation walks through it by index.
     */
    private float[] degrees;
    private Bitmap firstCursor;
    private Bitmap secondCursor;

    private Matrix firstMatrix = new Matrix();
    private Matrix secondMatrix = new Matrix();

    private float[] firstCursorCenterCoordinate = new float[2]; // 第一个指针的中心坐标
    private float[] secondCursorCenterCoordinate = new float[2];// 第二个指针的中心坐标

    /**
     * Inclusive min and max angle each cursor may be dragged to; moveTo rejects touches outside
     * it.
     */
    private float[] firstCursorAngleRange = new float[2];
    private float[] secondCursorAngleRange = new float[2];

    private float firstAngle = 45f;
    private float secondAngle = 135f;

    private float deadAngle; // 两指针之间的最小跳动角度

    private boolean isDoubleCursor; // 是否是双指针操作
    /**
     * Set by isTouchInCursor on ACTION_DOWN; it is -1 until the first hit and is not reset
     * afterwards.
     */
    private int focusCursor = -1;
    private boolean canSlide = true;
    private OnAngleDegreeChangeListener mOnAngleDegreeChangeListener;

    /**
     * 逐个角度移动第一个指针，直到达到目标角度
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            float curAngle = msg.getData().getFloat("curAngle");
            int index = msg.getData().getInt("index");
            // The body always breaks, so this acts as an if: draw one entry, then schedule the
            // next index 20 ms later. For degrees {45, 60, 75} and curAngle 70 it draws 45, then
            // 60, then stops because 75 exceeds 70.
            while (index < degrees.length && degrees[index] <= curAngle) {
                setFirstMatrix(degrees[index], centerX - DELTA);
                invalidate();
                Message msgh = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putFloat("curAngle", curAngle);
                bundle.putInt("index", index + 1);
                msgh.setData(bundle);
                handler.sendMessageDelayed(msgh, 20);
                break;
            }

        }
    };

    public TemperatureView(Context context) {
        super(context);
        init();
    }

    public TemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemperatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        pfdf = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        firstCursor = BitmapFactory.decodeResource(getResources(), R.drawable.temperature_pointer);
        secondCursor = BitmapFactory.decodeResource(getResources(), R.drawable.temperature_pointer);

        DELTA = SizeUtil.dp2px(getContext(), 25);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both center coordinates use the width. The radius used everywhere is centerX - DELTA, so
        // centerY plus that radius equals bottomY and angle 0 sits exactly on the bottom point.
        centerX = w / 2f;
        centerY = w / 2f;

        bottomX = w / 2f;
        bottomY = w - DELTA;

        // Top-left corner for a bitmap centered on the bottom point; every cursor position is this
        // corner plus a calcDxDy offset.
        left = centerX - firstCursor.getWidth() / 2f;
        top = bottomY - firstCursor.getHeight() / 2f;

        // Re-applies the stored angles now that the geometry is known, because matrices built
        // before the first layout used zero coordinates.
        setFirstMatrix(firstAngle, centerX - DELTA);
        setSecondMatrix(secondAngle, centerX - DELTA);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(pfdf);
        // In single mode only the first cursor is drawn.
        if (!isDoubleCursor) {
            canvas.drawBitmap(firstCursor, firstMatrix, paint);
        } else {
            canvas.drawBitmap(firstCursor, firstMatrix, paint);
            canvas.drawBitmap(secondCursor, secondMatrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 检查滑动的角度是否在合理的范围内
                if (focusCursor != FIRST_CURSOR && focusCursor != SECOND_CURSOR) {
                    consumed = true;
                    break;
                }
                // An accepted move leaves consumed false, so the return falls through to
                // super.onTouchEvent.
                if (!moveTo(x, y, focusCursor)) {
                    consumed = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Returning false declines the gesture, so the view gets no later MOVE or UP
                // events for it.
                return canSlide && isTouchInCursor(x, y);
            case MotionEvent.ACTION_UP:
                // Final report with isFinish true; single mode passes a constant 45 as the second
                // degree, as moveBy does.
                if (mOnAngleDegreeChangeListener != null) {
                    if (isDoubleCursor) {
                        mOnAngleDegreeChangeListener.onAngleDegreeChange(true, true, firstAngle, secondAngle);
                    } else {
                        mOnAngleDegreeChangeListener.onAngleDegreeChange(true, false, firstAngle, 45f);
                    }
                }
                break;
            default:
                break;
        }
        return consumed || super.onTouchEvent(event);
    }

    /**
     * Compares against a circle of radius half the height times sqrt 2 around each stored center.
     * For a 40 px tall bitmap the limit is 20² + 20² = 800, about 28 px. getHeight() / 2 is
     * integer division. The first cursor is tested first and wins where both overlap.
     */
    private boolean isTouchInCursor(float x, float y) {
        if (MathUtil.squareOf2Points(x, y, firstCursorCenterCoordinate[0], firstCursorCenterCoordinate[1]) <=
                Math.pow(firstCursor.getHeight() / 2, 2) + Math.pow(firstCursor.getHeight() / 2, 2)) {
            focusCursor = FIRST_CURSOR;
            return true;
        }

        if (MathUtil.squareOf2Points(x, y, secondCursorCenterCoordinate[0], secondCursorCenterCoordinate[1]) <=
                Math.pow(secondCursor.getHeight() / 2, 2) + Math.pow(secondCursor.getHeight() / 2, 2)) {
            focusCursor = SECOND_CURSOR;
            return true;
        }

        return false;
    }

    /**
     * When false, ACTION_DOWN is declined so no drag starts; the programmatic setters still move
     * the cursors.
     */
    public void enableSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    /**
     * @param angle  转过角度
     * @param radius 转动半径
     * @return (deltaX,deltaY)
     */
    private float[] calcDxDy(float angle, float radius) {
        // 弧度和角度的转换
        float realAngle = (float) Math.toRadians(angle);
        // Offset from the bottom position along a circle of radius r. At 0 degrees it is (0, 0),
        // at 90 it is (-r, -r), the left point level with the center, and at 180 it is (0, -2r),
        // the top. Angles therefore grow from the bottom through the left side to the top.
        return new float[]{-(float) (radius * Math.sin(realAngle)), -(float) (radius * (1 - Math.cos(realAngle)))};
    }

    /**
     * 直接初始化单指针
     * 在这种情况下我们就不做平滑滑动处理
     */
    public void resetSingleCursor(float[] degrees, float angle) {
        // The range is the whole degrees list; an empty array throws
        // ArrayIndexOutOfBoundsException.
        isDoubleCursor = false;
        this.degrees = degrees;
        firstCursorAngleRange[0] = degrees[0];
        firstCursorAngleRange[1] = degrees[degrees.length - 1];
        firstAngle = angle;
        setFirstMatrix(angle, centerX - DELTA);
        invalidate();
    }

    /**
     * 从起始角度开始设置单指针
     * 在这种情况下我们需要做平滑滑动处理
     */
    public void setSingleCursorFromZero(float[] degrees, float angle) {
        isDoubleCursor = false;
        this.degrees = degrees;
        firstCursorAngleRange[0] = degrees[0];
        firstCursorAngleRange[1] = degrees[degrees.length - 1];
        // Cancels any running step animation so two sequences do not interleave; the new sequence
        // starts at index 0 and is queued without delay.
        handler.removeCallbacksAndMessages(null);
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putFloat("curAngle", angle);
        bundle.putInt("index", 0);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The first cursor spans degrees[0] to maxLeft and the second spans minRight to the last
     * entry; left and right are placed as given, without snapping or a deadAngle check.
     */
    public void resetDoubleCursors(float[] degrees, float maxLeft, float left, float minRight, float right, float deadAngle) {
        isDoubleCursor = true;
        this.degrees = degrees;
        firstCursorAngleRange[0] = degrees[0];
        firstCursorAngleRange[1] = maxLeft;
        secondCursorAngleRange[0] = minRight;
        secondCursorAngleRange[1] = degrees[degrees.length - 1];
        this.deadAngle = deadAngle;
        firstAngle = left;
        secondAngle = right;

        setFirstMatrix(left, centerX - DELTA);
        setSecondMatrix(right, centerX - DELTA);
        invalidate();
    }

    private boolean moveTo(float x, float y, int which) {
        float moveToAngle = calcRealAngle(x, y);
        // 防止滑到了底部
        if ((moveToAngle < 45F) || (moveToAngle > 360 - 45F)) {
            return false;
        }

        if (which == FIRST_CURSOR) {
            if (moveToAngle < firstCursorAngleRange[0] || moveToAngle > firstCursorAngleRange[1]) {
                return false;
            }
        } else if (which == SECOND_CURSOR) {
            if (moveToAngle < secondCursorAngleRange[0] || moveToAngle > secondCursorAngleRange[1]) {
                return false;
            }
        }

        moveBy(moveToAngle, which);
        return true;
    }

    private float calcRealAngle(float x, float y) {
        float degree = MathUtil.degreeOfAngle(centerX, centerY, bottomX, bottomY, x, y);
        // Mirrors angles for touches right of center to 360 minus the value, so that side
        // continues past the left half in the direction calcDxDy uses.
        return x > centerX ? 360F - degree : degree;
    }

    /**
     * 将touch时候对应的视图角度转换成真实数据角度后进行相关的位移处理
     *
     * @param angle 真实数据角度
     * @param which 第一个还是第二个指针
     */
    private void moveBy(float angle, int which) {
        if (isDoubleCursor) {
            if (which == FIRST_CURSOR) {
                // The second cursor's angle is read back from its drawn center, raised to at least
                // deadAngle above the first, then snapped. Example: the first snaps to 120, the
                // second sits at 130 and deadAngle is 20, so the second becomes 140 before
                // snapping.
                firstAngle = MathUtil.binarySearch(degrees, angle);
                // 这个检查是为了预防两指针相交的情况出现，顺便也检查了第二个指针的角度值
                secondAngle = calcRealAngle(secondCursorCenterCoordinate[0], secondCursorCenterCoordinate[1]);
                if ((secondAngle - firstAngle) < deadAngle) {
                    secondAngle = firstAngle + deadAngle;
                }
                secondAngle = MathUtil.binarySearch(degrees, secondAngle);

                setFirstMatrix(firstAngle, centerX - DELTA);
                setSecondMatrix(secondAngle, centerX - DELTA);
            } else {
                // Mirror case: the first cursor is pushed down to at most secondAngle - deadAngle,
                // then snapped.
                secondAngle = MathUtil.binarySearch(degrees, angle);
                // 这个检查是为了预防两指针相交的情况出现，顺便也检查了第一个指针的角度值
                firstAngle = calcRealAngle(firstCursorCenterCoordinate[0], firstCursorCenterCoordinate[1]);
                if ((secondAngle - firstAngle) < deadAngle) {
                    firstAngle = secondAngle - deadAngle;
                }
                firstAngle = MathUtil.binarySearch(degrees, firstAngle);

                setFirstMatrix(firstAngle, centerX - DELTA);
                setSecondMatrix(secondAngle, centerX - DELTA);
            }
            // Intermediate report with isFinish false on every accepted move.
            if (mOnAngleDegreeChangeListener != null) {
                mOnAngleDegreeChangeListener.onAngleDegreeChange(false, true, firstAngle, secondAngle);
            }
        } else {
            firstAngle = MathUtil.binarySearch(degrees, angle);
            setFirstMatrix(firstAngle, centerX - DELTA);
            if (mOnAngleDegreeChangeListener != null) {
                mOnAngleDegreeChangeListener.onAngleDegreeChange(false, false, firstAngle, 45F);
            }
        }

        invalidate();
    }

    /**
     * 变换第一个指针的Matrix效果
     *
     * @param degree     第一个指针的角度
     * @param delta      第一个指针的转动半径
     */
    private void setFirstMatrix(float degree, float delta) {
        // setTranslate moves the bitmap to its spot on the circle, and preRotate first turns it
        // about its own center, so at angle 0 it is drawn turned half a turn. The stored center
        // feeds isTouchInCursor and moveBy.
        float[] dxdy = calcDxDy(degree, delta);
        firstMatrix.setTranslate(left + dxdy[0], top + dxdy[1]);
        firstMatrix.preRotate(degree + 180F, firstCursor.getWidth() / 2f, firstCursor.getHeight() / 2f);
        firstCursorCenterCoordinate[0] = left + dxdy[0] + firstCursor.getWidth() / 2f;
        firstCursorCenterCoordinate[1] = top + dxdy[1] + firstCursor.getHeight() / 2f;
    }

    /**
     * 变换第二个指针的Matrix效果
     *
     * @param degree     第二个指针的角度
     * @param delta      第二个指针的转动半径
     */
    private void setSecondMatrix(float degree, float delta) {
        // Same construction as setFirstMatrix, applied to the second bitmap and its own matrix and
        // center.
        float[] dxdy = calcDxDy(degree, delta);
        secondMatrix.setTranslate(left + dxdy[0], top + dxdy[1]);
        secondMatrix.preRotate(degree + 180F, secondCursor.getWidth() / 2f, secondCursor.getHeight() / 2f);
        secondCursorCenterCoordinate[0] = left + dxdy[0] + secondCursor.getWidth() / 2f;
        secondCursorCenterCoordinate[1] = top + dxdy[1] + secondCursor.getHeight() / 2f;
    }

    public void setOnAngleDegreeChangeListener(OnAngleDegreeChangeListener listener) {
        this.mOnAngleDegreeChangeListener = listener;
    }

    /**
     * isFinish is true only for the ACTION_UP report; in single mode secondDegree is always 45.
     */
    public interface OnAngleDegreeChangeListener {
        // isDoubleCursor: 是否为双指针
        void onAngleDegreeChange(boolean isFinish, boolean isDoubleCursor, float firstDegree, float secondDegree);
    }
}
