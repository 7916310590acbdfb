/*
 * Calendar day decorator that draws a selection drawable on one chosen day. The drawable is loaded
 * once in the constructor and reused for every decorated day, while setDate moves the target day;
 * shouldDecorate matches only when the date is non-null and equal to the given day.
 */
package com.garviza.video.plugin.c314.message.contentpickview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.garviza.video.plugin.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class SelectedDayDecorator implements DayViewDecorator {

    private CalendarDay date;
    /**
     * Loaded once here, so decorate never goes back to resources.
     */
    private final Drawable selectedDrawable;

    public SelectedDayDecorator(Context context, CalendarDay date) {
        this.date = date;
        selectedDrawable = context.getResources().getDrawable(R.drawable.date_selected_background);
    }

    public void setDate(CalendarDay date) {
        this.date = date;
    }

    @Override
    public boolean shouldDecorate(CalendarDay calendarDay) {
        return date != null && calendarDay.equals(date);
    }

    @Override
    public void decorate(DayViewFacade dayViewFacade) {
        dayViewFacade.setSelectionDrawable(selectedDrawable);
    }
}
