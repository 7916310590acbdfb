/*
 * Contract for presenters that fetch a device's safeguard settings by device id and push edited
 * settings, with sound level, motion level and notice type, back to a device.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import com.garviza.common.bean.SafeGuardDetail;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBasePresenter;

public interface SafeGuardPresenter extends IBasePresenter {

    void obtainSafeGuardDetail(int keep_time, String deviceId);

    void setSafeGuardDetail(int keep_time, Device device, SafeGuardDetail safeGuardDetail, int soundLevel, int motionLevel, int notice_type);
}
