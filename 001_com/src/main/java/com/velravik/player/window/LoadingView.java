/*
 * Draws a loading indicator: a grey bitmap, with a white copy of it revealed from the bottom up in
 * proportion to the progress, and a percentage caption below. init decodes both bitmaps and sizes
 * the caption from its 100% form. onMeasure then reserves room for the wider of bitmap and
 * caption. setProgress reformats the caption and triggers onDraw, which paints the grey layer, the
 * clipped white layer and the text, in that order.
 */
package com.velravik.player.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garviza.foundation.logger.Log;
import com.velravik.player.R;
import com.velravik.player.Utils;

public class LoadingView extends View {
    private Bitmap mGreyBm;
    private Bitmap mWhiteBm;
    private Paint mTextPaint;
    private int mProgress;
    private String loadingStr;
    private String text;
    private float textWidth;
    private int textHeight;
    /**
     * Default only; init replaces it with 16dp in pixels, which is also the gap between the
     * bitmap's bottom edge and the text baseline.
     */
    private int textPaddingTopPx = 40;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mGreyBm = BitmapFactory.decodeResource(getResources(), R.drawable.garviza_loading_grey);
        mWhiteBm = BitmapFactory.decodeResource(getResources(), R.drawable.garviza_loading_white);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(0xFFFFFFFF);
        loadingStr = getResources().getString(R.string.progress);
        float textSizePx = Utils.sp2px(context, 14f);
        textPaddingTopPx = Utils.dp2px(context, 16f);
        mTextPaint.setTextSize(textSizePx);
        // The progress format takes an integer first and a literal percent sign second, so the
        // same string resource serves every value.
        text = String.format(getResources().getString(R.string.progress), 0, "%");
        String maxProgressText = String.format(getResources().getString(R.string.progress), 100, "%");
        // Measuring the widest caption fixes the view width, so the layout does not shift as
        // progress grows from 0 to 100.
        textWidth = mTextPaint.measureText(maxProgressText);
        textHeight = (int) (textSizePx + textPaddingTopPx);
        Log.d("LoadingView", "init, measured text width=" + textWidth + ", height=" + textHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes come only from the grey bitmap and the caption; the parent's measure specs
        // are not consulted.
        setMeasuredDimension((int) Math.max(textWidth, mGreyBm.getWidth()), mGreyBm.getHeight() + textHeight);
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        text = String.format(loadingStr, progress, "%");
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        int bmpHeight = mWhiteBm.getHeight();
        int bmpWidth = mWhiteBm.getWidth();
        // When the caption is wider than the bitmap, the bitmap is shifted right by half the
        // surplus so it sits centred in the measured width.
        if (textWidth > bmpWidth) {
            canvas.drawBitmap(mGreyBm, (textWidth - bmpWidth) / 2, 0, null);
        } else {
            canvas.drawBitmap(mGreyBm, 0, 0, null);
        }
        canvas.restore();
        canvas.save();
        if (textWidth > bmpWidth) {
            // The clip keeps only the lower part of the white layer; e.g. progress 25 on a 200px
            // bitmap gives a top of 150, so the bottom quarter shows white over grey.
            canvas.clipRect(0, (100 - mProgress) * bmpHeight / 100f, textWidth, bmpHeight);
        } else {
            canvas.clipRect(0, (100 - mProgress) * bmpHeight / 100f, bmpWidth, bmpHeight);
        }
        if (textWidth > bmpWidth) {
            canvas.drawBitmap(mWhiteBm, (textWidth - bmpWidth) / 2, 0, null);
        } else {
            canvas.drawBitmap(mWhiteBm, 0, 0, null);
        }
        canvas.restore();
        // Used only when the bitmap is at least as wide as the caption, where it centres the text
        // under the bitmap; a wider caption starts at 0 because it already spans the view.
        int textLeft = (int) (bmpWidth - textWidth) >> 1;
        if (textWidth > bmpWidth) {
            canvas.drawText(text, 0, bmpHeight + textPaddingTopPx, mTextPaint);
        } else {
            canvas.drawText(text, textLeft, bmpHeight + textPaddingTopPx, mTextPaint);
        }

    }
}
