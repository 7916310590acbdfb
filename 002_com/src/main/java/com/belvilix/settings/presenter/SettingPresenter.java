/*
 * Declares what a device settings screen can ask for: serial number, night mode, device and
 * security data, deletion, data clearing, curtain check and HQfrs status.
 */
package com.belvilix.settings.presenter;

public interface SettingPresenter {

    void obtainSN();

    void obtainNightMode();

    void setAlarm(String deviceId, boolean isLighting);

    void loadData(String deviceId);

    void loadSecurityState(String deviceId, int chNo);

    void deleteDevice(String deviceId);

    void clearDeviceData(String deviceId);

    void checkCurtain(String deviceId);

    void getHQfrsStatus(String device_id);

    void setHqfrsStatus();
}
