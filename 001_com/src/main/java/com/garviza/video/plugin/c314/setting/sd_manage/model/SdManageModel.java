/*
 * Model contract: look up a cached device by id and fetch one channel's record plans as an RxJava
 * 1 Observable.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.model;

import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface SdManageModel {

    Device getDevice(String deviceId);

    Observable<GetRecordPlanResponse> getRecordPlan(String deviceId, int chNo);

}
