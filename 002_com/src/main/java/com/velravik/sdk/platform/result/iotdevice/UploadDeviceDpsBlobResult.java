/*
 * Keeps the DPS blob upload response unchanged and exposes it through getRespons.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.UploadDeviceDpsBlobResponse;

public class UploadDeviceDpsBlobResult extends PlatformApiResult<UploadDeviceDpsBlobResponse> {

    private UploadDeviceDpsBlobResponse respons;
    public UploadDeviceDpsBlobResponse getRespons() {
        return respons;
    }

    public UploadDeviceDpsBlobResult(UploadDeviceDpsBlobResponse response) {
        super(response);
        // The constructor calls createBy itself, so the stored response is set as soon as the
        // object is built.
        createBy(response);
    }

    @Override
    public void createBy(UploadDeviceDpsBlobResponse response) {
        this.respons = response;
    }


}
