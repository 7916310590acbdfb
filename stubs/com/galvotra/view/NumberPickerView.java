/* Stand-in for the galvotra NumberPickerView (vendor UI library, not served on Maven Central): a
 * vertical wheel that shows the current item between its neighbours; dragging moves through the
 * items and each change is reported to the OnItemChangeListener. */
package com.galvotra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NumberPickerView extends View {
    public interface OnItemChangeListener {
        void onItemChange(View numberPickerView, Object item);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Object> items = new ArrayList<>();
    private int current;
    private float downY;
    private int downIndex;
    private OnItemChangeListener listener;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    public void setItemsAndCurrent(List<?> list, Object currentItem) {
        items.clear();
        items.addAll(list);
        current = Math.max(0, items.indexOf(currentItem));
        invalidate();
    }

    public void setCurrentItem(Object item) {
        int i = items.indexOf(item);
        if (i >= 0) {
            current = i;
            invalidate();
        }
    }

    public void setOnItemChangeListener(OnItemChangeListener l) {
        listener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float rowH = getHeight() / 3f, x = getWidth() / 2f;
        for (int d = -1; d <= 1; d++) {
            int i = current + d;
            if (i < 0 || i >= items.size()) continue;
            paint.setColor(d == 0 ? Color.BLACK : Color.LTGRAY);
            float y = rowH * (1.5f + d) - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(items.get(i)), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = current;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int step = Math.round((downY - event.getY()) / Math.max(1f, getHeight() / 3f));
                int i = Math.max(0, Math.min(items.size() - 1, downIndex + step));
                if (i != current) {
                    current = i;
                    invalidate();
                    if (listener != null) listener.onItemChange(this, items.get(i));
                }
                return true;
            default:
                return true;
        }
    }
}
