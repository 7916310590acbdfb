package com.garviza.doorbell.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;

import com.garviza.doorbell.databinding.FragmentIjkvoipDoorbellBinding;
import com.garviza.doorbell.view.BellFunCtrlView;
import com.garviza.push.beans.PushPlatform;
import com.garviza.widgets.CtrlBtnItem;
import com.lanlevio.adapter.lemon.PushMsgHelper;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.video.account.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H12: a doorbell call push reaches PushMsgBroadCastReceiver (ACTION_CALL_MSG), which opens the call screen with its controls. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellVoipCallActivityTest {

    @Test
    public void callPushOpensTheDoorbellCallScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The program runs: started from its launcher and the terms accepted.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(com.garviza.appalcidae.R.id.velravik_info_dialog_ok_btn).performClick();
        shadowOf(app).clearNextStartedActivities();
        // A logged-in user and their APZ36 doorbell (class 60004, product 113GGT) as the device list gives it.
        UserCache.getCache().saveUser("token", "13800138000", "", "user1", true, true);
        UserDeviceListResponse.DeviceInfo info = new UserDeviceListResponse().new DeviceInfo();
        info.device_id = "DB0000000000000001";
        info.class_code = "60004";
        info.product_code = "113GGT";
        info.like_name = "Front door";
        info.online = 1;
        DeviceCache.getInstance().updateDevice(info);

        // The push payload of a doorbell call (alert_type 79), handed over as the push platforms do.
        PushMsgHelper.dealPushMsg(app, PushPlatform.JG, true, true, "{\"msg_type\":4,\"msg_id\":\"m1\",\"receiver_id\":\"r1\","
                + "\"create_time\":" + System.currentTimeMillis() + ",\"msg_body\":{\"alert_type\":79,"
                + "\"alert_device_id\":\"" + info.device_id + "\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(DoorbellVoipCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(info.device_id, call.getStringExtra("device_id"));
        assertEquals("Front door", call.getStringExtra("deviceName"));

        // The call screen's view holds the call controls, hang-up among them.
        BellFunCtrlView controls = FragmentIjkvoipDoorbellBinding.inflate(LayoutInflater.from(app)).ctrlView;
        assertEquals(6, controls.getAdapter().getItemCount());
        assertEquals(CtrlBtnItem.Action.Hangup, controls.items.get(4).getAction());
    }
}
