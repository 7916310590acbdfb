/*
 * Callbacks a settings screen implements to learn about loading state, the outcome of deleting a
 * device and device values read back for it, ranging from plain strings to typed constants such as
 * night mode and temperature unit.
 */
package com.velravik.video.settings;

import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;

import java.util.List;

public interface SettingView {
    void onLoading();

    void onLoadFinish();

    void onDeviceDeleted(); //设备删除成功

    void onDeviceDeletedFail(); //设备删除失败

    void onGetEnterpriseThumnail(String enterpriseThumnail);

    void onGetSecurityState(boolean isStatusOn);

    void onGetDeviceAlias(String deviceAlisa);

    void onGetDeviceLocation(String deviceLocation);

    /**
     * Delivers the available units together with the current unit in one call.
     */
    void onGetTemperatureUnit(List<TemperatureUnit> unitList, TemperatureUnit unit);

    void onGetHqfrsStatus(int status);

    void onCheckCurtain(String curtainStatus);

    void onGetHasPush(Boolean hasPush);

    void onGetNightMode(NightModeSwitch nightModeSwitch);

    void onGetAqiSN(String sn);
}
