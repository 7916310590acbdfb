/*
 * Month grid view. computeGrid builds the day items for mYear and mMonth, picks which item is
 * highlighted and sets the row count, and the height helpers turn that into mContentHeight, which
 * onMeasure then enforces. setYearAndMonth is the usual entry point and must run before the view
 * is measured with a fixed height. getIndex maps touches to a cell, and touches inside the left or
 * right calendar padding go to onMonthClick, which reports the cell in that row to the padding
 * listener.
 */
package com.garviza.ui.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lanlevio.adapter.lemon.CalendarUtil;
import com.lanlevio.adapter.lemon.DateDiffUtil;

/**
 * 类描述:月视图界面控件
 */
public abstract class BaseMonthView extends BaseView {

    public MonthViewPager mViewPager;

    /**
     * 月行数
     */
    public int mWeekRows;

    /**
     * 内容高度
     */
    public int mContentHeight;

    /**
     * 年份
     */
    public int mYear;

    public int mMonth;

    public int mLeadingDays;

    public BaseMonthView(Context context) {
        super(context);
    }

    @Override
    public void onPrepareHook() {

    }

    @Override
    public void onReleaseHook() {

    }

    public CalendarBean getIndex() {
        // Returns null until item sizes are known, which also keeps the divisions below from
        // dividing by zero.
        if (mItemWidth == 0 || mItemHeight == 0) {
            return null;
        }
        if (mX <= mDelegate.getCalendarPaddingLeft() || mX >= getWidth() - mDelegate.getCalendarPaddingRight()) {
            onMonthClick();
            return null;
        }
        // The column comes from the x offset past the left padding and the row from y. Example:
        // padding 10, item 50x60, touch at (175, 130) gives column 165/50 = 3, row 130/60 = 2,
        // index 2*7+3 = 17.
        int indexX = (int) (mX - mDelegate.getCalendarPaddingLeft()) / mItemWidth;
        // Touches in the leftover pixels past the seventh column are clamped onto the last column.
        if (indexX >= 7) {
            indexX = 6;
        }
        int index = (int) mY / mItemHeight * 7 + indexX;
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    /**
     * 标记当天日期
     */
    @Override
    public void updateCurrentDate() {
        if (mItems == null) {
            return;
        }
        // Flags are cleared and reset only when today is in this grid; otherwise the existing
        // flags are left as they are.
        if (mItems.contains(mDelegate.getCurrentDay())) {
            for (CalendarBean item : mItems) {
                item.setCurrentDay(false);
            }
            int indexCurrent = mItems.indexOf(mDelegate.getCurrentDay());
            mItems.get(indexCurrent).setCurrentDay(true);
        }
        invalidate();
    }

    @Override
    public void updateItemHeight() {
        super.updateItemHeight();
        // Recomputed after the base update because the content height scales with mItemHeight.
        mContentHeight = CalendarUtil.getMonthViewHeight(mYear, mMonth, mItemHeight, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());
    }

    /**
     * 点击左右边距区域时回调
     */
    public final void onMonthClick() {
        if (mDelegate.mClickCalendarPaddingListener == null) {
            return;
        }

        // Same cell arithmetic as getIndex. A touch in the right padding clamps to column 6. In
        // the left padding a small negative offset truncates toward zero, giving column 0.
        int indexX = (int) (mX - mDelegate.getCalendarPaddingLeft()) / mItemWidth;
        if (indexX >= 7) {
            indexX = 6;
        }
        int index = (int) mY / mItemHeight * 7 + indexX;

        CalendarBean calendar = index >= 0 && index < mItems.size() ? mItems.get(index) : null;
        if (calendar == null) {
            return;
        }

        CalendarView.OnClickCalendarPaddingListener listener = mDelegate.mClickCalendarPaddingListener;
        CalendarBean calendarBean = calendar;
        // true marks the event as coming from the month view; the week view passes false.
        listener.onClickCalendarPadding(
            mX,
            mY,
            true,
            calendarBean,
            getCalendarExtra(mX, mY, calendarBean)
        );
    }

    public Object getCalendarExtra(float x, float y, CalendarBean calendar) {
        return null;
    }

    public void onMonthSizeChanged(int w, int h) {

    }

    /**
     * 计算日历项信息
     */
    @SuppressLint("WrongConstant")
    public final void computeGrid() {
        mLeadingDays = CalendarUtil.getMonthViewStartDiff(mYear, mMonth, mDelegate.getWeekStart());
        int endDiff = CalendarUtil.getMonthViewEndDiff(mYear, mMonth, mDelegate.getWeekStart());
        int daysCount = DateDiffUtil.getMonthDaysCount(mYear, mMonth);
        mItems = CalendarUtil.initCalendarForMonthView(
            mYear,
            mMonth,
            mDelegate.getCurrentDay(), mDelegate.getWeekStart()
        );
        // 设置默认选择哪一天
        if (mItems.contains(mDelegate.getCurrentDay())) {
            // Today is highlighted if it is in the grid, otherwise the delegate's selected date;
            // indexOf gives -1 when that date is absent.
            mCurrentItem = mItems.indexOf(mDelegate.getCurrentDay());
        } else {
            mCurrentItem = mItems.indexOf(mDelegate.mSelectedCalendar);
        }
        // An intercept listener that rejects the selected date clears the highlight.
        if (mCurrentItem > 0 &&
            mDelegate.mCalendarInterceptListener != null && mDelegate.mCalendarInterceptListener.onCalendarIntercept(mDelegate.mSelectedCalendar)) {
            mCurrentItem = -1;
        }
        // Mode 0 always uses six rows regardless of the month.
        if (mDelegate.getMonthViewShowMode() == 0) {
            mWeekRows = 6;
        } else {
            // The count of all grid cells divided by seven, e.g. 3 leading + 30 days + 2 trailing
            // = 35 cells gives 5 rows.
            mWeekRows = (endDiff + daysCount + mLeadingDays) / 7;
        }

        initCalendar();
        invalidate();
    }

    /**
     * 计算日历项信息
     */
    public final void updateWeekCount() {
        mWeekRows = CalendarUtil.getMonthViewLineCount(mYear, mMonth, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());
        mContentHeight = CalendarUtil.getMonthViewHeight(mYear, mMonth, mItemHeight, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());

        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a grid is computed, mWeekRows is 0 and the parent's spec passes through;
        // afterwards the height is forced to mContentHeight.
        super.onMeasure(widthMeasureSpec,
            mWeekRows != 0 ? MeasureSpec.makeMeasureSpec(mContentHeight, MeasureSpec.EXACTLY) :
                heightMeasureSpec);

    }
    /**
     * 获取日历项的下标
     */
    public final int indexOfCalendar(CalendarBean calendar) {
        return mItems.indexOf(calendar);
    }

    public final void setSelectedCalendar(CalendarBean calendar) {
        // Becomes -1 when the calendar is not in this month's grid.
        mCurrentItem = mItems.indexOf(calendar);
    }

    public final void recomputeLayout() {
        computeGrid();
        mContentHeight = CalendarUtil.getMonthViewHeight(mYear, mMonth, mItemHeight, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());
    }

    public final void setYearAndMonth(int year, int month) {
        this.mYear = year;
        this.mMonth = month;
        computeGrid();
        // Computed after computeGrid so it reflects the new month; mItemHeight must already be
        // set.
        mContentHeight = CalendarUtil.getMonthViewHeight(year, month, mItemHeight, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());
    }
}
