/*
 * Declares three CMS v5 device command calls: reading a device's automatic update status, setting
 * it, and fetching product features.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetAutoUpdateStatusRequest;
import com.velravik.sdk.platform.request.device.ProductFeatureRequest;
import com.velravik.sdk.platform.request.device.SetAutoUpdateStatusRequest;
import com.velravik.sdk.platform.response.device.GetAutoUpdateStatusResponse;
import com.velravik.sdk.platform.response.device.ProductFeatureResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface ProductServiceInterface {
    /**
     * Unlike the shared-path interfaces, each call here has its own command path under
     * /api/app/v5/device/cmd, so the URL itself names the operation.
     */
    @POST("/api/app/v5/device/cmd/GetAutoUpdateStatus?client_id=%1s&token=")
    Observable<GetAutoUpdateStatusResponse> getAutoUpdateStatus(@Body GetAutoUpdateStatusRequest request);
    /**
     * Setting the status returns only BaseResponse. The stored value has to be read back with a
     * separate getAutoUpdateStatus request.
     */
    @POST("/api/app/v5/device/cmd/SetAutoUpdateStatus?client_id=%1s&token=")
    Observable<BaseResponse> setAutoUpdateStatus(@Body SetAutoUpdateStatusRequest request);
    @POST("/api/app/v5/device/cmd/GetProductFeature?client_id=%1s&token=")
    Observable<ProductFeatureResponse> getProductFeature(@Body ProductFeatureRequest request);
}
