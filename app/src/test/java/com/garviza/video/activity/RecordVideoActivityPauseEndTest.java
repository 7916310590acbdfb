package com.garviza.video.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.video.R;
import com.garviza.video.fragment.IJKPlayerFragment;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H13 player: an SD alarm clip in playback is turned to full screen by its button and back, paused (the button shows play, the position holds), played on, moved by
 * a finger on its bar to 3/4 (it plays from there) and played to its end (the end tip shows; its Replay plays it again). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone screen, 1080x1920
public class RecordVideoActivityPauseEndTest {
    @Test
    public void pausedThenPlayedToTheEnd() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GF2", "Camera");
        String id = camera.getDeviceId();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // The camera recorded a one-minute alarm clip on its card ten minutes ago.
        long recorded = (System.currentTimeMillis() - 600_000) / 1000 * 1000;
        DeviceStandIn.alarm(id, 1, recorded);

        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, camera, 2);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        RecordVideoActivity page = Robolectric.buildActivity(RecordVideoActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        IJKPlayerFragment player = page.playerFragment;
        player.binding.playerView.getScale_texture_view().getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        PlayStatus status = PlayStatusManager.getInstance().getPlayStatus(id);
        // The alarm's row plays its clip from the card (as tapping it in the SD alarm list does).
        page.startPlayClips(recorded, 60, null, null);
        HomeLogin.waitFor(() -> status.getVideoStatus() == PlayStatus.VideoStatus.Playing && player.currentPosition >= 2000);

        // Full screen by finger: the full-screen button, in view at the button column's end, whose tap asks for landscape; the
        // turned screen (the change the page handles) lays the buttons in a row and plays on; the same button turns it back.
        View decor = page.getWindow().getDecorView();
        View zoom = player.binding.bottomButtonGroupBinding.ivZoomScreen;
        int[] spot = new int[2];
        zoom.getLocationInWindow(spot);
        finger(decor, spot[0] + zoom.getWidth() / 2f, spot[1] + zoom.getHeight() / 2f, spot[1] + zoom.getHeight() / 2f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        turn(page, "+land");
        assertEquals(LinearLayout.HORIZONTAL, player.binding.bottomButtonGroupBinding.root.getOrientation());
        long turned = player.currentPosition;
        HomeLogin.waitFor(() -> player.currentPosition > turned);
        zoom.getLocationInWindow(spot);
        finger(decor, spot[0] + zoom.getWidth() / 2f, spot[1] + zoom.getHeight() / 2f, spot[1] + zoom.getHeight() / 2f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        turn(page, "+port");
        long back = player.currentPosition;
        HomeLogin.waitFor(() -> player.currentPosition > back + 1000); // plays on, past the buttons' half-second guard

        player.binding.ivPauseOrResume.performClick();
        HomeLogin.waitFor(() -> status.getVideoStatus() == PlayStatus.VideoStatus.Pause);
        HomeLogin.waitFor(() -> shadowOf(player.binding.ivPauseOrResume.getDrawable()).getCreatedFromResId() == R.drawable.icon_start);
        assertFalse(player.ijkPlayerVm.videoPlayer2.isPlaying());
        // The card holds the position while paused, and goes on from it when resumed.
        after(500);
        long held = player.currentPosition;
        after(2000);
        assertEquals(held, player.currentPosition);

        player.binding.ivPauseOrResume.performClick();
        HomeLogin.waitFor(() -> player.currentPosition > held);
        assertEquals(held + 1000, player.currentPosition);
        // A finger at 3/4 of the bar's track (it has its own width, not the NPS button's square): the card plays the clip
        // from 45 s (its frames carry that time) and the position goes on from there.
        SeekBar bar = player.binding.clipsSeekBar;
        assertTrue(bar.getWidth() + "x" + bar.getHeight(), bar.getWidth() > 3 * bar.getHeight());
        int[] loc = new int[2];
        bar.getLocationInWindow(loc);
        float x = loc[0] + bar.getPaddingLeft() + 0.75f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = loc[1] + bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0));
        HomeLogin.waitFor(() -> player.ijkPlayerVm.getPlayerUtils().elapsedTime >= recorded + 45_000);
        HomeLogin.waitFor(() -> player.currentPosition > 45_000);
        assertTrue(String.valueOf(player.currentPosition), player.currentPosition < 48_000);
        for (long at = 15_000; at < 60_000; at += 15_000) {
            long t = at;
            HomeLogin.waitFor(() -> player.currentPosition >= t);
        }
        HomeLogin.waitFor(() -> status.getVideoStatus() == PlayStatus.VideoStatus.Play_End);
        HomeLogin.waitFor(() -> player.binding.playerView.tv_err_desc.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.garviza_ijk_video_play_end), player.binding.playerView.tv_err_desc.getText().toString());
        // The end panel lies over the video: a finger on its Replay plays the clip again from its start.
        View replay = player.binding.playerView.tv_err_button;
        replay.getLocationInWindow(spot);
        finger(decor, spot[0] + replay.getWidth() / 2f, spot[1] + replay.getHeight() / 2f, spot[1] + replay.getHeight() / 2f);
        HomeLogin.waitFor(() -> status.getVideoStatus() == PlayStatus.VideoStatus.Playing && player.currentPosition >= 1000 && player.currentPosition < 5000);
    }

    /** A finger down at (x, y0), moved to y1 and lifted (a tap where y1 is y0). */
    private static void finger(View decor, float x, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; y1 != y0 && i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone turned: the page, which handles the change itself, gets the new configuration. */
    private static void turn(RecordVideoActivity page, String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        Configuration c = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        page.getResources().updateConfiguration(c, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
        page.onConfigurationChanged(c);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void after(long ms) {
        long end = System.currentTimeMillis() + ms;
        HomeLogin.waitFor(() -> System.currentTimeMillis() >= end);
    }
}
