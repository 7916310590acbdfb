/*
 * Draws an adjustable rectangle, as a white outline plus a mask fill, and lets the user move it by
 * dragging inside or resize it by dragging a corner. The first onDraw copies the initial bounds
 * from the RectF given to setRectF into startX/startY/endX/endY. After that, those floats,
 * together with rectWidth and rectHeight, are the live state. On ACTION_DOWN, onTouchEvent picks a
 * mode through updateCursorType and findTouchedHandle. Each ACTION_MOVE then dispatches on
 * cursorType to moveRect, resizeRect or checkInsideRect and schedules a redraw. Every onDraw
 * reports the corners to the LocationListener, and moved records whether the user changed the
 * rectangle.
 */
package com.garviza.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.garviza.veiws.R;

public class CropRectView extends View {

    public interface LocationListener {
        void onLocationChanged(float x1, float y1, float x2, float y2);
    }

    /**
     * Corner indices. Index 2 is bottom-left, 3 is bottom-right, and 100 means no corner was hit.
     */
    public static final int HANDLE_TOP_LEFT = 0;
    public static final int HANDLE_TOP_RIGHT = 1;
    /**
     * Gap in pixels kept between the rectangle and the view edges, and between the dragged corner
     * and the fixed one during a resize.
     */
    public static final float EDGE_MARGIN = 1.8f;
    /**
     * The cursor values serve only as distinct tags compared in onTouchEvent. ARROW ignores moves,
     * MOVE translates the rectangle, DRAG waits for reclassification, and RESIZE falls to the
     * default branch.
     */
    public static final int CURSOR_ARROW = 170;
    public static final int CURSOR_MOVE = 187;
    public static final int CURSOR_RESIZE = 204;
    public static final int CURSOR_DRAG = 221;
    /**
     * A touch within this many pixels of a corner on both axes grabs that corner.
     */
    public static final int HANDLE_RADIUS = 70;

    public Paint borderPaint;
    public Paint maskPaint;
    public RectF rect;
    public String title;
    public float confidence;
    public int cornerAngle;

    /**
     * Live rectangle corners. They hold meaningful values only after the first onDraw copies them
     * from rect.
     */
    public float startX, startY, endX, endY;
    public float lastTouchX, lastTouchY;
    public float touchX,touchY;
    /**
     * setRectBounds keeps these equal to endX-startX and endY-startY. moveRect uses them to keep
     * the size fixed while translating.
     */
    public float rectWidth, rectHeight;
    /**
     * resizeRect rejects a size unless both width and height are strictly greater than these
     * minimums.
     */
    public float minWidth = 90f;
    public float minHeight = 160f;
    public int cursorType;
    public int handleIndex;
    /**
     * Makes onDraw seed the corners from rect once. A RectF set after the first draw is not read
     * again.
     */
    public boolean firstDraw = true; // for initialization
    public LocationListener locationListener;//location listener
    public boolean moved = false;//check if  rect has moved


    public CropRectView(Context context) {
        super(context);
        initPaints(context);
    }

