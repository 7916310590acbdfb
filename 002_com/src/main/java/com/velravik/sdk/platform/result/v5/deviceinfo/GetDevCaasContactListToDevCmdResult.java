/*
 * Wraps a Caas contact-list-to-device-command response without extracting anything: the
 * constructor only calls the base class, and createBy is empty.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevCaasContactListToDevCmdResponse;

public class GetDevCaasContactListToDevCmdResult extends PlatformApiResult<GetDevCaasContactListToDevCmdResponse> {

    public GetDevCaasContactListToDevCmdResult(GetDevCaasContactListToDevCmdResponse response) {
        super(response);


    }

    @Override
    public void createBy(GetDevCaasContactListToDevCmdResponse response) {
    }
}
