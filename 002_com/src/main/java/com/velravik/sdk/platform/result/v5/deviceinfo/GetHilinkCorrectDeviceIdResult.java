/*
 * Builds a map from each phantom device id to its corrected device id out of the response body and
 * exposes it in the public response field.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.GetHilinkCorrectDeviceIdResponse;

import java.util.HashMap;

public class GetHilinkCorrectDeviceIdResult extends PlatformApiResult<GetHilinkCorrectDeviceIdResponse> {
    /**
     * Null when the body is null or empty; otherwise keyed by phantom_device_id, with device_id as
     * the value.
     */
    public HashMap<String,String> response;

    public GetHilinkCorrectDeviceIdResult(GetHilinkCorrectDeviceIdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetHilinkCorrectDeviceIdResponse response) {
        if(response.body != null && !response.body.isEmpty()){
            this.response = new HashMap<>();
            for(int i=0;i<response.body.size();i++){
                // A repeated phantom id keeps the last entry's device id, because HashMap.put
                // overwrites the earlier value.
                this.response.put(response.body.get(i).phantom_device_id,response.body.get(i).device_id);
            }

        }
    }

    @Override
    public String toString() {
        return "GetHilinkCorrectDeviceIdResult{" +
                "response=" + response +
                '}';
    }


}
