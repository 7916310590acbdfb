/*
 * Single-week row of the calendar. setup fills mItems from a starting date, updateWeek derives
 * that date from the Integer stored in the view's tag, and onMeasure fixes the height to one item.
 * Touches map to a day with the same column arithmetic as the month view, and padding touches go
 * to the padding listener. setSelectedAndNotify chooses which day of the week to select and clamps
 * it into the delegate's allowed range. It then notifies the delegate's listeners and the parent
 * layout, and records the choice in mIndexCalendar.
 */
package com.garviza.ui.calendarview;

import android.content.Context;

import com.lanlevio.adapter.lemon.CalendarUtil;

import java.util.Calendar;

public abstract class BaseWeekView extends BaseView {

    public BaseWeekView(Context context) {
        super(context);
    }

    @Override
    public void onPrepareHook() {

    }

    @Override
    public void onReleaseHook() {

    }

    public CalendarBean getIndex() {
        // mItemWidth and mItemHeight must be nonzero by the time touches arrive, since both are
        // divisors here.
        if (mX <= mDelegate.getCalendarPaddingLeft() || mX >= getWidth() - mDelegate.getCalendarPaddingRight()) {
            onWeekClick();
            return null;
        }
        int indexX = (int) (mX - mDelegate.getCalendarPaddingLeft()) / mItemWidth;
        if (indexX >= 7) {
            indexX = 6;
        }
        // Because the view is one item tall, the row is normally 0 and the index is just the
        // column.
        int indexY = (int) mY / mItemHeight;
        int index = indexY * 7 + indexX;
        return (index >= 0 && index < mItems.size()) ? mItems.get(index) : null;
    }

    /**
     * 标记当天日期
     */
    @Override
    public void updateCurrentDate() {
        if (mItems == null) {
            return;
        }
        if (mItems.contains(mDelegate.getCurrentDay())) {
            for (CalendarBean item : mItems) {
                item.setCurrentDay(false);
            }
            int indexCurrent = mItems.indexOf(mDelegate.getCurrentDay());
            mItems.get(indexCurrent).setCurrentDay(true);
        }
        invalidate();
    }

    /**
     * 点击左右边距区域时回调
     */
    public final void onWeekClick() {
        if (mDelegate.mClickCalendarPaddingListener == null) {
            return;
        }
        int indexX = (int) (mX - mDelegate.getCalendarPaddingLeft()) / mItemWidth;

        if (indexX >= 7) {
            indexX = 6;
        }
        int index = (int) mY / mItemHeight * 7 + indexX;
        CalendarBean calendar = index >= 0 && index < mItems.size() ? mItems.get(index) : null;
        if (calendar == null) {
            return;
        }

        CalendarView.OnClickCalendarPaddingListener listener =  mDelegate.mClickCalendarPaddingListener;
        CalendarBean calendarBean = calendar;
        // false marks the event as coming from the week view.
        listener.onClickCalendarPadding(
            mX,
            mY,
            false,
            calendarBean,
            getCalendarExtra(mX, mY, calendarBean)
        );
    }


    public Object getCalendarExtra(float x, float y, CalendarBean calendar) {
        return null;
    }


    /**
     * 判断日历项是否早于起始日期
     */
    public final boolean isBeforeToday(CalendarBean calendar) {
        // Compares against the delegate's start date, not the current date. Calendar months are
        // zero-based, hence the -1. Both dates keep the same time of day from getInstance, so only
        // the date parts differ.
        Calendar ca = Calendar.getInstance();
        ca.set(mDelegate.getStartYear(), mDelegate.getStartMonth() - 1, mDelegate.getStartDay());
        long beforeTime = ca.getTimeInMillis();
        ca.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return ca.getTimeInMillis() < beforeTime;
    }

    /**
     * 获取日历项第一项，或者 最后一项的位置
     *
     * @param isEnd 第一项，还是最后一项
     * @return 下标
     */
    public final int indexOfEdge(boolean isEnd) {
        // With isEnd true, returns the first in-range item, or 6 if none is in range. With isEnd
        // false, returns the item just before the first out-of-range one, or 0 when all are in
        // range. Example: items 0 to 4 in range and 5 to 6 out gives 4 for false and 0 for true.
        int index = 0;
        for (int i = 0; i < mItems.size(); i++) {
            boolean b = isInRange(mItems.get(i));
            if (isEnd && b) {
                return i;
            }
            if (!isEnd && !b) {
                return i - 1;
            }
        }
        if (isEnd) {
            index = 6;
        }
        return index;
    }

