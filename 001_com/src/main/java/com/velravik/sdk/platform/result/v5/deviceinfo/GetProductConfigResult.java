/*
 * Applies the product-configuration response to the shared DeviceCache instead of keeping data:
 * createBy logs the response and hands each configuration entry to updateDevice. The constructor
 * does not call createBy itself. The nested ProductConfig is a separate plain holder with a
 * toString for logging.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;

public class GetProductConfigResult extends PlatformApiResult<GetProductConfigResponse> {
    private static final String TAG = "GetProductConfigResult";
    public GetProductConfigResult(GetProductConfigResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetProductConfigResponse response) {
        // A null body only logs and leaves the cache untouched; the response itself must be
        // non-null.
        if(response.body != null){
            Log.i(TAG, "createBy " + response.toString());
            // The entity type is spelled out in full because the nested ProductConfig below would
            // otherwise shadow the simple name.
            for (com.velravik.sdk.platform.entity.device.extend.ProductConfig config : response.body) {
                DeviceCache.getInstance().updateDevice(config);
            }
        } else {
            Log.i(TAG, "createBy response is null");
        }
    }


    /**
     * Product configuration of one device as the platform returns it; used by
     * PlugGetDeviceInfoResult.
     */
    public static class ProductConfig {
        public String device_id;
        public String product_config;

        @Override
        public String toString() {
            // Example: device_id "d1" and product_config "{}" print as [ProductConfig: deviceId =
            // d1; productConfig = {}].
            return "[ProductConfig: deviceId = " + device_id + "; productConfig = " + product_config + "]";
        }
    }
}
