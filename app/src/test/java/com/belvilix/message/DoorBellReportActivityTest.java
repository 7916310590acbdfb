package com.belvilix.message;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.belvilix.DoorbellPlugin;
import com.belvilix.main.DoorBellMainActivity;
import com.belvilix.message.viewmodle.DoorBellReportViewModel;
import com.belvilix.view.StatisticalChartView;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.device.bean.PirPlan;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D7: the doorbell's usage report counts what the doorbell reported this week (two rings, one passer-by), gives
 * its battery life (full battery) and working hours (online for two hours) and motion as human detection is set (its
 * "Open status" turns it on to stay), and its "rang" entry opens the doorbell's main screen on the ring events.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellReportActivityTest {
    @Test
    public void reportCountsRingsAndOpensThem() throws Exception {
        Device doorbell = DoorbellPlugin.loginAndFindDoorbell();
        DoorbellPlugin.enter(doorbell);
        CloudStubServer server = HomeLogin.cloudOn443();
        for (int type : new int[]{79, 79, 84}) {
            report(server, "{\"device_id\":\"" + doorbell.getDeviceId() + "\",\"msg_type\":" + type + "}");
        }
        HomeLogin.post(server, "/stub/online", "{\"device_id\":\"" + doorbell.getDeviceId() + "\",\"online\":1,\"time\":"
                + (System.currentTimeMillis() - 2 * 3600 * 1000L) + "}");

        DoorBellReportActivity report = Robolectric.buildActivity(DoorBellReportActivity.class).setup().get();
        DoorBellReportViewModel model = new ViewModelProvider(report).get(DoorBellReportViewModel.class);
        HomeLogin.waitFor(() -> model.getNumRangBell().getValue() == 2);
        assertEquals(1, (int) model.getNumPassedBy().getValue());
        assertEquals(180, (int) model.getBatteryRemain().getValue()); // a full battery's days (the stand-in's rating)
        assertEquals(2.0, model.getNumAccumulatedWorkingHours().getValue(), 0);
        // Human detection is on, as the settings show it, and so the report shows motion. Once the settings turn it off,
        // the report's "Open status" turns it on, and it stays on.
        HomeLogin.waitFor(() -> Boolean.TRUE.equals(model.getPhysicsMoveStatus().getValue()));
        PirPlan off = new PirPlan();
        off.setWeek(new int[7]);
        DeviceInfoService.getDeviceInfoService().setDeviceDpsPirPlan(1, doorbell.getDeviceId(), off, "13010014").toBlocking().first();
        DoorBellReportViewModel offModel = new ViewModelProvider(Robolectric.buildActivity(DoorBellReportActivity.class).setup().get())
                .get(DoorBellReportViewModel.class);
        HomeLogin.waitFor(() -> Boolean.FALSE.equals(offModel.getPhysicsMoveStatus().getValue()) && offModel.getPlan() != null);
        offModel.openPhysicsMoveStatus(doorbell.getDeviceId()); // what its "Open status" does
        HomeLogin.waitFor(() -> Boolean.TRUE.equals(offModel.getPhysicsMoveStatus().getValue()));
        DoorBellReportViewModel again = new ViewModelProvider(Robolectric.buildActivity(DoorBellReportActivity.class).setup().get())
                .get(DoorBellReportViewModel.class);
        HomeLogin.waitFor(() -> Boolean.TRUE.equals(again.getPhysicsMoveStatus().getValue()));

        report.findViewById(R.id.ll_rang_area).performClick();
        Intent rang = shadowOf(report).getNextStartedActivity();
        assertEquals(DoorBellMainActivity.class.getName(), rang.getComponent().getClassName());
        assertEquals(doorbell.getDeviceId(), rang.getStringExtra("uuid"));
        assertEquals(79, rang.getBundleExtra("EXTRA_BUNDLE_JUMP_EXTRA").getInt("msgType"));
    }

    /** The report's chart (the plugin's and the host's) tops its axis at its highest count: 300 rings read 320, not 200. */
    @Test
    public void chartAxisReachesTheHighestCount() {
        StatisticalChartView.OneDayData day = new StatisticalChartView.OneDayData(3, 7);
        day.setEvent1Count(300);
        StatisticalChartView chart = new StatisticalChartView(RuntimeEnvironment.getApplication());
        chart.updateData(new StatisticalChartView.OneDayData[]{day});
        assertEquals("320", topLabel(chart));

        com.garviza.doorbell.view.StatisticalChartView.OneDayData hostDay = new com.garviza.doorbell.view.StatisticalChartView.OneDayData(3, 7);
        hostDay.setFirstCount(300);
        com.garviza.doorbell.view.StatisticalChartView hostChart = new com.garviza.doorbell.view.StatisticalChartView(RuntimeEnvironment.getApplication());
        hostChart.setData(new com.garviza.doorbell.view.StatisticalChartView.OneDayData[]{hostDay});
        assertEquals("320", topLabel(hostChart));
    }

    /** The first label the chart draws, the top of its axis. */
    private static String topLabel(View chart) {
        chart.layout(0, 0, 400, 232);
        List<String> labels = new ArrayList<>();
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        });
        return labels.get(0);
    }

    /** A message the doorbell reports to the cloud (the stand-in's POST /stub/alarm). */
    private static void report(CloudStubServer server, String json) throws Exception {
        HomeLogin.post(server, "/stub/alarm", json);
    }
}
