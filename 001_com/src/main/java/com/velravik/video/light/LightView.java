/*
 * View contract for a smart light screen: error, loading and offline displays, plus callbacks that
 * deliver the title, power status, brightness, color, color theme, whether the device is the
 * user's own, and whether timed tasks are supported.
 */
package com.velravik.video.light;

import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.extend.LightColor;

public interface LightView {


    void showError(String errorText);

    void showLoading();

    void hideLoading();

    void showOffline();

    void onGetTitle(String title);

    void onGetPowerStatus(PowerStatus powerStatus);

    void onGetBrightness(long brightness);

    void onGetColor(LightColor lightColor);

    void onGetColorTheme(LightColorTheme theme);

    void onGetDeviceIsMine(boolean isMine);

    void onGetSupportTimeTask(boolean isSupport);
}
