/*
 * Finds a device's command constraints for one function class, trying the cache first and the
 * server second. The cache read is wrapped so that a null result gives an empty source. concat
 * subscribes to the server observable only after that source completes empty, and take(1) keeps
 * the first non-null map. The server path asks for the device's commands, then reads the same
 * cache again instead of using the response.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IotDeviceConstraintUtil {

    public static Observable<HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstranintByFunc(final String deviceId, final Class<? extends BaseFunc> clz) {
        return Observable.concat(
                // 本地获取
                Maybe.fromCallable(() -> DeviceCache.getInstance().getIotDeviceConstraint(deviceId, clz)).toObservable(),
                // 远程获取
                getIotDeviceConstranintFromServer(deviceId, clz))
                .filter(t -> t != null)
                .take(1)
                ;
    }

    private static Observable<HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstranintFromServer(final String deviceId, final Class<? extends BaseFunc> clz) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        // If the cache still holds nothing after the request, the mapper returns null, and RxJava
        // reports that as an error rather than an empty result.
        return Velravik.get().getIotDeviceService()
                .getDeviceCmd(1, deviceIds)
                .map(new Function<GetDeviceCmdResult, HashMap<SupportControlCmd, IotDeviceConstraint>>() {
                    @Override
                    public HashMap<SupportControlCmd, IotDeviceConstraint> apply(GetDeviceCmdResult getDeviceCmdResult) {
                        return DeviceCache.getInstance().getIotDeviceConstraint(deviceId, clz);
                    }
                });
    }
}
