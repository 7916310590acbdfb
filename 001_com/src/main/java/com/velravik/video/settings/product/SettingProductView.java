package com.velravik.video.settings.product;

/**
 * Callbacks through which the presenter hands each loaded device field to the screen as display
 * text.
 */
public interface SettingProductView{

    void onGetOwner(String owner);

    void onGetDeviceId(String deviceId);

    void onGetProducer(String producer);

    void onGetProductType(String productType);
}
