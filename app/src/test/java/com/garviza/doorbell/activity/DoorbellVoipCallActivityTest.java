package com.garviza.doorbell.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.LayoutInflater;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.doorbell.databinding.FragmentIjkvoipDoorbellBinding;
import com.garviza.doorbell.view.BellFunCtrlView;
import com.garviza.common.activity.voip.BaseVoipCallActivity;
import com.garviza.common.dialog.MobileStartDialog;
import com.garviza.push.beans.PushPlatform;
import com.garviza.widgets.CtrlBtnItem;
import com.lanlevio.adapter.lemon.PushMsgHelper;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H12: a doorbell call push reaches PushMsgBroadCastReceiver (ACTION_CALL_MSG), which opens the call screen with its
 * controls; a camera's call, accepted there, is kept by the cloud. */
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

        // The call screen's view holds the call controls, hang-up among them.
        BellFunCtrlView controls = FragmentIjkvoipDoorbellBinding.inflate(LayoutInflater.from(app)).ctrlView;
        assertEquals(6, controls.getAdapter().getItemCount());
        assertEquals(CtrlBtnItem.Action.Hangup, controls.items.get(4).getAction());
    }

    /** The camera's call state, as the cloud keeps it. */
    private static String state;

    /** Logged in with a camera (113GF2) that calls (72): the cloud has the call, and its push opens the call screen. */
    private static Intent cameraCall(CloudStubServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        String camera = HomeLogin.addDevice("113GF2", "Camera").getDeviceId();
        state = "{\"cmd\":\"GetVoipState\",\"body\":{\"device_id\":\"" + camera + "\"}}";
        HomeLogin.post(server, "/stub/alarm", "{\"device_id\":\"" + camera + "\",\"msg_type\":72}");
        shadowOf(app).clearNextStartedActivities();
        PushMsgHelper.dealPushMsg(app, PushPlatform.JG, true, true, "{\"msg_type\":4,\"msg_id\":\"m2\",\"receiver_id\":\"r1\",\"create_time\":"
                + System.currentTimeMillis() + ",\"msg_body\":{\"alert_type\":72,\"alert_device_id\":\"" + camera + "\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseVoipCallActivity.class.getName(), call.getComponent().getClassName());
        return call;
    }

    @Test
    public void aCameraCallAcceptedIsKeptByTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStubServer server = HomeLogin.cloudOn443();
        Intent call = cameraCall(server);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BaseVoipCallActivity screen = Robolectric.buildActivity(BaseVoipCallActivity.class, call).setup().get();
        screen.binding.imgAccept.performClick();
        // On mobile data, accepting asks first.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MobileStartDialog);
        ShadowDialog.getLatestDialog().findViewById(com.garviza.common.R.id.velravik_info_dialog_ok_btn).performClick();
        HomeLogin.waitFor(() -> HomeLogin.post(server, "/v5/msg", state).contains("\"status\":1"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCallIsNotAcceptedWhenTheDataPromptAfterTheMicGrantIsCancelled() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        BaseVoipCallActivity screen = Robolectric.buildActivity(BaseVoipCallActivity.class, cameraCall(server)).setup().get();
        // No microphone yet: accepting asks for it, and the user grants it.
        screen.binding.imgAccept.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.onRequestPermissionsResult(BaseVoipCallActivity.REQUEST_RECORD_AUDIO,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        // On mobile data the user cancels: the call keeps ringing, and the cloud does not take it as accepted.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MobileStartDialog);
        ShadowDialog.getLatestDialog().findViewById(com.garviza.common.R.id.velravik_info_dialog_cancel_btn).performClick();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(HomeLogin.post(server, "/v5/msg", state).contains("\"status\":1"));
        assertFalse(screen.isFinishing());
    }
}
