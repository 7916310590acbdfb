/*
 * Produces a device's cloud-storage record as an observable, read either from the shared cache or
 * from the cloud service. A server fetch also classifies the subscription into a detail state and
 * writes the record back into the cache, so later cache-only reads see it. Any other achieve type
 * yields an error observable.
 */
package com.belvilix.main;

import com.velravik.sdk.rxhelper.RxBridge;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.GetCvrsInfoResultApp;
import com.belvilix.main.cache.DeviceCloudCache;
import com.belvilix.main.constant.AchieveType;
import com.garviza.common.bean.DeviceCloudInfo;
import com.velravik.sdk.cloud.entity.CloudDetailState;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CloudHelper {
    private static final String TAG = "CloudHelper";

    public static Observable<DeviceCloudInfo> getCloudInfoByDevice(final Device device, AchieveType achieveType) {
        if (achieveType == AchieveType.CACHE_ONLY) {
            return getCloudInfoFromCache(device);
        } else if (achieveType == AchieveType.SERVER_ONLY) {
            return getCloudInfoFromServer(device);
        } else {
            return Observable.error(new Exception("Not support achievetype"));
        }
    }

    private static Observable<DeviceCloudInfo> getCloudInfoFromServer(final Device device) {
        // Only the first entry of the returned user cloud list is used, both as the stored info
        // and to derive the state.
        return RxBridge.toV1(Velravik.get().getCloudService().getCvrsInfo(6598, device.getDeviceId()))
                .map(new Func1<GetCvrsInfoResultApp, DeviceCloudInfo>() {
                    @Override
                    public DeviceCloudInfo call(GetCvrsInfoResultApp cvrsInfoResult) {
                        DeviceCloudInfo info = new DeviceCloudInfo();
                        UserCloudInfo cloudInfo = cvrsInfoResult.getUserCloudInfoList().get(0);
                        info.setDevice(device);
                        info.setCloudState(getCloudDetailState(cloudInfo));
                        info.setCloudInfo(cloudInfo);
                        info.setDeviceId(device.getDeviceId());
                        // Because the cache is written inside the map step, it is updated only
                        // when the server call succeeds.
                        DeviceCloudCache.getInstance().updateCache(info);
                        return info;
                    }
                });
    }

    private static Observable<DeviceCloudInfo> getCloudInfoFromCache(final Device device) {
        // The cache is read when this method is called, not when the observable is subscribed,
        // since just takes an already computed value.
        return Observable.just(DeviceCloudCache.getInstance().getCloudInfoByDeviceId(device.getDeviceId()));
    }

    private static List<DeviceChannel> createDevChannels(List<Device> devList) {
        List<DeviceChannel> channels = new ArrayList<>();
        if (devList != null) {
            for (Device dev : devList) {
                channels.add(new DeviceChannel(dev.getDeviceId(), 1));
            }
        }
        return channels;
    }

    private static CloudDetailState getCloudDetailState(UserCloudInfo info) {
        // The checks run in order: missing info means not open, never-expiring wins over the
        // attribute flag, and the attribute flag wins over the expiry time.
        if (info == null) return CloudDetailState.NOT_OPEN;
        if (info.isNever_expires()) {
            return CloudDetailState.OPENED_NORMAL;
        } else if (info.isIs_attribute()) {
            return CloudDetailState.NOT_OPEN;
        } else {
            // For example, an expiry three days from now is not yet past but is under now plus one
            // week, so it counts as near expire, while ten days ahead stays opened normal.
            if (info.getExpireTime() < System.currentTimeMillis()) {
                return CloudDetailState.HAS_EXPIRED;
            } else if (info.getExpireTime() < System.currentTimeMillis() + 604800000L) {
                // expires within one week
                return CloudDetailState.NEAR_EXPIRE;
            } else {
                return CloudDetailState.OPENED_NORMAL;
            }
        }

    }
}
