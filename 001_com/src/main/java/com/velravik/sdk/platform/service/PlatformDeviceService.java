/*
 * Wraps the platform's device-related server calls as RxJava 3 Observables. Each request method
 * builds a request object and gets an Rx-style service proxy from a new ApiServiceFactory. Most
 * methods then pass the call and the request to a PlatformObservableWrapper, whose get() emits the
 * mapped result type. Some add side effects along the way: deleting a device drops it from
 * DeviceCache on a zero response code, listing sub-devices puts each one into DeviceCache, and
 * listing user devices starts a shared-permission lookup and fetches product config before
 * emitting. The two methods taking ThirdCloudAuthData skip the wrapper and set the io and
 * main-thread schedulers themselves.
 */
package com.velravik.sdk.platform.service;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.IdMasker;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.api.PlatformDeviceServiceInterface;
import com.velravik.sdk.platform.api.v5.DeviceServiceInterface;
import com.velravik.sdk.platform.api.v5.ProductServiceInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;
import com.velravik.sdk.platform.response.device.GetSubDeviceListResponse;
import com.velravik.sdk.platform.result.device.GetAssuranceServiceResult;
import com.velravik.sdk.platform.result.device.GetSubDeviceListResult;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetAutoUpdateStatusRequest;
import com.velravik.sdk.platform.request.device.GetDeviceGalleryIdRequest;
import com.velravik.sdk.platform.request.device.GetHilinkCorrectDeviceIdRequest;
import com.velravik.sdk.platform.request.device.PlugGetDeviceSharePermissionRequest;
import com.velravik.sdk.platform.request.device.PlugSetDeviceSharePermissionRequest;
import com.velravik.sdk.platform.request.device.ProductFeatureRequest;
import com.velravik.sdk.platform.request.device.ReportNPSRequest;
import com.velravik.sdk.platform.request.device.SetAutoUpdateStatusRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.PlugGetDeviceInfoRequest;
import com.velravik.sdk.platform.response.device.GetAutoUpdateStatusResponse;
import com.velravik.sdk.platform.response.device.GetDeviceGalleryIdResponse;
import com.velravik.sdk.platform.response.device.GetHilinkCorrectDeviceIdResponse;
import com.velravik.sdk.platform.response.device.PlugGetDeviceSharePermissionResponse;
import com.velravik.sdk.platform.response.device.PlugSetDeviceSharePermissionResponse;
import com.velravik.sdk.platform.response.device.ProductFeatureResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.device.DeleteDeviceResult;
import com.velravik.sdk.platform.result.device.GetAutoUpdateStatusResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.device.PlugGetDeviceSharePermissionResult;
import com.velravik.sdk.platform.result.device.PlugSetDeviceSharePermissionResult;
import com.velravik.sdk.platform.result.device.ProductFeatureResult;
import com.velravik.sdk.platform.result.device.ReportNPSResult;
import com.velravik.sdk.platform.result.device.SetAutoUpdateStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceGalleryIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetHilinkCorrectDeviceIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetProductConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.IxraLiaInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.thirdcloud.ThirdCloudAuthData;
import com.velravik.sdk.rxhelper.RxBridge;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own besides the log tag. Every call creates its own factory and proxy,
 * so the methods have no required call order and separate instances behave alike; DeviceCache and
 * UserCache are the only shared state touched here.
 */
public class PlatformDeviceService extends ModuleService {
    /**
     * Log tag for every Log.d call in this class.
     */
    public static final String TAG = "PltDeviceSvc";

    /**
     * Private, so instances come only from getInstance.
     */
    private PlatformDeviceService() {
    }


    /**
     * Returns a new object on every call rather than a shared singleton; callers holding different
     * instances still reach the same caches.
     */
    public static PlatformDeviceService getInstance() {
        return new PlatformDeviceService();
    }

    /**
     * Builds a plain, non-Rx proxy of PlatformDeviceServiceInterface through a fresh factory on
     * each call.
     */
    private PlatformDeviceServiceInterface getService() {
        ApiServiceFactory<PlatformDeviceServiceInterface> factory = new ApiServiceFactory<>(PlatformDeviceServiceInterface.class);
        return factory.createPlainService();
    }

