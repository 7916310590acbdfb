package com.garviza.app.ui.settings.manager;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H18: device management lists the camera's and the doorbell's new firmware; upgrading leaves each on the latest version. */
@RunWith(RobolectricTestRunner.class)
public class AppDeviceManagerActivityTest {

    @Test
    public void upgradingTheCameraAndDoorbellFirmware() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        upgrade(HomeLogin.addDevice("113GF2", "Camera").getDeviceId());
        upgrade(HomeLogin.addDevice("113GDA", "Doorbell").getDeviceId());
    }

    /** Device management's upgrade list offers the device's new firmware; its page upgrades it to the latest. */
    private static void upgrade(String deviceId) {
        AppDeviceManagerActivity manager = Robolectric.buildActivity(AppDeviceManagerActivity.class).setup().get();
        manager.findViewById(R.id.layout_device_upgrade).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(AppDeviceUpgradeListActivity.class.getName(), next.getComponent().getClassName());

        AppDeviceUpgradeListActivity list = Robolectric.buildActivity(AppDeviceUpgradeListActivity.class, next).setup().get();
        RecyclerView rows = list.binding.recycler;
        HomeLogin.waitFor(() -> rows.getVisibility() == android.view.View.VISIBLE && rows.getChildCount() > 0);
        int row = -1;
        for (int i = 0; i < list.deviceAdapter.getItemCount(); i++) {
            if (deviceId.equals(list.deviceAdapter.getData().get(i).deviceId)) row = i;
        }
        assertTrue(row > 0);
        assertEquals("1.1.0", list.deviceAdapter.getData().get(row).deviceRomNewVer);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(AppFirmwareUpgradeActivity.class.getName(), next.getComponent().getClassName());

        AppFirmwareUpgradeActivity upgrade = Robolectric.buildActivity(AppFirmwareUpgradeActivity.class, next).setup().get();
        String now = upgrade.getString(R.string.firmware_update_now);
        HomeLogin.waitFor(() -> now.contentEquals(upgrade.binding.tipText.getText()));
        // The upgrade button shows while no upgrade runs (the progress section it stood in is hidden then).
        assertTrue(upgrade.binding.tipText.isShown());
        upgrade.binding.tipText.performClick();
        String latest = upgrade.getString(R.string.text_already_latest_version);
        HomeLogin.waitFor(() -> latest.contentEquals(upgrade.binding.latestVersionText.getText()));
        assertEquals(upgrade.getString(R.string.text_current_firmware_version, "1.1.0"), upgrade.binding.currentVersionText.getText().toString());
    }
}