    public void onWeekChanged(int w) {
    }

    public final void refresh() {
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly one item row, whatever the parent offers.
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));

    }
    public final void setSelectedCalendar(CalendarBean calendar) {
        // In select mode 1, only the delegate's selected calendar can become the highlighted item,
        // and other calls are ignored.
        if (mDelegate.getSelectMode() == 1 && !calendar.equals(mDelegate.mSelectedCalendar)) {
            return;
        }
        mCurrentItem = mItems.indexOf(calendar);
    }

    public final void setup(CalendarBean rawCalendar) {
        mItems = CalendarUtil.initCalendarForWeekView(rawCalendar, mDelegate, mDelegate.getWeekStart());

        initCalendar();

        invalidate();
    }

    public final void clearSelectionIfAbsent() {
        // Clears the highlight when the selected date lies in a different week.
        if (!mItems.contains(mDelegate.mSelectedCalendar)) {
            mCurrentItem = -1;
            invalidate();
        }
    }

    /**
     * 根据标签中的周序号重新设置周视图
     */
    public final void updateWeek() {
        // The tag must hold an Integer week position; position 0 maps to week 1 counted from the
        // delegate's start date.
        int position = (Integer) getTag();
        CalendarBean calendar = CalendarUtil.getFirstCalendarOfWeek(mDelegate.getStartYear(), mDelegate.getStartMonth(),
            mDelegate.getStartDay(), position + 1, mDelegate.getWeekStart());
        setSelectedCalendar(mDelegate.mSelectedCalendar);
        setup(calendar);
    }

    public final void setSelectedAndNotify(CalendarBean calendar, boolean doNotify) {
        // Nothing happens until the parent layout, the inner listener and a non-empty item list
        // all exist.
        if (mParentLayout == null || mDelegate.mInnerListener == null || mItems == null ||
            mItems.size() == 0) {
            return;
        }

        int week = CalendarUtil.getWeekViewIndexFromCalendar(calendar, mDelegate.getWeekStart());

        // If today falls in this week, it takes priority over the passed calendar.
        if (mItems.contains(mDelegate.getCurrentDay())) {
            week = CalendarUtil.getWeekViewIndexFromCalendar(mDelegate.getCurrentDay(), mDelegate.getWeekStart());
        }

        CalendarBean targetCalendar = mItems.get(week);

        // In any select mode other than 0, the delegate's selected date wins when it is in this
        // week; otherwise the highlight is cleared.
        if (mDelegate.getSelectMode() != 0) {
            if (mItems.contains(mDelegate.mSelectedCalendar)) {
                targetCalendar = mDelegate.mSelectedCalendar;
            } else {
                mCurrentItem = -1;
            }
        }
        // A target outside the allowed range moves to an edge day of this week: the first in-range
        // day if the target is before the start date, the last in-range day otherwise.
        if (!isInRange(targetCalendar)) {
            week = indexOfEdge(isBeforeToday(targetCalendar));
            targetCalendar = mItems.get(week);
        }

        // 处理标记被选中日期的逻辑
        targetCalendar.setCurrentDay(targetCalendar.equals(mDelegate.getCurrentDay()));
        mDelegate.mInnerListener.onWeekDateSelected(targetCalendar, false);

        // 变更索引
        int weekIndex = CalendarUtil.getWeekFromCalendar(targetCalendar, mDelegate.getWeekStart());
        mParentLayout.updateSelectWeek(weekIndex);

        // The external select listener fires only when doNotify is set and the select mode is 0.
        if (mDelegate.mCalendarSelectListener != null && doNotify && mDelegate.getSelectMode() == 0) {
            mDelegate.mCalendarSelectListener.onCalendarSelect(targetCalendar, false);
        }

        mParentLayout.updateContentView();

        if (mDelegate.getSelectMode() == 0) {
            mCurrentItem = week;
        }

        // The year check compares against mIndexCalendar before it is replaced below.
        if (mDelegate.mIndexCalendar != null && calendar.getYear() != mDelegate.mIndexCalendar.getYear() &&
            mDelegate.mYearChangeListener != null) {
            mDelegate.mYearChangeListener.onYearChange(mDelegate.mIndexCalendar.getYear());
        }
        // 重置准备选定的日期
        mDelegate.mIndexCalendar = targetCalendar;

        invalidate();

    }

}
