package com.garviza.video.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.video.fragment.MessageFragment;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H13: a camera's playback entry (home card, jumpTag 2) opens its record page, which lists the chosen day's alarms with their times. */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoActivityTest {
    @Test
    public void playbackListsTheChosenDaysAlarms() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GF2", "Camera");
        // The camera reports a motion alarm now.
        HomeLogin.post(server, "/stub/alarm", "{\"device_id\":\"" + camera.getDeviceId() + "\",\"msg_type\":1,\"msg_title\":\"Motion\"}");

        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, camera, 2);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), next.getComponent().getClassName());
        RecordVideoActivity page = Robolectric.buildActivity(RecordVideoActivity.class, next).setup().get();

        // Today (the day it opens on) lists the alarm; yesterday has none.
        MessageFragment messages = page.messageFragment.messageFragment;
        HomeLogin.waitFor(() -> messages.cloudFragment != null && messages.cloudFragment.allMessages.size() == 1);
        PushMsg alarm = messages.cloudFragment.allMessages.get(0);
        assertEquals(camera.getDeviceId(), alarm.getDeviceId());
        // Its row shows the alarm's time of day.
        RecyclerView list = messages.cloudFragment.binding.alarmRecycleView;
        HomeLogin.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView time = list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.garviza.common.R.id.tv_msg_time);
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(alarm.getCreateTime())), time.getText().toString());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        messages.onDateSelected(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH) + 1,
                yesterday.get(Calendar.DAY_OF_MONTH), true);
        HomeLogin.waitFor(() -> messages.cloudFragment.allMessages.isEmpty());
    }
}
