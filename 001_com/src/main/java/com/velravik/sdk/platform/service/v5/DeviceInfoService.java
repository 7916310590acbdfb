/*
 * Exposes the platform's device-information endpoints as RxJava observables, reached through one
 * lazily created shared instance. Each method builds a fresh DeviceInfoInterface proxy from
 * ApiServiceFactory and packs its arguments into a request object. It then either returns the
 * interface's raw response observable or hands that observable and the request to a
 * PlatformObservableWrapper, whose get() yields the typed result stream. The class keeps no
 * instance fields, so calls share only the DeviceCache and DeviceDao singletons. Three methods
 * write to those after the server answers: setSharedPermission, delDevice and setDeviceAlia.
 */
package com.velravik.sdk.platform.service.v5;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.DeviceInfoInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.SharePermission;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.ClearDeviceDataRequest;
import com.velravik.sdk.platform.request.device.GetDeviceDpsRequest;
import com.velravik.sdk.platform.request.device.GetProductStaticResourceRequest;
import com.velravik.sdk.platform.request.device.GetTerminalDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevClassPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceBatteryStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceOnlineInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceSharedUserRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.HandleUserDeviceShareRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ReportDeviceWatchInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDevShareWithPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareDelRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.ClearDeviceDataResponse;
import com.velravik.sdk.platform.response.device.GetDeviceDpsResponse;
import com.velravik.sdk.platform.response.device.GetProductStaticResourceReponse;
import com.velravik.sdk.platform.response.device.GetTerminalDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceBatteryStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceSharedUserResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.HandleUserDeviceShareResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSleepStatusReponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDevShareWithPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareDelResponse;
import com.velravik.sdk.platform.result.device.ClearDeviceDataResult;
import com.velravik.sdk.platform.result.device.GetDeviceDpsResult;
import com.velravik.sdk.platform.result.device.GetTerminalDeviceListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevClassPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceBatteryStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceOnlineInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.HandleUserDeviceShareResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ReportDeviceWatchInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSleepStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDevShareWithPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceEditResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;
import com.velravik.sdk.sharepermission.DevSharePermission;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no constructor and no instance state, so every instance behaves alike;
 * getDeviceInfoService hands out a single shared one created on first use.
 */
public class DeviceInfoService {
    /**
     * Written once under the class lock and read without it; volatile makes a thread that sees a
     * non-null reference also see the fully constructed object.
     */
    private static volatile DeviceInfoService deviceInfoService = null;


    public static DeviceInfoService getDeviceInfoService() {
        // The first check lets every call after creation skip the lock entirely.
        if (null == deviceInfoService) {
            synchronized (DeviceInfoService.class) {
                // The second check, made while holding the lock, stops two threads that both
                // passed the first check from each creating an instance.
                if (null == deviceInfoService) {
                    deviceInfoService = new DeviceInfoService();
                }
            }
        }
        // Returns the same object on every call once it has been created.
        return deviceInfoService;
    }

    /**
     * Skips PlatformObservableWrapper and returns the interface's observable directly, so
     * subscribers receive the raw GetDeviceSharedUserResponse rather than a result object, and
     * whatever the wrapper does is not applied here.
     */
    public Observable<GetDeviceSharedUserResponse> getDeviceSharedUser(final int userId, final List<String> deviceIds) {
        // A new proxy is built on every call, here and in each method below; this class keeps
        // nothing between calls.
        final DeviceInfoInterface deviceInfoInterface = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
        GetDeviceSharedUserRequest request = new GetDeviceSharedUserRequest(userId, deviceIds);
        return deviceInfoInterface.getDeviceSharedUser(request);
    }

