/*
 * Keeps a reference to the whole usage report response so callers can read its body through the
 * public response field.
 */
package com.garviza.doorbell.platform.result.message;

import com.garviza.doorbell.platform.response.message.DbUsageReportResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class DbUsageReportResult extends PlatformApiResult<DbUsageReportResponse> {
    public DbUsageReportResponse response;

    public DbUsageReportResult(DbUsageReportResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(DbUsageReportResponse response) {
        // Stores the same object that was passed in, without copying it.
        this.response = response;
    }
}
