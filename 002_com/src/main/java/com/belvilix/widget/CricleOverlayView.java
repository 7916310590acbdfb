/*
 * Draws an overlay above this layout's children: a rectangle filled with the voip_call colour,
 * with a transparent circle cut out of its centre. The radius of that circle comes from the dp99
 * dimension. The overlay is drawn once into a cached bitmap, and onLayout drops the cache so the
 * next draw rebuilds it at the current size.
 */
package com.belvilix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garviza.video.plugin.db001.R;

public class CricleOverlayView extends LinearLayout {

    private Bitmap bitmap;

    public CricleOverlayView(Context context) {
        super(context);
    }

    public CricleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CricleOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children draw first, so the overlay bitmap lands on top of them.
        super.dispatchDraw(canvas);
        // The bitmap is null on the first draw and after every layout pass.
        if (bitmap == null) {
            createWindowFrame();
        }
        canvas.drawBitmap(bitmap, 0, 0, null);

    }

    protected void createWindowFrame() {
        // createBitmap throws when the width or height is zero, so the view must already have a
        // size when it first draws.
        bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        RectF rectF = new RectF(0, 0, getWidth(), getHeight());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.voip_call));
        canvas.drawRect(rectF, paint);

        // Punch a transparent circle out of the filled overlay
        paint.setColor(Color.TRANSPARENT);
        // With SRC_OUT the result keeps the source only where the destination is empty. Drawing a
        // transparent source over the filled rectangle therefore clears the pixels under the
        // circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // Integer division puts the centre at, for example, (150, 200) in a 300 by 401 view.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getResources().getDimensionPixelSize(R.dimen.dp99), paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Drop the cached overlay so it is redrawn at the new size.
        bitmap = null;
    }

    @Override
    public boolean isInEditMode() {
        // Always true, whether or not this is actually a layout preview.
        return true;
    }

}
