package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;

/**
 * Hears a device's cloud service info from CloudServiceManager: the whole response, then the
 * record status and service state from its body, or the error of a failed fetch.
 */
public interface CvrInfoListener {
    void onObserver(GetCVRsInfo2Response response);

    void onRecordStatus(int recordStatus);

    void onServiceState(int serviceState);

    void onError(Throwable throwable);
}
