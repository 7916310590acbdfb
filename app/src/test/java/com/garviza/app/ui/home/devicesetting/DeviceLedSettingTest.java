package com.garviza.app.ui.home.devicesetting;

import android.content.Intent;
import android.widget.CompoundButton;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.R;
import com.garviza.common.activity.setting.camera.SettingCameraActivity;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.constant.device.ProductType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H15: the camera page of a camera's settings switches its indicator light on; the device keeps it, so the page opened again shows it on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLedSettingTest {

    @Test
    public void theIndicatorLightSwitchIsKeptByTheDevice() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL,
                HomeLogin.addDevice("113GF2", "Camera"), IpcRouterActivity.ACTION_SETTING);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        AppDeviceSettingMainActivity settings = Robolectric.buildActivity(AppDeviceSettingMainActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        for (int pos = 0; shadowOf(settings).peekNextStartedActivity() == null; pos++) {
            settings.recyclerView.scrollToPosition(pos);
            settings.recyclerView.layout(0, 0, 1080, 1920);
            NormalSettingItem row = settings.recyclerView.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.item_normal);
            if (row != null && row.getTextId() == R.string.setting_ipc_function_camera) row.performClick();
        }
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingCameraActivity.class.getName(), next.getComponent().getClassName());

        SettingCameraActivity camera = Robolectric.buildActivity(SettingCameraActivity.class, next).setup().get();
        assertFalse(camera.ledStatusItem.getChecked());
        camera.recyclerView.layout(0, 0, 1080, 1920);
        camera.recyclerView.findViewHolderForAdapterPosition(camera.settingItems.indexOf(camera.ledStatusItem)).itemView
                .<CompoundButton>findViewById(R.id.switchable_item_switch).performClick();
        HomeLogin.waitFor(() -> camera.ledStatusItem.getChecked());

        SettingCameraActivity again = Robolectric.buildActivity(SettingCameraActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> again.ledStatusItem.getChecked());
        // The drawn back at the title bar's start closes the page.
        again.titlebarBinding.leftIcon.performClick();
        assertTrue(again.isFinishing());
    }
}
