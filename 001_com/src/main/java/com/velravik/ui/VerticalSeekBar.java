/*
 * A vertical bar of blocks that fills from the bottom up and is set by touch. Each constructor
 * installs a touch listener that maps the touch height to a progress of 0..mMax, stores it via
 * setProgress, which redraws and reports onProgressChanged, then reports start or stop tracking on
 * down or up. onDraw recomputes the block count from the measured height on every draw and lights
 * a share of blocks matching the progress.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalSeekBar extends View {

    int mProgress=50;
    int mMax=100;
    /**
     * Each block takes two block heights of track, one filled and one gap, so blocks are 8 px tall
     * with 8 px between them.
     */
    int mBlocksHeight=8;
    int mBlocksWidth=24;
    int blocksCount;
    int defaultPadding=10;

    public interface OnSeekBarChangeListener {
        void onProgressChanged(VerticalSeekBar seekBar, int progress);
        void onStartTrackingTouch(VerticalSeekBar seekBar);
        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }

    private OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context) {
        super(context);
        firstInflate();
    }

    public VerticalSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        firstInflate();
    }

    public VerticalSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstInflate();
    }


    /**
     * Integer division drops partial blocks: height 200 gives (200 - 20) / 16 = 11.
     */
    public int calculateBlocksCount(){
        return (getMeasuredHeight()-defaultPadding*2)/ (mBlocksHeight *2);
    }
    /**
     * Public, and it replaces any touch listener set earlier; a later setOnTouchListener replaces
     * this one and stops seeking.
     */
    public void firstInflate(){
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Progress is applied first, so on a down event onProgressChanged fires before
                // onStartTrackingTouch.
                boolean result = onTouchReceived(motionEvent);

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && mListener != null)
                    mListener.onStartTrackingTouch(VerticalSeekBar.this);

                if (motionEvent.getAction() == MotionEvent.ACTION_UP && mListener != null)
                    mListener.onStopTrackingTouch(VerticalSeekBar.this);

                // Always true, so the view consumes the down event and keeps receiving moves up to
                // the up event.
                return result;
            }
        });
    }

    private boolean onTouchReceived(@NonNull MotionEvent event) {
        float x = event.getX();
        float y = event.getY() - defaultPadding;
        //y坐标：0在view顶端，所以进度取反
        int progress = (int) ((1f - y / (getMeasuredHeight() - defaultPadding*2)) * mMax);
        // Example: height 200 and y 100 give (1-90/180)*100 = 50. Touches above or below the track
        // are clamped to 0..mMax.
        progress = Math.max(0, Math.min(mMax, progress));
        setProgress(progress);
        postInvalidate();
        return true;
    }

    /**
     * Lit block count is the progress share of blocksCount, truncated: 11 blocks at 50 of 100
     * light 5, and only mMax lights all of them.
     */
    public void drawProgress(Canvas canvas){
        //后期progress改变时canvas的调用
        int pro_h = (int) (blocksCount * ((float)mProgress / mMax));
        Paint mPaint=new Paint();
        mPaint.setColor(Color.WHITE);
        // Block 0 sits on the bottom padding and later blocks stack upward from it.
        int bottom=getMeasuredHeight()-defaultPadding;
        // Blocks 0..pro_h-1 are white, so none is white at progress 0. Block i spans 2i to 2i+1
        // block heights above the bottom padding.
        for (int i=0;i<pro_h;i++){
            canvas.drawRect(0,bottom-mBlocksHeight*(2*i+1), mBlocksWidth, bottom-mBlocksHeight*(2*i),mPaint);
        }
        mPaint.setColor(Color.GRAY);
        for (int i=pro_h;i<blocksCount;i++){
            canvas.drawRect(0,bottom-mBlocksHeight*(2*i+1), mBlocksWidth, bottom-mBlocksHeight*(2*i),mPaint);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        blocksCount = calculateBlocksCount();
        drawProgress(canvas);
    }

    /**
     * Stores the value as given, as only touch input is clamped, and notifies the listener on
     * every call even when the value has not changed.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        postInvalidate();
        if(mListener != null)
            mListener.onProgressChanged(this, this.mProgress);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Holds a single listener; a new one replaces the old and null stops callbacks.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.mListener = listener;
    }
}
