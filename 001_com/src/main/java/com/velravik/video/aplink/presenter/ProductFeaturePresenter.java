/*
 * Fetches a product's feature sets from the platform device service with a 10-second timeout, and
 * reports the result to the view on the main thread: true with the feature sets on success, false
 * with null on any error.
 */
package com.velravik.video.aplink.presenter;

import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.video.aplink.view.ProductFeatureView;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class ProductFeaturePresenter {

    public static final String TAG = "ProductFeaturePresenter";

    private final ProductFeatureView productFeatureView;

    public ProductFeaturePresenter(ProductFeatureView productFeatureView) {
        this.productFeatureView = productFeatureView;
    }

    /**
     * 获取设备能力集
     */
    public void getProductFeature(String productCode) {

        // The subscription is not kept, so the request cannot be cancelled. A timeout goes to the
        // error branch like any other failure.
        Velravik.get().getPlatformDeviceService()
                .getProductFeature(101, productCode)
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceOptionResult -> productFeatureView.
                                onGetProductFeatureResult(true, deviceOptionResult.getFeatureSets()),
                        throwable -> {
                            Log.e(TAG, "getProductFeature: throwable = <" + throwable + ">");
                            productFeatureView.onGetProductFeatureResult(false, null);
                        });
    }
}
