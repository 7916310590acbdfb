/*
 * Draws one dashed vertical line down the horizontal centre of the view, covering its full height.
 * Dash length, gap, stroke width and colour come from XML attributes, with defaults of 3 dp, 3 dp,
 * 1 dp and black. onLayout records the bounds that onDraw then uses.
 */
package com.velravik.video.aqi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.garviza.smarthome.R;

public class VerticalDashView extends View{
    private Paint mDashPaint;
    private Rect mRect;

    public VerticalDashView(Context context) {
        this(context, null);
    }

    public VerticalDashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalDashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The software layer applies to the whole view, and only on API 11 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //硬件加速导致dashLine失效
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // 默认值初始化为 1dp, 3dp, 3dp
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float defaultStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, metrics);
        float defaultDashGap     = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, metrics);
        float defaultDashWidth   = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, metrics);

        // read xml attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalDashView);
        // Attributes are read by index: 3 is stroke width, 1 the gap, 2 the dash length and 0 the
        // colour; dimensions come back in pixels.
        float strokeWidth = a.getDimension(3, defaultStrokeWidth);
        float dashGap     = a.getDimension(1, defaultDashGap);
        float dashWidth   = a.getDimension(2, defaultDashWidth);
        int dashColor     = a.getColor(0, Color.parseColor("#000000"));
        a.recycle();

        mDashPaint = new Paint();
        mDashPaint.setColor(dashColor);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(strokeWidth);
        mDashPaint.setAntiAlias(true);
        // The intervals alternate drawn and blank lengths, and phase 0 starts the line with a
        // dash.
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));

        mRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // These bounds are in parent coordinates, but onDraw uses only their width and height, so
        // the view's position does not shift the line.
        mRect.left = left;
        mRect.top = top;
        mRect.right = right;
        mRect.bottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first layout the rect is empty, so the line has zero length at x 0.
        float midW = (mRect.right - mRect.left) / 2f;
        // Draws in local coordinates from the top edge down to the view's height.
        canvas.drawLine(midW, 0f, midW, 0f + mRect.bottom - mRect.top, mDashPaint);
    }
}
