/*
 * Extends the single-device settings screen. On create it registers the app's client id for the
 * current deviceId, and on destroy it releases the device held by ProductFeature. Remote
 * management runs the parent's handling and then opens the IR remote screen. When the device
 * supports IR, onAiItemAdded appends a remote-manage entry with a bottom-rounded background and
 * gives the AI item the default background.
 */
package com.garviza.app.ui.home.devicesetting;

import android.os.Bundle;

import com.garviza.appalcidae.R;
import com.garviza.common.bean.SettingItem;
import com.garviza.video.activity.SingleSetMainActivity;
import com.lanlevio.adapter.lemon.DeviceClientHelper;
import com.lanlevio.adapter.lemon.AppConfig;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.device.ProductFeature;

public class AppDeviceSettingMainActivity extends SingleSetMainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceClientHelper.setClientId(deviceId, MetaDataUtil.getClientId(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProductFeature.get().releaseDevice();
    }

    @Override
    public void openRemoteManage() {
        super.openRemoteManage();
        AppConfig.getInstance().toRemoteIRActivity(this, deviceId);
    }

    @Override
    public void onAiItemAdded() {
        // Read into a local so the null check and the IR check both use one reference.
        Device device = this.device;
        if (device != null && device.isSupportIR()) {
            SettingItem item = new SettingItem(SettingItem.Type.NORMAL,
                    R.string.setting_ipc_function_title, R.string.remote_manage, null, null, Integer.valueOf(R.drawable.bg_item_rectangle_bottom), true);
            settingItems.add(item);
            // The AI item stops using a bottom-rounded background because the new remote-manage
            // entry now sits after it.
            aiItem.setBackground(R.drawable.bg_item_rectangle_default);
        }
    }
}
