/*
 * Wraps a DbUsageReportResponse and exposes it unchanged through the public response field, which
 * createBy sets during construction.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.DbUsageReportResponse;

public class DbUsageReportResult extends PlatformApiResult<DbUsageReportResponse> {
    /**
     * Public and mutable, so callers may read it directly or replace it after construction.
     */
    public DbUsageReportResponse response;

    public DbUsageReportResult(DbUsageReportResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(DbUsageReportResponse dbUsageReportResponse) {
        this.response = dbUsageReportResponse;
    }
}
