/*
 * Turns touches on an image into colors sampled from its bitmap and reports them to a listener.
 * onTouchEvent sends down, move and up events to three pick methods. Each pick method needs the
 * drawable to be a BitmapDrawable with a bitmap and drops points past the bitmap's right or bottom
 * edge. It then asks getPixel for a color and passes the view, the point and the color to the
 * matching OnColorGetCallback method. Only the move path also checks the view bounds, and getPixel
 * reads a pixel on a ring around the bitmap center in the touch's direction, not the touched
 * pixel.
 */
package com.velravik.video.light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class LightSelectView extends ImageView {

    public OnColorGetCallback getOnColorGetCallback() {
        return onColorGetCallback;
    }

    public void setOnColorGetCallback(OnColorGetCallback onColorGetCallback) {
        this.onColorGetCallback = onColorGetCallback;
    }

    /**
     * Optional listener: while it is null, down and move events are still consumed, but no color
     * is reported.
     */
    private OnColorGetCallback onColorGetCallback;


    public LightSelectView(Context context) {
        super(context);
    }

    public LightSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        // Down and move return true so the view keeps receiving the gesture. Up runs its callback
        // and then falls through to super.onTouchEvent, whose result is returned. Any other action
        // goes straight to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                pickPixelColorMove(x, y);

                return true;
            case MotionEvent.ACTION_DOWN:
                pickPixelColorDown(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                pickPixelColorUp(x, y);
        }

        return super.onTouchEvent(event);
    }

    private void pickPixelColorMove(float x, float y) {


        if (!checkBound(x, y))
            return;

        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bm = bitmapDrawable.getBitmap();
            if (bm == null) return;

            if (x > bm.getWidth() || y > bm.getHeight()) {
                return;
            }

            int color = getPixel(bm, x, y);

            if (onColorGetCallback != null)
                onColorGetCallback.onTouching(this, x, y, color);
        }
    }

    /**
     * Maps a touch to a point 80% of the radius from the center along the line toward the touch,
     * so every off-center touch in one direction reads the same pixel whatever its distance. For
     * example, a 200x100 bitmap has center (100, 50) and radius 300/2/2 = 75; a touch at (130, 50)
     * is 30 away, giving colorX = 100 + 30/30*75*0.8 = 160, so it samples (160, 50), as a touch at
     * (180, 50) would.
     */
    private int getPixel(Bitmap bitmap, float x, float y) {

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // width / 2 is integer division before the float conversion, so an odd width such as 201
        // gives a center of 100.
        final float centerX = (width / 2);
        final float centerY = (height / 2);

        int radius = (width + height) / 2 / 2; // 半径


        float distence = (float) Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));
        // A touch exactly on the center has no direction: dividing zero by zero would give NaN,
        // and the cast would turn that into pixel (0, 0), so the center pixel is returned instead.
        if (distence == 0) return bitmap.getPixel((int) centerX, (int) centerY);
        float percent = 0.8f;

        int colorX = (int) (centerX + (x - centerX) / distence * radius * percent);
        int colorY = (int) (centerY + (y - centerY) / distence * radius * percent);
        int color = bitmap.getPixel(colorX, colorY);

        return color;
    }


    /**
     * Only the move path calls this. The comparisons are strict, so points at 0 or at the full
     * width or height are rejected.
     */
    private boolean checkBound(float x, float y) {
        return x < getWidth()
                && y < getHeight()
                && x > 0
                && y > 0;
    }

    private void pickPixelColorDown(float x, float y) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bm = bitmapDrawable.getBitmap();
            if (bm == null) return;

            if (x > bm.getWidth() || y > bm.getHeight()) {
                return;
            }
            int color = getPixel(bm, x, y);

            if (onColorGetCallback != null)
                onColorGetCallback.onTouchDown(this, x, y, color);
        }
    }

    private void pickPixelColorUp(float x, float y) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bm = bitmapDrawable.getBitmap();
            if (bm == null) return;

            if (x > bm.getWidth() || y > bm.getHeight()) {
                return;
            }
            int color = getPixel(bm, x, y);

            if (onColorGetCallback != null)
                onColorGetCallback.onTouchUp(this, x, y, color);
        }
    }

    /**
     * Each method receives the view, the raw touch coordinates and the color int returned by
     * Bitmap.getPixel; onTouching is for moves, onTouchDown and onTouchUp for the start and end of
     * the gesture.
     */
    public interface OnColorGetCallback {
        public void onTouching(LightSelectView view, float x, float y, int color);

        public void onTouchDown(LightSelectView view, float x, float y, int color);

        public void onTouchUp(LightSelectView view, float x, float y, int color);
    }
}
