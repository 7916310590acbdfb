package com.garviza.common.activity.setting;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.R;
import com.garviza.common.fragment.localrecord.LocalRecordSelectTimeWithVideoFragment;
import com.garviza.common.fungroup.localexport.LocalRecordExportViewModel;
import com.garviza.common.fungroup.localexport.SelectionState;
import com.garviza.common.task.local.LocalRecordExportManager;
import com.garviza.common.task.local.LocalRecordExportTask;
import com.garviza.common.view.DemoTimeLineView;
import com.garviza.common.view.NewTimeAreaView;
import com.garviza.video.activity.RecordVideoActivity;
import com.garviza.video.fragment.IJKPlayerFragment;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.DeviceStandIn;

import app.ShadowPhoneAddress;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H13: exporting a card clip in playback of a camera that exports records opens the export page, whose checks pass,
 * then its time line, which shows the record and starts at the time being played, on the page the fragment shows;
 * "Export task" then starts the export of the range chosen there, which the camera sends and the export completes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhoneAddress.class, instrumentedPackages = "com.garviza.common.task.local")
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
        // The phone has an address on its Wi-Fi, which the export checks first.
        LinkProperties link = new LinkProperties();
        link.setInterfaceName("wlan0");
        link.addLinkAddress(new LinkAddress("192.168.1.23/24"));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), link);
        // Recorded at noon the day before, so that the time line has the record's time of day to scroll to at any hour.
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.add(java.util.Calendar.DAY_OF_MONTH, -1);
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        noon.set(java.util.Calendar.MINUTE, 0);
        noon.set(java.util.Calendar.SECOND, 0);
        noon.set(java.util.Calendar.MILLISECOND, 0);
        long recorded = noon.getTimeInMillis();
        DeviceStandIn.alarm(id, 1, recorded);
        // The phone has 4 GB free for the export.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 1_000_000, 1_000_000);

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

        // The range ends at the played time; dragging its right handle past the record takes the record in.
        DemoTimeLineView line = select.binding.timeLine;
        HomeLogin.waitFor(() -> line.scrollView.getScrollX() > 0);
        float x = line.timeSelectView.getxRightButton() + line.timeSelectView.buttonWidth / 2f;
        line.timeSelectView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0));
        line.timeSelectView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 50, 20, 0));
        // The frame that follows the move draws the handles, which reports their range.
        line.timeSelectView.draw(new Canvas(Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888)));
        line.timeSelectView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + 50, 20, 0));
        HomeLogin.waitFor(() -> export.mLocalRecordExportViewModel.getEndTime() > 0);
        assertNotEquals("00:00:00 - 00:00:00", line.timeText.getText().toString());
        assertTrue(line.hasRecordInSelection());
        // The range asked of the camera is the chosen one, on the record's day.
        long day = DateDiffUtil.getDateOffset(select.getSelectYear(), select.getSelectMonth(), select.getSelectDay());
        assertEquals(day + line.getSelectStartTime(), export.mLocalRecordExportViewModel.getStartTime());
        assertEquals(day + line.getSelectEndTime(), export.mLocalRecordExportViewModel.getEndTime());

        // The camera tells the size of the range's record; with room for it the button offers the export.
        LocalRecordExportViewModel model = export.mLocalRecordExportViewModel;
        HomeLogin.waitFor(() -> model.getState().getValue() == SelectionState.IdleState.INSTANCE);
        assertTrue(model.getTotalSize() > 0);
        TextView status = export.findViewById(R.id.tvLocalStatus);
        assertEquals(export.getString(R.string.export_task), status.getText().toString());
        // "Export task", confirmed, starts the export of that range and size on the progress page.
        status.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        HomeLogin.waitFor(() -> model.getState().getValue() == SelectionState.ErrorState.INSTANCE);
        assertEquals(LocalRecordExportActivity.Companion.getProgressPageIndex(), export.mViewPager.getCurrentItem());
        Field tasks = LocalRecordExportManager.class.getDeclaredField("mTasks");
        tasks.setAccessible(true);
        LocalRecordExportTask task = ((List<?>) tasks.get(LocalRecordExportManager.get())).stream()
                .filter(LocalRecordExportTask.class::isInstance).map(t -> (LocalRecordExportTask) t).findFirst().get();
        LocalRecordExportTask.Params params = task.getParams();
        assertEquals(model.getStartTime(), params.getStartTime());
        assertEquals(model.getEndTime(), params.getEndTime());
        assertEquals(model.getTotalSize(), params.getSize());

        // The camera sends the range's frames (the size it told), then a 1-byte end: the export succeeds.
        HomeLogin.waitFor(() -> model.getState().getValue() == SelectionState.LoadingState.INSTANCE);
        assertEquals(export.getString(R.string.export_success), ((TextView) export.findViewById(R.id.tvExportStatus)).getText().toString());
        assertEquals(params.getSize() + 1, task.getMCurrentReceiveSize());
    }

    /** The time line's ruler drawn from a left edge (setViewLeft) keeps each time centred on its tick. */
    @Test
    public void rulerTimesFollowTheirTicksFromTheLeftEdge() {
        NewTimeAreaView ruler = new NewTimeAreaView(RuntimeEnvironment.getApplication());
        ruler.channelInfoMap = new HashMap<>();
        ruler.setDisplayWidth(1080);
        ruler.setViewLeft(100);
        List<Float> ticks = new ArrayList<>();
        List<Float> times = new ArrayList<>();
        ruler.drawTimeScale(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                ticks.add(startX);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                times.add(x);
            }
        }, 100f, 0);
        // "00:00" starts 30 px left of the first tick.
        assertEquals(ticks.get(0) - 30f, times.get(0), 0.001);
    }
}
