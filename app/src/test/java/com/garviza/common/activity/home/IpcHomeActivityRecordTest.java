package com.garviza.common.activity.home;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.activity.home.live.BaseLiveFragment;
import com.garviza.common.fragment.live.MainLiveCommonFragment;
import com.garviza.video.activity.IpcSingleActivity;
import com.garviza.video.fragment.IJKPlayerFragment;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;
import com.velravik.stub.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H9: the live page's record button records the stream and, stopped, saves the clip to the app's video folder; with the
 * microphone granted, its talk button sends the phone's audio to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class IpcHomeActivityRecordTest {
    @Test
    public void recordButtonSavesAClip() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GF2", "Camera");
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, camera, 0);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        IpcHomeActivity live = Robolectric.buildActivity(IpcHomeActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        BaseLiveFragment top = (BaseLiveFragment) ((MainLiveCommonFragment) live.getHomeFragment()).getLiveTopFragment();
        top.getPlayerView().getRenderView1().getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        HomeLogin.waitFor(() -> !top.getBitmapsForChannel(1).isEmpty());

        // Record a few seconds (shorter clips are dropped), then stop: the clip goes to the media store.
        ByteArrayOutputStream clip = new ByteArrayOutputStream();
        shadowOf(live.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), clip);
        live.findViewById(com.garviza.common.R.id.btn_record).performClick();
        HomeLogin.waitFor(top::isRecording);
        long end = System.currentTimeMillis() + 6500;
        HomeLogin.waitFor(() -> System.currentTimeMillis() > end);
        live.findViewById(com.garviza.common.R.id.btn_record).performClick();
        HomeLogin.waitFor(() -> !shadowOf(live.getContentResolver()).getInsertStatements().isEmpty());
        HomeLogin.waitFor(() -> !top.isRecording());
        ContentValues row = shadowOf(live.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, shadowOf(live.getContentResolver()).getInsertStatements().get(0).getUri());
        String folder = FilePathUtil.getRecordingDirPath(live, app.VelravikApplication.get().getDeviceGalleryId().getId());
        assertTrue(row.getAsString(MediaStore.Video.Media.RELATIVE_PATH), folder.endsWith(row.getAsString(MediaStore.Video.Media.RELATIVE_PATH)));
        assertTrue(row.getAsString(MediaStore.Video.Media.DISPLAY_NAME).endsWith(".mp4"));
        assertEquals("video/mp4", row.getAsString(MediaStore.Video.Media.MIME_TYPE));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        live.findViewById(com.garviza.common.R.id.btn_talk).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss(); // the first talk's tip
        HomeLogin.waitFor(() -> DeviceStandIn.talkBytes(camera.getDeviceId()) > 0);
    }

    /**
     * With the app's "new live page" switch off, the router opens the classic live page, which plays; its record button
     * saves a clip to the album and, with the microphone granted, its talk button sends the phone's audio to the device.
     */
    @Test
    public void classicLivePagePlaysRecordsAndTalks() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GF2", "Camera");
        AnalyticsTracker.putBoolean(Velravik.get().getBuilder().getClientId() + "_new_live_page", false);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, camera, 0);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        IpcSingleActivity live = Robolectric.buildActivity(IpcSingleActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        String id = camera.getDeviceId();
        ((TextureView) live.findViewById(com.fenravio.libijkplayer.R.id.scale_texture_view)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        HomeLogin.waitFor(() -> PlayStatusManager.getInstance().getPlayStatus(id).getVideoStatus() == PlayStatus.VideoStatus.Playing);
        assertEquals(1, ((android.view.ViewGroup) live.findViewById(com.garviza.video.R.id.function_controller_view)).getChildCount()); // one control row

        ByteArrayOutputStream clip = new ByteArrayOutputStream();
        shadowOf(live.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), clip);
        live.findViewById(com.garviza.video.R.id.ll_record).performClick();
        HomeLogin.waitFor(() -> PlayStatusManager.getInstance().getPlayStatus(id).isRecording());
        long end = System.currentTimeMillis() + 6500;
        HomeLogin.waitFor(() -> System.currentTimeMillis() > end);
        live.findViewById(com.garviza.video.R.id.ll_record).performClick();
        HomeLogin.waitFor(() -> !shadowOf(live.getContentResolver()).getInsertStatements().isEmpty());
        ContentValues row = shadowOf(live.getContentResolver()).getInsertStatements().get(0).getContentValues();
        String folder = FilePathUtil.getRecordingDirPath(live, app.VelravikApplication.get().getDeviceGalleryId().getId());
        assertTrue(row.getAsString(MediaStore.Video.Media.RELATIVE_PATH), folder.endsWith(row.getAsString(MediaStore.Video.Media.RELATIVE_PATH)));
        assertTrue(row.getAsString(MediaStore.Video.Media.DISPLAY_NAME).endsWith(".mp4"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        live.findViewById(com.garviza.video.R.id.ll_talk).performClick();
        android.widget.PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (tip != null) tip.dismiss(); // the account's first talk shows a tip (the other test may have shown it)
        HomeLogin.waitFor(() -> DeviceStandIn.talkBytes(id) > 0);
    }

    /** The classic live page's quick-reply button, tapped while it plays, opens the quick replies with their voice list. */
    @Test
    public void classicLivePageOpensQuickReplies() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GF2", "Camera");
        AnalyticsTracker.putBoolean(Velravik.get().getBuilder().getClientId() + "_new_live_page", false);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, camera, 0);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        IpcSingleActivity live = Robolectric.buildActivity(IpcSingleActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        ((TextureView) live.findViewById(com.fenravio.libijkplayer.R.id.scale_texture_view)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        HomeLogin.waitFor(() -> PlayStatusManager.getInstance().getPlayStatus(camera.getDeviceId()).getVideoStatus() == PlayStatus.VideoStatus.Playing);

        View button = live.findViewById(com.garviza.video.R.id.iv_quick_reply);
        IJKPlayerFragment player = FragmentManager.findFragment(button);
        button.performClick();
        HomeLogin.waitFor(() -> player.playerHelper.quickReplyDialog != null && player.playerHelper.quickReplyDialog.getView() != null);
        assertTrue(player.playerHelper.quickReplyDialog.getView().findViewById(com.garviza.video.R.id.device_voice_fragment).isShown());
    }
}
