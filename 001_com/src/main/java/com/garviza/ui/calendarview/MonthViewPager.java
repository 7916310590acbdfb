package com.garviza.ui.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The month grid of CalendarView: one row per week, Sunday first, each day a cell of the item
 * height. The selected day gets a filled circle, days in the scheme map a dot below the number,
 * days outside the range are grey. A tap on a day reports it to the select listener, or as out of
 * range.
 */
public class MonthViewPager extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The month shown; mMonth is 1..12. */
    int mYear;
    int mMonth;
    CalendarBean mSelected;
    Map<String, CalendarBean> mSchemes = new HashMap<>();
    /** The selectable range as yyyyMMdd numbers, ends included. */
    int mStart;
    int mEnd = Integer.MAX_VALUE;
    int mItemHeight;
    CalendarView.OnCalendarSelectListener mListener;

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        mMonth = today.get(Calendar.MONTH) + 1;
    }

    private Calendar firstOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        return calendar;
    }

    /**
     * Empty cells before day 1: 0 when the 1st is a Sunday.
     */
    int leadingDays() {
        return firstOfMonth().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        return firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The first grid row drawn and the number of rows drawn; the week view narrows these.
     */
    int firstRow() {
        return 0;
    }

    int rowCount() {
        return (leadingDays() + daysInMonth() + 6) / 7;
    }

    void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        requestLayout();
        invalidate();
    }

    private CalendarBean dayOfMonth(int day) {
        CalendarBean bean = new CalendarBean();
        bean.setYear(mYear);
        bean.setMonth(mMonth);
        bean.setDay(day);
        return bean;
    }

    boolean inRange(CalendarBean day) {
        return day.key() >= mStart && day.key() <= mEnd;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowCount() * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        int lead = leadingDays();
        mPaint.setTextSize(mItemHeight / 3f);
        for (int day = 1; day <= daysInMonth(); day++) {
            int cell = lead + day - 1;
            int row = cell / 7 - firstRow();
            if (row < 0 || row >= rowCount()) {
                continue;
            }
            float cx = (cell % 7 + 0.5f) * cellWidth;
            float cy = (row + 0.5f) * mItemHeight;
            CalendarBean bean = dayOfMonth(day);
            boolean selected = bean.equals(mSelected);
            if (selected) {
                mPaint.setColor(0xFF1E88E5);
                canvas.drawCircle(cx, cy, mItemHeight * 0.4f, mPaint);
            }
            mPaint.setColor(selected ? Color.WHITE : inRange(bean) ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(String.valueOf(day), cx, cy + mPaint.getTextSize() / 3, mPaint);
            if (mSchemes.containsKey(bean.toString())) {
                canvas.drawCircle(cx, cy + mItemHeight * 0.3f, mItemHeight / 20f, mPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int column = Math.min(6, (int) (event.getX() * 7 / getWidth()));
            int day = ((int) (event.getY() / mItemHeight) + firstRow()) * 7 + column - leadingDays() + 1;
            if (day >= 1 && day <= daysInMonth() && mListener != null) {
                CalendarBean bean = dayOfMonth(day);
                if (!inRange(bean)) {
                    mListener.onCalendarOutOfRange(bean);
                } else {
                    mSelected = bean;
                    invalidate();
                    mListener.onCalendarSelect(bean, true);
                }
            }
        }
        return true;
    }
}
