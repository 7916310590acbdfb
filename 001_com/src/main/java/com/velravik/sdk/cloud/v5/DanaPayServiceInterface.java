/*
 * Retrofit declaration of the single Braintree token call, kept apart from CloudServiceInterface
 * but using the same version, host and path.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.cloud.GenerateBraintreeTokenRequest;
import com.velravik.sdk.platform.response.cloud.GenerateBraintreeTokenResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("api.service.example")
public interface DanaPayServiceInterface {

    /**
     * A separate copy of CloudServiceInterface.path; changing one does not change the other.
     */
    String path = "/apiv5/dana_cloud_service?client_id=%1s&token=";

    @POST(path)
    Observable<GenerateBraintreeTokenResponse> generateBraintreeToken(@Body GenerateBraintreeTokenRequest request);
}
