/*
 * Keeps a RelativeLayout at a fixed width-to-height ratio by deriving its width from the height it
 * is offered.
 */
package com.fenravio.libijkplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AspectRelativeLayout extends RelativeLayout {
    public float aspectRatio = 16f / 9f;

    public AspectRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public AspectRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever width the parent offers is ignored. For example, a height of 900 px with the
        // default 16/9 gives an exact width of (int)(900 × 1.777…) = 1600 px.
        int requiredWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                (int) (MeasureSpec.getSize(heightMeasureSpec) * aspectRatio), MeasureSpec.EXACTLY);
        super.onMeasure(requiredWidthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Layout is requested through post, so the new ratio takes effect on a later pass rather
        // than during the current measure.
        post(this::requestLayout);
    }
}
