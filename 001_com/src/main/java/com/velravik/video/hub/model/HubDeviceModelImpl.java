/*
 * Loads a hub's sub-devices as RxJava 1 observables, either as a cached snapshot followed by a
 * server fetch or from the server alone. The server-only path sorts the list and gives each device
 * with an empty alias a numbered default name. That name is derived from the cached devices of the
 * same product type and saved to the server in the background. The caller gets the list with the
 * new aliases at once.
 */
package com.velravik.video.hub.model;

import com.velravik.sdk.rxhelper.RxBridge;
import android.text.TextUtils;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetSubDeviceListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceEditResult;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HubDeviceModelImpl implements IHubDeviceModel {

    @Override
    public Observable<List<Device>> obtainSubDeviceList(String deviceId) {
        // The cache is read when this method is called, not on subscription, so a later subscriber
        // still receives this earlier snapshot.
        Observable<List<Device>> cache = Observable.just(DeviceCache.getInstance().getSubDeviceList(deviceId));

        Observable<List<Device>> net = RxBridge.toV1(Velravik.get().getPlatformDeviceService().getSubDeviceList(1, deviceId))
                .map(new Func1<GetSubDeviceListResult, List<Device>>() {
                    @Override
                    public List<Device> call(GetSubDeviceListResult getSubDeviceListResult) {
                        return getSubDeviceListResult.getSubDeviceList();
                    }
                });
        // A subscriber can receive two lists: the cached one first, emitted synchronously on
        // subscription, then the server one. An error from the server request ends the merged
        // stream.
        return Observable.merge(cache, net);
    }

    @Override
    public Observable<List<Device>> obtainSubDeviceListFromServer(String deviceId) {
        return RxBridge.toV1(Velravik.get().getPlatformDeviceService().getSubDeviceList(1, deviceId))
                .map(new Func1<GetSubDeviceListResult, List<Device>>() {
                    @Override
                    public List<Device> call(GetSubDeviceListResult getSubDeviceListResult) {
                        List<Device> subDeviceList = getSubDeviceListResult.getSubDeviceList();
                        DeviceHelper.sortVideoDevice(subDeviceList, new DeviceHelper.DeviceComparator());
                        for (Device device : subDeviceList) {
                            if (TextUtils.isEmpty(device.getAlias())) {
                                // The alias is set on the in-memory object right away. The server
                                // update started inside getDeviceAlias runs on its own, and its
                                // outcome is ignored here.
                                device.setAlias(getDeviceAlias(device));
                            }
                        }
                        return subDeviceList;
                    }
                });
    }

    /**
     * Picks the first numbered default name not yet used by a device of the same type
     * and saves it as the device's alias on the server.
     */
    private String getDeviceAlias(Device d) {
        // Only the first product type decides the name. An empty type list makes get(0) throw
        // inside map, which reaches the subscriber as an error.
        ProductType type = d.getProductTypes().get(0);
        List<Device> deviceByProductType = DeviceCache.getInstance().getDeviceByProductType(type, false);
        List<String> nameList = new ArrayList<>();
        for (Device device : deviceByProductType) {
            nameList.add(device.getAlias());
        }
        String name = "";
        int size = deviceByProductType.size();
        // Suffixes run from 1 to one more than the number of cached devices of this type. Example:
        // with two locks aliased with suffixes 1 and 3, suffix 1 is taken and 2 is chosen. With no
        // cached devices of this type, suffix 1 is chosen.
        for (int i = 1; i <= size + 1; i++) {
            // Only SMART_LOCK yields a name. For any other type, name stays empty, no server call
            // is made and the method returns an empty string.
            switch (type){
                case SMART_LOCK:
                    name = HQApplication.get().getResources().getString(R.string.smartlock) + i;
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(name) && !nameList.contains(name)) {
                // The save runs on the io scheduler and both its result and any error are dropped,
                // so a failed save leaves the alias set only locally.
                Velravik.get().getDeviceInfoService().setDeviceAlia(1001, d.getDeviceId(), name)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<UserDeviceEditResult>() {
                            @Override
                            public void call(UserDeviceEditResult userDeviceEditResult) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
                // This break leaves the for loop, whereas the one inside the switch leaves only
                // the switch.
                break;
            }
        }
        return name;
    }
}
