/*
 * Fills DeviceInfoEntity objects with cloud data, either for a list of devices or for a single
 * one. Each public method moves work to the io scheduler and turns its input into a list of ids.
 * It then zips two platform requests, one for added/online state and one for base info. Both
 * answers are merged into fresh entities through getDeviceInfoListFromResult. Only the device ids
 * of the inputs are used: every other field of the passed entities is ignored, and new objects are
 * returned.
 */
package com.velravik.video.adddevice.model;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class QueryDevModelImpl implements IQueryDevInfoModel {
    private static final String TAG = "QueryDevModelImpl";

    /**
     * 根据云平台接口的返回组装设备信息
     * @param deviceInfoEntities
     * @return
     */
    @Override
    public Observable<List<DeviceInfoEntity>> obtainDeviceInfos(List<DeviceInfoEntity> deviceInfoEntities) {

        // subscribeOn(io) makes the id extraction, and the subscription to both platform requests,
        // start on an io thread; the caller chooses where results are observed.
        return Observable.just(deviceInfoEntities).subscribeOn(Schedulers.io()).map(new Function<List<DeviceInfoEntity>, List<String>>() {
            @Override
            public List<String> apply(List<DeviceInfoEntity> deviceInfoEntities) {
                List<String> devIds = new ArrayList<>();
                // A null list yields an empty id list, which is still sent to both requests.
                if (deviceInfoEntities != null) {
                    for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntities) {
                        devIds.add(deviceInfoEntity.getDeviceId());
                    }
                }
                Log.d(TAG, "obtainDeviceInfos: list size = " + devIds.size());
                return devIds;
            }
        }).flatMap(new Function<List<String>, Observable<List<DeviceInfoEntity>>>() {
            @Override
            public Observable<List<DeviceInfoEntity>> apply(final List<String> devIds) {
                // zip waits for one result from each request and pairs them; if either request
                // fails, the whole Observable fails and no partial list is built.
                return Observable.zip(
                        Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnline(1, devIds, 1, 65535),
                        Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(1, devIds),
                        new BiFunction<DeviceAddedOnlineResultV4, DeviceBaseInfoResultV4, List<DeviceInfoEntity>>() {
                            @Override
                            public List<DeviceInfoEntity> apply(DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4, DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                                return getDeviceInfoListFromResult(devIds, deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList(), deviceBaseInfoResultV4.getDeviceBaseInfoList());
                            }
                        });
            }
        });
    }

    @Override
    public Observable<DeviceInfoEntity> obtainDeviceInfo(DeviceInfoEntity deviceInfoEntity) {
        // A null entity makes Observable.just throw at once, before any scheduling.
        return Observable.just(deviceInfoEntity).subscribeOn(Schedulers.io()).map(new Function<DeviceInfoEntity, List<String>>() {

            @Override
            public List<String> apply(DeviceInfoEntity infoEntity) {
                List<String> devIds = new ArrayList<>();
                devIds.add(infoEntity.getDeviceId());
                return devIds;
            }
        }).flatMap(new Function<List<String>, Observable<DeviceInfoEntity>>() {
            @Override
            public Observable<DeviceInfoEntity> apply(final List<String> devIds) {
                return Observable.zip(
                        Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnline(1, devIds, 1, 65535),
                        Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(1, devIds),
                        new BiFunction<DeviceAddedOnlineResultV4, DeviceBaseInfoResultV4, DeviceInfoEntity>() {
                            @Override
                            public DeviceInfoEntity apply(DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4, DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                                List<DeviceInfoEntity> deviceInfoEntities = getDeviceInfoListFromResult(devIds,
                                        deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList(), deviceBaseInfoResultV4.getDeviceBaseInfoList());
                                // One id means one map entry, so index 0 is that device, and it is
                                // built even if neither response mentions it.
                                return deviceInfoEntities.get(0);
                            }
                        });
            }
        });
    }

    /**
     * Merges both responses into one entity per requested id. Ids repeated in devIds collapse into
     * one entry, response entries for ids that were not requested are dropped, and an id missing
     * from a response keeps default fields. Example: ids [A, B, A] with online info for A and C
     * give two entities, A with its added state set and B with only its id. The result follows
     * HashMap iteration order, not input order.
     */
    private List<DeviceInfoEntity> getDeviceInfoListFromResult(List<String> devIds,
                                                               List<DeviceAddedOnlineInfoV4> deviceAddedOnlineInfoList,
                                                               List<DeviceBaseInfo> deviceBaseInfoList) {
        Map<String, DeviceInfoEntity> deviceInfoEntityMap = new HashMap<>();
        if (devIds != null) {
            for (String devId : devIds) {
                DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
                deviceInfoEntity.setDeviceId(devId);
                deviceInfoEntityMap.put(devId, deviceInfoEntity);
            }
        }

        // Both response lists must be non-null, since they are iterated without a check.
        for (DeviceAddedOnlineInfoV4 addedOnlineInfo : deviceAddedOnlineInfoList) {
            DeviceInfoEntity deviceInfoEntity = deviceInfoEntityMap.get(addedOnlineInfo.getDeviceId());
            if (deviceInfoEntity != null) {
                deviceInfoEntity.setAddedState(addedOnlineInfo.getAddedState());
                deviceInfoEntity.setOwnerAccount(addedOnlineInfo.getOwnerName());
                deviceInfoEntity.setOnlineType(addedOnlineInfo.getOnlineType());
            }
        }

        for (DeviceBaseInfo baseInfo : deviceBaseInfoList) {
            DeviceInfoEntity deviceInfoEntity = deviceInfoEntityMap.get(baseInfo.getDeviceId());
            if (deviceInfoEntity != null) {
                deviceInfoEntity.setModel(baseInfo.getProductMode());
                deviceInfoEntity.setCompany(baseInfo.getFactoryName());
                // Only the first product type is kept, cast to ProductType; an empty type list
                // throws and fails the Observable.
                deviceInfoEntity.setProductType((ProductType) baseInfo.getProductTypes().get(0));
                deviceInfoEntity.setPhotoUrl(baseInfo.getPhotoPath());
            }
        }

        return new ArrayList<>(deviceInfoEntityMap.values());
    }
}
