/*
 * Lists the colours a calendar theme must supply, each as an Android colour int.
 */
package com.app.fenravio.calender;

import android.content.res.Resources;

public abstract class DPTheme {
    /**
     * Implementations may ignore the Resources argument: DPBaseTheme reads some colours from it
     * and returns fixed literals for others.
     */
    public abstract int colorBG(Resources ignore);

    public abstract int colorBGCircle(Resources ignore);

    public abstract int colorF(Resources ignore);

    public abstract int colorG(Resources ignore);

    public abstract int colorToday(Resources ignore);

    public abstract int colorHoliday(Resources ignore);

    public abstract int colorWeekend(Resources ignore);

    public abstract int colorCannotSelect(Resources ignore);

    public abstract int colorSelect(Resources ignore);

    public abstract int colorTitle(Resources ignore);

    public abstract int colorTitleBG(Resources ignore);
}
