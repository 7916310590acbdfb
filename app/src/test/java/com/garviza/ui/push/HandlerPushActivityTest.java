package com.garviza.ui.push;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.common.activity.MsgPicActivity;
import com.lanlevio.adapter.lemon.ActivityStack;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.stub.CloudStubServer;
import com.velravik.stub.DeviceStandIn;
import com.velravik.video.message.HqAlarmRecordVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H14, push handling: a tapped alarm notification opens the push handler with its payload; with home up it goes
 * through the push receiver to the alarm page, which fetches the message from the cloud and (no cloud service) shows
 * its picture page, which shows the picture the device reported with the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlerPushActivityTest {
    @Test
    public void tappedAlarmOpensItsPicturePage() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Intent toHome = HomeLogin.loginToHome();
        String bell = HomeLogin.addDevice("113GDA", "Doorbell").getDeviceId();
        Robolectric.buildActivity(AppHomeActivity.class, toHome).setup();
        String msgId = DeviceStandIn.report(bell, 1, System.currentTimeMillis()).replaceAll(".*\"msg_id\":(\\d+).*", "$1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();

        Intent tap = new Intent(app, HandlerPushActivity.class).putExtra("payload", "{\"msg_type\":4,\"msg_id\":\"" + msgId
                + "\",\"receiver_id\":\"r1\",\"create_time\":" + System.currentTimeMillis()
                + ",\"msg_body\":{\"alert_type\":1,\"alert_device_id\":\"" + bell + "\"}}");
        assertTrue(Robolectric.buildActivity(HandlerPushActivity.class, tap).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(HqAlarmRecordVideoActivity.class.getName(), alarm.getComponent().getClassName());

        HqAlarmRecordVideoActivity page = Robolectric.buildActivity(HqAlarmRecordVideoActivity.class, alarm).setup().get();
        HomeLogin.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pic = shadowOf(page).getNextStartedActivity();
        assertEquals(MsgPicActivity.class.getName(), pic.getComponent().getClassName());
        PushMsg shown = (PushMsg) pic.getSerializableExtra(MsgPicActivity.PUSH_ENTITY_KEY);
        assertEquals(msgId, shown.getMsgId());
        assertEquals(bell, shown.getDeviceId());
        // The picture page shows the alarm's picture, fetched through the message's tokens, in place of its placeholder.
        MsgPicActivity picture = Robolectric.buildActivity(MsgPicActivity.class, pic).setup().get();
        ImageView shownPicture = picture.findViewById(com.garviza.common.R.id.pv_msg_pic);
        HomeLogin.waitFor(() -> shownPicture.getDrawable() instanceof BitmapDrawable
                && shadowOf(shownPicture.getDrawable()).getCreatedFromResId() != com.garviza.common.R.drawable.default_video_preview);
    }

    /** Home closed before the alarm page finishes: home opens under the picture page, which stays on top. */
    @Test
    public void picturePageStaysOnTopOfHome() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Intent toHome = HomeLogin.loginToHome();
        String bell = HomeLogin.addDevice("113GDA", "Doorbell").getDeviceId();
        Robolectric.buildActivity(AppHomeActivity.class, toHome).setup();
        String msgId = DeviceStandIn.report(bell, 1, System.currentTimeMillis()).replaceAll(".*\"msg_id\":(\\d+).*", "$1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        Intent tap = new Intent(app, HandlerPushActivity.class).putExtra("payload", "{\"msg_type\":4,\"msg_id\":\"" + msgId
                + "\",\"receiver_id\":\"r1\",\"create_time\":" + System.currentTimeMillis()
                + ",\"msg_body\":{\"alert_type\":1,\"alert_device_id\":\"" + bell + "\"}}");
        Robolectric.buildActivity(HandlerPushActivity.class, tap).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent alarm = shadowOf(app).getNextStartedActivity();
        ActivityStack.finishAll(); // home closes (with any an earlier test left open)
        shadowOf(app).clearNextStartedActivities();

        HqAlarmRecordVideoActivity page = Robolectric.buildActivity(HqAlarmRecordVideoActivity.class, alarm).setup().get();
        HomeLogin.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The last started (on top) is the picture page, home before it.
        assertEquals(MsgPicActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AppHomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
