/*
 * Requests a usage report for a set of devices and returns it as an RxJava Observable of
 * DbUsageReportResult. Each call builds its own Retrofit service and request, then lets
 * PlatformObservableWrapperV1 turn the raw response observable into the result type.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.DBUsageReportInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapperV1;
import com.velravik.sdk.platform.request.v5.message.GetDbUsageReportRequestV5;
import com.velravik.sdk.platform.response.v5.message.DbUsageReportResponse;
import com.velravik.sdk.platform.result.v5.message.DbUsageReportResult;

import rx.Observable;

public class DbUsageReportService extends ModuleService {

    private DbUsageReportService() {}

    /**
     * Returns a new instance on every call rather than a shared one.
     */
    public static DbUsageReportService getInstance() {
        return new DbUsageReportService();
    }

    public Observable<DbUsageReportResult> getDbUsageReport(final int deviceCount,
            final String deviceNos, final int reportType) {
        // A new Retrofit-backed service is created for each report request.
        DBUsageReportInterface api = new PlatformApiRetrofit<>(DBUsageReportInterface.class).getRxCallService();
        final GetDbUsageReportRequestV5 request = new GetDbUsageReportRequestV5(deviceCount, deviceNos, reportType);
        // The empty braces create an anonymous subclass, so both type arguments are recorded in
        // its generic superclass signature.
        return new PlatformObservableWrapperV1<DbUsageReportResponse, DbUsageReportResult>(api.getDbUsageReport(request), request, true) {
        }.get();
    }
}
