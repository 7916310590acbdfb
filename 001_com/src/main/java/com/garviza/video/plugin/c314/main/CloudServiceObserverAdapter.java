/*
 * No-op implementation of every CloudServiceObserver callback, so a listener can extend it and
 * override only the ones it needs.
 */
package com.garviza.video.plugin.c314.main;

import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;

public class CloudServiceObserverAdapter implements CloudServiceObserver {
    @Override
    public void onObserver(GetCVRsInfo2Response response) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onRecordStatus(int recordStatus) {

    }

    @Override
    public void onServiceState(int serviceStatus) {

    }
}
