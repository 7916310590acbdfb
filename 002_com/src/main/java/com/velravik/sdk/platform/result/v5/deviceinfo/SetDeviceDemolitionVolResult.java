/*
 * Pulls the integer stored under 13010007 in the volume response's result map when the object is
 * built; getResons returns it. The value is fixed at construction, and later calls do not reread
 * the response.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsDemolitionVolResponse;

public class SetDeviceDemolitionVolResult extends PlatformApiResult<SetDeviceDpsDemolitionVolResponse> {
    private int respons;

    public int getResons() {
        return respons;
    }

    public SetDeviceDemolitionVolResult(SetDeviceDpsDemolitionVolResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDeviceDpsDemolitionVolResponse response) {

        respons = response.body.result.get("13010007");
    }
}
