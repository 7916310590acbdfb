package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Fetches a product's feature sets from the cloud and hands them to the listener on the main
 * thread. A failure or a 10 s timeout reaches the listener as false with null.
 */
public class DeviceFeatureRequester {
    public static final String TAG = "DeviceFeatureRequester";

    private final DeviceFeatureListener listener;

    public DeviceFeatureRequester(DeviceFeatureListener listener) {
        this.listener = listener;
    }

    public void requestFeatures(String productCode) {
        Velravik.get().getPlatformDeviceService()
                .getProductFeature(101, productCode)
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> listener.onDeviceFeatures(true, result.getFeatureSets()),
                        throwable -> {
                            Log.e(TAG, "requestFeatures: throwable = <" + throwable + ">");
                            listener.onDeviceFeatures(false, null);
                        });
    }
}
