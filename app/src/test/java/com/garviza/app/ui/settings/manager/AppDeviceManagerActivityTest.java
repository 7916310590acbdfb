package com.garviza.app.ui.settings.manager;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.appalcidae.R;
import com.garviza.foundation.file.FilePathUtil;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    @Test
    public void deletingADeviceNotOpenRemovesItsFilesAndKeepsTheOpenDevicesFiles() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        Device porch = HomeLogin.addDevice("113GF2", "Porch");
        Device garage = HomeLogin.addDevice("113GF2", "Garage");
        // The porch camera is opened, so it is the app's current device.
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, porch, 0);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        File kept = FilePathUtil.getDeviceGenericFilesDir(router, app.VelravikApplication.get().getDeviceGalleryId().getGallery_id());
        File removed = FilePathUtil.getDeviceGenericFilesDir(router, garage.getDeviceId());
        assertTrue(new File(kept, "porch.jpg").createNewFile() && new File(removed, "garage.jpg").createNewFile());

        // Device management: swipe the garage row left, tap Delete, confirm.
        AppDeviceManagerActivity manager = Robolectric.buildActivity(AppDeviceManagerActivity.class).setup().get();
        RecyclerView rows = manager.findViewById(R.id.recycler);
        HomeLogin.waitFor(() -> rows.getChildCount() > 1);
        ViewGroup row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView alias = rows.getChildAt(i).findViewById(R.id.tv_device_alias);
            if ("Garage".contentEquals(alias.getText())) row = (ViewGroup) rows.getChildAt(i);
        }
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, row.getWidth() - 10}, {MotionEvent.ACTION_MOVE, row.getWidth() - 60},
                {MotionEvent.ACTION_MOVE, row.getWidth() / 2f}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}}) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the menu slides in
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        String deleted = manager.getString(R.string.delete_dev_success);
        HomeLogin.waitFor(() -> deleted.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertFalse("the deleted garage camera's files folder is still there", removed.exists());
        assertTrue("the open porch camera's files folder was deleted", new File(kept, "porch.jpg").exists());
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