    /**
     * Rx variant of getService; deleteDevice gets its delete call from this proxy, while most
     * other methods here build DeviceServiceInterface or ProductServiceInterface proxies directly.
     */
    private PlatformDeviceServiceInterface getRx3Service() {
        ApiServiceFactory<PlatformDeviceServiceInterface> factory = new ApiServiceFactory<>(PlatformDeviceServiceInterface.class);
        return factory.createRxService();
    }

    /**
     * 添加设备到用户名下
     *
     * @param userAccountId  用户id
     * @param deviceId       设备id
     * @param deviceCustomId 设备自定义id
     * @param deviceType     设备类型
     * @param deviceAccount  设备账号
     * @param deviceSubType  设备子类型
     */
    public Observable<AddDeviceResult> addDevice(int userAccountId, String deviceId, String deviceCustomId
            , String deviceType, String deviceAccount, SubscripType deviceSubType) {
        // deviceSubType is turned into its raw value with getValue(), so a null subtype throws
        // NullPointerException here, before any request is sent.
        UserDeviceAddRequest userDeviceAddRequest = new UserDeviceAddRequest(
                userAccountId, deviceId, deviceCustomId, deviceType
                , deviceAccount, deviceSubType.getValue());
        // Adding goes through DeviceServiceInterface, not the PlatformDeviceServiceInterface proxy
        // that deleteDevice uses.
        DeviceServiceInterface deviceServiceInterface = new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService();
        // Every wrapper in this class is created as an anonymous subclass, through the empty
        // braces, and gets the request object plus a true flag next to the service call; get()
        // produces the Observable that is returned.
        return new PlatformObservableWrapper<UserDeviceAddResponse, AddDeviceResult>(deviceServiceInterface.addDevice(userDeviceAddRequest), userDeviceAddRequest, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceAddResponse>() {
            // The add response hook has an empty body, so a successful add does not put the device
            // into DeviceCache; the cache learns of it only through other calls such as
            // getSubDeviceList.
            @Override
            public void doWithResponse(UserDeviceAddResponse userDeviceAddResponse) {
            }
        }).get();
    }

    /**
     * 向服务器申请删除设备
     *
     * @param userAccountId 用户id
     * @param deviceId      设备id
     */
    public Observable<DeleteDeviceResult> deleteDevice(int userAccountId, final String deviceId) {
        // deviceId is declared final because the anonymous response hook below captures it.
        UserDeviceDelRequest deleteDeviceRequest = new UserDeviceDelRequest(userAccountId, deviceId);
        // Uses the getRx3Service proxy; the response hook runs on the raw response before the
        // wrapper turns it into a DeleteDeviceResult.
        return new PlatformObservableWrapper<UserDeviceDelResponse, DeleteDeviceResult>(getRx3Service().deleteDevice(deleteDeviceRequest), deleteDeviceRequest, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceDelResponse>() {
            @Override
            public void doWithResponse(UserDeviceDelResponse response) {
                // Only a non-null response whose code is exactly 0 removes the device from
                // DeviceCache. Any other code leaves the cached device in place, so after a failed
                // delete local reads still return it.
                if (response != null && response.getCode() == 0) {
                    DeviceCache cache = DeviceCache.getInstance();
                    cache.removeDevice(deviceId);
                }
            }
        }).get();
    }

    /**
     * 获取设备自动升级状态
     */
    public Observable<GetAutoUpdateStatusResult> getAutoUpdateStatus(int userAccountId, String deviceId) {
        // No hook is attached, so the wrapper alone turns the product-service response into the
        // result; no cache is touched.
        ProductServiceInterface productServiceInterface = new ApiServiceFactory<>(ProductServiceInterface.class).createRxService();
        GetAutoUpdateStatusRequest request = new GetAutoUpdateStatusRequest(userAccountId, deviceId);
        return new PlatformObservableWrapper<GetAutoUpdateStatusResponse, GetAutoUpdateStatusResult>(productServiceInterface.getAutoUpdateStatus(request), request, true) {
        }.get();
    }

    /**
     * 设置设备自动升级状态
     */
    public Observable<SetAutoUpdateStatusResult> setAutoUpdateStatus(int userAccountId, String deviceId, int upgradeStatus) {
        // Same ProductServiceInterface pattern as getAutoUpdateStatus; upgradeStatus is passed
        // through without range checks.
        ProductServiceInterface productServiceInterface = new ApiServiceFactory<>(ProductServiceInterface.class).createRxService();
        SetAutoUpdateStatusRequest request = new SetAutoUpdateStatusRequest(userAccountId, deviceId, upgradeStatus);
        // The response is typed as the generic BaseResponse, since no status-specific response
        // class is used for the set call.
        return new PlatformObservableWrapper<BaseResponse, SetAutoUpdateStatusResult>(productServiceInterface.setAutoUpdateStatus(request), request, true) {
        }.get();
    }

