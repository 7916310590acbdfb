/*
 * Wraps a download reply but takes nothing from it: the constructor does not call createBy, and
 * createBy is empty.
 */
package com.velravik.sdk.romupgrade.doorbell;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class DoorbellRomDownloadResult extends PlatformApiResult<DoorbellRomDownloadResponse> {
    public DoorbellRomDownloadResult(DoorbellRomDownloadResponse response) {
        super(response);
    }

    @Override
    public void createBy(DoorbellRomDownloadResponse response) {

    }
}
