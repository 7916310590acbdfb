package com.garviza.video.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.recyclerview.widget.RecyclerView;

import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.adapter.AlarmVideoAdapter;
import com.garviza.video.fragment.LocalRecordFragment;
import com.garviza.video.fragment.MessageFragment;
import com.garviza.video.fragment.RecordFragment;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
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

import java.util.Calendar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H13: the SD message page lists the device's alarm with its picture; on the SD page of the playback screen, moving the time-line into a record of the day plays it from there, and the time-line runs on as it plays. */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoActivityTimelineTest {
    @Test
    public void timelinePlaysTheRecordAtTheChosenTime() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GF2", "Camera");
        String id = camera.getDeviceId();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // The camera recorded an alarm on its card ten minutes ago (today).
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long recorded = Math.max(day.getTimeInMillis(), System.currentTimeMillis() - 600_000) / 1000 * 1000;
        DeviceStandIn.alarm(id, 1, recorded);

        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, camera, 2);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        RecordVideoActivity page = Robolectric.buildActivity(RecordVideoActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        // The messages tab's SD page lists the device's alarm.
        MessageFragment messages = page.messageFragment.messageFragment;
        messages.binding.messageContent.ivSd.performClick();
        HomeLogin.waitFor(() -> messages.localFragment != null && messages.localFragment.filteredMessages.size() == 1);
        // Its row shows the picture the card gives for the alarm's time: its frame there (wide, where the placeholder and
        // the error picture are square).
        RecyclerView rows = messages.localFragment.binding.alarmRecyclerView;
        HomeLogin.waitFor(() -> picture(rows) != null && picture(rows).getWidth() > picture(rows).getHeight());
        // The records tab, then its SD page: the day's record shows on the time-line.
        page.messageFragment.tabLayout.getTabAt(1).select();
        RecordFragment records = page.messageFragment.recordFragment;
        HomeLogin.waitFor(() -> records.localRecordFragment != null);
        records.binding.messageContent.ivSd.performClick();
        LocalRecordFragment sd = records.localRecordFragment;
        HomeLogin.waitFor(() -> sd.filteredRecords.size() == 1);

        // Robolectric lays nothing out: the player view's surface is handed over as the platform would.
        page.playerFragment.binding.playerView.getScale_texture_view().getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // The time-line is moved to 20 s into the record and let go: the player plays the card from that time.
        int inRecord = (int) ((recorded - day.getTimeInMillis()) / 1000) + 20;
        sd.binding.timeAxisView.setTimeInSeconds(inRecord);
        sd.binding.timeAxisView.notifyScrollEnd(true);
        long chosen = day.getTimeInMillis() + inRecord * 1000L;
        HomeLogin.waitFor(() -> page.playerFragment.emmcStartTime == chosen);
        HomeLogin.waitFor(() -> PlayStatusManager.getInstance().getPlayStatus(id).getVideoStatus() == PlayStatus.VideoStatus.Playing);
        // The time-line shows the chosen time and runs on with the card's stream.
        int shown = sd.binding.timeAxisView.getCurrentTime();
        assertTrue(shown + " from " + inRecord, shown >= inRecord && shown < inRecord + 5);
        HomeLogin.waitFor(() -> sd.binding.timeAxisView.getCurrentTime() >= inRecord + 5);
    }

    /** The first row's picture, once a bitmap. */
    private static Bitmap picture(RecyclerView rows) {
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        Drawable shown = row == null ? null : ((AlarmVideoAdapter.AlarmMessageViewHolder) row).image.getDrawable();
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
    }
}
