package com.garviza.common.activity.home;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.activity.home.live.BaseLiveFragment;
import com.garviza.common.dialog.CloudSeviceCollectDialog;
import com.garviza.common.fragment.live.MainLiveCommonFragment;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H9: the live page plays the camera's stream (loading, then playing) and its snapshot button, tapped by finger, saves a picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen: the guide's tips stand on it
public class IpcHomeActivityTest {
    @Test
    public void livePagePlaysAndSavesASnapshot() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GF2", "Camera");
        String id = camera.getDeviceId();
        // The phone is on Wi-Fi (the live page plays by itself only there).
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // The states the page's player goes through, as its status views are told them.
        List<PlayStatus.VideoStatus> seen = new ArrayList<>();
        PlayStatusManager.getInstance().getPlayStatus(id).listeners.add(new PlayStatusListener() {
            public void onAudioStatusChange(PlayStatus.VoiceStatus v, PlayStatus.TalkStatus t, boolean talk) { }
            public void onVideoPlayTypeChange(VideoPlayType type) { }
            public void onVideoStatusChange(PlayStatus.VideoStatus status) { seen.add(status); }
            public void onRecorderStatusChange(boolean recording) { }
        });

        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, camera, 0);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        IpcHomeActivity live = Robolectric.buildActivity(IpcHomeActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        HomeLogin.waitFor(() -> seen.contains(PlayStatus.VideoStatus.Playing));
        assertEquals(Arrays.asList(PlayStatus.VideoStatus.Begin_Playing, PlayStatus.VideoStatus.Playing), seen);

        // Robolectric lays nothing out: the render view's surface is handed over as the platform would, then frames show.
        BaseLiveFragment top = (BaseLiveFragment) ((MainLiveCommonFragment) live.getHomeFragment()).getLiveTopFragment();
        top.getPlayerView().getRenderView1().getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        HomeLogin.waitFor(() -> !top.getBitmapsForChannel(1).isEmpty());

        // The snapshot goes to the media store (no media provider under Robolectric: its first row's bytes are kept).
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        shadowOf(live.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), picture);
        // By finger, as a new user: the cloud offer closed, the first-run guide's Next, its tips (each closed by a tap beside
        // it), then the snapshot button.
        HomeLogin.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CloudSeviceCollectDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(com.garviza.common.R.id.ibtn_close));
        tap(live.findViewById(com.garviza.common.R.id.btn_next));
        for (PopupWindow tip; (tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).isShowing(); ) {
            tip.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -1, -1, 0));
        }
        tap(live.findViewById(com.garviza.common.R.id.btn_screenshot));
        HomeLogin.waitFor(() -> picture.size() > 0);
        ContentValues row = shadowOf(live.getContentResolver()).getInsertStatements().get(0).getContentValues();
        String folder = new File(FilePathUtil.getSnapshotFilePath(live, "png")).getParent();
        assertEquals(folder, row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".png"));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(picture.toByteArray(), 4));
        // It is the picture the camera shows (its caption over the scene), not one colour.
        BufferedImage shot = ImageIO.read(new ByteArrayInputStream(picture.toByteArray()));
        assertNotEquals(shot.getRGB(0, 0), shot.getRGB(shot.getWidth() / 2, shot.getHeight() / 2));
    }

    /** A finger's tap: down and up at the view's centre, sent to its window. */
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
