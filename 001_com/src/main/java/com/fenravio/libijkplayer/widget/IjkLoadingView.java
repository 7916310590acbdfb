/*
 * Draws a fill-style loading indicator: a grey image covers the view, and a white image is
 * revealed from the bottom up in proportion to progress. Both images are decoded and scaled to the
 * view size whenever that size changes. setProgress stores the value and redraws.
 */
package com.fenravio.libijkplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.fenravio.libijkplayer.R;

public class IjkLoadingView extends View {
    public static String TAG = "IjkLoadingView";
    public int progress = 0;
    public Bitmap whiteBitmap;
    public Bitmap greyBitmap;

    public IjkLoadingView(Context context) {
        super(context);

    }

    public IjkLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public IjkLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first non-zero size, both bitmaps are null and nothing is drawn.
        if (greyBitmap == null || whiteBitmap == null) {
            return;
        }
        canvas.save();
        canvas.drawBitmap(greyBitmap, 0, 0, null);
        canvas.restore();

        canvas.save();
        // progress is a percentage. With height 200 and progress 30, the clip starts at 200 × 70 /
        // 100 = 140, so only the bottom 60 px show white.
        canvas.clipRect(0, getHeight() * (100 - progress) / 100.0f, getWidth(), getHeight());
        canvas.drawBitmap(whiteBitmap, 0, 0, null);
        canvas.restore();


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


        // A zero width or height keeps the previous bitmaps, or leaves them null.
        if (w != 0 && h != 0) {
            greyBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.garviza_loading_grey), w, h, false);
            whiteBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.garviza_loading_white), w, h, false);

        }

    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
