package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;
import com.velravik.sdk.platform.response.v5.push.GetMsgStatusByDayResponse;
import com.velravik.sdk.platform.result.v5.push.GetMsgStatusByDayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H13 playback calendar: the days that have records, from the cloud's per-day flags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalreRioExistPresenterTest {

    private static long day(int d) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, d, 12, 0, 0);
        return c.getTimeInMillis();
    }

    private static MsgFlagEntity device(String id, int... dayAndStatus) {
        List<MsgFlagEntity.MsgFlagDetail> days = new ArrayList<>();
        for (int i = 0; i < dayAndStatus.length; i += 2) {
            MsgFlagEntity.MsgFlagDetail d = new MsgFlagEntity.MsgFlagDetail();
            d.setDay_time(day(dayAndStatus[i]));
            d.setStatus(dayAndStatus[i + 1]);
            days.add(d);
        }
        MsgFlagEntity e = new MsgFlagEntity();
        e.setDevice_id(id);
        e.setDevice_msg(days);
        return e;
    }

    private static GetMsgStatusByDayResult result(MsgFlagEntity... devices) {
        GetMsgStatusByDayResponse r = new GetMsgStatusByDayResponse();
        r.body = devices == null ? null : Arrays.asList(devices);
        return new GetMsgStatusByDayResult(r);
    }

    @Test
    public void onlyFlaggedDaysOfTheFirstEntryOfTheDeviceCount() {
        CalreRioExistPresenter p = new CalreRioExistPresenter(null);
        List<String> days = new ArrayList<>();
        p.collectRecordDays("cam", result(device("other", 1, 1), device("cam", 2, 1, 3, 0, 4, 1),
                device("cam", 5, 1)), days);
        assertEquals(Arrays.asList("2026-03-02", "2026-03-04"), days);
    }

    @Test
    public void noEntriesGiveNoDays() {
        CalreRioExistPresenter p = new CalreRioExistPresenter(null);
        List<String> days = new ArrayList<>();
        p.collectRecordDays("cam", null, days);
        p.collectRecordDays("cam", result((MsgFlagEntity[]) null), days);
        p.collectRecordDays("cam", result(), days);
        p.collectRecordDays("cam", result(device("other", 1, 1)), days);
        assertTrue(days.isEmpty());
    }

    @Test
    public void messageDaysAndRecordDaysJoinWithoutRepeats() {
        List<String> merged = CalreRioExistPresenter.mergeDayLists(
                Arrays.asList("2026-03-02", "2026-03-04"), Arrays.asList("2026-03-04", "2026-03-06"));
        assertEquals(3, merged.size());
        assertEquals(new HashSet<>(Arrays.asList("2026-03-02", "2026-03-04", "2026-03-06")), new HashSet<>(merged));
    }
}