    public CropRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CropRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public CropRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    /**
     * Allocates an empty rect so onDraw has bounds even if setRectF is never called; in that case
     * all corners start at zero. The mask colour comes from a colour resource.
     */
    public final void initPaints(Context context) {
        borderPaint = new Paint();
        rect = new RectF();

        // FILL matters for drawCropRect and drawRoundBorder, which fill the rect. drawLine in
        // onDraw uses the 2 px stroke width.
        borderPaint.setStyle(Paint.Style.FILL);

        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2.0f);
        borderPaint.setAntiAlias(true);

        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(context.getResources().getColor(R.color.vg_region_select_color));
        maskPaint.setAntiAlias(true);
        touchX = 0;
        touchY=0;
        //作用: 判断矩形框是否发生过移动/更改
        moved=false;

    }

    public final boolean isLargeEnough(float width, float height) {
        // The comparison is strict. With the defaults, a rectangle exactly 90 px wide is rejected.
        return width > minWidth && height > minHeight;

    }

    public final void drawCropRect(Canvas canvas) {
        //draw border of rect to region select
        canvas.drawRect(rect, borderPaint);
    }

    public final void drawRoundBorder(Canvas canvas) {
        // The corner radius is one eighth of the shorter side; for example, a 200 x 120 rect gets
        // a radius of 15.
        float radius = Math.min(rect.width(), rect.height()) / 8;  // 圆弧半径，按实际需要调整
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
    }


    /**
     * Each case moves only the dragged corner and keeps the opposite one fixed. A candidate is
     * accepted only if it is large enough and the dragged corner stays at least EDGE_MARGIN on its
     * own side of the fixed corner, so the rectangle never flips.
     */
    public final void resizeRect(float x, float y) {
        float oldRectWidth = rectWidth;
        float oldRectHeight = rectHeight;

        switch (handleIndex) {
            case HANDLE_TOP_LEFT:
                rectWidth = Math.abs(endX - x);
                rectHeight = Math.abs(endY - y);
                // Example: with the end corner at (300,400), dragging the top-left to (100,150)
                // gives 200 x 250. Both exceed 90 x 160, so the bounds become (100,150)-(300,400).
                if (isLargeEnough(rectWidth, rectHeight) && endX - x >= EDGE_MARGIN && endY - y >= EDGE_MARGIN) {
                    moved = true;
                    setRectBounds(x, y, endX, endY);
                } else {
                    // On rejection the mode switches to DRAG, so further moves go to
                    // checkInsideRect instead of resizing.
                    cursorType = CURSOR_DRAG;
                    //size is too small then do not change its size
                    //have to set back to previous values
                    rectWidth = oldRectWidth;
                    rectHeight = oldRectHeight;
                }
                break;
            case HANDLE_TOP_RIGHT:
                rectWidth = Math.abs(x - startX);
                rectHeight = Math.abs(endY - y);
                //check if the size is large enough
                if (isLargeEnough(rectWidth, rectHeight) && x - startX >= EDGE_MARGIN && endY - y >= EDGE_MARGIN) {
                    moved = true;
                    setRectBounds(startX, y, x, endY);
                } else {
                    cursorType = CURSOR_DRAG;
                    //have to set back to previous values
                    rectWidth = oldRectWidth;
                    rectHeight = oldRectHeight;
                }
                break;
            case 2:// bottom left
                rectWidth = Math.abs(endX - x);
                rectHeight = Math.abs(y - startY);
                if (isLargeEnough(rectWidth, rectHeight) && endX - x >= EDGE_MARGIN && y - startY >= EDGE_MARGIN) {
                    moved = true;
                    setRectBounds(x, startY, endX, y);
                } else {
                    cursorType = CURSOR_DRAG;
                    //have to set back to previous values
                    rectWidth = oldRectWidth;
                    rectHeight = oldRectHeight;
                }
                break;
            case 3: // bottom right
                rectWidth = Math.abs(x - startX);
                rectHeight = Math.abs(y - startY);
                if (isLargeEnough(rectWidth, rectHeight) && x - startX >= EDGE_MARGIN && y - startY >= EDGE_MARGIN) {
                    moved = true;
                    setRectBounds(startX, startY, x, y);
                } else {
                    cursorType = CURSOR_DRAG;
                    //have to set back to previous values
                    rectWidth = oldRectWidth;
                    rectHeight = oldRectHeight;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Translates the rectangle by the touch delta since the last recorded point, then clamps it
     * EDGE_MARGIN inside the view. Clamping recomputes the opposite corner from the stored size,
     * so the size stays the same. Example: in a 400 px wide view with a 100 px wide rect and
     * startX moved to 350, endX 450 clamps to 398.2 and startX becomes 298.2.
     */
    public final void moveRect(float x, float y) {
        float dx = x - lastTouchX;
        float dy = y - lastTouchY;

        startX += dx;
        startY += dy;

        if (startX <= EDGE_MARGIN) {
            startX = EDGE_MARGIN;
        }

        if (startY <= EDGE_MARGIN) {
            startY = EDGE_MARGIN;
        }

        endX = startX + rectWidth;
        endY = startY + rectHeight;

        if (endX >= (float) getWidth() - EDGE_MARGIN) {
            endX = (float) getWidth() - EDGE_MARGIN;
            startX = endX - rectWidth;
        }

        if (endY >= getHeight() - EDGE_MARGIN) {
            endY = getHeight() - EDGE_MARGIN;
            startY = endY - rectHeight;
        }

        // Stores this point as the base for the next delta. ACTION_DOWN seeds it.
        lastTouchX = x;
        lastTouchY = y;
    }

    /**
     * A point strictly inside gives MOVE. Otherwise, a corner within HANDLE_RADIUS gives RESIZE,
     * else ARROW. The inside test runs first, so a point inside but near a corner moves the
     * rectangle.
     */
    public final void updateCursorType(float x, float y) {
        if (x > startX && x < endX && y > startY && y < endY) {
            //inside the rectangle
            cursorType = CURSOR_MOVE;
        }else {
            // findTouchedHandle also records handleIndex, which resizeRect reads on later moves.
            int handle = findTouchedHandle(x, y);
            //target cursor to corner
            if (handle < 4 )
                cursorType = CURSOR_RESIZE;
            else
                //should be within the screen so default to normal cursor
                cursorType = CURSOR_ARROW;
        }
    }

    public final void checkInsideRect(float x, float y) {
        //while in drag mode
        // if endPoint is inside rect then continue dragging
        //else endPoint is off rect so allow the user to continue dragging
        if (x > startX && y > startY &&
                x < endX && y < endY) {
            //the user is still in the area of the rect, but wants to change the rectangle
            cursorType = CURSOR_DRAG;
        } else {// else off rect bounds

            //decide if the user wants to move, crop, or drag
            updateCursorType(lastTouchX, lastTouchY);
        }
    }

    /**
     * Corners are tested in the order top-left, top-right, bottom-left, bottom-right. When two
     * corners both lie within the radius of a small rectangle, the earlier one wins.
     */
    public final int findTouchedHandle(float x, float y) {
        if (Math.abs(startX - x) <= HANDLE_RADIUS &&
                Math.abs(y - startY) <= HANDLE_RADIUS) {
            //topleft
            handleIndex = HANDLE_TOP_LEFT;
            return HANDLE_TOP_LEFT;
        }

        if (Math.abs(endX - x) <= HANDLE_RADIUS &&
                Math.abs(y - startY) <= HANDLE_RADIUS) {
            //top right
            handleIndex = HANDLE_TOP_RIGHT;
            return HANDLE_TOP_RIGHT;
        }

        if (Math.abs(startX - x) <= HANDLE_RADIUS &&
                Math.abs(y - endY) <= HANDLE_RADIUS) {
            //bottom left
            handleIndex = 2;
            return 2;
        }

        if (Math.abs(endX - x) <= HANDLE_RADIUS &&
                Math.abs(y - endY) <= HANDLE_RADIUS) {
            //bottom right
            handleIndex = 3;
            return 3;
        }

        handleIndex = 100;
        return 100;
    }



    /**
     * Takes the corners as given. Every caller passes x1 < x2 and y1 < y2, so the width and height
     * stay positive.
     */
    public final void setRectBounds(float x1, float y1, float x2, float y2) {

        startX = x1;
        startY = y1;
        endX = x2;
        endY = y2;

        rectWidth = endX - startX;
        rectHeight = endY - startY;
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);

        if (firstDraw) {
            firstDraw = false;

            startX = rect.left;
            startY = rect.top;
            endX = rect.right;
            endY = rect.bottom;

            rectWidth = rect.width();
            rectHeight = rect.height();
        }
        //notify location change
        if (locationListener != null) {
            locationListener.onLocationChanged(startX, startY, endX, endY);
        }

        // Draws the four edges as lines using the 2 px stroke. The mask fill then covers the
        // interior.
        canvas.drawLine(startX, startY, endX, startY, borderPaint);
        canvas.drawLine(startX, endY, endX, endY, borderPaint);
        canvas.drawLine(startX, startY, startX, endY, borderPaint);
        canvas.drawLine(endX, startY, endX, endY, borderPaint);

        // Corners are truncated to int for the mask, dropping any fractional part.
        Rect bgRect = new Rect((int) startX,(int) startY,(int) endX,(int) endY);
        // 绘制颜色方框
        canvas.drawRect(bgRect, maskPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //handling dragging of a corner of the rectangle
                lastTouchX = event.getX();
                lastTouchY = event.getY();

                //get the cursor position
                updateCursorType(lastTouchX, lastTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                //handling UI of mouse cursor changes
                touchX = event.getX();
                touchY = event.getY();

                //強制将越界的坐标拉回到界内
                if(event.getY()<=EDGE_MARGIN){
                    touchY = EDGE_MARGIN;
                }else if(event.getY()>= ((float) getHeight()-EDGE_MARGIN)){
                    touchY = (float) getHeight() - EDGE_MARGIN;
                }

                switch (cursorType) {
                    case CURSOR_ARROW:
                        break;
                    case CURSOR_MOVE:
                        moveRect(touchX, touchY);
                        // Setting moved here records that the user repositioned the rectangle.
                        moved = true; // to update the position of rect
                        postInvalidate();
                        break;
                    case CURSOR_DRAG:
                        checkInsideRect(touchX, touchY);
                        postInvalidate();
                        break;
                    default:
                        resizeRect(touchX, touchY);
                        postInvalidate();
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                //回归初始设定
                touchX = 0;
                touchY = 0;
                lastTouchX = 0;
                lastTouchY = 0;
                postInvalidate();
                break;
        }

        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    // getter and setter
    public boolean isMoved() {
        return moved;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public void setRectF(RectF rect) {
        // Stored by reference and read only on the first onDraw.
        this.rect = rect;
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setCornerAngle(int cornerAngle) {
        this.cornerAngle = cornerAngle;
    }

    public void setMove(boolean move) {
        // Lets the caller reset or force the moved flag.
        this.moved = move;
    }

    public float getStartX() {
        return startX;
    }

    public float getEndX() {
        return endX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndY() {
        return endY;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
