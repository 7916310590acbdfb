/*
 * Calendar day decorator that sets a background drawable on the single day passed to the
 * constructor, matching by equality and decorating nothing when that day is null. Unlike
 * SelectedDayDecorator, the date cannot be changed and the drawable is fetched from resources each
 * time decorate runs.
 */
package com.garviza.video.plugin.c314.message.contentpickview;

import android.content.Context;

import com.garviza.video.plugin.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class TodayDecorator implements DayViewDecorator {

    private Context mContext;
    private CalendarDay date;

    public TodayDecorator(Context context, CalendarDay date) {
        this.mContext = context;
        this.date = date;
    }

    @Override
    public boolean shouldDecorate(CalendarDay calendarDay) {
        return date != null && calendarDay.equals(date);
    }

    @Override
    public void decorate(DayViewFacade dayViewFacade) {
        dayViewFacade.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.date_today_background));
    }
}