    /**
     * Sends all of the caller's report-data bodies in one request for the given user and returns
     * the wrapped result stream.
     */
    public Observable<GetDeviceReportDataResult> getDeviceReportData(final int userId, final List<GetDeviceReportDataRequest.RequestBody> bodys) {
        final DeviceInfoInterface deviceInfoInterface = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
        GetDeviceReportDataRequest request = new GetDeviceReportDataRequest(userId, bodys);
        // The trailing empty braces create an anonymous subclass of PlatformObservableWrapper with
        // the concrete response and result types; every wrapped method below repeats this pattern.
        PlatformObservableWrapper<GetDeviceReportDataResponse, GetDeviceReportDataResult> wrapper =
                new PlatformObservableWrapper<GetDeviceReportDataResponse, GetDeviceReportDataResult>(
                        deviceInfoInterface.getDeviceReportData(request), request, true) {
                };

        return wrapper.get();
    }

    public Observable<SetSharedPermissionResult> setSharedPermission(
            final int userId,
            final String sharedUserId,
            final String sharedDevId,
            final List<DevSharePermission> permissions
    ) {
        final DeviceInfoInterface deviceInfoInterface = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
        // The permission list goes to the server as a single JSON string produced by
        // DevSharePermission.convertToJsonStr, while the original list object is kept for the
        // cache update below.
        SetSharedPermissionRequest request = new SetSharedPermissionRequest(userId, sharedUserId, sharedDevId, DevSharePermission.convertToJsonStr(permissions));
        PlatformObservableWrapper<SetSharedPermissionResponse, SetSharedPermissionResult> wrapper =
                new PlatformObservableWrapper<SetSharedPermissionResponse, SetSharedPermissionResult>(
                        deviceInfoInterface.setSharedPermission(request), request, true) {

                };
        // doOnNext runs for each result the wrapper emits, before downstream subscribers see it;
        // it reads no result code, so the cache is patched whenever a result is delivered.
        return wrapper.get().doOnNext(new Consumer<SetSharedPermissionResult>() {
            @Override
            public void accept(SetSharedPermissionResult setSharedPermissionResult) throws Throwable {
                // Only a device already held in DeviceCache is changed; an unknown sharedDevId
                // gives null and is skipped, and DeviceDao is not written at all.
                Device device = DeviceCache.getInstance().getDevice(sharedDevId);
                if (device != null) {
                    device.updateSharedToOtherPermission(sharedUserId, permissions);
                }
            }
        });
    }

    /**
     * Like getDeviceSharedUser, this returns the unwrapped response observable; the locale code
     * and both boolean flags go into the request unchanged.
     */
    public Observable<GetProductStaticResourceReponse> getProductStaticResource(String productKey, String[] resourceKeys, String localCode, boolean cloudiaF, boolean haveAppFirmware) {
        final DeviceInfoInterface deviceInfoInterface = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
        GetProductStaticResourceRequest request = new GetProductStaticResourceRequest(productKey, resourceKeys, localCode, cloudiaF, haveAppFirmware);
        return deviceInfoInterface.getProductStaticResource(request);
    }


    public Observable<HandleUserDeviceShareResult> handleUserDeviceShare(final int userId,
                                                                         final String device_id,
                                                                         final HandleShareType type,
                                                                         final String operater_user_id) {
        final DeviceInfoInterface deviceInfoInterface = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
        // The HandleShareType enum value itself is placed in the request, and no local cache is
        // touched once the call finishes.
        HandleUserDeviceShareRequest request = new HandleUserDeviceShareRequest(userId, device_id, type, operater_user_id);
        PlatformObservableWrapper<HandleUserDeviceShareResponse, HandleUserDeviceShareResult> wrapper =
                new PlatformObservableWrapper<HandleUserDeviceShareResponse, HandleUserDeviceShareResult>(
                        deviceInfoInterface.handleUserDeviceShare(request), request, true) {

                };

        return wrapper.get();
    }

    public Observable<DeviceInfoResult> deviceInfo(final int userId,
                                                   final List<String> device_id_list) {
        // Asks for all listed device ids in one request; the returned info is not written into
        // DeviceCache by this method.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();

        DeviceInfoRequest reqeust = new DeviceInfoRequest(userId, device_id_list);

        PlatformObservableWrapper<DeviceInfoResponse, DeviceInfoResult> wrapper =
                new PlatformObservableWrapper<DeviceInfoResponse, DeviceInfoResult>(
                        deviceInfoInterface.deviceInfo(reqeust), reqeust, true) {

                };

        return wrapper.get();
    }

