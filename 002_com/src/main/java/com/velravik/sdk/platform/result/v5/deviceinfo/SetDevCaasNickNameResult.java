/*
 * Result wrapper for the nickname update response. createBy is empty, so only the base
 * PlatformApiResult state describes the outcome.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDevCaasNickNameResponse;

public class SetDevCaasNickNameResult extends PlatformApiResult<SetDevCaasNickNameResponse> {

    public SetDevCaasNickNameResult(SetDevCaasNickNameResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetDevCaasNickNameResponse response) {

    }

}
