/*
 * Parses a product's feature list, which arrives as a JSON string inside the response body, into a
 * set of Feature constants. createBy trims the string, parses it with GsonParser into integer
 * codes, and maps each code through Feature.getFeatureFormCache. The set stays null when the
 * response, the body, the parsed object or its code list is missing or empty, so callers of
 * getFeatureSets must handle null.
 */
package com.velravik.sdk.platform.result.device;

import android.util.Log;

import com.lanlevio.adapter.lemon.GsonParser;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.response.device.ProductFeatureResponse;

import java.util.HashSet;
import java.util.Set;

public class ProductFeatureResult extends PlatformApiResult<ProductFeatureResponse> {

    private Set<Feature> featureSet;

    public ProductFeatureResult(ProductFeatureResponse response) {
        super(response);
    }

    @Override
    public void createBy(ProductFeatureResponse response) {
        if (response == null || response.body == null) {
            return;
        }
        String productFeature = response.body.getProductFeature().trim();
        Log.e("ProductFeatureResult", "createBy: productFeature = <" + productFeature + ">");
        ProductFeatureResponse.ProductFeature feature = GsonParser.getInstance().fromJson(productFeature, ProductFeatureResponse.ProductFeature.class);
        if (feature == null || feature.getFeature() == null || feature.getFeature().isEmpty()) {
            return;
        }
        featureSet = new HashSet<>();
        // Codes that map to null are dropped, and repeated codes collapse into one entry in the
        // HashSet.
        for (Integer integer : feature.getFeature()) {
            Feature featureFormCache = Feature.getFeatureFormCache(integer);
            if (featureFormCache != null) {
                featureSet.add(featureFormCache);
            }
        }
    }

    public Set<Feature> getFeatureSets() {
        return featureSet;
    }
}
