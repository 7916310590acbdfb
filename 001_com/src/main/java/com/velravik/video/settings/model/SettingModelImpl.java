package com.velravik.video.settings.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;

import rx.Observable;

/**
 * The settings screen's data, read the same way as the plugin's settings model: the cached
 * device, its base info from the platform, and whether its alarm push is on.
 */
public class SettingModelImpl implements SettingModel {
    private final com.zendanor.video.settings.model.SettingModelImpl model =
            new com.zendanor.video.settings.model.SettingModelImpl();

    @Override
    public Observable<Device> getDevice(String cid) {
        return model.getDevice(cid);
    }

    @Override
    public Observable<DeviceBaseInfo> getEnterpriseInfo(String cid) {
        return model.getDeviceBaseInfo(cid);
    }

    @Override
    public Observable<Boolean> getHasPush(String cid) {
        return model.getHasAlarm(cid);
    }
}
