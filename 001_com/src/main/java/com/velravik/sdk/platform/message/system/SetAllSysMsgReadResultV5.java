/*
 * Result for the mark-all-read call that extracts no data from its response.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class SetAllSysMsgReadResultV5 extends PlatformApiResult<SetAllSysMsgReadResponseV5> {

    public SetAllSysMsgReadResultV5(SetAllSysMsgReadResponseV5 apiResponse) {
        super(apiResponse);
        createBy(apiResponse);
    }

    /**
     * Left empty because the response declares no fields to copy.
     */
    @Override
    public void createBy(SetAllSysMsgReadResponseV5 apiResponse) {

    }
}
