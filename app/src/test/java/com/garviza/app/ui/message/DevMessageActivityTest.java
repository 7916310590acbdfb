package com.garviza.app.ui.message;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.adapter.message.DevMsgListAdapter;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.video.activity.RecordVideoActivity;
import com.garviza.video.fragment.IJKPlayerFragment;
import com.velravik.stub.CloudStubServer;
import com.velravik.stub.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H14: a camera's alarm shows in the message centre and its device list, and tapping it opens its playback, which
 * plays the alarm's cloud clip (its time counting up to the clip's length; Replay plays it again from 00:00). */
@RunWith(RobolectricTestRunner.class)
public class DevMessageActivityTest {
    @Test
    public void alarmOpensPlayback() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Intent homeIntent = HomeLogin.loginToHome();
        String camera = HomeLogin.addDevice("113GF2", "Camera").getDeviceId();
        Robolectric.buildActivity(AppHomeActivity.class, homeIntent).setup();
        String answer = DeviceStandIn.report(camera, 1, System.currentTimeMillis()); // with its 15 s clip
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

        // On Wi-Fi the page plays the alarm's clip from the cloud (its player's surface up as it is first drawn).
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        ActivityController<RecordVideoActivity> page = Robolectric.buildActivity(RecordVideoActivity.class, playback).create().start();
        IJKPlayerFragment player = page.get().playerFragment;
        player.binding.playerView.getScale_texture_view().getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        page.postCreate(null).resume().visible();
        HomeLogin.waitFor(() -> player.binding.tvNowTime.getText().toString().equals("00:03")); // with its frames' time
        assertEquals("00:15", player.binding.tvTotalTime.getText().toString());
        assertEquals(200, player.binding.clipsSeekBar.getProgress());
        View replay = player.binding.playerView.tv_err_button;
        HomeLogin.waitFor(replay::isShown); // at its end
        int[] at = new int[2];
        replay.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            page.get().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + replay.getWidth() / 2f,
                    at[1] + replay.getHeight() / 2f, 0));
        }
        HomeLogin.waitFor(() -> player.binding.tvNowTime.getText().toString().equals("00:00"));
        HomeLogin.waitFor(() -> player.binding.tvNowTime.getText().toString().equals("00:01"));
    }

    /** Deleting a selected alarm that the cloud refuses takes the page's loading away again. */
    @Test
    public void refusedDeleteEndsLoading() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        String camera = HomeLogin.addDevice("113GF2", "Camera").getDeviceId();
        DeviceStandIn.report(camera, 1, System.currentTimeMillis());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DevMessageActivity.class).putExtra("strData", camera);
        DevMessageActivity list = Robolectric.buildActivity(DevMessageActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> list.getAdapter().getItemCount() == 1);

        list.binding.titleBar.leftIconView.performClick(); // edit mode
        RecyclerView recycler = list.binding.devMsgRecycler;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        ((DevMsgListAdapter.DevMsgViewHolder) recycler.findViewHolderForAdapterPosition(0)).getBinding().selectedIcon.performClick();
        list.binding.deleteLayout.performClick(); // the stand-in refuses the delete
        HomeLogin.waitFor(() -> LoadingDialog.getDialog() == null);
    }

    private static void tapFirstRow(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick(); // the row's root view
    }
}
