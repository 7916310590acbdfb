/*
 * Wraps the product feature reply: Body holds the feature as one string, while ProductFeature
 * holds a list of integers with a getter and setter; the two are not linked in this class.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.ProductFeatureRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductFeatureResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<ProductFeatureRequest> getRelateRequestClass() {
        return ProductFeatureRequest.class;
    }

    public static final class ProductFeature {

        public List<Integer> getFeature() {
            return feature;
        }

        private List<Integer> feature;

        public void setFeature(List<Integer> feature) {
            this.feature = feature;
        }
    }

    public static final class Body {
        /**
         * Gson reads the JSON key product_feature into this camel-case field.
         */
        @SerializedName("product_feature")
        public String productFeature;

        public String getProductFeature() {
            return productFeature;
        }
    }
}
