/*
 * Declares one Retrofit call that posts a GetPhonePutInfoRequest and emits the parsed response
 * through an RxJava 1 Observable.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.ephone.GetPhonePutInfoRequest;
import com.velravik.sdk.platform.response.v5.ephone.GetPhonePutInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("app-api-test.example")
public interface EPhotoServiceInterface {
    /**
     * Uses the /apiv5/ path prefix, unlike the /v5/ prefix of the device and message interfaces.
     */
    @POST("/apiv5/dana_cloud_service?client_id=%1s&token=")
    Observable<GetPhonePutInfoResponse> getEPhotoPutInfo(@Body GetPhonePutInfoRequest request);
}
