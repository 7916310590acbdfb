package com.garviza.app.ui.home.devicesetting;

import android.content.Intent;
import android.widget.EditText;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.R;
import com.garviza.common.activity.setting.deviceinfo.DeviceInfoActivity;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.HomeModelImpl;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H15: a camera's settings, opened from its home-list intent, rename it (the cloud keeps the new name) and show its device info. */
@RunWith(RobolectricTestRunner.class)
public class AppDeviceSettingMainActivityTest {

    @Test
    public void renamingTheCameraIsStoredAndShown() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GF2", "Camera");
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.ALL, camera,
                IpcRouterActivity.ACTION_SETTING);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(AppDeviceSettingMainActivity.class.getName(), next.getComponent().getClassName());

        AppDeviceSettingMainActivity settings = Robolectric.buildActivity(AppDeviceSettingMainActivity.class, next).setup().get();
        assertEquals(camera.getAlias(), settings.nameItem.getStatusText());
        settings.recyclerView.findViewHolderForAdapterPosition(settings.nameItem.getPosition()).itemView
                .findViewById(R.id.item_normal).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.et_name).setText("Porch");
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        HomeLogin.waitFor(() -> "Porch".equals(settings.nameItem.getStatusText()));
        new HomeModelImpl().getDeviceList2(true, false).blockingFirst();
        assertEquals("Porch", DeviceCache.getInstance().getDevice(camera.getDeviceId()).getAlias());

        // Its device info page shows the camera's id.
        for (int pos = 0; shadowOf(settings).peekNextStartedActivity() == null; pos++) {
            settings.recyclerView.scrollToPosition(pos);
            settings.recyclerView.layout(0, 0, 1080, 1920);
            NormalSettingItem row = settings.recyclerView.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.item_normal);
            if (row != null && row.getTextId() == R.string.dev_info) row.performClick();
        }
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        HomeLogin.waitFor(() -> camera.getDeviceId().contentEquals(info.binding.itemDeviceId.getStatusTextView().getText()));
        // It shows the maker, model and serial number the camera reported as it signed on.
        HomeLogin.waitFor(() -> "Stand-in devices".contentEquals(info.binding.itemProducer.getStatusTextView().getText()));
        assertEquals("113GF2", info.binding.itemProductType.getStatusTextView().getText().toString());
        assertTrue(info.binding.itemSn.getStatusTextView().getText().toString().startsWith("SN"));
    }
}
