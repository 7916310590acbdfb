/*
 * Result wrapper for setting the default contact number. It derives no fields: createBy has no
 * body, so callers rely only on what the base result class exposes.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDevCaasDefaultContactNumberResponse;

public class SetDevCaasDefaultContactNumberResult extends PlatformApiResult<SetDevCaasDefaultContactNumberResponse> {

    public SetDevCaasDefaultContactNumberResult(SetDevCaasDefaultContactNumberResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetDevCaasDefaultContactNumberResponse response) {

    }

}
