/*
 * Retrofit interface with one POST call that sends a GetDbUsageRequest as the body and emits the
 * DB usage report response as an RxJava Observable. The class annotations choose the host and the
 * CMS API version for every call it declares.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.doorbell.platform.response.message.DbUsageReportResponse;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface DbUsageReportApi {

    /**
     * 获取DB容量占用信息
     *
     * @param request {@link GetDbUsageRequest}
     * @return {@link DbUsageReportResponse}
     */
    @POST("/api/app/v5/device/cmd/GetDbUsageReport?client_id=%1s&token=")
    Observable<DbUsageReportResponse> getDbUsageReport(@Body GetDbUsageRequest request);
}
