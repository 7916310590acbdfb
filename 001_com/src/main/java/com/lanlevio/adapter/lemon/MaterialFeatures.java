/*
 * Parses the material-feature array of an ad JSON object into MaterialInfo entries and filters
 * them. Missing or empty input maps to the shared EMPTY instance; otherwise entries keep their
 * array positions.
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告素材信息列表封装。
 */
public final class MaterialFeatures {
    /**
     * Shared result for absent data, backed by an immutable empty list.
     */
    public static final MaterialFeatures EMPTY = new MaterialFeatures(Collections.<MaterialInfo>emptyList());

    public final List<MaterialInfo> features;

    public MaterialFeatures(List<MaterialInfo> features) {
        this.features = features;
    }

    public static MaterialFeatures fromJson(JSONObject advObject) {
        final JSONObject materialInfoObj = advObject == null ? null : advObject.optJSONObject("adMaterialInfo");
        final JSONArray featuresJson = materialInfoObj == null ? null : materialInfoObj.optJSONArray("materialFeature");
        // A null object, a missing adMaterialInfo, a missing materialFeature or a zero-length
        // array all return EMPTY.
        if (featuresJson == null || featuresJson.length() == 0) {
            return EMPTY;
        }
        final ArrayList<MaterialInfo> features = new ArrayList<>(featuresJson.length());
        for (int i = 0; i < featuresJson.length(); ++i) {
            final JSONObject featureObject = featuresJson.optJSONObject(i);
            // Non-object entries are stored as null so indexes still match the JSON array;
            // getValidFeatures skips them.
            features.add(featureObject != null ? new MaterialInfo(featureObject) : null);
        }
        return new MaterialFeatures(features);
    }

    /**
     * 获取 features 列表中有效的 feature 列表。
     */
    public final ArrayList<MaterialInfo> getValidFeatures() {
        final ArrayList<MaterialInfo> validFeatures = new ArrayList<>(features.size());
        for (MaterialInfo feature : features) {
            // Valid means non-null, a featureType other than 1, and a non-empty materialUrl.
            if (feature!= null && feature.featureType != 1
                    && !feature.materialUrl.isEmpty()) {
                validFeatures.add(feature);
            }
        }
        return validFeatures;
    }

    public final MaterialInfo getFirstFeature() {
        // Returns index 0 unfiltered, so the result may be null or an invalid feature.
        return features.isEmpty() ? null : features.get(0);
    }
}
