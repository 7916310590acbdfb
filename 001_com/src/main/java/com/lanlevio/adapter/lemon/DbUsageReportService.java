/*
 * Fetches a usage report as an RxJava Observable. Each call builds a fresh API service and a
 * request from the three arguments, then wraps the API's observable so DbUsageReportResponse is
 * turned into DbUsageReportResult.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.doorbell.platform.response.message.DbUsageReportResponse;
import com.garviza.doorbell.platform.result.message.DbUsageReportResult;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import io.reactivex.rxjava3.core.Observable;

public class DbUsageReportService extends ModuleService {

    public Observable<DbUsageReportResult> fetchUsageReport(int instructorId, String version, int dbState) {
        // A new service object is created on every call; none is cached on this instance.
        DbUsageReportApi dbUsageReportApi = new ApiServiceFactory<>(DbUsageReportApi.class).createRxService();
        GetDbUsageRequest request = new GetDbUsageRequest(instructorId, version, dbState);
        // The empty braces make an anonymous subclass, so the two type arguments stay recorded in
        // its class signature at runtime.
        return new PlatformObservableWrapper<DbUsageReportResponse, DbUsageReportResult>(dbUsageReportApi.getDbUsageReport(request), request, true) {
        }.get();
    }

    public static DbUsageReportService create() {
        return new DbUsageReportService();
    }
}
