package com.garviza.doorbell.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.push.beans.PushPlatform;
import com.lanlevio.adapter.lemon.PushMsgHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H12: a doorbell call push reaches PushMsgBroadCastReceiver (ACTION_CALL_MSG), which opens the call screen. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellVoipCallActivityTest {

    @Test
    public void callPushOpensTheDoorbellCallScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The program runs from its launcher, a user logs in and adds an APZ36 doorbell (product 113GGT).
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        String id = HomeLogin.addDevice("113GGT", "FrontDoor").getDeviceId();
        shadowOf(app).clearNextStartedActivities();

        // The push payload of a doorbell call (alert_type 79), handed over as the push platforms do.
        PushMsgHelper.dealPushMsg(app, PushPlatform.JG, true, true, "{\"msg_type\":4,\"msg_id\":\"m1\",\"receiver_id\":\"r1\","
                + "\"create_time\":" + System.currentTimeMillis() + ",\"msg_body\":{\"alert_type\":79,"
                + "\"alert_device_id\":\"" + id + "\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(DoorbellVoipCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(id, call.getStringExtra("device_id"));
        assertEquals("FrontDoor", call.getStringExtra("deviceName"));
    }
}
