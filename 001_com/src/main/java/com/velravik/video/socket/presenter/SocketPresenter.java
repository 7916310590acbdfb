package com.velravik.video.socket.presenter;

public interface SocketPresenter {
    void loadPage(String deviceId);
    void loadPowerStatus(String deviceId);
    void loadProductType(String deviceId);
    void loadSubItems(String deviceId);
    void loadTitle(String deviceId);
    void controlPowerStatus(String deviceId);
    void checkSupportTimeTask(String deviceId);
    void loadDeviceOwner(String deviceId);
}