    public Observable<GetSharedPermissionResult> getSharedToOthersDevPermission(final int userId,
                                                                                final List<String> shared_devid_list) {
        // Only this direction of the permission query writes a debug log line; the other direction
        // logs nothing.
        Log.d("DeviceInfoService", "getSharedToOthersDevPermission");
        // Differs from getOtherSharedToMeDevPermission only in the direction number and the log
        // call; both use the same getSharedPermission endpoint and result type.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();

        // 1: devices shared to others
        GetSharedPermissionRequest request = new GetSharedPermissionRequest(userId, 1, shared_devid_list);

        PlatformObservableWrapper<GetSharedPermissionResponse, GetSharedPermissionResult> wrapper =
                new PlatformObservableWrapper<GetSharedPermissionResponse, GetSharedPermissionResult>(
                        deviceInfoInterface.getSharedPermission(request), request, true) {

                };

        return wrapper.get();
    }

    public Observable<GetSharedPermissionResult> getOtherSharedToMeDevPermission(final int userId,
                                                                                 final List<String> shared_devid_list) {
        // Same request shape as getSharedToOthersDevPermission, apart from the direction number.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();

        // 2: devices others shared to me
        GetSharedPermissionRequest request = new GetSharedPermissionRequest(userId, 2, shared_devid_list);

        PlatformObservableWrapper<GetSharedPermissionResponse, GetSharedPermissionResult> wrapper =
                new PlatformObservableWrapper<GetSharedPermissionResponse, GetSharedPermissionResult>(
                        deviceInfoInterface.getSharedPermission(request), request, true) {

                };

        return wrapper.get();
    }

    public Observable<ReportDeviceWatchInfoResult> reportDeviceWatchInfo(final int userId,
                                                                         final String deviceId,
                                                                         final long beginTime) {
        // Reports a viewing session for one device; beginTime is passed through as given, with no
        // unit conversion here.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
        ReportDeviceWatchInfoRequest request = new ReportDeviceWatchInfoRequest(userId, deviceId, beginTime);

        // The server reply is parsed as a plain BaseResponse, because no dedicated response type
        // exists for this call.
        PlatformObservableWrapper<BaseResponse, ReportDeviceWatchInfoResult> wrapper
                = new PlatformObservableWrapper<BaseResponse, ReportDeviceWatchInfoResult>(deviceInfoInterface.reportDeviceWatchInfo(request), request, true) {
        };

        return wrapper.get();
    }

