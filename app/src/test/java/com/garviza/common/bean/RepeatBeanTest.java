package com.garviza.common.bean;

import android.content.Context;

import com.garviza.common.R;
import com.velravik.sdk.device.constant.Weekday;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.velravik.sdk.device.constant.Weekday.Friday;
import static com.velravik.sdk.device.constant.Weekday.Monday;
import static com.velravik.sdk.device.constant.Weekday.Saturday;
import static com.velravik.sdk.device.constant.Weekday.Sunday;
import static com.velravik.sdk.device.constant.Weekday.Thursday;
import static com.velravik.sdk.device.constant.Weekday.Tuesday;
import static com.velravik.sdk.device.constant.Weekday.Wednesday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** H15 time plans: the repeat days of a plan (a Monday..Sunday bit mask) and the label the setting shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RepeatBeanTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static List<Weekday> days(Weekday... d) {
        return Arrays.asList(d);
    }

    @Test
    public void presetsMatchTheExactDaySet() {
        List<Weekday> workdays = days(Friday, Monday, Thursday, Tuesday, Wednesday);
        assertTrue(RepeatBean.isWorkday(workdays));
        assertFalse(RepeatBean.isCustom(workdays));
        // One more day is no longer a preset.
        List<Weekday> sixDays = days(Monday, Tuesday, Wednesday, Thursday, Friday, Saturday);
        assertFalse(RepeatBean.isWorkday(sixDays));
        assertTrue(RepeatBean.isCustom(sixDays));
        assertTrue(RepeatBean.isWeekend(days(Sunday, Saturday, Sunday)));
        assertFalse(RepeatBean.isWeekend(RepeatBean.everyday().getWeek()));
        assertTrue(RepeatBean.isEveryday(days(Sunday, Saturday, Friday, Thursday, Wednesday, Tuesday, Monday)));
        assertTrue(RepeatBean.isOnce(null));
        assertFalse(RepeatBean.isCustom(days()));
    }

    @Test
    public void labelsNameThePresetOrListTheDaysMondayFirst() {
        assertEquals(ctx.getString(R.string.once), RepeatBean.getRepeatString(ctx, days()));
        assertEquals(ctx.getString(R.string.workday),
                RepeatBean.getRepeatString(ctx, RepeatBean.workday().getWeek()));
        assertEquals(ctx.getString(R.string.weekend), RepeatBean.getRepeatString(ctx, days(Sunday, Saturday)));
        // A single weekend day shows its own name, not the weekend label.
        assertEquals(ctx.getString(R.string.calendar_sunday), RepeatBean.getRepeatString(ctx, days(Sunday)));
        assertEquals(ctx.getString(R.string.calendar_monday) + "," + ctx.getString(R.string.calendar_friday),
                RepeatBean.getRepeatString(ctx, days(Friday, Monday)));
        assertEquals(ctx.getString(R.string.setting_push_msg_type_not_set),
                RepeatBean.getRepeatStringNoOnce(ctx, days()));
    }
}
