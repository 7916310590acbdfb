package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.message.GetDbUsageReportRequestV5;
import com.velravik.sdk.platform.response.v5.message.DbUsageReportResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.platform.example")
public interface DBUsageReportInterface {

    @POST("/v5/message?client_id=%1s&token=")
    Observable<DbUsageReportResponse> getDbUsageReport(@Body GetDbUsageReportRequestV5 request);
}
