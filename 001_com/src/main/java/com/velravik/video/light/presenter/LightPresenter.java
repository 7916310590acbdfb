/*
 * Declares the commands a light control screen sends to its presenter, each addressed by device
 * id: loading data, power, brightness and color changes.
 */
package com.velravik.video.light.presenter;

import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;

public interface LightPresenter {

    void loadData(String devId);

    void setPowerOnOff(String devId);

    void setBrightness(final String devId, final int brightness);

    void setColorTheme(String devId, LightColorTheme colorTheme);

    void setLightColor(String devId, int color);

    void checkSupportTimeTask(String devId);
}
