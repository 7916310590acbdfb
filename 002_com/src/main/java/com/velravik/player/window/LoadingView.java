/*
 * Draws a loading icon that fills from the bottom up in step with a 0 to 100 progress value and
 * writes the percentage underneath. Two bitmaps decoded once in init are stacked: the grey one
 * drawn in full, the white one clipped to the filled fraction. setProgress stores the value and
 * invalidates, so onDraw repaints with it.
 */
package com.velravik.player.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velravik.player.R;

public class LoadingView extends View{
    private Bitmap mGreyBm;
    private Bitmap mWhiteBm;
    private int mProgress;
    private Paint mTextPaint;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mGreyBm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_shipinjiazaizhong);
        mWhiteBm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_shipinjiazaizhong_0);
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(30);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs; width is the grey bitmap's, and height adds 50 px below it
        // for the percentage text drawn at bmHeight + 30.
        setMeasuredDimension(mGreyBm.getWidth(),mGreyBm.getHeight() + 50);
    }

    public void setProgress(int pProgress){
        // The value is not clamped; the clip in onDraw relies on it lying between 0 and 100.
        mProgress  = pProgress;
        invalidate();
    }

    public int getProgress(){
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawBitmap(mGreyBm,0,0,null);
        canvas.restore();
        canvas.save();
        float bmHeight = mWhiteBm.getHeight();
        float bmWidth = mWhiteBm.getWidth();
        // 按进度从底部向上裁剪显示白色图
        float top = (100 - mProgress)*bmHeight / 100;
        // Example: progress 30 with a 200 px bitmap gives top = 140, so only the bottom 60 px of
        // the white image show.
        canvas.clipRect(0,top,bmWidth,bmHeight);
        canvas.drawBitmap(mWhiteBm,0,0,null);
        canvas.restore();
        String text = mProgress + "%";
        // Centres the text across the bitmap width by halving the leftover space, for example (120
        // - 40) >> 1 = 40.
        int btX = (int) (bmWidth - mTextPaint.measureText(text)) >> 1;
        canvas.drawText(text,btX,bmHeight + 30,mTextPaint);
    }


}
