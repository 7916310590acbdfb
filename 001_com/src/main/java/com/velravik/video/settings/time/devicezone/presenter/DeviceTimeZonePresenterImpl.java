package com.velravik.video.settings.time.devicezone.presenter;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.video.settings.time.devicezone.DeviceTimeZoneView;
import com.velravik.video.settings.time.devicezone.model.DeviceTimeZoneModel;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Gives the view the zone list for the device (the numbered AQI list for SYLPH devices) or the
 * platform's zone list for video devices, on the main thread.
 */
public class DeviceTimeZonePresenterImpl implements DeviceTimeZonePresenter {
    private static final String TAG = "DeviceTimeZonePrztImpl";
    private final DeviceTimeZoneModel model;
    private final DeviceTimeZoneView view;

    public DeviceTimeZonePresenterImpl(DeviceTimeZoneModel model, DeviceTimeZoneView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadData(String did) {
        Device device = DeviceCache.getInstance().getDevice(did);
        Observable<List<String>> zones = device != null && device.getProductTypes().contains(ProductType.SYLPH)
                ? model.getAqiTimeZone(HQApplication.get()) : model.getTimeZones(HQApplication.get());
        zones.observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGetTimeZones, throwable -> Log.e(TAG, "loadData onError", throwable));
    }

    @Override
    public void listTimeZone() {
        DeviceInfoService.getDeviceInfoService().listTimeZone(10086)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.onGetVideoDeviceTimeZones(result.getResponse().body), throwable -> {
                    Log.e(TAG, "listTimeZone onError", throwable);
                    view.onGetVideoDeviceTimeZonesError();
                });
    }
}
