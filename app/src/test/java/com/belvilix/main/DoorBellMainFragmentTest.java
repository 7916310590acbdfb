package com.belvilix.main;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belvilix.main.adapter.NotifyMessageRecyclerViewAdapter;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.db001.R;
import com.velravik.stub.CloudStubServer;
import com.zendanor.video.device.activity.db001.MainLiveVideoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;

/** Job D4: two alarms the doorbell reported are listed among the doorbell's events; tapping one asks for its record. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellMainFragmentTest {

    @Test
    public void reportedAlarmIsListedAndOpens() throws Exception {
        Intent entry = MainLiveVideoActivityTest.openDoorbell();
        alarm(HomeLogin.cloudOn443(), entry.getStringExtra("uuid"));
        alarm(HomeLogin.cloudOn443(), entry.getStringExtra("uuid"));
        DoorBellMainActivity main = DoorBellMainActivityTest.openMainScreen(entry);
        DoorBellMainFragment events = (DoorBellMainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DoorBellMainFragment).findFirst().get();
        // The events tab lists what the cloud holds for the doorbell (once it knows the cloud service is not opened).
        HomeLogin.waitFor(() -> events.messageNotifyFragment != null && events.messageNotifyFragment.getView() != null);
        RecyclerView list = events.messageNotifyFragment.getView().findViewById(R.id.recyclerview_warning_msg);
        HomeLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0); // its rows are laid out to be tapped
        list.layout(0, 0, 320, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item_body).performClick();
        // The older one's record is asked for; without a cloud service there is none yet, which the player says.
        assertEquals(((NotifyMessageRecyclerViewAdapter) list.getAdapter()).getDataSet().get(1).getPushMsg(), events.pushMsg);
        HomeLogin.waitFor(() -> main.getString(R.string.no_record_tip_1).contentEquals(events.noRecordTip.getText()));
    }

    /** The doorbell reports a motion alarm to the cloud (the stand-in's POST /stub/alarm). */
    private static void alarm(CloudStubServer server, String deviceId) throws Exception {
        HomeLogin.post(server, "/stub/alarm", "{\"device_id\":\"" + deviceId + "\",\"msg_type\":1}");
    }
}
