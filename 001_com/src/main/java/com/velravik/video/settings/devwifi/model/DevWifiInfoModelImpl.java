/*
 * Turns Wi-Fi reads and changes for a device, named by its id, into SDK command observables. Each
 * method first looks the Device up in DeviceCache. If it is absent, the method returns
 * Observable.error(DeviceNotInCacheError) rather than throwing, so the caller gets the failure in
 * its error consumer. Otherwise it builds a request and passes it, with the device's command info,
 * to the SDK's command service.
 */
package com.velravik.video.settings.devwifi.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.ApWifiInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetWifiApRequest;
import com.velravik.sdk.device.service.request.GetWifiRequest;
import com.velravik.sdk.device.service.request.SetWifiRequest;
import com.velravik.sdk.device.service.response.GetWifiApResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.exception.DeviceNotInCacheError;

import io.reactivex.rxjava3.core.Observable;

public class DevWifiInfoModelImpl implements DevWifiInfoModel {


    @Override
    public Observable<GetWifiResponse> getDevWifiinfo(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            GetWifiRequest getWifiRequest = new GetWifiRequest();
            // Channel number 1 is fixed on every request in this class, and no caller can pick
            // another channel.
            getWifiRequest.setCh_no(1);
            return Velravik.get().getDeviceSdk().command().getWifi(device.getCmdDeviceInfo(), getWifiRequest);
        } else {
            return Observable.error(new DeviceNotInCacheError());
        }
    }

    @Override
    public Observable<GetWifiApResponse> getDevWifiList(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            GetWifiApRequest getWifiApRequest = new GetWifiApRequest();
            getWifiApRequest.setCh_no(1);
            return Velravik.get().getDeviceSdk().command().getWifiAp(device.getCmdDeviceInfo(), getWifiApRequest);
        } else {
            return Observable.error(new DeviceNotInCacheError());
        }
    }

    @Override
    public Observable<BaseCmdResponse> setDevWifi(String deviceId, ApWifiInfo apWifiInfo) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            // Only the ESSID and the password, sent as auth_key, are taken from apWifiInfo; its
            // other fields, such as the encryption type, do not reach the request.
            SetWifiRequest setWifiRequest = new SetWifiRequest();
            setWifiRequest.setCh_no(1);
            setWifiRequest.setAuth_key(apWifiInfo.getPwd());
            setWifiRequest.setEssid(apWifiInfo.getEssid());
            setWifiRequest.setCh_no(1);
            return Velravik.get().getDeviceSdk().command().setWifi(device.getCmdDeviceInfo(), setWifiRequest);
        } else {
            return Observable.error(new DeviceNotInCacheError());
        }
    }
}
