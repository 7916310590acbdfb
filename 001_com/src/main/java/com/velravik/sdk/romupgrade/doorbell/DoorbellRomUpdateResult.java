/*
 * Wraps an update reply but takes nothing from it: the constructor does not call createBy, and
 * createBy is empty.
 */
package com.velravik.sdk.romupgrade.doorbell;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class DoorbellRomUpdateResult extends PlatformApiResult<DoorbellRomUpdateResponse> {
    public DoorbellRomUpdateResult(DoorbellRomUpdateResponse response) {
        super(response);
    }

    @Override
    public void createBy(DoorbellRomUpdateResponse response) {

    }
}
