/*
 * Draws a fixed-size white stroked frame, 80 by 50 dp, with a device-location icon inside at a
 * point set through setCenterPoint. The y coordinate is flipped, so callers give it upward from
 * the bottom edge. getViewWidth and getViewHeight give the largest x and y that keep the whole
 * icon inside the frame. Each setCenterPoint call redraws the view.
 */
package com.garviza.video.plugin.c314.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.garviza.video.plugin.R;
import com.velravik.player.Utils;

/**
 * Sizes come from dp constants scaled once in the constructor, so they don't follow later changes
 * to the view's layout bounds.
 */
public class PtzPositionView extends View {

    private static final String TAG = "PtzPositionView";

    private Paint mRectPaint;
    private Paint mImgPaint;
    private Bitmap mDeviceLocationBmp;
    private Rect mBmpRect;
    private Rect mBgRect;

    private Point mCenterPoint = new Point();
    /**
     * 宽度，包括边框 + 内部距离
     */
    private int mWidth;
    private int mHeight;
    private float mImgWidth;

    private static final int DEFAULT_WIDTH = 80;
    private static final int DEFAULT_HEIGHT = 50;

    //边框
    private static final float DEFAULT_STROKE_WIDTH = 5;

    public PtzPositionView(Context context) {
        this(context, null);
    }

    public PtzPositionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtzPositionView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * All shorter constructors chain here, so the paints, sizes and bitmap are set up the same way
     * however the view is created.
     */
    public PtzPositionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(Color.WHITE);
        mWidth = Utils.dp2px(getContext(), DEFAULT_WIDTH);
        mHeight = Utils.dp2px(getContext(), DEFAULT_HEIGHT);
        mImgWidth = mWidth / 8;
        mDeviceLocationBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_device_location);
        // Source rectangle covering the whole bitmap, so onDraw copies the full icon.
        mBmpRect = new Rect(0, 0, mDeviceLocationBmp.getWidth(), mDeviceLocationBmp.getHeight());
        // The frame starts at the view's top-left corner and has the dp-scaled size, independent
        // of the measured size.
        mBgRect = new Rect(0, 0, mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画个外边框
         */
        canvas.drawRect(mBgRect, mRectPaint);
        // The bottom-up y is turned into a canvas top: if dp2px gives 150 px for the height and
        // the icon is 30 px tall, getViewHeight is 120, so y 0 puts the icon at 120 to 150 (bottom
        // edge) and y 120 puts it at 0 to 30.
        int left = mCenterPoint.x;
        //相对原点的距离
        int realY = getViewHeight() - mCenterPoint.y;
        //真实距离
        int top = realY;
        // The target is the same size as the bitmap, so the icon is drawn unscaled with its
        // top-left at the computed point.
        Rect imRect = new Rect(left, top, left + mDeviceLocationBmp.getWidth(), top + mDeviceLocationBmp.getHeight());
        canvas.drawBitmap(mDeviceLocationBmp, mBmpRect, imRect, mImgPaint);
    }


    /**
     * The null checks let this run again with a new color without creating new Paint objects;
     * filtering and dithering smooth the bitmap when it is drawn.
     */
    private void initPaint(int paintColor) {
        if (mRectPaint == null) {
            mRectPaint = new Paint();
        }
        mRectPaint.setColor(paintColor);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);

        if (mImgPaint == null) {
            mImgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        mImgPaint.setFilterBitmap(true);
        mImgPaint.setDither(true);

    }

    /**
     * 每次刷新都需要动态的去设置 centerPoint
     */
    public void setCenterPoint(int left, int top) {
        // Values are stored without clamping; x is the icon's left edge and y counts up from the
        // bottom, so keep them within getViewWidth and getViewHeight.
        mCenterPoint.x = left;
        mCenterPoint.y = top;
        invalidate();
    }

    /**
     * Frame width minus icon width, the largest left offset that keeps the icon inside the frame.
     */
    public int getViewWidth() {
        return mWidth - mDeviceLocationBmp.getWidth();
    }

    public int getViewHeight() {
        return mHeight - mDeviceLocationBmp.getHeight();
    }

}
