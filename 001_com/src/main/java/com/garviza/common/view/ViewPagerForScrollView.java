package com.garviza.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that sizes its height to its content when the parent leaves the height open.
 */
public class ViewPagerForScrollView extends ViewPager {

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i = getCurrentItem();
        int maxHeight = 0;
        int measureSpec = heightMeasureSpec;
        // An UNSPECIFIED spec, whatever its size, leaves the height open. The pager takes the height of the child tagged
        // with the current item index, else the tallest child, and fixes it EXACTLY.
        if (MeasureSpec.UNSPECIFIED == MeasureSpec.getMode(heightMeasureSpec)) {
            for (int position = 0; position < getChildCount(); position++) {
                View childAt = getChildAt(position);
                childAt.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int measuredHeight = childAt.getMeasuredHeight();
                if (null != childAt.getTag() && childAt.getTag() instanceof Integer) {
                    // A matching tag wins even over taller children measured before it.
                    if ((Integer) childAt.getTag() == i) {
                        maxHeight = measuredHeight;
                        break;
                    }

                }
                if (measuredHeight > maxHeight) {
                    maxHeight = measuredHeight;
                }

            }
            measureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
