/*
 * Receives a product's feature set together with a flag telling whether fetching it succeeded.
 */
package com.velravik.video.aplink.view;

import com.velravik.sdk.platform.constant.device.Feature;

import java.util.Set;

public interface ProductFeatureView {

    void onGetProductFeatureResult(boolean isSuccess, Set<Feature> features);

}
