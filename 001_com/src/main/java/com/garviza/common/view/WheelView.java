package com.garviza.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: a ScrollView over a column of text rows that snaps to a row when the finger
 * lifts. offset empty rows above and below let the first and last items reach the centre; the centre
 * row is the selection and is drawn in the selected colour, with the label (e.g. "h") after it.
 */
public class WheelView extends ScrollView {

    /** Receives the selection after each scroll settles; the index counts items from 0. */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private static final int COLOR_NORMAL = 0xFFBBBBBB;
    private static final int COLOR_SELECTED = 0xFF0288CE;

    private final LinearLayout views;
    private final Paint linePaint = new Paint();
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int displayCount = 3;
    private int selectedIndex = 1;
    private int itemHeight;
    private int lineWidth = 1;
    private String label = "";
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        linePaint.setColor(Color.parseColor("#83cde6"));
        setWillNotDraw(false);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        refreshItemView(getScrollY());
    }

    public void setLineWidth(int width) {
        this.lineWidth = width;
        invalidate();
    }

    /** Replaces the items; offset empty rows are added at both ends. */
    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        displayCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        refreshItemView(0);
    }

    /** Number of real items, without the empty rows. */
    public int getRealItemSize() {
        return Math.max(0, items.size() - offset * 2);
    }

    /** Scrolls to the item at position (counted from 0), after layout. */
    public void setSeletion(int position) {
        final int p = position;
        selectedIndex = p + offset;
        post(() -> smoothScrollTo(0, p * itemHeight));
    }

    /** Like setSeletion but moves at once, without animation. */
    public void setSeletionX(int position) {
        final int p = position;
        selectedIndex = p + offset;
        post(() -> {
            scrollTo(0, p * itemHeight);
            refreshItemView(p * itemHeight);
        });
    }

    public String getSeletedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : "";
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        if (itemHeight == 0) {
            tv.measure(0, 0);
            itemHeight = tv.getMeasuredHeight();
            // The wheel shows displayCount rows.
            android.view.ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                lp.height = itemHeight * displayCount;
                setLayoutParams(lp);
            }
        }
        return tv;
    }

    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        int position = y / itemHeight + offset;
        int remainder = y % itemHeight;
        if (remainder > itemHeight / 2) {
            position++;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            String text = items.get(i);
            if (i == position && !text.isEmpty()) {
                tv.setTextColor(COLOR_SELECTED);
                tv.setText(text + label);
            } else {
                tv.setTextColor(COLOR_NORMAL);
                tv.setText(text);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            postDelayed(this::snap, 150);
        }
        return handled;
    }

    /** Snaps to the nearest row and reports it. */
    private void snap() {
        if (itemHeight == 0) {
            return;
        }
        int y = getScrollY();
        int index = Math.round(y / (float) itemHeight);
        smoothScrollTo(0, index * itemHeight);
        selectedIndex = index + offset;
        if (listener != null) {
            listener.onSelected(getSeletedIndex(), getSeletedItem());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineWidth > 0 && itemHeight > 0) {
            // Two lines frame the centre row.
            linePaint.setStrokeWidth(lineWidth);
            float top = getScrollY() + itemHeight * offset;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
