/*
 * Supplies the default share permissions for a product type, serving them from an in-memory map
 * when present and from the device info service otherwise. Products matched by
 * DeviceHelper.isDoorBellSuppNative get a fixed three-entry list instead. Every server response
 * and every updateProductPermission call replaces the whole map, so types absent from the latest
 * map are requested again from the server.
 */
package com.velravik.sdk.sharepermission;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevClassPermissionResult;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.rxhelper.RxBridge;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductPermissionManager {
    /**
     * Null until first filled; the lists inside are handed out as is, not copied.
     */
    private Map<ProductType, List<DevSharePermission>> productPermissionsMap; //缓存的某类设备的所有默认权限

    /**
     * 确认设备，最新的设备分享权限，以APX39为例
     *
     * @return
     */
    private static List<DevSharePermission> buildAPX39orAPZ36PermissionConfig() {
        List<DevSharePermission> permissionList = new ArrayList<>();

        DevSharePermission devPermission;

        devPermission = DevSharePermission //消息
                .buildDevSharePermission(DevSharePermission.PERMISSION_MESSAGE,
                        2, 1);
        permissionList.add(devPermission);

        devPermission = DevSharePermission
                .buildDevSharePermission(DevSharePermission.PERMISSION_REALTIME,
                        1, 1);//实时观看
        permissionList.add(devPermission);

        devPermission = DevSharePermission
                .buildDevSharePermission(DevSharePermission.PERMISSION_TALKING,
                        0, 0);//语音对讲
        permissionList.add(devPermission);

        return permissionList;
    }

    private static volatile ProductPermissionManager instance;

    /**
     * Synchronized method with a double check inside; the one shared instance holds the cache.
     */
    public static synchronized ProductPermissionManager getInstance() {
        if (instance == null) {
            synchronized (ProductPermissionManager.class) {
                if (instance == null) {
                    instance = new ProductPermissionManager();
                }
            }
        }
        return instance;
    }

    private ProductPermissionManager() {
    }

    /**
     * Requests one product type. When the response map is non-null, the cache is cleared and
     * refilled with the whole map, and the entry for this type is emitted, or an empty list if
     * there is none. A null map leaves the cache unchanged and emits an empty list.
     */
    private Observable<List<DevSharePermission>> getProductPermissionFromServer(final ProductType productType) {
        List<ProductType> productTypeList = new ArrayList<>();
        productTypeList.add(productType);
        return RxBridge.toV3(Velravik
                .get()
                .getDeviceInfoService()
                .getDevClassPermission(1, productTypeList))
                .flatMap(new Function<GetDevClassPermissionResult, Observable<List<DevSharePermission>>>() {
                    @Override
                    public Observable<List<DevSharePermission>> apply(GetDevClassPermissionResult getDevClassPermissionResult) {
                        Map<ProductType, List<DevSharePermission>> tmpMap = getDevClassPermissionResult
                                .getSharePermissionMap();
                        if (tmpMap != null) {
                            if (productPermissionsMap == null) {
                                productPermissionsMap = new HashMap<>();
                            } else {
                                productPermissionsMap.clear();
                            }
                            productPermissionsMap.putAll(tmpMap);
                            List<DevSharePermission> permissions = tmpMap.get(productType);
                            return Observable.just(permissions != null
                                    ? permissions : new ArrayList<DevSharePermission>());
                        } else {
                            return Observable.just(new ArrayList<DevSharePermission>());
                        }
                    }
                });

    }


    public Observable<List<DevSharePermission>> getProductPermissions(final ProductType productType) {
        // Without a product code the fixed doorbell list is never chosen.
        return getProductPermissions(productType, null);
    }

    /**
     * permissionMap must be non-null: putAll on null throws after the old cache has already been
     * cleared.
     */
    public void updateProductPermission(Map<ProductType, List<DevSharePermission>> permissionMap) {
        if (productPermissionsMap == null) {
            productPermissionsMap = new HashMap<>();
        } else {
            productPermissionsMap.clear();
        }
        productPermissionsMap.putAll(permissionMap);
    }

    /**
     * 获取某类设备的默认权限
     *
     * @param productType 设备类型
     * @param productCode 设备前缀
     * @return 设备类型的默认权限
     */
    public Observable<List<DevSharePermission>> getProductPermissions(
            final ProductType productType, String productCode) {
        /*
        门铃类设备使用写死的默认设备权限
         */
        if (productCode != null && DeviceHelper.isDoorBellSuppNative(productCode)) {
            // Bypasses both the cache and the server.
            return Observable.just(buildAPX39orAPZ36PermissionConfig());

        }
        /*
       通过本地缓存，结合服务器数据，获取设备类型的权限数据
        */
        return Observable
                .concat(
                        getProductPermissionForCache(productType),
                        getProductPermissionFromServer(productType))
                .filter(new Predicate<List<DevSharePermission>>() {
                    @Override
                    public boolean test(List<DevSharePermission> devSharePermissions) {
                        return !devSharePermissions.isEmpty();
                    }
                })
                .take(1);
    }


    /**
     * Reads the map at subscription time. If the map was never filled it completes without
     * emitting, and if the type is missing it emits an empty list; in both cases concat then moves
     * on to the server.
     */
    private Observable<List<DevSharePermission>> getProductPermissionForCache(final ProductType productType) {
        return Observable.create(new ObservableOnSubscribe<List<DevSharePermission>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DevSharePermission>> emitter) {
                if (productPermissionsMap != null) {
                    List<DevSharePermission> devPermission = productPermissionsMap.get(productType);
                    if (devPermission != null) {
                        emitter.onNext(devPermission);
                    } else {
                        emitter.onNext(Collections.<DevSharePermission>emptyList());
                    }
                }
                emitter.onComplete();
            }
        });
    }

}
