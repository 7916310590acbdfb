/*
 * Two ways to get alarm data for a device id: a Device returned directly, or alarm responses for a
 * given page delivered as an RxJava Observable.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.core.Observable;

/**
 * 获取告警数据源 Device 或网络请求
 */
public interface AlarmDeviceSource {
    Device getDevice(String deviceId);

    Observable<GetAlarmResponse> getAlarmResponse(String deviceId, int pageIndex);
}
