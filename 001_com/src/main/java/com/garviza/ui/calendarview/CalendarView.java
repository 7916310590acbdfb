package com.garviza.ui.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviza.veiws.databinding.CvLayoutCalendarViewBinding;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A month calendar: a week-day bar over the month grid (MonthViewPager; the one-week view stays
 * hidden). Days outside the range set by setRange cannot be picked; days in the scheme map are
 * marked. Months change only through the scroll methods, without animation.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(CalendarBean calendar);

        /**
         * isClick is true for a tap, false when a scroll method picked the day.
         */
        void onCalendarSelect(CalendarBean calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final CvLayoutCalendarViewBinding mBinding;
    private final MonthViewPager mMonthPager;
    private OnMonthChangeListener mMonthChangeListener;
    private Function2<Integer, Integer, Unit> mMonthChangeCallback;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = CvLayoutCalendarViewBinding.inflate(LayoutInflater.from(context), this);
        mMonthPager = mBinding.monthViewPager;
        mBinding.weekViewPager.setVisibility(GONE);
        LinearLayout weekBar = new LinearLayout(context);
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(weekdays[i]);
            weekBar.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mBinding.frameContent.addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWeekBarHeight(mMonthPager.mItemHeight);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mMonthPager.mListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /**
     * Called with the year and month after each month change, like the month change listener.
     */
    public void setMonthChangeCallback(Function2<Integer, Integer, Unit> callback) {
        mMonthChangeCallback = callback;
    }

    public void setWeekBarHeight(int height) {
        mBinding.frameContent.getLayoutParams().height = height;
        mBinding.frameContent.requestLayout();
    }

    public void setCalendarItemHeight(int height) {
        mMonthPager.mItemHeight = height;
        mMonthPager.requestLayout();
    }

    /**
     * The selectable days, both ends included; months are 1..12.
     */
    public void setRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        mMonthPager.mStart = startYear * 10000 + startMonth * 100 + startDay;
        mMonthPager.mEnd = endYear * 10000 + endMonth * 100 + endDay;
        mMonthPager.invalidate();
    }

    /**
     * Marks the days of the map, keyed by CalendarBean.toString().
     */
    public void setSchemeDate(Map<String, CalendarBean> schemes) {
        mMonthPager.mSchemes = schemes;
        mMonthPager.invalidate();
    }

    public void clearSchemeDate() {
        setSchemeDate(new HashMap<>());
    }

    /**
     * Selects the day and shows its month, without telling the select listener.
     */
    public void setSelectDay(CalendarBean calendar) {
        mMonthPager.mSelected = calendar;
        showMonth(calendar.getYear(), calendar.getMonth());
        mMonthPager.invalidate();
    }

    private void showMonth(int year, int month) {
        if (year == mMonthPager.mYear && month == mMonthPager.mMonth) {
            return;
        }
        mMonthPager.showMonth(year, month);
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
        if (mMonthChangeCallback != null) {
            mMonthChangeCallback.invoke(year, month);
        }
    }

    /**
     * Goes to the month before, unless that month is wholly before the range.
     */
    public void scrollToPre(boolean smoothScroll) {
        int year = mMonthPager.mMonth == 1 ? mMonthPager.mYear - 1 : mMonthPager.mYear;
        int month = mMonthPager.mMonth == 1 ? 12 : mMonthPager.mMonth - 1;
        if (year * 100 + month >= mMonthPager.mStart / 100) {
            showMonth(year, month);
        }
    }

    /**
     * Goes to the month after, unless that month is wholly after the range.
     */
    public void scrollToNext(boolean smoothScroll) {
        int year = mMonthPager.mMonth == 12 ? mMonthPager.mYear + 1 : mMonthPager.mYear;
        int month = mMonthPager.mMonth == 12 ? 1 : mMonthPager.mMonth + 1;
        if (year * 100 + month <= mMonthPager.mEnd / 100) {
            showMonth(year, month);
        }
    }

    public void scrollToCurrent(boolean smoothScroll) {
        Calendar today = Calendar.getInstance();
        scrollToCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), smoothScroll);
    }

    /**
     * Shows the day's month and, when the day is in range, selects it and tells the select
     * listener (isClick false).
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        CalendarBean calendar = new CalendarBean();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        showMonth(year, month);
        if (mMonthPager.inRange(calendar)) {
            mMonthPager.mSelected = calendar;
            mMonthPager.invalidate();
            if (mMonthPager.mListener != null) {
                mMonthPager.mListener.onCalendarSelect(calendar, false);
            }
        }
    }
}
