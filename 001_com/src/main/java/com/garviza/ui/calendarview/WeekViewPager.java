package com.garviza.ui.calendarview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One week row of the month grid: the week of the selected day when it is in the month shown,
 * else the first week.
 */
public class WeekViewPager extends MonthViewPager {

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int firstRow() {
        if (mSelected == null || mSelected.getYear() != mYear || mSelected.getMonth() != mMonth) {
            return 0;
        }
        return (leadingDays() + mSelected.getDay() - 1) / 7;
    }

    @Override
    int rowCount() {
        return 1;
    }
}
