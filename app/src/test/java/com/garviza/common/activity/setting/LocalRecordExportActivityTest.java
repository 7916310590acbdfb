package com.garviza.common.activity.setting;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.R;
import com.garviza.common.fragment.localrecord.LocalRecordSelectTimeWithVideoFragment;
import com.garviza.common.fungroup.localexport.SelectionState;
import com.garviza.video.activity.RecordVideoActivity;
import com.garviza.video.fragment.IJKPlayerFragment;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.DeviceStandIn;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H13: exporting a card clip in playback of a camera that exports records opens the export page, whose checks pass,
 * then its time line, which shows the record and starts at the time being played, on the page the fragment shows. */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordExportActivityTest {
    @Test
    public void exportFromPlaybackPassesTheChecks() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        // A camera of a product that exports its card's records (113GF2) bound to the account, on Wi-Fi.
        Device camera = HomeLogin.addDevice("113GF2", "Camera");
        String id = camera.getDeviceId();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        long recorded = (System.currentTimeMillis() - 600_000) / 1000 * 1000;
        DeviceStandIn.alarm(id, 1, recorded);

        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, camera, 2);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        RecordVideoActivity page = Robolectric.buildActivity(RecordVideoActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        IJKPlayerFragment player = page.playerFragment;
        player.binding.playerView.getScale_texture_view().getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        page.startPlayClips(recorded, 60, null, null);
        HomeLogin.waitFor(() -> PlayStatusManager.getInstance().getPlayStatus(id).getVideoStatus() == PlayStatus.VideoStatus.Playing);

        // The export icon opens the export page; it checks the owner's permission and that the camera is online: both pass.
        player.binding.ivExport.performClick();
        HomeLogin.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LocalRecordExportActivity.class.getName(), next.getComponent().getClassName());
        LocalRecordExportActivity export = Robolectric.buildActivity(LocalRecordExportActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> export.mLocalRecordExportViewModel.getState().getValue() == SelectionState.SuccessState.INSTANCE);
        assertEquals(export.getString(R.string.next), ((TextView) export.findViewById(R.id.tvLocalStatus)).getText().toString());

        // Next: the time line of the record's day shows the card's record (an empty one is hidden).
        export.findViewById(R.id.tvLocalStatus).performClick();
        LocalRecordSelectTimeWithVideoFragment select = (LocalRecordSelectTimeWithVideoFragment) ((FragmentPagerAdapter)
                export.mViewPager.getAdapter()).getItem(LocalRecordExportActivity.Companion.getSelectPageIndex());
        HomeLogin.waitFor(() -> select.binding.timeLine.getVisibility() == View.VISIBLE);
        // It starts at the time being played back: the page plays and selects from the record's time of day.
        Field start = LocalRecordSelectTimeWithVideoFragment.class.getDeclaredField("selectViewToPlayTime");
        start.setAccessible(true);
        HomeLogin.waitFor(select::isResumed);
        assertEquals(recorded - DateDiffUtil.getDayStartOffset(recorded), start.getLong(select));

        // The page is the fragment's view: its time line is in the window.
        assertTrue(select.binding.timeLine.isAttachedToWindow());
    }
}
