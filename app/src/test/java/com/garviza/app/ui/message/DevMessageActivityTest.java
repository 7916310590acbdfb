package com.garviza.app.ui.message;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.video.activity.RecordVideoActivity;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H14: a camera's alarm shows in the message centre and its device list, and tapping it opens its playback. */
@RunWith(RobolectricTestRunner.class)
public class DevMessageActivityTest {
    @Test
    public void alarmOpensPlayback() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Intent homeIntent = HomeLogin.loginToHome();
        String camera = HomeLogin.addDevice("113GF2", "Camera").getDeviceId();
        Robolectric.buildActivity(AppHomeActivity.class, homeIntent).setup();
        String answer = HomeLogin.post(server, "/stub/alarm", "{\"device_id\":\"" + camera + "\",\"msg_type\":1}");
        String msgId = answer.replaceAll(".*\"msg_id\":(\\d+).*", "$1");

        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        HomeLogin.waitFor(() -> center.adapter.getItemCount() > 0);
        tapFirstRow(center.binding.recyclerView);
        Intent devIntent = shadowOf(center).getNextStartedActivity();
        assertEquals(DevMessageActivity.class.getName(), devIntent.getComponent().getClassName());

        DevMessageActivity list = Robolectric.buildActivity(DevMessageActivity.class, devIntent).setup().get();
        HomeLogin.waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapFirstRow(list.binding.devMsgRecycler);
        Intent routerIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(IpcRouterActivity.class.getName(), routerIntent.getComponent().getClassName());
        assertEquals(IpcRouterActivity.ACTION_RECORD, routerIntent.getIntExtra(IpcRouterActivity.jumpTagKey, 0));

        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, routerIntent).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent playback = shadowOf(router).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(camera, playback.getStringExtra("device_id"));
        assertEquals(camera + "::" + msgId, playback.getStringExtra("msgId"));
    }

    private static void tapFirstRow(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick(); // the row's root view
    }
}
