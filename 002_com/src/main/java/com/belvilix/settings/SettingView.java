/*
 * Callback contract for a settings screen, through which device queries and commands report back.
 * It has success and failure pairs for device info, data clearing and deletion, a loading start
 * and finish pair, and one callback for each fetched value, such as alias, location or temperature
 * units.
 */
package com.belvilix.settings;

import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasInfoResult;

import java.util.List;

public interface SettingView {

    void onCaasKitInfo(GetDevCaasInfoResult result);

    void onCaasKitInfoError(Throwable error);

    void onGetHasPush(Boolean isPush);

    void onGetDeviceAlias(String alias);

    void onCheckCurtain(String url);

    void onClearDeviceDataSuccess();

    void onClearDeviceDataFail();

    void onDeviceDeleted();

    void onDeviceDeletedFail();

    void onLoading();

    void onLoadFinish();

    void onGetHqfrsStatus(int status);

    void onGetAqiSN(String sn);

    void onGetSecurityState(boolean isOnline);

    void onGetDeviceLocation(String location);

    void onGetEnterpriseThumnail(String thumbUrl);

    void onGetTemperatureUnit(List<TemperatureUnit> units, TemperatureUnit defaultUnit);

    void onGetNightMode(NightModeSwitch mode);
}
