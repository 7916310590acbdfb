package com.velravik.video.settings.devwifi.model;

import com.velravik.sdk.device.bean.ApWifiInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetWifiApResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import io.reactivex.rxjava3.core.Observable;

public interface DevWifiInfoModel {
    Observable<GetWifiResponse> getDevWifiinfo(String deviceId);
    Observable<GetWifiApResponse> getDevWifiList(String deviceId);
    Observable<BaseCmdResponse> setDevWifi(String deviceId, ApWifiInfo apWifiInfo);
}
