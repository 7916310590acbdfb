package com.velravik.video.settings.remote;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garviza.app.ui.home.HomeLogin;
import com.lanlevio.adapter.lemon.AppConfig;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H24: a camera's IR remote page lists the remotes the cloud keeps under it, and deleting one removes it there. */
@RunWith(RobolectricTestRunner.class)
public class RemoteIRActivityTest {
    @Test
    public void listsTheCamerasRemotesAndDeletesOne() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GF2", "Camera");
        String hub = camera.getDeviceId();
        // A TV remote added under the camera, as its live page adds one (EventMatchSuccess -> addInfraredSubDevice).
        Velravik.get().getIotDeviceService().addInfraredSubDevice(1, hub, "Living room TV", ProductType.INFRARED_TV)
                .blockingFirst();

        // The device settings' "remote manage" item opens the page through the app's router.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.getInstance().toRemoteIRActivity(from, hub);
        RemoteIRActivity page = Robolectric.buildActivity(RemoteIRActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
        HomeLogin.waitFor(() -> page.irAdapter.getCount() == 1);
        View row = page.irAdapter.getView(0, null, page.binding.listviewRemote);
        assertEquals("Living room TV", ((TextView) row.findViewById(com.garviza.smarthome.R.id.tv_dev_alias)).getText().toString());

        row.findViewById(com.garviza.smarthome.R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.garviza.video.R.id.velravik_info_dialog_ok_btn).performClick();
        assertEquals(0, page.irAdapter.getCount());
        // The delete reaches the cloud: the hub keeps no remote.
        HomeLogin.waitFor(() -> !remotes(server, hub).contains("sub_device_id"));
    }

    /** The cloud's answer to InfraredHubListDevices for the hub. */
    private static String remotes(CloudStubServer server, String hub) {
        return HomeLogin.post(server, "/api/app/v5/iot-user-device-v2", "{\"cmd\":\"InfraredHubListDevices\",\"request_id\":1,\"body\":{\"hub_device_id\":\"" + hub + "\"}}");
    }
}
