package com.app.fenravio.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The month grid of the date picker. Dates outside the selectable range are marked with the
 * Direction in which they lie.
 */
public class MonthView extends View {

    public enum Direction {
        FORWARD, BACKWARD
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
