package com.velravik.video.light;

import android.content.Intent;
import android.view.View;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.smarthome.R;
import com.velravik.stub.CloudStubServer;
import com.velravik.video.light.timetask.LightTimeTaskActivity;
import com.velravik.video.light.timetask.list.LightTimeTaskChooseStatusActivity;
import com.velravik.video.light.timetask.list.LightTimeTaskListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H26 (older screens): the light page, opened the way the hub's device list opens it, routes its timer button to the light's timer list, a new timer's page opens and its status row opens the status page. */
@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {

    @Test
    public void timerButtonOpensTimerList() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();

        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LightActivity.startActivity(caller, "LIGHT0001");
        Intent open = shadowOf(caller).getNextStartedActivity();
        LightActivity light = Robolectric.buildActivity(LightActivity.class, open).setup().get();

        light.timeIv.performClick();
        Intent next = shadowOf(light).getNextStartedActivity();
        assertEquals(LightTimeTaskListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LIGHT0001", next.getStringExtra("deviceId"));
        Robolectric.buildActivity(LightTimeTaskListActivity.class, next).setup();
        // A new timer's page opens (it ended the app): the light's own row in place of the alarm row.
        LightTimeTaskActivity add = Robolectric.buildActivity(LightTimeTaskActivity.class, new Intent().putExtra("deviceId", "LIGHT0001")).setup().get();
        assertEquals(View.GONE, add.findViewById(R.id.velravik_setting_iot_alarm_rl).getVisibility());
        assertTrue(add.findViewById(R.id.time_task_item_tv).isShown());
        // Its status row opens the status page (it ended the app: the folding panel had no height), Off chosen.
        add.findViewById(R.id.time_task_item_rl).performClick();
        LightTimeTaskChooseStatusActivity status = Robolectric.buildActivity(LightTimeTaskChooseStatusActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        assertTrue(status.findViewById(R.id.light_choose_status_off_select_iv).isShown());
    }
}
