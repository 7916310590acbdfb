/*
 * Draws a battery level icon in three layers. A grey empty battery is drawn as the background,
 * then a fill bitmap clipped horizontally to the level, white above 20 and red otherwise, then a
 * charging overlay when flagged. The view always sizes itself to the grey bitmap. setProgress
 * triggers a redraw; the charging flag is applied at the next redraw.
 */
package com.belvilix.player.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;

/**
 * 电池电量显示控件
 */
public class BatteryView extends View {

    private Bitmap mGreyBm;
    private Bitmap mChargeBm;
    private boolean mIsCharge;
    private int mProgress;
    private Bitmap mWhiteBm;
    private Bitmap mRedBm;

    public BatteryView(Context context) {
        super(context);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mGreyBm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_battery_0);
        mChargeBm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_dianchi_chongdianzhong);
        mWhiteBm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_battery);
        mRedBm = BitmapFactory.decodeResource(getResources(), R.drawable.diachi_red_xxx);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so layout parameters cannot stretch or shrink the view
        // beyond the grey bitmap's pixel size.
        setMeasuredDimension(mGreyBm.getWidth(), mGreyBm.getHeight());
    }

    /**
     * This does not call invalidate, so the overlay appears or disappears only on the next draw,
     * for example after setProgress.
     */
    public void isCharge(boolean isCharge) {
        this.mIsCharge = isCharge;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawBitmap(mGreyBm, 0, 0, null);
        canvas.restore();
        canvas.save();

        if (mProgress > 20) {//白色
            int mWhiteBmHeight = mWhiteBm.getHeight();
            int mWhiteBmWidth = mWhiteBm.getWidth();
            String temp = " mIsCharge = " + mIsCharge + ";mProgress ：" + mProgress + "；mWhiteBmHeight ：" + mWhiteBmHeight + "；mWhiteBmWidth ：" + mWhiteBmWidth;
            Log.e("door-mProgress", temp);

            // The level maps to 15–75% of the bitmap width, using integer division first. With
            // progress 50 and a 100 px bitmap: 50*60/100 = 30, plus 15 gives 45, and 45*100/100f
            // gives a 45 px clip.
            canvas.clipRect(0, 0, ((mProgress * 60 / 100) + 15) * mWhiteBmWidth / 100f, mWhiteBmHeight);
            canvas.drawBitmap(mWhiteBm, 0, 0, null);


            if (mIsCharge) {
                // Restoring drops the fill clip, so the charging overlay is drawn over the full
                // icon.
                canvas.restore();
                canvas.save();
                canvas.drawBitmap(mChargeBm, 0, 0, null);
            }
            canvas.restore();
        } else { //红色警告
            // Levels 1–4 are raised to 5, giving 5*60/100+15 = 18% of the width. This writes back
            // to the field, so getProgress then returns 5. Level 0 still shows a 15% red sliver.
            if (mProgress > 0 && mProgress < 5) mProgress = 5;

            int mWhiteBmHeight = mRedBm.getHeight();
            int mWhiteBmWidth = mRedBm.getWidth();
            String temp = " mIsCharge = " + mIsCharge + ";mProgress ：" + mProgress + "；mWhiteBmHeight ：" + mWhiteBmHeight + "；mWhiteBmWidth ：" + mWhiteBmWidth;
            Log.e("door-mProgress", temp);
            canvas.clipRect(0, 0, ((mProgress * 60 / 100) + 15) * mWhiteBmWidth / 100f, mWhiteBmHeight);
            canvas.drawBitmap(mRedBm, 0, 0, null);

            if (mIsCharge) {
                canvas.restore();
                canvas.save();
                canvas.drawBitmap(mChargeBm, 0, 0, null);
            }
            canvas.restore();
        }


    }
}
