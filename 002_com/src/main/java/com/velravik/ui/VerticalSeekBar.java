/*
 * A View that draws a vertical column of white and gray blocks for a progress value and sets that
 * value from touches. A touch maps its height above the bottom padding to 0..mMax, setProgress
 * stores it, redraws and reports it to the listener, and onDraw recomputes how many blocks fit
 * before filling them from the bottom.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalSeekBar extends View {
    public VerticalSeekBar(Context context) {
        super(context);
        firstInflate();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstInflate();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstInflate();
    }

    int mProgress = 50;
    int mMax = 100;
    int blocksCount;
    int mBlocksHeight = 8;
    int mBlocksWidth = 24;
    int defaultPadding = 10;

    public void firstInflate() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Progress is updated before the start or stop callback, so on a down event
                // onProgressChanged runs ahead of onStartTrackingTouch; returning true keeps the
                // view receiving the move and up events.
                boolean result = onTouchReceived(event);
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    if (mListener != null){
                        mListener.onStartTrackingTouch(VerticalSeekBar.this);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mListener != null){
                        mListener.onStopTrackingTouch(VerticalSeekBar.this);
                    }
                }
                return result;
            }
        });
    }

    private boolean onTouchReceived(MotionEvent event) {
        float x = event.getX();
        float y = event.getY() - defaultPadding;
        // Usable height excludes the padding at both ends; a touch on the top padding line gives
        // mMax and one on the bottom padding line gives 0.
        int v = getMeasuredHeight() - (defaultPadding << 1);
        // y is measured from the top padding and the result is clamped to 0..mMax. For example,
        // height 220, v 200 and y 50 give 80.
        int p = (int) ((1 - y / v) * mMax);
        p = Math.max(0, Math.min(mMax, p));
        setProgress(p);
        postInvalidate();
        return true;
    }

    public void setProgress(int progress){
        // Nothing is clamped here, and the listener hears every call, including calls from code
        // and repeated values.
        mProgress = progress;
        postInvalidate();
        if (mListener != null){
            mListener.onProgressChanged(this,mProgress);
        }
    }

    public int getProgress(){
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        blocksCount = calculateBlocksCount();
        drawProgress(canvas);
    }

    public int calculateBlocksCount() {
        // Each block takes twice its height, the block plus an equal gap; a 220-pixel view gives
        // (220 - 20) / 16 = 12 blocks.
        return (getMeasuredHeight() - (defaultPadding<<1))/(mBlocksHeight<<1);
    }

    public void drawProgress(Canvas canvas) {
        // The loops cover indices 0..blocksCount - 1, so exactly blocksCount blocks are drawn and
        // none is white at progress 0. For example, progress 50 of 12 gives 6 white and 6 gray.
        int fillBlocks = (int) ((mProgress / (float)mMax) * blocksCount);
        int top = getMeasuredHeight() - defaultPadding;
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        Paint paint1 = new Paint();
        paint1.setColor(Color.GRAY);
        for (int i = 0;i < fillBlocks;i++){
            // Block i spans from top minus (2i + 1) block heights to top minus 2i, so block 0
            // rests on the bottom padding. With height 220, block 0 covers 202 to 210 and block 1
            // covers 186 to 194.
            int t = top - (mBlocksHeight * ((i << 1) + 1));
            int b = t + mBlocksHeight;
            canvas.drawRect(0,t,mBlocksWidth,b,paint);
        }
        for (int i = fillBlocks;i < blocksCount;i++){
            int t = top - (mBlocksHeight * ((i << 1) + 1));
            int b = t + mBlocksHeight;
            canvas.drawRect(0,t,mBlocksWidth,b,paint1);
        }
    }

    private OnSeekBarChangeListener mListener;

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener){
        mListener = listener;
    }

    public interface OnSeekBarChangeListener{
        void onProgressChanged(VerticalSeekBar seekBar, int progress);
        void onStartTrackingTouch(VerticalSeekBar seekBar);
        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }
}
