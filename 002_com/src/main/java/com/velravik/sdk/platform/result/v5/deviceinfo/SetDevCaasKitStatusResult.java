/*
 * Wraps the kit status response in the shared base result type. Its createBy is empty, so no
 * values are taken from the response body.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDevCaasKitStatusResponse;

public class SetDevCaasKitStatusResult extends PlatformApiResult<SetDevCaasKitStatusResponse> {

    public SetDevCaasKitStatusResult(SetDevCaasKitStatusResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetDevCaasKitStatusResponse response) {

    }

}
