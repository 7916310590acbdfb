/*
 * Builds a "GetProductFeature" request on BaseRequest with the caller's reqId; the static Body
 * carries one product code, and verifyParameters accepts it unchecked.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.BaseRequest;

public class ProductFeatureRequest extends BaseRequest {

    Body body;

    public ProductFeatureRequest(int reqId, String productCode) {
        super("GetProductFeature", reqId);

        body = new Body();

        body.product_code = productCode;
    }

    public static final class Body {
        public String product_code;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
