/*
 * Callbacks for cloud storage info: the full response, a failure, and the record and service
 * status codes from the response body.
 */
package com.garviza.video.plugin.c314.main;

import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;

public interface CloudServiceObserver {
    void onObserver(GetCVRsInfo2Response response);

    void onError(Throwable e);

    void onRecordStatus(int recordStatus);

    void onServiceState(int serviceStatus);
}
