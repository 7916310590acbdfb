package com.belvilix.player.category.ipc;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.belvilix.main.DoorBellMainActivity;
import com.belvilix.main.DoorBellMainActivityTest;
import com.belvilix.player.util.BatteryView;
import com.belvilix.util.FileUtils;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.cache.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job D3: the doorbell's live tab plays the doorbell's video, its talk button starts a talk and ends it, and its snapshot
 * button saves what the doorbell shows. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellVideoFragmentTest {

    @Test
    public void liveTabPlaysAndTalks() throws Exception {
        DoorBellMainActivity main = DoorBellMainActivityTest.openMainScreen();
        // The user allows the microphone (for talk).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The phone is on Wi-Fi (on mobile data the screen asks before playing).
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // The screen has the doorbell's data (its battery shows) before the live tab is tapped.
        HomeLogin.waitFor(() -> ((BatteryView) main.findViewById(R.id.iv_battery)).getProgress() == 100);
        DoorBellMainActivityTest.firmwarePrompt(main).requireView().findViewById(R.id.tv_ignore).performClick();
        main.findViewById(R.id.layout_live).performClick();
        // The first time, a notice about live view; "got it" opens the live tab.
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        DoorBellVideoFragment live = (DoorBellVideoFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DoorBellVideoFragment).findFirst().get();
        // The doorbell's stream runs (the device stand-in sends its frames); talk starts a talk with the doorbell.
        HomeLogin.waitFor(() -> live.isRunning);
        live.getView().findViewById(R.id.layout_talk_layout).performClick();
        HomeLogin.waitFor(live::isTalking);
        Thread.sleep(1000); // a second tap within a second only asks to slow down
        live.getView().findViewById(R.id.layout_talk_layout).performClick();
        HomeLogin.waitFor(() -> !live.isTalking());
        // Two snapshots (a second apart, as a faster tap only asks to slow down): two pictures of what the doorbell shows.
        File snapshots = FileUtils.getSnapshotDir(UserCache.getCache().getUser().getAccountName());
        for (int taken = 1; taken <= 2; taken++) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            live.getView().findViewById(R.id.video_capture_layout).performClick();
            int n = taken;
            HomeLogin.waitFor(() -> snapshots.listFiles(f -> f.length() > 0).length == n);
        }
        assertEquals(2, snapshots.listFiles().length);
        for (File snapshot : snapshots.listFiles()) {
            BufferedImage picture = ImageIO.read(snapshot);
            assertNotEquals(picture.getRGB(0, 0), picture.getRGB(picture.getWidth() / 2, picture.getHeight() / 2));
        }
    }
}
