package com.garviza.doorbell.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.view.ScalePlayView;
import com.garviza.doorbell.adapter.WarningMsgRecordListAdapter;
import com.garviza.doorbell.fragment.record.DoorbellHomeMsgListFragment;
import com.garviza.doorbell.fragment.record.DoorbellRecordFragment;
import com.garviza.doorbell.fragment.record.DoorbellVideoPageFragment;
import com.lanlevio.adapter.lemon.DoorbellAvDataDispatcher;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H10: a native doorbell opens its own home page, whose "more events" entry lists the events it recorded today;
 * tapping one opens its record page, which plays what the doorbell recorded for it, whose Snapshot saves its picture and
 * whose Download saves its clip, and whose bar runs over its clip, to where a finger drags it, until it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellHomeActivityTest {
    @Test
    public void homePageOpensTodaysDoorbellEvents() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        // The account's APZ36 doorbell (product 113GGT, native pages).
        Device doorbell = HomeLogin.addDevice("113GGT", "FrontDoor");
        String id = doorbell.getDeviceId();
        // Someone rang a minute ago, and a second before: the doorbell records each event (message type 1).
        long rang = System.currentTimeMillis() - 60_000;
        DeviceStandIn.alarm(id, 1, rang - 1000);
        DeviceStandIn.report(id, 1, rang);

        // Its home-list card opens it (jumpTag 0): the router picks the native doorbell page.
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.DOORBELL, doorbell, 0);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(DoorbellHomeActivity.class.getName(), next.getComponent().getClassName());
        DoorbellHomeActivity home = Robolectric.buildActivity(DoorbellHomeActivity.class, next).setup().get();

        // "More events" (wired once the page has synced the device) opens the doorbell's message page.
        HomeLogin.waitFor(() -> {
            home.findViewById(com.garviza.doorbell.R.id.tv_more_event).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(DoorbellMessageManagerActivity.class.getName(), more.getComponent().getClassName());
        DoorbellMessageManagerActivity page = Robolectric.buildActivity(DoorbellMessageManagerActivity.class, more).setup().get();
        HomeLogin.waitFor(() -> DoorbellMessageManagerActivity.Companion.fragmentOf(page).getFirstMsg() != null);
        PushMsg event = DoorbellMessageManagerActivity.Companion.fragmentOf(page).getFirstMsg();
        assertEquals(id, event.getDeviceId());
        assertEquals(rang, event.getCreateTime());

        RecyclerView list = page.findViewById(com.garviza.doorbell.R.id.alarm_recycle_view);
        // The lists sit in their pull-to-refresh layouts (no "content view is empty" in their place).
        assertTrue(list.getParent() instanceof SmartRefreshLayout);
        HomeLogin.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent record = shadowOf(page).getNextStartedActivity();
        assertEquals(DoorbellRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(event, record.getSerializableExtra("push_msg"));
        DoorbellRecordActivity recordPage = Robolectric.buildActivity(DoorbellRecordActivity.class, record).setup().get();
        assertTrue(recordPage.getHomeFragment() instanceof DoorbellRecordFragment);
        assertTrue(recordPage.findViewById(com.garviza.doorbell.R.id.vp_doorbell_record_page).getParent() instanceof SmartRefreshLayout);
        // The page plays the clip the doorbell recorded for that event: no "no record" over it.
        DoorbellVideoPageFragment shown = (DoorbellVideoPageFragment) recordPage.getHomeFragment().getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof DoorbellVideoPageFragment).findFirst().get();
        HomeLogin.waitFor(() -> shown.getPlayStatus().getValue() == PlayStatus.VideoStatus.Playing);
        assertEquals(event, shown.getPushMsg());
        // Its frames are of the event's own time (its 15 s clip), not the clock's: paused, so that no frame is on its way,
        // the page's frames are watched, and the first after it plays on is of that time.
        shown.getPlayerModel().pauseRecord();
        HomeLogin.waitFor(() -> shown.getPlayStatus().getValue() == PlayStatus.VideoStatus.Pause);
        Thread.sleep(500);
        AtomicLong frameTime = new AtomicLong();
        shown.getPlayerModel().getPlayer().getDispatcher().addObserver(new DoorbellAvDataDispatcher.Observer2() {
            public void onVideoData(AvData frame) {
                frameTime.compareAndSet(0, frame.getUtc_time_stamp());
            }

            public void onAudioData(AvData frame) {
            }
        });
        shown.getPlayerModel().resume();
        HomeLogin.waitFor(() -> frameTime.get() != 0);
        assertTrue(frameTime.get() >= rang && frameTime.get() < rang + 15_000);
        assertEquals(View.GONE, shown.requireView().findViewById(com.garviza.doorbell.R.id.rl_empty).getVisibility());
        // Its controls (sound, download, snapshot) stand side by side within the page's width.
        RecyclerView controls = recordPage.findViewById(com.garviza.doorbell.R.id.cgv_control);
        assertTrue(controls.getChildCount() == 3 && controls.getChildAt(2).getRight() <= controls.getWidth());
        // Once the picture shows (its surface handed over as the platform would), Snapshot saves what the doorbell shows
        // (the media store's first row): its caption over the scene, not one colour.
        ViewGroup players = shown.requireView().findViewById(com.garviza.doorbell.R.id.play_view_v2);
        for (int i = 0; i < players.getChildCount(); i++) {
            if (players.getChildAt(i) instanceof ScalePlayView) ((ScalePlayView) players.getChildAt(i)).getTextureView()
                    .getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        }
        HomeLogin.waitFor(() -> !shown.takeSnapshots().isEmpty());
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        shadowOf(recordPage.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), picture);
        // Snapshot, tapped at its middle: the first tap closes the swipe guide over a new user's page, the next takes it.
        tap(recordPage.getWindow().getDecorView(), controls.getChildAt(2));
        tap(recordPage.getWindow().getDecorView(), controls.getChildAt(2));
        HomeLogin.waitFor(() -> picture.size() > 0);
        BufferedImage shot = ImageIO.read(new ByteArrayInputStream(picture.toByteArray()));
        assertNotEquals(shot.getRGB(0, 0), shot.getRGB(shot.getWidth() / 2, shot.getHeight() / 2));
        // Download, tapped by finger, saves the event's clip.
        View download = controls.getChildAt(1).findViewById(com.garviza.doorbell.R.id.img_item);
        tap(recordPage.getWindow().getDecorView(), download);
        HomeLogin.waitFor(() -> recordPage.getString(com.garviza.doorbell.R.string.download_finsh).equals(ShadowToast.getTextOfLatestToast()));
        // Play/pause, tapped by finger, pauses the event; its bar, over its 15 s clip, dragged by finger to the middle, the
        // next tap plays it on from there (the event's time plus that offset), and it ends with the bar at its length.
        View playOrPause = shown.requireView().findViewById(com.garviza.doorbell.R.id.iv_play_or_pause);
        tap(recordPage.getWindow().getDecorView(), playOrPause);
        HomeLogin.waitFor(() -> shown.getPlayStatus().getValue() == PlayStatus.VideoStatus.Pause);
        Thread.sleep(500);
        SeekBar bar = shown.requireView().findViewById(com.garviza.doorbell.R.id.sb_record_progress);
        assertEquals(15, bar.getMax());
        drag(recordPage.getWindow().getDecorView(), bar);
        long offset = bar.getProgress() * 1000L;
        Thread.sleep(500);
        frameTime.set(0);
        tap(recordPage.getWindow().getDecorView(), playOrPause);
        HomeLogin.waitFor(() -> shown.getPlayStatus().getValue() == PlayStatus.VideoStatus.Playing);
        HomeLogin.waitFor(() -> frameTime.get() != 0);
        assertEquals(rang + offset, frameTime.get());
        HomeLogin.waitFor(() -> shown.getPlayStatus().getValue() == PlayStatus.VideoStatus.Play_End && bar.getProgress() == 15);
        // Its status view, over the picture, shows the clip's end (as a record's, not a live stream's).
        HomeLogin.waitFor(() -> shown.requireView().findViewById(com.garviza.doorbell.R.id.tv_extra).isShown());
    }

    /** The home page's own event list goes back day by day to fill its page: an event of yesterday shows below today's. */
    @Test
    public void homeEventListGoesBackToEarlierDays() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        Device doorbell = HomeLogin.addDevice("113GGT", "FrontDoor");
        String id = doorbell.getDeviceId();
        long now = System.currentTimeMillis();
        DeviceStandIn.alarm(id, 1, now - 1000);
        DeviceStandIn.alarm(id, 1, now - 24 * 3600_000L);

        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.DOORBELL, doorbell, 0);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        DoorbellHomeActivity home = Robolectric.buildActivity(DoorbellHomeActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        View box = home.findViewById(com.garviza.doorbell.R.id.fragment_container_msg_list);
        HomeLogin.waitFor(() -> {
            RecyclerView list = box.findViewById(com.garviza.doorbell.R.id.alarm_recycle_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = box.findViewById(com.garviza.doorbell.R.id.alarm_recycle_view);
        List<PushMsg> events = ((WarningMsgRecordListAdapter) list.getAdapter()).getItems();
        assertEquals(now - 1000, events.get(0).getCreateTime());
        assertEquals(now - 24 * 3600_000L, events.get(1).getCreateTime());
    }

    /** The home page's event list, told to leave its big pictures, shows its plain rows. */
    @Test
    public void homeEventListLeavesBigPictures() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        Device doorbell = HomeLogin.addDevice("113GGT", "FrontDoor");
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.DOORBELL, doorbell, 0);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        DoorbellHomeActivity home = Robolectric.buildActivity(DoorbellHomeActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        View box = home.findViewById(com.garviza.doorbell.R.id.fragment_container_msg_list);
        HomeLogin.waitFor(() -> box.findViewById(com.garviza.doorbell.R.id.alarm_recycle_view) != null);
        RecyclerView list = box.findViewById(com.garviza.doorbell.R.id.alarm_recycle_view);
        DoorbellHomeMsgListFragment events = FragmentManager.findFragment(list);
        events.setBigImage(false);
        assertEquals(WarningMsgRecordListAdapter.ViewType.LIST, ((WarningMsgRecordListAdapter) list.getAdapter()).getViewType());
    }

    private static void tap(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put on the bar's start, moved in steps to its middle and lifted there. */
    private static void drag(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 6 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float x = view.getPaddingLeft() + (view.getWidth() / 2f - view.getPaddingLeft()) * Math.min(i, 5) / 5;
            window.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, action, at[0] + x, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
