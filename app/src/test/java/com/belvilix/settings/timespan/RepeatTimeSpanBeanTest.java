package com.belvilix.settings.timespan;

import android.content.Context;

import com.garviza.video.plugin.db001.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * D8 time-span / repeat screens: when a span is shown as ending the next day, and which repeat label a set of
 * days gets (Monday = index 0). Runs under the program's own application (the bean reads VelravikApplication.get()).
 */
@RunWith(RobolectricTestRunner.class)
public class RepeatTimeSpanBeanTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static RepeatTimeSpanBean span(int sh, int sm, int eh, int em) {
        RepeatTimeSpanBean b = new RepeatTimeSpanBean();
        b.setStartHour(sh);
        b.setStartMinute(sm);
        b.setEndHour(eh);
        b.setEndMinute(em);
        return b;
    }

    @Test
    public void nextDayMarkOnlyWhenTheEndComesBeforeTheStart() {
        String next = app.getString(R.string.next_day_with_braces);
        assertEquals("22:30-" + next + "06:05", span(22, 30, 6, 5).getTimeString().toString());
        assertEquals("08:30-" + next + "08:10", span(8, 30, 8, 10).getTimeString().toString());
        assertEquals("08:10-08:30", span(8, 10, 8, 30).getTimeString().toString());
        assertEquals("08:00-08:00", span(8, 0, 8, 0).getTimeString().toString());
    }

    @Test
    public void repeatLabelNamesPresetsOnlyForExactSets() {
        RepeatTimeSpanBean b = new RepeatTimeSpanBean();
        assertEquals(app.getString(R.string.no_repeat_day), b.getRepeatString().toString());
        b.setDaySwitches(new boolean[] {true, true, true, true, true});
        assertEquals(app.getString(R.string.workday), b.getRepeatString().toString());
        b.setDaySwitches(RepeatTimeSpanBean.SATURDAY, true);
        b.setDaySwitches(RepeatTimeSpanBean.SUNDAY, true);
        assertEquals(app.getString(R.string.everyday), b.getRepeatString().toString());
        b.setEnableWeekends();
        assertEquals(app.getString(R.string.weekend), b.getRepeatString().toString());
        b.setDaySwitches(RepeatTimeSpanBean.MONDAY, true);
        assertEquals(app.getString(R.string.calendar_monday) + ", " + app.getString(R.string.calendar_saturday) + ", "
                + app.getString(R.string.calendar_sunday), b.getRepeatString().toString());
    }
}
