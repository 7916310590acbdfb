/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.view;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame whose height follows its width by a ratio (0 = no ratio). */
public class YoAdvanceLayout extends FrameLayout {
    private float ratio;

    public YoAdvanceLayout(Context context) {
        super(context);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
