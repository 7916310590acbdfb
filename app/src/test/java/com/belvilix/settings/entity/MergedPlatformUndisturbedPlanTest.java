package com.belvilix.settings.entity;

import com.velravik.sdk.platform.entity.v5.UndisturbedModePlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D8 do-not-disturb plan: one shown plan kept by the cloud as two plans split at midnight. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MergedPlatformUndisturbedPlanTest {

    private static final boolean[] DAYS = {true, false, false, false, false, true, true};

    @Test
    public void crossDayPlanSplitsAtMidnightAndMergesBackInEitherOrder() {
        MergedPlatformUndisturbedPlan shown = new MergedPlatformUndisturbedPlan();
        shown.setStartTime(20, 0);
        shown.setEndTime(6, 30);
        shown.setPlanExistOfDays(DAYS);
        UndisturbedModePlan first = shown.getFirstSeparatedPlan();
        UndisturbedModePlan second = shown.getSecondSeparatedPlan();
        assertEquals("20:00", first.getStartTime());
        assertEquals("24:00", first.getKeepTime());
        assertEquals("00:00", second.getStartTime());
        assertEquals("06:30", second.getKeepTime());
        assertTrue(second.getOpenStatus());
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 1, 1}, first.getPlanIntOfDays());
        assertArrayEquals(new int[] {1, 1, 0, 0, 0, 0, 1}, second.getPlanIntOfDays());

        for (MergedPlatformUndisturbedPlan merged : new MergedPlatformUndisturbedPlan[] {
                new MergedPlatformUndisturbedPlan(null, first, second),
                new MergedPlatformUndisturbedPlan(null, second, first)}) {
            assertEquals(20, merged.getStartHour());
            assertEquals(6, merged.getEndHour());
            assertEquals(30, merged.getEndMinute());
            assertArrayEquals(DAYS, merged.getPlanExistOfDays());
        }
    }

    @Test
    public void sameDayPresetKeepsOnePlanAndAnOpenAllDayPlanWins() {
        MergedPlatformUndisturbedPlan shown = new MergedPlatformUndisturbedPlan();
        shown.setDayLightPlan();
        UndisturbedModePlan first = shown.getFirstSeparatedPlan();
        UndisturbedModePlan second = shown.getSecondSeparatedPlan();
        assertEquals("08:00", first.getStartTime());
        assertEquals("18:30", first.getKeepTime());
        assertFalse(second.getOpenStatus());
        assertEquals("00:00", second.getKeepTime());

        assertTrue(new MergedPlatformUndisturbedPlan(null, first, second).isDayLightPlan());
        assertTrue(new MergedPlatformUndisturbedPlan(null, second, first).isDayLightPlan());
        assertFalse(new MergedPlatformUndisturbedPlan(null, first, second).isNightPlan());

        UndisturbedModePlan allDay = new UndisturbedModePlan();
        allDay.setOpenStatus(true);
        MergedPlatformUndisturbedPlan withAllDay = new MergedPlatformUndisturbedPlan(allDay, first, second);
        assertTrue(withAllDay.isAllDayPlan());
        assertFalse(withAllDay.isDayLightPlan());
    }
}