    /**
     * 获取产品特性
     */
    public Observable<ProductFeatureResult> getProductFeature(int userAccountId, String deviceId) {
        // Same pattern again: product-service proxy, request, wrapper, with no hook and no cache
        // change.
        ProductServiceInterface productServiceInterface = new ApiServiceFactory<>(ProductServiceInterface.class).createRxService();
        ProductFeatureRequest request = new ProductFeatureRequest(userAccountId, deviceId);
        return new PlatformObservableWrapper<ProductFeatureResponse, ProductFeatureResult>(productServiceInterface.getProductFeature(request), request, true) {
        }.get();
    }

    /**
     * 获取用户设备列表
     *
     * @param userAccountId 用户id
     */
    public Observable<GetDeviceListResult> getDeviceList(int userAccountId, int beginPos, int endPos) {
        // beginPos and endPos go into the request unchecked; this method does not check that
        // beginPos is at most endPos.
        UserDeviceListRequest deviceListRequest = new UserDeviceListRequest(userAccountId, beginPos, endPos);

        // Two stages follow the call: a result hook that may start a shared-permission lookup,
        // then a flatMap that holds the list back until product config has been fetched.
        return new PlatformObservableWrapper<UserDeviceListResponse, GetDeviceListResult>(
                new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService().getDeviceList(deviceListRequest), deviceListRequest, true) {
        }.doOnResultFunc1(new PlatformApiFunc1<GetDeviceListResult>() {
            @Override
            public void doWithResult(GetDeviceListResult getDeviceListResult) {
                // A null device list ends the hook early with no permission lookup, but the same
                // result still flows on to the flatMap below.
                List<Device> deviceList = getDeviceListResult.getDeviceList();
                if (deviceList == null) {
                    return;
                }

                // Collects ids of devices whose owner account differs from the current user's
                // account name. For example, with user "amy" and owners "amy", "bob", "bob", the
                // ids of the two bob devices are collected. equals is called on the device's owner
                // account, so a device with a null owner account throws here.
                ArrayList<String> otherSharedToMeDevsPermissionReq = new ArrayList<>();
                for (Device device : deviceList) {
                    if (!device.getOwnerAccount().equals(UserCache.getCache().getUser().getUserAccountName())) {
                        otherSharedToMeDevsPermissionReq.add(device.getDeviceId());
                    }
                }
                // Only when at least one such device exists. The lookup is subscribed separately
                // with empty consumers, so its result and any error are dropped, and the list
                // result moves on without waiting for it. The 1001 argument is passed as given.
                if (otherSharedToMeDevsPermissionReq.size() > 0) {
                    // The returned stream goes through RxBridge.toV3 so it can be subscribed with
                    // the RxJava 3 Consumer types used here.
                    RxBridge.toV3(Velravik.get().getDeviceInfoService().getOtherSharedToMeDevPermission(1001, otherSharedToMeDevsPermissionReq))
                            .subscribe(
                                    new Consumer<GetSharedPermissionResult>() {
                                        @Override
                                        public void accept(GetSharedPermissionResult getPlugDevSharePermissionResult) {
                                        }
                                    }
                                    , new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                        }
                                    });
                }
            }
        }).get()
                .flatMap(new Function<GetDeviceListResult, ObservableSource<GetDeviceListResult>>() {
            // Runs after the wrapper's mapping and the result hook, once for each emitted list
            // result.
            @Override
            public Observable<GetDeviceListResult> apply(GetDeviceListResult listResult) {
                // A null id list or an empty one skips the config fetch and re-emits the result at
                // once.
                if (listResult == null || listResult.getDeviceIds() == null || listResult.getDeviceIds().size() == 0) {
                    return Observable.just(listResult);
                }

                // 获取 productConfig
                EventLogger.getInstance().startItem("VIDEO_PLAY", "开始获取ProductConfig");
                // Requests product config for every device id in the list. The config result is
                // only logged and the original listResult is re-emitted, so subscribers get the
                // list only after the config call emits. An error from the config call reaches the
                // subscriber of getDeviceList through flatMap.
                return Velravik.get().getPlatformDeviceInfoService().getProductConfigSync(111, listResult.getDeviceIds())
                        .flatMap(new Function<GetProductConfigResult, Observable<GetDeviceListResult>>() {
                            @Override
                            public Observable<GetDeviceListResult> apply(GetProductConfigResult getProductConfigResult) {
                                Log.d(TAG, "getProductConfigSync = " + getProductConfigResult);
                                return Observable.just(listResult);
                            }
                        });

            }
        });
    }

    /**
     * 获取其它连我的设备权限
     */
    public Observable<PlugGetDeviceSharePermissionResult> plugGetDeviceSharePermission(int userId, String deviceId) {
        // Plain wrapper call with no hook and no cache change.
        DeviceServiceInterface deviceServiceInterface = new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService();
        PlugGetDeviceSharePermissionRequest requestEntity = new PlugGetDeviceSharePermissionRequest(userId, deviceId);
        return new PlatformObservableWrapper<PlugGetDeviceSharePermissionResponse, PlugGetDeviceSharePermissionResult>(deviceServiceInterface.plugGetDeviceSharePermission(requestEntity), requestEntity, true) {
        }.get();
    }


    /**
     * 设置设备共享给其他人的权限
     *
     * @param type  权限类型
     *              <p>
     *              1 查看在线状态(用户对设备上下线提醒)
     *              2 本地修改状态(用户对设备本地配置修改操作提醒)
     *              3 设备告警状态(用户对设备告警事件提醒)
     *              4 设备控制权限(用户对设备转动操作权限)
     *              5 MP4录像下载(设备mp4录像下载权限)
     *              161 门铃视频呼叫提醒
     *              162 门铃应答提醒
     *              163 门铃截图提醒
     *              164 门铃短按提醒
     *              165 门铃双击提醒
     *              166 门铃长按提醒
     *              171 门铃队列截图提醒
     *              172 门铃队列短按提醒
     *              173 门铃队列双击提醒
     *              174 门铃队列长按提醒
     *              </p>
     * @param status 权限状态 0不开启，1开启
     */
    public Observable<PlugSetDeviceSharePermissionResult> plugSetDeviceSharePermission(int accountId, String deviceId, int type, int status) {
        // type and status are forwarded without checking them against the listed permission codes.
        DeviceServiceInterface deviceServiceInterface = new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService();
        PlugSetDeviceSharePermissionRequest requestEntity = new PlugSetDeviceSharePermissionRequest(accountId, deviceId, type, status);
        return new PlatformObservableWrapper<PlugSetDeviceSharePermissionResponse, PlugSetDeviceSharePermissionResult>(deviceServiceInterface.plugSetDeviceSharePermission(requestEntity), requestEntity, true) {
        }.get();
    }

    /**
     * 设置设备共享给其他人的权限
     *
     * @param type  权限类型
     *              <p>
     *              1 查看在线状态(用户对设备上下线提醒)
     *              2 本地修改状态(用户对设备本地配置修改操作提醒)
     *              3 设备告警状态(用户对设备告警事件提醒)
     *              4 设备控制权限(用户对设备转动操作权限)
     *              5 MP4录像下载(设备mp4录像下载权限)
     *              161 门铃视频呼叫提醒
     *              162 门铃应答提醒
     *              163 门铃截图提醒
     *              164 门铃短按提醒
     *              165 门铃双击提醒
     *              166 门铃长按提醒
     *              171 门铃队列截图提醒
     *              172 门铃队列短按提醒
     *              173 门铃队列双击提醒
     *              174 门铃队列长按提醒
     *              </p>
     * @param status   权限状态 0不开启，1开启
     * @param dbSubtype 门铃子类型
     */
    public Observable<PlugSetDeviceSharePermissionResult> plugSetDeviceSharePermission2(int accountId, String deviceId, int type, int status, int dbSubtype, int dbType) {
        // Same call as plugSetDeviceSharePermission, but through the six-argument request
        // constructor that also carries dbSubtype and dbType.
        DeviceServiceInterface deviceServiceInterface = new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService();
        PlugSetDeviceSharePermissionRequest requestEntity
                = new PlugSetDeviceSharePermissionRequest(accountId, deviceId, type, status, dbSubtype, dbType);
        return new PlatformObservableWrapper<PlugSetDeviceSharePermissionResponse, PlugSetDeviceSharePermissionResult>(deviceServiceInterface.plugSetDeviceSharePermission(requestEntity), requestEntity, true) {
        }.get();
    }

    /**
     * 设置设备共享给其他人的权限. 门铃用
     *
     * @param type     权限类型
     *                 <p>
     *                 1 查看在线状态(用户对设备上下线提醒)
     *                 2 本地修改状态(用户对设备本地配置修改操作提醒)
     *                 3 设备告警状态(用户对设备告警事件提醒)
     *                 4 设备控制权限(用户对设备转动操作权限)
     *                 5 MP4录像下载(设备mp4录像下载权限)
     *                 161 门铃视频呼叫提醒
     *                 162 门铃应答提醒
     *                 163 门铃截图提醒
     *                 164 门铃短按提醒
     *                 165 门铃双击提醒
     *                 166 门铃长按提醒
     *                 171 门铃队列截图提醒
     *                 172 门铃队列短按提醒
     *                 173 门铃队列双击提醒
     *                 174 门铃队列长按提醒
     *                 </p>
     * @param status   权限状态 0不开启，1开启
     */
    public Observable<PlugSetDeviceSharePermissionResult> plugSetDeviceSharePermissionDoorbell(int accountId, String deviceId, int type, int status) {
        DeviceServiceInterface deviceServiceInterface = new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService();
        // This overload takes its arguments in the order accountId, type, status, deviceId, unlike
        // the one in plugSetDeviceSharePermission, which puts deviceId second; the two int pairs
        // must stay in this order when editing.
        PlugSetDeviceSharePermissionRequest requestEntity = new PlugSetDeviceSharePermissionRequest(accountId, type, status, deviceId);
        return new PlatformObservableWrapper<PlugSetDeviceSharePermissionResponse, PlugSetDeviceSharePermissionResult>(deviceServiceInterface.plugSetDeviceSharePermission(requestEntity), requestEntity, true) {
        }.get();
    }


    /**
     * 获取设备信息
     */
    public Observable<PlugGetDeviceInfoResult> getIxraLiaInfo(int userAccountId, String deviceId, String deviceType, int queryType) {
        // Single-device info lookup through the plain wrapper; queryType is passed without checks.
        DeviceServiceInterface deviceServiceInterface = new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService();
        PlugGetDeviceInfoRequest requestEntity = new PlugGetDeviceInfoRequest(userAccountId, deviceId, deviceType, queryType);
        return new PlatformObservableWrapper<PlugGetDeviceInfoResponse, PlugGetDeviceInfoResult>(deviceServiceInterface.getIxraLiaInfo(requestEntity), requestEntity, true) {
        }.get();
    }

    /**
     * Fetches info for a batch of devices with third-cloud auth data, copies each locally known
     * name onto the matching returned entry, fetches product config for the input ids, and emits
     * one wrapped result on the main thread.
     */
    public Observable<PlugGetDeviceInfoListResult> getIxraLiaListInfo(int userAccountId
            , ThirdCloudAuthData authData
            , List<PlugDevInfo> deviceInfos
            , boolean isDoor) {

        // deviceInfos must be non-null: its size is read here before any null check, so a null
        // list throws NullPointerException at once.
        Log.d(TAG, "deviceInfos = " + deviceInfos.size());
        List<String> deviceIds = new ArrayList<>();

        // Builds the id list for the later product-config call from the input entries, in input
        // order and with duplicates kept, not from what the server returns.
        for (int i = 0; i < deviceInfos.size(); i++) {
            Log.d(TAG, " device = " + deviceInfos.get(i).like_name);
            deviceIds.add(deviceInfos.get(i).device_id);
        }
        DeviceServiceInterface deviceServiceInterface = new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService();
        // The request carries the whole PlugDevInfo list together with the auth data and the
        // isDoor flag.
        PlugGetDeviceInfoRequest requestEntity = new PlugGetDeviceInfoRequest(userAccountId, authData, deviceInfos, isDoor);
        return deviceServiceInterface.getIxraLiaListInfo(requestEntity)
                .map(new Function<PlugGetDeviceInfoListResponse, PlugGetDeviceInfoListResponse>() {
                    @Override
                    public PlugGetDeviceInfoListResponse apply(PlugGetDeviceInfoListResponse plugGetDeviceInfoListResponse) {
                        // For each returned info, every input entry with the same device_id
                        // overwrites the returned like_name with the local one. For example, input
                        // {"A","Kitchen"} and returned {"A","Cam1"} leave the returned entry as
                        // "Kitchen". When several inputs share an id, the last one wins.
                        // TextUtils.equals treats two nulls as equal, so a null returned id
                        // matches a null input id.
                        if (plugGetDeviceInfoListResponse != null && deviceInfos != null) {
                            List<IxraLiaInfo> body = plugGetDeviceInfoListResponse.body;
                            if (body != null) {
                                for (IxraLiaInfo info : body) {
                                    Log.d(TAG, "IxraLiaInfo = " + info);
                                    for (PlugDevInfo plugDevInfo : deviceInfos) {
                                        if (TextUtils.equals(plugDevInfo.device_id, info.device_id)) {
                                            // The device id is logged only in masked form, next to
                                            // both the local name and the returned name.
                                            Log.d(TAG, "handleId=" + IdMasker.mask(plugDevInfo.device_id) + ", hwName=" + plugDevInfo.like_name + ", hqName=" + info.like_name);
                                            info.like_name = plugDevInfo.like_name;
                                        }
                                    }
                                }
                            }
                        }

                        // Returns the same response object, changed in place.
                        return plugGetDeviceInfoListResponse;
                    }
                })
                .map(new Function<PlugGetDeviceInfoListResponse, PlugGetDeviceInfoListResult>() {
                    @Override
                    public PlugGetDeviceInfoListResult apply(PlugGetDeviceInfoListResponse response) {
                        // Wraps the merged response in the result type that the next stage and the
                        // subscriber receive.
                        return new PlugGetDeviceInfoListResult(response);
                    }
                })
                .flatMap(new Function<PlugGetDeviceInfoListResult, ObservableSource<PlugGetDeviceInfoListResult>>() {
                    @Override
                    public ObservableSource<PlugGetDeviceInfoListResult> apply(PlugGetDeviceInfoListResult listResult) {
                        // 获取 productConfig
                        EventLogger.getInstance().startItem("VIDEO_PLAY", "开始获取ProductConfig");
                        // Requests product config for the ids gathered from the input list. Unlike
                        // the list path in getDeviceList, there is no empty-list check, so the
                        // request goes out even when deviceIds is empty. The config result is only
                        // logged and listResult is re-emitted; a config error ends the stream with
                        // that error.
                        return Velravik.get().getPlatformDeviceInfoService().getProductConfigSync(111, deviceIds)
                                .flatMap(new Function<GetProductConfigResult, Observable<PlugGetDeviceInfoListResult>>() {
                                    @Override
                                    public Observable<PlugGetDeviceInfoListResult> apply(GetProductConfigResult getProductConfigResult) {
                                        Log.d(TAG, "getProductConfigSync = " + getProductConfigResult);
                                        return Observable.just(listResult);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the same request as getIxraLiaListInfo with isDoor fixed to false, but returns the
     * raw response: no name merge, no product config fetch, no result wrapping.
     */
    public Observable<PlugGetDeviceInfoListResponse> getDeviceList(int userAccountId, ThirdCloudAuthData authData, List<PlugDevInfo> deviceInfos) {
        // Overloads getDeviceList by its parameter list; this one has no connection to the paged
        // user device list.
        DeviceServiceInterface deviceServiceInterface = new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService();
        PlugGetDeviceInfoRequest requestEntity = new PlugGetDeviceInfoRequest(userAccountId, authData, deviceInfos, false);
        // Uses the same io subscribe and main-thread observe pair as getIxraLiaListInfo.
        return deviceServiceInterface.getIxraLiaListInfo(requestEntity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取当前已选择产品的id（hilink）
     */
    public Observable<GetHilinkCorrectDeviceIdResult> getHilinkCorrectDeviceId(int userAccountId, List<String> deviceIds) {
        // The id list is sent as given; this method does not check it for null or emptiness.
        GetHilinkCorrectDeviceIdRequest request = new GetHilinkCorrectDeviceIdRequest(userAccountId, deviceIds);
        DeviceServiceInterface deviceServiceInterface = new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService();

        return new PlatformObservableWrapper<GetHilinkCorrectDeviceIdResponse, GetHilinkCorrectDeviceIdResult>(
                deviceServiceInterface.getHilinkCorrectDeviceId(request), request, true) {
        }.get();
    }

    /**
     * Looks up the gallery id for one device through the plain wrapper, with no hook and no cache
     * change.
     */
    public Observable<GetDeviceGalleryIdResult> getDeviceGalleryId(int userAccountId, String deviceId) {
        GetDeviceGalleryIdRequest getDeviceGalleryIdRequest = new GetDeviceGalleryIdRequest(userAccountId, deviceId);
        DeviceServiceInterface deviceServiceInterface = new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService();
        return new PlatformObservableWrapper<GetDeviceGalleryIdResponse, GetDeviceGalleryIdResult>(
                deviceServiceInterface.getDeviceGalleryId(getDeviceGalleryIdRequest), getDeviceGalleryIdRequest, true) {
        }.get();
    }

    /**
     * 上报NPS调查结果
     *
     * @param personId      用户手机号
     * @param email         用户邮箱
     * @param sceneType     调查场景
     * @param deviceId      产品id
     * @param questionnaire 问卷调查项
     */
    public Observable<ReportNPSResult> reportNPS(String personId, String email, String sceneType, String deviceId, String questionnaire) {
        DeviceServiceInterface deviceServiceInterface = new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService();
        // The request's first argument is fixed at 2579 rather than taken from the caller, unlike
        // the reqId parameters elsewhere in this class.
        ReportNPSRequest request = new ReportNPSRequest(2579, personId, email, sceneType, deviceId, questionnaire);
        // Typed with BaseResponse, as in setAutoUpdateStatus.
        return new PlatformObservableWrapper<BaseResponse, ReportNPSResult>(deviceServiceInterface.reportNPS(request), request, true) {
        }.get();
    }

    /**
     * Sub-devices of a hub; each listed one is put into DeviceCache, so later cache reads see it.
     */
    public Observable<GetSubDeviceListResult> getSubDeviceList(int reqId, String hubDeviceId) {
        GetSubDeviceListRequest request = new GetSubDeviceListRequest(reqId, hubDeviceId);
        return new PlatformObservableWrapper<GetSubDeviceListResponse, GetSubDeviceListResult>(
                new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService().getSubDeviceList(request), request, true) {
        }.doOnResultFunc1(new PlatformApiFunc1<GetSubDeviceListResult>() {
            @Override
            public void doWithResult(GetSubDeviceListResult result) {
                // A null sub-device list ends the hook without touching the cache, but the result
                // is still emitted to subscribers.
                if (result.getSubDeviceList() == null) {
                    return;
                }
                for (Device device : result.getSubDeviceList()) {
                    // Puts each listed sub-device into DeviceCache as the result passes through,
                    // so cache reads after this see the hub's children.
                    DeviceCache.getInstance().putDevice(device);
                }
            }
        }).get();
    }

    /**
     * 获取保障服务
     */
    public Observable<GetAssuranceServiceResult> getAssuranceServState(int reqId, String deviceId) {
        // Plain wrapper call keyed by the caller's reqId and one device id, with no hook.
        GetAssuranceServiceRequest request = new GetAssuranceServiceRequest(reqId, deviceId);
        return new PlatformObservableWrapper<GetAssuranceServiceResponse, GetAssuranceServiceResult>(
                new ApiServiceFactory<>(DeviceServiceInterface.class).createRxService().getAssuranceService(request), request, true) {
        }.get();
    }

    /**
     * Overload of the four-argument getIxraLiaInfo that carries third-cloud fields and a
     * like_name; the two are told apart by their parameter lists.
     */
    public Observable<PlugGetDeviceInfoResult> getIxraLiaInfo(int reqid, String device_id, String like_name, int trd_cloud_type, String trd_cloud_token,
                                                              String trd_cloud_appid, String trd_cloud_devid, String trd_cloud_role, String trd_cloud_openid) {
        // Every argument goes into the request constructor unchanged and in the same order, so
        // callers must supply the third-cloud strings in exactly this sequence.
        PlugGetDeviceInfoRequest requestEntity = new PlugGetDeviceInfoRequest(reqid, device_id, like_name, trd_cloud_type, trd_cloud_token,
                trd_cloud_appid, trd_cloud_devid, trd_cloud_role, trd_cloud_openid);
        // Builds the proxy inline and wraps the call like the other single-device lookups, with no
        // hook and no scheduler set in this method.
        return new PlatformObservableWrapper<PlugGetDeviceInfoResponse, PlugGetDeviceInfoResult>(new ApiServiceFactory<>(DeviceServiceInterface.class)
                .createRxService().getIxraLiaInfo(requestEntity), requestEntity, true) {
        }.get();
    }
}
