/*
 * Declares a single Retrofit POST that sends a GenerateBraintreeTokenRequest and yields an rx
 * Observable of its response, kept as its own service interface apart from CloudServiceInterface.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.cloud.GenerateBraintreeTokenRequest;
import com.velravik.sdk.platform.response.cloud.GenerateBraintreeTokenResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("cloud-api.example")
public interface DanaPayServiceInterface {
    /**
     * This has the same value as CloudServiceInterface.path but is declared separately, so editing
     * one does not change the other.
     */
    String path = "/apiv5/dana_cloud_service?client_id=%1s&token=";

    /**
     * 生成 Braintree 令牌
     */
    @POST(path)
    Observable<GenerateBraintreeTokenResponse> generateBraintreeToken(@Body GenerateBraintreeTokenRequest request);
}
