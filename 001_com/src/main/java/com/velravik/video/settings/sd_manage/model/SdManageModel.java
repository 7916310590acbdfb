/*
 * Returns a Device directly by cid, and fetches record plans for a cid and channel as an RxJava 3
 * Observable.
 */
package com.velravik.video.settings.sd_manage.model;

import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.core.Observable;

public interface SdManageModel {
    Device getDevice(String cid);

    Observable<GetRecordPlanResponse> getRecordPlan(String cid, int channel);
}
