/*
 * Draws a battery gauge: the frame bitmap first, then a green, orange or red fill bitmap clipped
 * from the left to a width derived from progress, and the charging icon over it when charging is
 * set. Each constructor decodes all five bitmaps, and onMeasure sizes the view to the frame
 * bitmap. setProgress stores the value and redraws, while setCharging only stores the flag, so it
 * shows on the next draw.
 */
package com.garviza.doorbell.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.garviza.doorbell.R;
import com.garviza.foundation.logger.Log;

public class BatteryView extends View {

    public Bitmap batteryFrame;
    public Bitmap greenBitmap;
    public Bitmap redBitmap;
    public Bitmap orangeBitmap;

    /**
     * Starts at 100, so a new view shows a green fill until setProgress is called.
     */
    public int progress = 100;

    /**
     * Together with progressPadding, this maps progress 0 to 100 onto a fill width of 16% to 76%
     * of the fill bitmap.
     */
    public static final int progressScale = 60;
    public static final int progressPadding = 16;

    public boolean charging;
    public Bitmap chargingIcon;


    public BatteryView(Context context) {
        super(context);
        loadBitmaps();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps();
    }

    public final void loadBitmaps() {
        batteryFrame = BitmapFactory.decodeResource(getResources(), R.drawable.ic_battery);
        chargingIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_battery_charge);
        greenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_battery_green);
        orangeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_battery_orange);
        redBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_battery_red);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored, so the size always equals the frame bitmap, which must
        // already be decoded.
        setMeasuredDimension(batteryFrame.getWidth(), batteryFrame.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save(); // 保存画布状态
        canvas.drawBitmap(batteryFrame, 0, 0, null);
        canvas.restore(); // 恢复画布状态
        // Saved so the clip below can be undone before the charging icon is drawn and again at the
        // end.
        canvas.save();
        // Over 20 is green and 10 or less is red, so 11 to 20 falls through to orange.
        if (progress > 20) {
            int mGreenBmHeight = greenBitmap.getHeight();
            int mGreenBmWidth = greenBitmap.getWidth();
            Log.e("door-mProgress"," mIsCharge = "+charging+";mProgress ："+progress+"；mGreenBmHeight ："+mGreenBmHeight+"；mGreenBmWidth ："+mGreenBmWidth);
            // Clip width is width * (progress * 60 / 100 + 16) / 100, so progress 50 gives 46% of
            // the bitmap width and progress 100 gives 76%.
            canvas.clipRect(0, 0, mGreenBmWidth * ((float) progress  * progressScale / 100f + progressPadding) / 100, mGreenBmHeight);
            canvas.drawBitmap(greenBitmap, 0, 0, null);
            if (charging) {
                // Restoring drops the fill clip so the charging icon is drawn whole, and the new
                // save keeps the final restore balanced.
                canvas.restore();
                canvas.save();
                canvas.drawBitmap(chargingIcon, 0, 0, null);
            }
            canvas.restore();

        } else if(progress<=10){
            int mRedBmHeight = redBitmap.getHeight();
            int mRedBmWidth = redBitmap.getWidth();
            Log.e("door-mProgress"," mIsCharge = "+charging+";mProgress ："+progress+"；mRedBmHeight ："+mRedBmHeight+"；mRedBmWidth ："+mRedBmWidth);
            // At progress 10 the fill is 22% of the width, from 10 * 60 / 100 + 16.
            canvas.clipRect(0, 0, mRedBmWidth * (progress * progressScale / 100f + progressPadding) / 100, mRedBmHeight);
            canvas.drawBitmap(redBitmap, 0, 0, null);
            if (charging) {
                canvas.restore();
                canvas.save();
                canvas.drawBitmap(chargingIcon, 0, 0, null);
            }
            canvas.restore();
        } else {
            int mOrangeBmHeight = orangeBitmap.getHeight();
            int mOrangeBmWidth = orangeBitmap.getWidth();

            Log.e("door-mProgress"," mIsCharge = "+charging+";mProgress ："+progress+"；mOrangeBmHeight ："+mOrangeBmHeight+"；mOrangeBmWidth ："+mOrangeBmWidth);
            canvas.clipRect(0, 0, mOrangeBmWidth * ((float) progress * progressScale / 100f + progressPadding) / 100, mOrangeBmHeight);
            canvas.drawBitmap(orangeBitmap, 0, 0, null);
            if (charging) {
                canvas.restore();
                canvas.save();
                canvas.drawBitmap(chargingIcon, 0, 0, null);
            }
            canvas.restore();
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Does not call invalidate, unlike setProgress.
     */
    public void setCharging(boolean isCharging) {
        this.charging = isCharging;
    }

    public int getProgress() {
        return progress;
    }
}
