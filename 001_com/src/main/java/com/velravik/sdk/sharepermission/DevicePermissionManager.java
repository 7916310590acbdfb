/*
 * Answers share-permission questions for a cached device: what was granted to the current user,
 * what a given account has, and whether the device's product type supports share permissions. Each
 * method first looks the device up in DeviceCache and emits an empty list or false when it is
 * missing. The account query zips the device's per-account permissions with product permissions
 * from ProductPermissionManager, trimmed by filterProductPermission, and copies device statuses
 * onto the product list. Network calls go through the device info service and RxBridge, but the
 * lists used are read back from the Device object.
 */
package com.velravik.sdk.sharepermission;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.rxhelper.RxBridge;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class DevicePermissionManager {
    private static final String TAG = "DevicePermissionManager";
    private List<DevSharePermission> devPermissionsList;
    private static volatile DevicePermissionManager instance;

    /**
     * Synchronized on the method and double-checked inside, so at most one instance is created.
     */
    public static synchronized DevicePermissionManager getInstance() {
        if (instance == null) {
            synchronized (DevicePermissionManager.class) {
                if (instance == null) {
                    instance = new DevicePermissionManager();
                }
            }
        }
        return instance;
    }

    private DevicePermissionManager() {
    }

    /**
     * 获取设备分享给我的权限信息
     *
     * @param deviceId
     * @return
     */
    public Observable<List<DevSharePermission>> getSharedToMeDevPermission(String deviceId) {
        final Device dev = DeviceCache.getInstance().getDevice(deviceId);
        if (dev != null) {
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
            return Observable.concat(
                    dev.getGivenPermissions() != null
                            ? Observable.just(dev.getGivenPermissions())
                            : Observable.<List<DevSharePermission>>empty(),
                    RxBridge.toV3(Velravik.get()
                            .getDeviceInfoService()
                            .getOtherSharedToMeDevPermission(1, deviceIds))
                            .flatMap(new Function<GetSharedPermissionResult, Observable<List<DevSharePermission>>>() {
                                @Override
                                public Observable<List<DevSharePermission>> apply(GetSharedPermissionResult getSharedPermissionResult) {
                                    // The response object is not read; the list is taken from the
                                    // Device at the time the response arrives.
                                    return dev.getGivenPermissions() != null
                                            ? Observable.just(dev.getGivenPermissions())
                                            : Observable.<List<DevSharePermission>>empty();
                                }
                            }))
                    .filter(new Predicate<List<DevSharePermission>>() {
                        @Override
                        public boolean test(List<DevSharePermission> devSharePermissions) {
                            return devSharePermissions != null;
                        }
                    })
                    .take(1);
        }
        // Unknown device: emits one empty list instead of completing with nothing.
        return Observable.fromCallable(new Callable<List<DevSharePermission>>() {
            @Override
            public List<DevSharePermission> call() {
                return new ArrayList<DevSharePermission>();
            }
        });
    }

    /**
     * 获取指定账号在设备中的权限，包括设备权限和产品权限，并且合并状态
     *
     * @param account 指定的账号
     */
    public Observable<List<DevSharePermission>> getSharedToOtherPermission(
            final String account,
            final String deviceId) {
        // Needs a cached device with at least one product type, since only the first product type
        // is used for the product lookup; otherwise one empty list is emitted.
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null && device.getProductTypes() != null && !device.getProductTypes().isEmpty()) {
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
            return Observable.zip(
                    /*
                    获取设备权限
                     */
                    RxBridge.toV3(Velravik
                            .get()
                            .getDeviceInfoService()
                            .getSharedToOthersDevPermission(1, deviceIds))
                            .flatMap(new Function<GetSharedPermissionResult, Observable<List<DevSharePermission>>>() {
                                @Override
                                public Observable<List<DevSharePermission>> apply(GetSharedPermissionResult getSharedPermissionResult) {
                                    // The server result is only logged; the account's list is read
                                    // from the Device, and a null list becomes an empty one so zip
                                    // still gets a value.
                                    Log.d(
                                            TAG,
                                            "getSharedToOtherPermission: " + getSharedPermissionResult
                                                    .getDevSharePermissionList());
                                    List<DevSharePermission> devSharePermissions = device
                                            .getShareToOtherPermission(account);
                                    if (devSharePermissions != null) {
                                        Log.d(TAG, "size:" + devSharePermissions.size());
                                    } else {
                                        Log.d(TAG, "permission is null");
                                    }
                                    return Observable.just(devSharePermissions != null
                                            ? devSharePermissions
                                            : new ArrayList<DevSharePermission>());
                                }
                            }),
                    /*
                    获取产品权限，并过滤掉设备不支持的特性
                     */
                    ProductPermissionManager
                            .getInstance()
                            .getProductPermissions(device.getProductTypes().get(0), device.getProductCode())
                            .flatMap(new Function<List<DevSharePermission>, Observable<List<DevSharePermission>>>() {
                                @Override
                                public Observable<List<DevSharePermission>> apply(List<DevSharePermission> devSharePermissions) {
                                    // Drops features the device lacks and emits copies of the
                                    // rest, so the status changes in the merge below do not touch
                                    // the entries held by ProductPermissionManager.
                                    return filterProductPermission(deviceId, devSharePermissions);
                                }
                            }),
                    new BiFunction<List<DevSharePermission>, List<DevSharePermission>, List<DevSharePermission>>() {
                        @Override
                        public List<DevSharePermission> apply(List<DevSharePermission> givenDevPermission, List<DevSharePermission> devWithProdPermission) {
                            Log.d(
                                    TAG,
                                    "devPermissions = " + givenDevPermission + " productPermissions = " + devWithProdPermission);
                            // Zip pairs the first list from each source; if the product source
                            // emits nothing, for example when both cache and server return empty,
                            // no result is emitted. The merge starts from the filtered product
                            // list and overwrites status and update time from the given entry with
                            // the same permission value.
                            List<DevSharePermission> resultData = new ArrayList<>(devWithProdPermission);
                            // With no given permissions, product defaults are returned unchanged.
                            if (givenDevPermission != null && !givenDevPermission.isEmpty()) {
                                Log.d(TAG, "for1");
                                // Only permission values present in the product list appear in the
                                // result; given entries with no product match are dropped.
                                for (DevSharePermission tmpDevWithProdPermission : resultData) {
                                    boolean hasGivenPermission = false;//设备权限中是否有该权限值
                                    for (DevSharePermission tmpGivenDevPermission : givenDevPermission) {
                                        if (tmpDevWithProdPermission.getPermissionValue() == tmpGivenDevPermission.getPermissionValue()) {
                                            Log.d(
                                                    DevicePermissionManager.TAG,
                                                    "devPermission.getPermissionValue():" + tmpGivenDevPermission
                                                            .getPermissionValue());
                                            hasGivenPermission = true;
                                            tmpDevWithProdPermission.setStatus(tmpGivenDevPermission.getStatus());
                                            tmpDevWithProdPermission.setUpdateTime(tmpGivenDevPermission.getUpdateTime());
                                            break;
                                        }
                                    }
                                    // Example: product list {10001 type 1 status 1, 10002 type 0
                                    // status 1, 10004 type 2 status 1} and given list {10001
                                    // status 0} yield 10001 status 0 (copied), 10002 status 0 (not
                                    // given, so reset) and 10004 status 1 (type 2 keeps its
                                    // default).
                                    if (!hasGivenPermission) {
                                        if (tmpDevWithProdPermission.getType() != 2 && tmpDevWithProdPermission
                                                .getStatus() == 1) {
                                            tmpDevWithProdPermission.setStatus(0);
                                        }
                                    }
                                }
                            }
                            return resultData;
                        }
                    });
        }
        return Observable.fromCallable(new Callable<List<DevSharePermission>>() {
            @Override
            public List<DevSharePermission> call() {
                return new ArrayList<DevSharePermission>();
            }
        });
    }

    /**
     * 过滤掉设备不支持的特性
     */
    private Observable<List<DevSharePermission>> filterProductPermission(
            final String deviceId,
            final List<DevSharePermission> devWithProdPermission) {
        // Runs on subscription and reads the device from DeviceCache at that moment; a missing
        // device or a null list emits one empty list. LIVE_TALK, SD_CARD_RECORD and CLOUD_RECORD
        // entries are removed when DeviceFeatureHelper reports the matching feature unsupported.
        // The removal goes through the iterator of the list passed in, so that list itself loses
        // those entries, while the emitted list holds getNewObj copies of the rest.
        return Observable.create(new ObservableOnSubscribe<List<DevSharePermission>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DevSharePermission>> emitter) {
                final Device device1 = DeviceCache.getInstance().getDevice(deviceId);
                List<DevSharePermission> devSharePermissions = new ArrayList<>();
                if (devWithProdPermission != null && device1 != null) {
                    boolean isSupportSpeaker = DeviceFeatureHelper.isSupportSpeaker(device1);
                    boolean isSupportCloudStore = DeviceFeatureHelper.isSupportCloud(device1);
                    boolean isSupportSdcardStore = DeviceFeatureHelper.isSupportSD(device1);
                    Iterator<DevSharePermission> permissionIterator = devWithProdPermission.iterator();
                    while (permissionIterator.hasNext()) {
                        DevSharePermission devSharePermission = permissionIterator.next();
                        if (devSharePermission.getPermissionValue() == SharePermission.LIVE_TALK.getValue()
                                && !isSupportSpeaker) {
                            permissionIterator.remove();
                            continue;
                        }
                        if (devSharePermission.getPermissionValue() == SharePermission.SD_CARD_RECORD.getValue()
                                && !isSupportSdcardStore) {
                            permissionIterator.remove();
                            continue;
                        }
                        if (devSharePermission.getPermissionValue() == SharePermission.CLOUD_RECORD.getValue()
                                && !isSupportCloudStore) {
                            permissionIterator.remove();
                            continue;
                        }
                        devSharePermissions.add(devSharePermission.getNewObj());
                    }
                }
                emitter.onNext(devSharePermissions);
                emitter.onComplete();
            }
        });
    }

    /**
     * 判断设备是否支持分享权限
     *
     * @param deviceId
     * @return
     */
    public Observable<Boolean> isSupportSharePermission(String deviceId) {
        // Emits true when ProductPermissionManager yields a list for the first product type, and
        // false for a missing device, no product types, or any error. No product code is passed,
        // so the fixed doorbell list is never used here. Because getProductPermissions drops empty
        // lists and takes one, empty results from both cache and server make this complete without
        // emitting anything.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return Observable.just(false);
        } else {
            List<ProductType> productTypes = device.getProductTypes();
            if (productTypes != null && productTypes.size() > 0) {
                ProductType productType = productTypes.get(0);
                return ProductPermissionManager
                        .getInstance()
                        .getProductPermissions(productType)
                        .flatMap(new Function<List<DevSharePermission>, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> apply(List<DevSharePermission> devSharePermissions) {
                                // RxJava 3 does not emit null items, so any list that arrives here
                                // gives true.
                                return devSharePermissions == null ? Observable.just(false) : Observable.just(true);
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, Observable<? extends Boolean>>() {
                            @Override
                            public Observable<? extends Boolean> apply(Throwable throwable) {
                                return Observable.just(false);
                            }
                        });
            }
            return Observable.just(false);
        }
    }
}
