package com.garviza.app.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.app.beans.SortDevice;
import com.garviza.appalcidae.R;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Device pages: a camera that the cloud reports offline shows its offline state on its home card. */
@RunWith(RobolectricTestRunner.class)
public class AppHomeActivityOfflineTest {
    @Test
    public void anOfflineCameraShowsOfflineOnItsCard() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Intent intent = HomeLogin.loginToHome();
        String cameraId = HomeLogin.addDevice("113GF2", "Camera").getDeviceId();
        HomeLogin.addDevice("113GDA", "Doorbell");
        // The camera goes offline (the cloud's device list reports it so).
        HomeLogin.post(server, "/stub/online", "{\"device_id\":\"" + cameraId + "\",\"online\":0}");

        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, intent).setup().get();
        HomeLogin.waitFor(() -> home.homeFragment.sortDevices != null);
        for (SortDevice d : home.homeFragment.sortDevices) {
            Device device = d.getDevice();
            assertEquals(device.getDeviceId().equals(cameraId) ? OnlineType.OFFLINE : OnlineType.ONLINE, device.getOnlineType());
        }
        // The camera's (large) card shows the offline status; the doorbell's card still reads online.
        List<String> status = new ArrayList<>(), state = new ArrayList<>();
        HomeLogin.waitFor(() -> {
            status.clear();
            state.clear();
            collect(home.getWindow().getDecorView(), R.id.status_desc, status);
            collect(home.getWindow().getDecorView(), R.id.tv_device_state, state);
            return !status.isEmpty() && !state.isEmpty();
        });
        assertEquals(List.of(home.getString(R.string.dev_offline_ijk)), status);
        assertEquals(List.of(home.getString(R.string.device_state_online)), state);
    }

    private static void collect(View v, int id, List<String> texts) {
        if (v.getId() == id && v.isShown()) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, texts);
        }
    }
}
