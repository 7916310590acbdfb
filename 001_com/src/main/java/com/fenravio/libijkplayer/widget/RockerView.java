package com.fenravio.libijkplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * PTZ joystick: a round pad with a knob that follows the finger. Dragging past a dead zone reports
 * one of four directions (sectors turned 45 degrees, centred on the axes); lifting the finger
 * re-centres the knob and reports the end. Touches are ignored without control permission.
 */
public class RockerView extends View {

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_CENTER
    }

    public enum DirectionMode {
        DIRECTION_4_ROTATE_45
    }

    /** MOVE reports on every move, STATE_CHANGE only when the direction changes. */
    public enum CallBackMode {
        CALL_BACK_MODE_MOVE, CALL_BACK_MODE_STATE_CHANGE
    }

    public interface OnShakeListener {
        default void onStart() {
        }

        default void direction(Direction direction) {
            onDirection(direction);
        }

        default void onDirection(Direction direction) {
            onDirectionChange(direction);
        }

        default void onDirectionChange(Direction direction) {
        }

        default void onFinish() {
        }
    }

    public interface DirectionListener {
        void onStart();

        void onDirectionChanged(Direction direction);

        void onFinish();
    }

    public interface OnDirectionListener extends DirectionListener {
    }

    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float knobX = -1;
    private float knobY = -1;
    private boolean hasControlPermission;
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private Direction lastDirection = Direction.DIRECTION_CENTER;
    private OnShakeListener shakeListener;
    private DirectionListener directionListener;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaint.setColor(Color.argb(60, 0, 0, 0));
        knobPaint.setColor(Color.argb(160, 255, 255, 255));
    }

    public boolean getHasControlPermission() {
        return hasControlPermission;
    }

    public void setHasControlPermission(boolean hasControlPermission) {
        this.hasControlPermission = hasControlPermission;
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode mode, OnShakeListener listener) {
        shakeListener = listener;
    }

    public void setOnShakeListener(DirectionMode mode, DirectionListener listener) {
        directionListener = listener;
    }

    public void setOnDirectionListener(DirectionMode mode, DirectionListener listener) {
        directionListener = listener;
    }

    /** Re-centres the knob and forgets the last direction and the listeners. */
    public void reset() {
        shakeListener = null;
        directionListener = null;
        lastDirection = Direction.DIRECTION_CENTER;
        knobX = knobY = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, basePaint);
        canvas.drawCircle(knobX < 0 ? cx : knobX, knobY < 0 ? cy : knobY, r / 3, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasControlPermission) {
            return false;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDirection = Direction.DIRECTION_CENTER;
                if (shakeListener != null) shakeListener.onStart();
                if (directionListener != null) directionListener.onStart();
                // fall through: the knob follows the first touch too
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - cx, dy = event.getY() - cy;
                float dist = (float) Math.hypot(dx, dy);
                float max = r - r / 3;
                if (dist > max && dist > 0) {
                    dx = dx * max / dist;
                    dy = dy * max / dist;
                }
                knobX = cx + dx;
                knobY = cy + dy;
                invalidate();
                Direction direction = Direction.DIRECTION_CENTER;
                if (dist > r / 4) {
                    double angle = Math.toDegrees(Math.atan2(dy, dx));
                    if (angle < 0) angle += 360;
                    if (angle >= 45 && angle < 135) direction = Direction.DIRECTION_DOWN;
                    else if (angle >= 135 && angle < 225) direction = Direction.DIRECTION_LEFT;
                    else if (angle >= 225 && angle < 315) direction = Direction.DIRECTION_UP;
                    else direction = Direction.DIRECTION_RIGHT;
                }
                boolean changed = direction != lastDirection;
                lastDirection = direction;
                if (direction != Direction.DIRECTION_CENTER
                        && (changed || callBackMode == CallBackMode.CALL_BACK_MODE_MOVE)) {
                    if (shakeListener != null) shakeListener.direction(direction);
                    if (directionListener != null) directionListener.onDirectionChanged(direction);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = knobY = -1;
                lastDirection = Direction.DIRECTION_CENTER;
                invalidate();
                if (shakeListener != null) shakeListener.onFinish();
                if (directionListener != null) directionListener.onFinish();
                return true;
        }
        return true;
    }
}