    //cache
    public Observable<UserDeviceDelResult> delDevice(final String device_id) {
        // Deletes the device on the server and, only after a success code, drops it from both
        // local stores.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();

        UserDeviceDelRequest request = new UserDeviceDelRequest(device_id);
        PlatformObservableWrapper<UserDeviceDelResponse, UserDeviceDelResult> wrapper =
                new PlatformObservableWrapper<UserDeviceDelResponse, UserDeviceDelResult>(
                        deviceInfoInterface.delDevice(request), request, true) {

                };
        // The callback is registered on the wrapper before get() is called and receives the raw
        // response; a null response or any code other than 0 leaves both stores untouched, so a
        // failed delete keeps the device locally.
        return wrapper.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceDelResponse>() {

            @Override
            public void doWithResponse(UserDeviceDelResponse response) {
                if (null != response && response.getCode() == 0) {
                    // Removing the id from both DeviceCache and DeviceDao keeps the two
                    // consistent; dropping either call would leave the deleted device in one of
                    // them.
                    DeviceCache.getInstance().removeDevice(device_id);
                    DeviceDao.getInstance().deleteDevice(device_id);
                }
            }
        }).get();
    }

    public Observable<UserDeviceShareDelResult> delSharedDevice(final int userId,
                                                                final String operator_user_id) {
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();

        // The request carries only the user id and the operator user id, with no device id, and no
        // local cache is changed afterwards.
        UserDeviceShareDelRequest request = new UserDeviceShareDelRequest(userId, operator_user_id);
        PlatformObservableWrapper<UserDeviceShareDelResponse, UserDeviceShareDelResult> wrapper =
                new PlatformObservableWrapper<UserDeviceShareDelResponse, UserDeviceShareDelResult>(
                        deviceInfoInterface.delSharedDevice(request), request, true) {

                };
        return wrapper.get();
    }

    public Observable<GetDevClassPermissionResult> getDevClassPermission(
            final int userId,
            final List<ProductType> productTypes) {
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
        // Converts each ProductType to its string in list order, so [A, B] becomes [A.getType(),
        // B.getType()]. An empty list sends an empty list, and a null list throws
        // NullPointerException in the for-each before any request is built.
        List<String> productTypeStrs = new ArrayList<>();
        for (ProductType pt : productTypes) {
            productTypeStrs.add(pt.getType());
        }
        // The request receives only the converted strings, never the enum values.
        GetDevClassPermissionRequest request = new GetDevClassPermissionRequest(userId, productTypeStrs);
        PlatformObservableWrapper<GetDevClassPermissionResponse, GetDevClassPermissionResult> wrapper =
                new PlatformObservableWrapper<GetDevClassPermissionResponse, GetDevClassPermissionResult>(
                        deviceInfoInterface.getDevClassPermission(request), request, true) {

                };
        return wrapper.get();
    }

    /**
     * 从服务获取设备电池状态
     */
    public Observable<GetDeviceBatteryStatusResult> getDeviceBatteryStatus(final int user_id,
                                                                           final List<String> device_id_list) {
        // Queries battery status for every id in device_id_list with one request; nothing is
        // cached locally.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();

        GetDeviceBatteryStatusRequest request = new GetDeviceBatteryStatusRequest(user_id, device_id_list);

        PlatformObservableWrapper<GetDeviceBatteryStatusResponse, GetDeviceBatteryStatusResult> wrapper =
                new PlatformObservableWrapper<GetDeviceBatteryStatusResponse, GetDeviceBatteryStatusResult>(
                        deviceInfoInterface.getDeviceBatteryStatus(request), request, true) {

                };

        return wrapper.get();
    }

    /**
     * 向服务端获取设备数据点
     */
    public Observable<GetDeviceDpsResult> getDeviceDps(final int userId,
                                                       final String deviceId,
                                                       final String[] dpsCode) {
        // The dpsCode array goes into the request unchanged alongside the single deviceId; no
        // local cache is updated with the returned values.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
        GetDeviceDpsRequest request = new GetDeviceDpsRequest(
                userId, deviceId, dpsCode);
        PlatformObservableWrapper<GetDeviceDpsResponse, GetDeviceDpsResult> wrapper =
                new PlatformObservableWrapper<GetDeviceDpsResponse, GetDeviceDpsResult>(
                        deviceInfoInterface.getDeviceDps(request), request, true) {

                };

        return wrapper.get();
    }

    /**
     * 获取设备的在线信息
     *
     * @param userId         用户ID
     * @param device_id_list 设备id列表
     */
    public Observable<GetDeviceOnlineInfoResult> getDeviceOnlineInfo(final int userId,
                                                                     final List<String> device_id_list) {

        // One request covers the whole id list; the online info returned is not stored in
        // DeviceCache by this method.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();

        GetDeviceOnlineInfoRequest request
                = new GetDeviceOnlineInfoRequest(userId, device_id_list);

        PlatformObservableWrapper<GetDeviceOnlineInfoResponse, GetDeviceOnlineInfoResult> wrapper =
                new PlatformObservableWrapper<GetDeviceOnlineInfoResponse, GetDeviceOnlineInfoResult>(
                        deviceInfoInterface.getDeviceOnlineInfo(request), request, true) {
                };
        return wrapper.get();
    }

    public Observable<SetSleepStatusResult> setSleepStatus(final int userId, final List<SetSleepStatusRequest.Body> bodyList) {
        // All Body entries in bodyList travel together in one request for userId, in the order the
        // list holds them.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();

        SetSleepStatusRequest request
                = new SetSleepStatusRequest(userId, bodyList);

        PlatformObservableWrapper<SetSleepStatusReponse, SetSleepStatusResult> wrapper =
                new PlatformObservableWrapper<SetSleepStatusReponse, SetSleepStatusResult>(
                        deviceInfoInterface.setSleepStatus(request), request, true) {
                };
        return wrapper.get();
    }

    /**
     * 修改设备名称
     *
     * @param userId 用户ID
     * @param device_id 设备ID
     * @param like_name 昵称
     */
    public Observable<UserDeviceEditResult> setDeviceAlia(final int userId,
                                                          final String device_id,
                                                          final String like_name) {
        // Renames the device on the server, then updates the local name only after a success code.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();

        UserDeviceEditRequest request = new UserDeviceEditRequest(userId, device_id, like_name);
        PlatformObservableWrapper<UserDeviceEditResponse, UserDeviceEditResult> wrapper =
                new PlatformObservableWrapper<UserDeviceEditResponse, UserDeviceEditResult>(
                        deviceInfoInterface.setDeviceAlia(request), request, true) {

                };

        // On response code 0 only the in-memory alias in DeviceCache is updated; unlike delDevice,
        // DeviceDao is not written, so the stored copy keeps its earlier name unless other code
        // rewrites it.
        return wrapper.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceEditResponse>() {

            @Override
            public void doWithResponse(UserDeviceEditResponse response) {
                if (null != response && response.getCode() == 0) {
                    DeviceCache.getInstance().updateDeviceAlias(device_id, like_name);
                }
            }
        }).get();
    }

    public Observable<ClearDeviceDataResult> clearDeviceData(String deviceId, int[] types) {
        // The wrapper is built and consumed in one expression; types goes into the request as the
        // raw int array, and no local cache is cleared.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
        ClearDeviceDataRequest request = new ClearDeviceDataRequest(deviceId, types);
        return new PlatformObservableWrapper<ClearDeviceDataResponse, ClearDeviceDataResult>(
                deviceInfoInterface.clearDeviceData(request), request, true) {
        }.get();
    }

    /**
     * 添加设备授权 分享设备
     */
    public Observable<UserDevShareWithPwdResult> userDevShareWithPwd(int userId,
                                                                     String deviceId,
                                                                     String sharedUserId,
                                                                     String userPassword,
                                                                     int expiration,
                                                                     List<SharePermission> permissionInfo) {
        // Unlike setSharedPermission, the SharePermission list goes into the request as a list
        // rather than a JSON string, and no cached device permissions are updated afterwards; the
        // password and expiration are forwarded unchanged.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
        UserDevShareWithPwdRequest request = new UserDevShareWithPwdRequest(userId,
                deviceId, sharedUserId, userPassword, expiration, permissionInfo);
        return new PlatformObservableWrapper<UserDevShareWithPwdResponse, UserDevShareWithPwdResult>
                (deviceInfoInterface.userDevShareWithPwd(request), request, true) {
        }.get();
    }


    public Observable<GetTerminalDeviceListResult> getTerminalDeviceList(int userId, String terminalId, int offset) {
        // offset is forwarded unchanged; the method makes one request and does not walk further
        // pages on its own.
        final DeviceInfoInterface deviceInfoInterface
                = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
        GetTerminalDeviceListRequest request = new GetTerminalDeviceListRequest(userId, terminalId, offset);
        return new PlatformObservableWrapper<GetTerminalDeviceListResponse, GetTerminalDeviceListResult>(
                deviceInfoInterface.getTerminalDeviceList(request), request, true) {
        }.get();
    }
}
