/*
 * Looks up a cached device by id and fetches one channel's record plans as an RxJava 1 observable.
 */
package com.zendanor.video.settings.sd_manage.model;

import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface SdManageModel {

    Device getDevice(String deviceId);

    Observable<GetRecordPlanResponse> getRecordPlan(String deviceId, int channelNo);

}
