package com.belvilix.call;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvilix.DoorbellPlugin;
import com.belvilix.call.service.AudioService;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.doorbell.activity.DoorbellVoipCallActivity;
import com.garviza.libreplugin.IpcActivityManager;
import com.garviza.push.beans.PushPlatform;
import com.garviza.video.plugin.db001.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlevio.adapter.lemon.PushMsgHelper;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D5: a doorbell call (a call message the device reported) opened by the host in the plugin's call screen rings
 * with the audio service on; answering marks it accepted (1) on the cloud and shows the in-call screen, whose hang-up
 * (by finger) marks it ended (4) and closes the call without an exception, though another doorbell is listed first; the
 * account's other devices stay known to the host (a native doorbell's call
 * push still opens its call).
 */
@RunWith(RobolectricTestRunner.class)
public class VoipCallActivityTest {
    @Test
    public void answerThenHangUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device doorbell = DoorbellPlugin.loginAndFindDoorbell();
        CloudStubServer server = HomeLogin.cloudOn443();
        // A second plugin doorbell, listed before the calling one: the call's player still plays the caller.
        HomeLogin.addDevice("113GDA", "Back door");
        String bell = HomeLogin.addDevice("113GGT", "FrontDoor").getDeviceId();
        String msgId = post(server, "/stub/alarm", "{\"device_id\":\"" + doorbell.getDeviceId()
                + "\",\"msg_type\":79,\"msg_title\":\"Doorbell call\"}").get("msg_id").getAsString();

        // The host opens the plugin's call screen (RePlugin entry com.belvilix.call.VoipCallActivity).
        IpcActivityManager.startVoipCallActivity(app, doorbell, 1, msgId);
        HomeLogin.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(VoipCallActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<VoipCallActivity> screen = Robolectric.buildActivity(VoipCallActivity.class, open).setup();
        VoipCallActivity call = screen.get();
        assertEquals(AudioService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        TextView name = call.findViewById(R.id.tv_voip_dev_name);
        HomeLogin.waitFor(() -> "Doorbell".contentEquals(name.getText()));

        call.findViewById(R.id.img_accept).performClick();
        // The test device is on mobile data: the screen asks before answering.
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        HomeLogin.waitFor(() -> callState(server, doorbell, msgId) == 1);
        HomeLogin.waitFor(() -> call.getSupportFragmentManager().findFragmentById(R.id.video_main) instanceof CallingVideoFragment);
        assertEquals(AudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        CallingVideoFragment inCall = (CallingVideoFragment) call.getSupportFragmentManager().findFragmentById(R.id.video_main);
        // Hang up by finger; the closing screen pauses and ends its players without an exception.
        View hangUp = inCall.requireView().findViewById(R.id.call_hangup);
        int[] at = new int[2];
        hangUp.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            call.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + hangUp.getWidth() / 2f, at[1] + hangUp.getHeight() / 2f, 0));
        }
        HomeLogin.waitFor(() -> callState(server, doorbell, msgId) == 4);
        HomeLogin.waitFor(() -> call.getString(R.string.already_hangup).equals(ShadowToast.getTextOfLatestToast()));
        HomeLogin.waitFor(call::isFinishing);
        screen.pause().stop().destroy();

        // The plugin's device info left the account's other devices with the host: a native doorbell's call push opens.
        shadowOf(app).clearNextStartedActivities();
        PushMsgHelper.dealPushMsg(app, PushPlatform.JG, true, true, "{\"msg_type\":4,\"msg_id\":\"m1\",\"receiver_id\":\"r1\",\"create_time\":"
                + System.currentTimeMillis() + ",\"msg_body\":{\"alert_type\":79,\"alert_device_id\":\"" + bell + "\"}}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DoorbellVoipCallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The call's state on the cloud stand-in (the app's MsgStatus values). */
    private static int callState(CloudStubServer server, Device doorbell, String msgId) {
        return post(server, "/v5/msg", "{\"cmd\":\"GetVideoCallState\",\"request_id\":1,\"body\":{\"device_id\":\""
                + doorbell.getDeviceId() + "\",\"msg_id\":\"" + msgId + "\"}}").getAsJsonObject("body").get("status").getAsInt();
    }

    private static JsonObject post(CloudStubServer server, String path, String json) {
        return JsonParser.parseString(HomeLogin.post(server, path, json)).getAsJsonObject();
    }
}
