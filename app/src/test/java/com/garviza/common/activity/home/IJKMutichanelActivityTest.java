package com.garviza.common.activity.home;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.garviza.app.beans.SortDevice;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.common.databinding.ItemIjkMutiBinding;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.TermsAgreementUtil;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H7: the home list's multi-screen button opens the multi-screen page with the account's devices; each camera's tile starts its live stream and plays. */
@RunWith(RobolectricTestRunner.class)
public class IJKMutichanelActivityTest {
    @Test
    public void multiScreenOpensWithTheAccountsCamerasAndStartsThem() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Intent intent = HomeLogin.loginToHome();
        HomeLogin.addDevice("113GF2", "Camera");
        HomeLogin.addDevice("113GDA", "Doorbell");
        HomeLogin.addDevice("113GF2", "Camera 2");
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);

        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, intent).setup().get();
        HomeLogin.waitFor(() -> home.homeFragment.sortDevices != null && home.homeFragment.sortDevices.size() == 3);
        List<String> cameras = new ArrayList<>(), started = new ArrayList<>(), playing = new ArrayList<>();
        for (SortDevice d : home.homeFragment.sortDevices) {
            if (d.getDevice().getProductTypes().get(0) != ProductType.IPC) continue;
            String id = d.getDeviceId();
            cameras.add(id);
            PlayStatusManager.getInstance().getPlayStatus(id).listeners.add(new PlayStatusListener() {
                public void onAudioStatusChange(PlayStatus.VoiceStatus v, PlayStatus.TalkStatus t, boolean talk) { }
                public void onVideoPlayTypeChange(VideoPlayType type) { }
                public void onVideoStatusChange(PlayStatus.VideoStatus s) { if (s == PlayStatus.VideoStatus.Begin_Playing) started.add(id); if (s == PlayStatus.VideoStatus.Playing) playing.add(id); }
                public void onRecorderStatusChange(boolean recording) { }
            });
        }
        assertEquals(2, cameras.size());

        // The cameras' terms of service were agreed before (as the live pages' terms dialog stores it).
        TermsAgreementUtil.saveTermStateForBcClientId("12QLNS7P", true, "1", false);
        home.homeFragment.binding.img4Screen.performClick();
        Intent multi = shadowOf(home).getNextStartedActivity();
        assertEquals(IJKMutichanelActivity.class.getName(), multi.getComponent().getClassName());
        IJKMutichanelActivity page = Robolectric.buildActivity(IJKMutichanelActivity.class, multi).setup().get();
        for (int i = 0; i < 3; i++) assertFalse(page.playBeans.get(i).isNoDevice());
        // Robolectric lays nothing out: each tile's render view gets its surface as the platform would hand it over.
        for (ItemIjkMutiBinding tile : new ItemIjkMutiBinding[]{page.binding.oneMuti, page.binding.twoMuti, page.binding.threeMuti}) {
            tile.playView.scale_texture_view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        }
        HomeLogin.waitFor(() -> started.containsAll(cameras));
        HomeLogin.waitFor(() -> playing.containsAll(cameras));
        // A touch on a tile reaches the tile (its player takes none) and chooses it.
        View tile = page.binding.twoMuti.getRoot();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, tile.getWidth() / 2f, tile.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.playBeans.get(1).isSelect());
    }
}
