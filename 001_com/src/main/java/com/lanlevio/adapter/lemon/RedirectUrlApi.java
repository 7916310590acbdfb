package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.request.v5.user.GetRedirectUrlRequest;
import com.garviza.app.platform.response.v5.user.GetRedirectUrlResponse;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the cloud whether a product or device has a page to open after it is added.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.vendor.example")
public interface RedirectUrlApi {

    @POST("/v5/user?client_id=%1s&token=")
    Observable<GetRedirectUrlResponse> getRedirectUrl(@Body GetRedirectUrlRequest request);
}
