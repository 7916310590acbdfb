package com.belvilix.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvilix.main.adapter.NotifyMessageRecyclerViewAdapter;
import com.belvilix.message.MsgPicActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.db001.R;
import com.velravik.stub.DeviceStandIn;
import com.zendanor.video.device.activity.db001.MainLiveVideoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job D4: two alarms the doorbell reported are listed among the doorbell's events; the newer one plays its free clip
 * (on mobile data once the user agrees) for its length and offers to play it again, the rows show the pictures the doorbell stored with
 * the alarms; tapping the older one opens its picture page, which shows it. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellMainFragmentTest {

    @Test
    public void reportedAlarmIsListedAndOpens() throws Exception {
        // The phone is on mobile data: the screen asks before playing.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                        NetworkInfo.State.CONNECTED));
        Intent entry = MainLiveVideoActivityTest.openDoorbell();
        DeviceStandIn.report(entry.getStringExtra("uuid"), 1, System.currentTimeMillis() - 11 * 24 * 3600 * 1000L);
        DeviceStandIn.report(entry.getStringExtra("uuid"), 1, System.currentTimeMillis());
        DoorBellMainActivity main = DoorBellMainActivityTest.openMainScreen(entry);
        DoorBellMainFragment events = (DoorBellMainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DoorBellMainFragment).findFirst().get();
        // The events tab lists what the cloud holds for the doorbell (once it knows the cloud service is not opened).
        HomeLogin.waitFor(() -> events.messageNotifyFragment != null && events.messageNotifyFragment.getView() != null);
        RecyclerView list = events.messageNotifyFragment.getView().findViewById(R.id.recyclerview_warning_msg);
        HomeLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The newest event plays first, once the user agrees (over the player) to play on mobile data: its free clip, the
        // one the doorbell stored with the alarm, fetched from the cloud's storage and played to its end.
        HomeLogin.waitFor(() -> events.mobilePlayControlLayout.getVisibility() == View.VISIBLE);
        assertShown(events.requireView().findViewById(R.id.mobile_play_rl)).performClick();
        HomeLogin.waitFor(() -> events.seekbar_layout.getVisibility() == View.VISIBLE);
        assertEquals("00:15", events.video_total_time.getText().toString());
        assertEquals(View.GONE, events.noRecordTip.getVisibility());
        HomeLogin.waitFor(() -> events.videoPlayAginNotOpen.getVisibility() == View.VISIBLE); // ended: replay, or open the cloud service
        assertTrue(events.clips_seekBar.getProgress() >= 10000); // having played for its length
        assertShown(events.requireView().findViewById(R.id.agin_play_rl_not_open)); // over the player
        list.measure(0, 0); // its rows are laid out to be tapped
        list.layout(0, 0, 320, 1000);
        // Each row shows the picture the doorbell stored with its alarm (wide, where the placeholder is square): its frame
        // at that time, its caption over the scene.
        HomeLogin.waitFor(() -> {
            list.layout(0, 0, 320, 1000);
            Drawable thumb = list.findViewHolderForAdapterPosition(1).itemView.<ImageView>findViewById(R.id.iv_item_snapshot)
                    .getDrawable();
            return thumb instanceof BitmapDrawable && ((BitmapDrawable) thumb).getBitmap().getWidth() > ((BitmapDrawable) thumb)
                    .getBitmap().getHeight();
        });
        Bitmap thumb = ((BitmapDrawable) list.findViewHolderForAdapterPosition(1).itemView.<ImageView>findViewById(
                R.id.iv_item_snapshot).getDrawable()).getBitmap();
        assertNotEquals(thumb.getPixel(0, 0), thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item_body).performClick();
        // The older one's record is asked for: past the ten days of free clips and without a cloud service, its picture opens.
        assertEquals(((NotifyMessageRecyclerViewAdapter) list.getAdapter()).getDataSet().get(1).getPushMsg(), events.pushMsg);
        HomeLogin.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent picture = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgPicActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(events.pushMsg.getPushId(), picture.getStringExtra("EXTRA_PUSH_ID"));
        // The picture page (the layout it shares with the host's page) shows the picture the list fetched.
        MsgPicActivity page = Robolectric.buildActivity(MsgPicActivity.class, picture).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.pv_msg_pic).getVisibility());
        Bitmap shown = ((BitmapDrawable) page.<ImageView>findViewById(R.id.pv_msg_pic).getDrawable()).getBitmap();
        assertNotEquals(Color.TRANSPARENT, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)); // a picture that shows
        assertNotEquals(shown.getPixel(0, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)); // the captioned frame
        // Opened for the event itself (as the doorbell's alarm notification opens it), the page fetches the picture the
        // doorbell stored with the alarm and shows it.
        MsgPicActivity.startActivity(main, events.pushMsg);
        MsgPicActivity withPicture = Robolectric.buildActivity(MsgPicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        HomeLogin.waitFor(() -> withPicture.<ImageView>findViewById(R.id.pv_msg_pic).getDrawable() != null);
    }

    @Test
    public void eventsReloadWhenTheScreenComesBack() throws Exception {
        Intent entry = MainLiveVideoActivityTest.openDoorbell();
        String doorbell = entry.getStringExtra("uuid");
        DeviceStandIn.report(doorbell, 1, System.currentTimeMillis() - 3600 * 1000L);
        ActivityController<DoorBellMainActivity> page = DoorBellMainActivityTest.mainPage(entry);
        DoorBellMainFragment events = (DoorBellMainFragment) page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DoorBellMainFragment).findFirst().get();
        HomeLogin.waitFor(() -> events.messageNotifyFragment != null && events.messageNotifyFragment.getView() != null);
        RecyclerView list = events.messageNotifyFragment.getView().findViewById(R.id.recyclerview_warning_msg);
        HomeLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The screen goes out of sight (another page over it) while the doorbell reports a new alarm; back, it lists it.
        page.pause().stop();
        DeviceStandIn.report(doorbell, 1, System.currentTimeMillis());
        page.restart().resume();
        HomeLogin.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /** The view is on the screen with a size, where a user sees and taps it. */
    private static View assertShown(View view) {
        Rect onScreen = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(onScreen) && onScreen.height() > 0);
        return view;
    }
}
