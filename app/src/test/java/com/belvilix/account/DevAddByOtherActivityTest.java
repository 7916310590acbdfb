package com.belvilix.account;

import android.content.Intent;
import android.widget.TextView;

import com.belvilix.DoorbellPlugin;
import com.belvilix.main.DoorBellMainActivity;
import com.belvilix.main.DoorBellMainActivityTest;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.db001.R;
import com.google.gson.JsonParser;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.stub.CloudStubServer;
import com.velravik.stub.DeviceStandIn;
import com.zendanor.video.device.activity.db001.MainLiveVideoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D11: a doorbell deleted here, then set up and added by another account, opens on "bound by another", which
 * shows who holds it now (account partly hidden); "more" leads to the offline settings (the doorbell's name on them)
 * and "next" leaves the plugin's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DevAddByOtherActivityTest {
    static final String OTHER = "13912345678";

    @Test
    public void boundByOtherShowsOwnerAndLeaves() throws Exception {
        Intent entry = MainLiveVideoActivityTest.openDoorbell();
        String id = entry.getStringExtra("uuid");
        DoorbellPlugin.enter(DeviceCache.getInstance().getDevice(id));
        PlatformDeviceService.getInstance().deleteDevice(1, id).blockingFirst();
        // The other account's phone: registered, the doorbell reset to set-up mode signs on and is added there.
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.post(server, "/v5/user", "{\"cmd\":\"UserReg\",\"body\":{\"user_name\":\"" + OTHER + "\"}}");
        String token = JsonParser.parseString(HomeLogin.post(server, "/v5/user", "{\"cmd\":\"UserRegCheck\",\"body\":{\"user_name\":\""
                + OTHER + "\",\"user_pass\":\"Pass1234\",\"verification_code\":\"" + server.lastCode(OTHER) + "\"}}"))
                .getAsJsonObject().getAsJsonObject("body").get("access_token").getAsString();
        DeviceStandIn.SetUp again = DeviceStandIn.reset(id);
        HomeLogin.post(server, "/stub/signon", "{\"device_id\":\"" + id + "\",\"product_code\":\"" + again.product
                + "\",\"check_code\":\"other-check\",\"pin\":\"" + again.pin + "\"}");
        HomeLogin.post(server, "/v5/device?token=" + token, "{\"cmd\":\"UserDeviceAddV2\",\"body\":{\"check_code\":\"other-check\","
                + "\"pin\":\"" + again.pin + "\",\"like_name\":\"Front door\"}}");

        DoorBellMainActivity main = DoorBellMainActivityTest.openMainScreen(entry);
        Intent[] start = new Intent[1];
        HomeLogin.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && DevAddByOtherActivity.class.getName().equals(next.getComponent().getClassName())) start[0] = next;
            return start[0] != null;
        });
        DevAddByOtherActivity other = Robolectric.buildActivity(DevAddByOtherActivity.class, start[0]).setup().get();
        String tip = ((TextView) other.findViewById(R.id.tv_bind_tip)).getText().toString();
        assertTrue(tip, tip.contains("5678") && !tip.contains(OTHER));

        other.findViewById(R.id.btn_more_cmd).performClick();
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(OfflineSettingActivity.class.getName(), next.getComponent().getClassName());
        OfflineSettingActivity settings = Robolectric.buildActivity(OfflineSettingActivity.class, next).setup().get();
        assertEquals("Doorbell", ((TextView) settings.findViewById(R.id.tv_name_value)).getText().toString());

        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        other.findViewById(R.id.btn_next).performClick();
        assertTrue(other.isFinishing());
    }
}
