package com.velravik.video.settings.product.presenter;

/**
 * Entry point the screen calls to start loading all displayed information for one device id.
 */
public interface SettingIotProductPresenter {

    void loadInfos(String deviceId);
}
