/*
 * Exposes the device cloud calls as RxJava 1 observables through one lazily created shared
 * instance. Almost every method follows the same path: it builds a DeviceInfoInterface proxy from
 * a fresh PlatformApiRetrofit, packs its arguments into that call's request object, and hands the
 * proxy's observable and the same request to an anonymous PlatformObservableWrapperV1 typed with
 * the response and result classes. It then returns that wrapper's get(). Three calls add a local
 * step once the server answers: deleting a device drops it from DeviceCache and DeviceDao,
 * renaming updates the cached alias, and setting share permissions updates the cached Device. The
 * last two methods build the proxy through ApiServiceFactory instead and return RxJava 3
 * observables. The class keeps no instance state, so its methods need no particular call order.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.device.bean.PirPlan;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.DeviceInfoInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.constant.deviceinfo.LiveDataType;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.SharePermission;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapperV1;
import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.request.device.GetProductStaticResourceRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.CheckUserDevPwdNilRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.CheckUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ClearDeviceDataRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DelDeviceSharerRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceCheckIsAddRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceRomCheckRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDataArchiveDayRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDataArchiveHourRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevCaasContactListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevCaasContactListToDevCmdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevCaasErrorRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevCaasInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevClassPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceBatteryStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceCategoryOrderRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceDpsRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceFeatureRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceNetLevelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceNetLevelResult;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceOnlineInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceSharedUserRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceWifiPassRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetPrivateDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSleepStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetUnHandledSharesRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetWatchUrlRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.HandleUserDeviceShareRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDevLocalUserRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDeviceSharerRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDeviceWatchInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ModifyUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ReportDevCaasKitErrorAckRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ReportDeviceWatchInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ResetUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDevCaasDefaultContactNumberRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDevCaasKitStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceCategoryOrderRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsDemolitionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsDemolitionVolRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsInRingSwitchRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsInRingVolRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsInRingtoneRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsIndicatornRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsNightPlanRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsOutRingtoneRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsPirPlanPcnRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsPirPlanRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsShootIntervalRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsWorkPlanRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetLocationRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetPrivateDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetProductConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSuspendRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SubDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDevShareWithPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDetailInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareRequest;
import com.velravik.sdk.platform.response.device.GetProductStaticResourceReponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdNilResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ClearDeviceDataResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DelDeviceSharerResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceCheckIsAddResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceRomCheckResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveDayResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveHourResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevCaasContactListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevCaasContactListToDevCmdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevCaasErrorResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevCaasInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceBatteryStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceCategoryOrderResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceFeatureResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceNetLevelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceSharedUserResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceTimeInfoRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceTimeInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceTimeInfoResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceWifiPassResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetPrivateDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSleepStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetUnHandledSharesResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetWatchUrlResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.HandleUserDeviceShareResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDevLocalUserResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceSharerResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceWatchInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListTimeZoneRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListTimeZoneResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListTimeZoneResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ModifyUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ReportDevCaasKitErrorAckResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ResetUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDevCaasDefaultContactNumberResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDevCaasKitStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDevCaasNickNameResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceCategoryOrderResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsDemolitionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsDemolitionVolResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsInRingSwitchResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsInRingVolResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsInRingtoneResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsIndicatornResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsNightPlanResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsOutRingtoneResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsPirPlanResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsShootIntervalResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsShootIntervalResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsWorkPlanResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceTimeInfoRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceTimeInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceTimeInfoResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetLocationResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetPrivateDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetProductConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSleepStatusReponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSuspendResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SubDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDevShareWithPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDetailInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdNilResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ClearDeviceDataResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DelDeviceSharerResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceCheckIsAddResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceRomCheckResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDataArchiveDayResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDataArchiveHourResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasContactListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasContactListToDevCmdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasErrorResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevClassPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceBatteryStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceCategoryOrderResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceDpsResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceFeatureResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceOnlineInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceSharedUserResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceWifiResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetPrivateDeviceConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSleepStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetUnHandledSharesResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetWatchUrlResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.HandleUserDeviceShareResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDevLocalUserResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDeviceSharerResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDeviceWatchInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ModifyUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ReportDevCaasKitErrorAckResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ReportDeviceWatchInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ResetUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDevCaasDefaultContactNumberResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDevCaasKitStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDevCaasNickNameRequest;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDevCaasNickNameResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceCategoryOrderResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDemolitionPcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDemolitionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDemolitionVolResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsInRingSwitchPcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsInRingSwitchResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsInRingVolPcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsInRingVolResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsInRingtonePcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsInRingtoneResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsNightPlanPcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsNightPlanResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsOutRingtoneResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsPirPlanPcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsPirPlanResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsWorkPlanPcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsWorkPlanResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceIndicatornPcnResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceIndicatornResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetLocationResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetPrivateDeviceConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetProductConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSleepStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSuspendResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SubDeviceListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDevShareWithPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceAddResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDetailInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceEditResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareResult;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 设备详情服务
 */
public class DeviceInfoService {

  /**
   * Holds the one shared instance. It is volatile so that a thread reading it outside the lock in
   * getDeviceInfoService sees a fully constructed object, never a reference assigned before the
   * constructor finished.
   */
  private volatile static DeviceInfoService deviceInfoService;

  /**
   * Uses double-checked locking. The unlocked first check lets every call after creation return
   * without taking the class lock. The class declares no constructor, so the implicit public one
   * can still create other instances elsewhere; since there are no instance fields, any instance
   * behaves the same.
   */
  public static DeviceInfoService getDeviceInfoService() {

    if (deviceInfoService == null) {
      synchronized (DeviceInfoService.class) {
        // Checked again under the lock because another thread may have assigned the field between
        // the first check and entering the synchronized block. Without this second check, two
        // threads that both saw null would each create an instance.
        if (deviceInfoService == null) {
          deviceInfoService = new DeviceInfoService();
        }
      }
    }
    return deviceInfoService;
  }

  /**
   * The category array and retainSharedUserData go into the request exactly as given. This method
   * does not inspect them, so an empty or null array is left to the request and the server. The
   * two-argument overload at the end of the class fixes userId to 0 and retainSharedUserData to
   * false.
   */
  public Observable<ClearDeviceDataResult> clearDeviceData(int userId,
      String deviceId, int[] category,
      boolean retainSharedUserData) {
    // A new PlatformApiRetrofit and proxy are created on every call. This class caches neither,
    // which is why each method below repeats these lines instead of sharing a field.
    DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    ClearDeviceDataRequest request = new ClearDeviceDataRequest(userId, deviceId, category, retainSharedUserData);
    // The wrapper gets the proxy's observable plus the same request instance that built it. The
    // empty braces create an anonymous subclass, so the response and result type arguments are
    // recorded in its generic superclass, where reflection can read them at runtime; a plain
    // instantiation would erase them. Every wrapper in this class passes true as the third
    // argument.
    return new PlatformObservableWrapperV1<ClearDeviceDataResponse, ClearDeviceDataResult>(rxCallService.clearDeviceData(request), request,
        true) {
    }.get();
  }

  /**
   * Only userId and deviceId are sent, with no peer or sharer id, and no local cache or database
   * entry is touched. delSharedDevice further down takes a sharer id instead of a device id.
   */
  public Observable<DelDeviceSharerResult> delDeviceShare(int userId, String deviceId) {

    DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    DelDeviceSharerRequest request = new DelDeviceSharerRequest(userId, deviceId);

    return new PlatformObservableWrapperV1<DelDeviceSharerResponse, DelDeviceSharerResult>(rxCallService.delDeviceShare(request), request,
        true) {
    }.get();
  }

  /**
   * The two int flags travel beside the device id list without any check here, so their accepted
   * values are whatever DeviceCheckIsAddRequest and the server accept. One request covers the
   * whole list, so checking several devices costs one call.
   */
  public Observable<DeviceCheckIsAddResult> checkIsAdd$Online(int userId, List<String>
      devlist, int isCheckAdmin, int isCheckOnline) {

    DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    DeviceCheckIsAddRequest request = new DeviceCheckIsAddRequest(userId, devlist,
        isCheckAdmin, isCheckOnline);

    // The interface method carries the same dollar-sign name as this method, so a search for
    // either finds both ends of the call.
    return new PlatformObservableWrapperV1<DeviceCheckIsAddResponse, DeviceCheckIsAddResult>(rxCallService.checkIsAdd$Online(request), request,
        true) {
    }.get();
  }

  /**
   * Queries a batch of devices with one request. The id list is passed whole, and the wrapper maps
   * the single DeviceInfoResponse to one DeviceInfoResult.
   */
  public Observable<DeviceInfoResult> deviceInfo(int userId, List<String> devlist) {

    DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    DeviceInfoRequest request = new DeviceInfoRequest(userId, devlist);

    return new PlatformObservableWrapperV1<DeviceInfoResponse, DeviceInfoResult>(rxCallService.deviceInfo(request), request,
        true) {
    }.get();
  }

  /**
   * The parameter named deviceId is a List, not a single id, and it is passed whole into
   * DeviceRomCheckRequest. One call therefore checks several devices. The final modifiers have no
   * effect on behavior, because no inner class here reads these locals.
   */
  public Observable<DeviceRomCheckResult> checkDeviceRom(final int userId, List<String>
      deviceId) {

    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    DeviceRomCheckRequest request = new DeviceRomCheckRequest(userId, deviceId);

    return new PlatformObservableWrapperV1<DeviceRomCheckResponse, DeviceRomCheckResult>(rxCallService.checkDeviceRom(request), request,
        true) {
    }.get();
  }

  /**
   * All six arguments go into the request in parameter order: userId, deviceId, fileRootPath,
   * fileType, time, channel. time is a long and channel an int, and neither is range-checked here.
   * getDataArchiveHour below takes the identical parameter list.
   */
  public Observable<GetDataArchiveDayResult> getDataArchiveDay(
      final int userId
      , String deviceId, String fileRootPath, int fileType
      , long time, int channel) {

    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    GetDataArchiveDayRequest request = new GetDataArchiveDayRequest(userId, deviceId,
        fileRootPath, fileType, time, channel);

    return new PlatformObservableWrapperV1<GetDataArchiveDayResponse, GetDataArchiveDayResult>(rxCallService.getDataArchiveDay(request),
        request, true) {
    }.get();
  }

  /**
   * Mirrors getDataArchiveDay argument for argument. Only the request class, the interface method
   * getDataArchiveHour and the result type differ, so a caller switches between the two by
   * changing just the method called.
   */
  public Observable<GetDataArchiveHourResult> getDataArchiveHour(final int userId,
      String deviceId, String fileRootPath, int fileType, long time, int channel) {

    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    GetDataArchiveHourRequest request = new GetDataArchiveHourRequest(userId, deviceId,
        fileRootPath, fileType, time, channel);

    return new PlatformObservableWrapperV1<GetDataArchiveHourResponse, GetDataArchiveHourResult>(rxCallService.getDataArchiveHour(request),
        request, true) {
    }.get();
  }

  /**
   * Sends a list of device ids in one request; the list's name here is lowercase deviceid. The
   * result arrives as a single GetDeviceBatteryStatusResult for the whole batch, not one emission
   * per device.
   */
  public Observable<GetDeviceBatteryStatusResult> getDeviceBatteryStatus
      (final int userId, List<String> deviceid) {

    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    GetDeviceBatteryStatusRequest request = new GetDeviceBatteryStatusRequest(userId, deviceid);

    return new PlatformObservableWrapperV1<GetDeviceBatteryStatusResponse,
        GetDeviceBatteryStatusResult>(rxCallService.getDeviceBatteryStatus(request), request,
        true) {
    }.get();
  }

  /**
   * The method name carries MN, but the interface method it calls is getDeviceCategoryOrder. The
   * request carries only userId and no device id, so the returned order does not depend on any
   * device. setDeviceCategoryOrder below writes the value back.
   */
  public Observable<GetDeviceCategoryOrderResult> getDeviceCategoryMNOrder
      (final int userId) {

    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    GetDeviceCategoryOrderRequest request = new GetDeviceCategoryOrderRequest(userId);

    return new PlatformObservableWrapperV1<GetDeviceCategoryOrderResponse,
        GetDeviceCategoryOrderResult>(rxCallService.getDeviceCategoryOrder(request), request,
        true) {
    }.get();
  }

  /**
   * Batch command lookup keyed by a list of device ids, with the same request shape as
   * getDeviceConfig, getDeviceFeature and getDeviceOnlineInfo below: userId plus an id list.
   */
  public Observable<GetDeviceCmdResult> getDeviceCmd(
      final int userId, List<String> deviceid) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    GetDeviceCmdRequest request = new GetDeviceCmdRequest(userId, deviceid);

    return new PlatformObservableWrapperV1<GetDeviceCmdResponse, GetDeviceCmdResult>(rxCallService.getDeviceCmd(request), request,
        true) {
    }.get();
  }

  /**
   * Reads the shared device configuration for a list of ids. getPrivateDeviceConfig further down
   * has the same shape but its own request, endpoint and result types; setDeviceConfig is the
   * write counterpart for a single device.
   */
  public Observable<GetDeviceConfigResult> getDeviceConfig(
      final int userId, List<String> deviceid) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    GetDeviceConfigRequest request = new GetDeviceConfigRequest(userId, deviceid);

    return new PlatformObservableWrapperV1<GetDeviceConfigResponse, GetDeviceConfigResult>(rxCallService.getDeviceConfig(request), request,
        true) {
    }.get();
  }

  /**
   * Fetches device features for a list of ids. This method and getDeviceOnlineInfo are written
   * compactly but follow the same steps as the batch queries above.
   */
  public Observable<GetDeviceFeatureResult> getDeviceFeature(final int userId, List<String> deviceid) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    GetDeviceFeatureRequest request = new GetDeviceFeatureRequest(userId, deviceid);
    return new PlatformObservableWrapperV1<GetDeviceFeatureResponse, GetDeviceFeatureResult>(rxCallService.getDeviceFeature(request), request,
        true) {
    }.get();
  }

  /**
   * Online state for a list of ids in one request. The result is not copied into DeviceCache here;
   * only delDevice, setDeviceAlia and setSharedPermission touch the cache.
   */
  public Observable<GetDeviceOnlineInfoResult> getDeviceOnlineInfo(final int userId, List<String> deviceid) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    GetDeviceOnlineInfoRequest request = new GetDeviceOnlineInfoRequest(userId, deviceid);
    return new PlatformObservableWrapperV1<GetDeviceOnlineInfoResponse, GetDeviceOnlineInfoResult>(rxCallService.getDeviceOnlineInfo(request), request,
        true) {
    }.get();
  }

  /**
   * Each element of request_body_array is a GetDeviceReportDataRequest.RequestBody, so several
   * report queries go out in a single request. An empty list is forwarded unchanged.
   */
  public Observable<GetDeviceReportDataResult> getDeviceReportData(
      final int userId, List<GetDeviceReportDataRequest.RequestBody> request_body_array) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    GetDeviceReportDataRequest request = new GetDeviceReportDataRequest(userId, request_body_array);

    return new PlatformObservableWrapperV1<GetDeviceReportDataResponse, GetDeviceReportDataResult>(rxCallService.getDeviceReportData(request), request,
        true) {
    }.get();
  }

  /**
   * osType and category are plain ints forwarded with the device id list. The result type is
   * GetDeviceWifiResult, while the request and response classes carry WifiPass in their names, so
   * search by the result class when tracing callers.
   */
  public Observable<GetDeviceWifiResult> getDeviceWifiPass(
      final int userId,
      List<String> deviceId, int osType, int category) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    GetDeviceWifiPassRequest request = new GetDeviceWifiPassRequest(userId, deviceId, osType, category);

    return new PlatformObservableWrapperV1<GetDeviceWifiPassResponse, GetDeviceWifiResult>(rxCallService.getDeviceWifiPass(request), request,
        true) {
    }.get();
  }

  /**
   * Same shape as getDeviceConfig, but it calls the private-config endpoint and yields
   * GetPrivateDeviceConfigResult. setPrivateDeviceConfig is the matching writer.
   */
  public Observable<GetPrivateDeviceConfigResult> getPrivateDeviceConfig(final int userId,List<String>deviceid){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    GetPrivateDeviceConfigRequest request = new GetPrivateDeviceConfigRequest(userId, deviceid);

    return new PlatformObservableWrapperV1<GetPrivateDeviceConfigResponse, GetPrivateDeviceConfigResult>(rxCallService.getPrivateDeviceConfig(request), request,
        true) {
    }.get();
  }

  /**
   * The method and interface names read getUnUnhandledShares, while the request, response and
   * result classes are named GetUnHandledShares. Only the user id is sent.
   */
  public Observable<GetUnHandledSharesResult> getUnUnhandledShares
      (final int userId) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    GetUnHandledSharesRequest request = new GetUnHandledSharesRequest(userId);

    return new PlatformObservableWrapperV1<GetUnHandledSharesResponse, GetUnHandledSharesResult>(rxCallService.getUnUnhandledShares(request),
        request, true) {
    }.get();
  }

  /**
   * authRet is passed as the HandleShareType enum itself, so the conversion to a wire value
   * happens inside HandleUserDeviceShareRequest, not here. from_id and deviceId are forwarded as
   * strings.
   */
  public Observable<HandleUserDeviceShareResult> handleUserDeviceShare
      (final int userId, String deviceId, HandleShareType authRet, String from_id) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    HandleUserDeviceShareRequest request = new HandleUserDeviceShareRequest(userId, deviceId
        , authRet, from_id);

    return new PlatformObservableWrapperV1<HandleUserDeviceShareResponse, HandleUserDeviceShareResult>(rxCallService.handleUserDeviceShare(request), request,
        true) {
    }.get();
  }

  /**
   * Takes only userId. Compare delDeviceShare and delSharedDevice, which remove share entries by
   * device id and by sharer id respectively.
   */
  public Observable<ListDeviceSharerResult> listDeviceSharer(final int userId) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    ListDeviceSharerRequest request = new ListDeviceSharerRequest(userId);

    return new PlatformObservableWrapperV1<ListDeviceSharerResponse, ListDeviceSharerResult>(rxCallService.listDeviceSharer(request), request,
        true) {
    }.get();
  }

  /**
   * The category order arrives as one String, not a list. Any joining or encoding of several
   * categories must already be done by the caller before this point.
   */
  public Observable<SetDeviceCategoryOrderResult> setDeviceCategoryOrder(
      final int userId, String categorys
  ) {

    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    SetDeviceCategoryOrderRequest request = new SetDeviceCategoryOrderRequest(userId, categorys);

    return new PlatformObservableWrapperV1<SetDeviceCategoryOrderResponse, SetDeviceCategoryOrderResult>(rxCallService.setDeviceCategoryOrder(request), request,
        true) {
    }.get();
  }

  /**
   * configs is a single String forwarded unchanged. Unlike setDeviceAlia, a successful answer does
   * not update DeviceCache, so cached Device objects keep their old configuration until refetched.
   */
  public Observable<SetDeviceConfigResult> setDeviceConfig(
      final int userId, String deviceId, String configs
  ) {

    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    SetDeviceConfigRequest request = new SetDeviceConfigRequest(userId, deviceId, configs);

    return new PlatformObservableWrapperV1<SetDeviceConfigResponse, SetDeviceConfigResult>(rxCallService.setDeviceConfig(request), request,
        true) {
    }.get();
  }

  /**
   * The request receives no device id. It takes userId, the int iLongitude, and then latitude and
   * longitude as strings, in that order; swapping the two string arguments would go unnoticed here
   * because both are String.
   */
  public Observable<SetLocationResult> setLocation(
      final int userId, int iLongitude, String latitude, String longitude
  ) {

    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    SetLocationRequest request = new SetLocationRequest(userId, iLongitude, latitude, longitude);

    return new PlatformObservableWrapperV1<SetLocationResponse, SetLocationResult>(rxCallService.setLocation(request), request,
        true) {
    }.get();
  }

  /**
   * Writes the private configuration for one device; pairs with getPrivateDeviceConfig. The
   * configs string is not parsed or validated here.
   */
  public Observable<SetPrivateDeviceConfigResult> setPrivateDeviceConfig(
      final int userId, String deviceId, String configs
  ) {

    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    SetPrivateDeviceConfigRequest request = new SetPrivateDeviceConfigRequest(userId, deviceId, configs);

    return new PlatformObservableWrapperV1<SetPrivateDeviceConfigResponse, SetPrivateDeviceConfigResult>(rxCallService.setPrivateDeviceConfig(request), request,
        true) {
    }.get();
  }

  /**
   * Same parameter list as setDeviceConfig and setPrivateDeviceConfig, routed to the
   * setProductConfig endpoint and result type.
   */
  public Observable<SetProductConfigResult> setProductConfig(
      final int userId, String deviceId, String configs
  ) {

    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    SetProductConfigRequest request = new SetProductConfigRequest(userId, deviceId, configs);

    return new PlatformObservableWrapperV1<SetProductConfigResponse, SetProductConfigResult>(rxCallService.setProductConfig(request), request,
        true) {
    }.get();
  }

  /**
   * operType is a SuspendLevel enum handed to SetSuspendRequest as is, so the allowed levels are
   * exactly that enum's constants.
   */
  public Observable<SetSuspendResult> setSuspend(
      final int userId, String deviceId, SuspendLevel operType
  ) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    SetSuspendRequest request = new SetSuspendRequest(userId, deviceId, operType);

    return new PlatformObservableWrapperV1<SetSuspendResponse, SetSuspendResult>(rxCallService.setSuspend(request), request,
        true) {
    }.get();
  }

  /**
   * Takes one device id, in contrast to the batch queries above, and returns that device's
   * sub-devices in a single SubDeviceListResult.
   */
  public Observable<SubDeviceListResult> listSubDevice(
      final int userId, String deviceId
  ) {

    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    SubDeviceListRequest request = new SubDeviceListRequest(userId, deviceId);

    return new PlatformObservableWrapperV1<SubDeviceListResponse, SubDeviceListResult>(rxCallService.listSubDevice(request), request,
        true) {
    }.get();
  }

  /**
   * The six arguments go into UserDeviceAddRequest in parameter order. authCode is typed
   * SubscripType, not a string. Nothing is written to DeviceCache or DeviceDao on success, unlike
   * delDevice, which removes entries on success.
   */
  public Observable<UserDeviceAddResult> addDevice(
      final int userId, String deviceId,
      String productId, String num, String name, SubscripType authCode
  ) {

    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    UserDeviceAddRequest request = new UserDeviceAddRequest(userId, deviceId, productId
        , num, name, authCode);

    return new PlatformObservableWrapperV1<UserDeviceAddResponse, UserDeviceAddResult>(rxCallService.addDevice(request), request,
        true) {
    }.get();
  }

  /**
   * device_id is final because the anonymous callback below reads it after this method has
   * returned. The two-argument form is also what delDevice(String) calls with userId 0, so that
   * path gets the same cleanup.
   */
  public Observable<UserDeviceDelResult> delDevice(
      final int userId, final String device_id) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    UserDeviceDelRequest request = new UserDeviceDelRequest(userId, device_id);

    // doOnResponseBackFunc0 registers a hook on the wrapper that receives the raw
    // UserDeviceDelResponse, before it is mapped to a result. The hook is chained before get(), so
    // the observable that get() returns is built with it attached.
    return new PlatformObservableWrapperV1<UserDeviceDelResponse, UserDeviceDelResult>(rxCallService.delDevice(request), request,
        true) {
    }.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceDelResponse>() {
      @Override
      public void doWithResponse(
          UserDeviceDelResponse userDeviceDelResponse) {
        // Cleanup runs only for a non-null response whose code is exactly 0. A null response or
        // any other code, for example 1, leaves both the cache and the database entry in place, so
        // a failed delete keeps the device visible locally.
        if (userDeviceDelResponse != null && userDeviceDelResponse.getCode() == 0) {
          // The in-memory entry is removed first, then the stored row in DeviceDao. Both are keyed
          // by the same device_id string that was sent to the server.
          DeviceCache.getInstance().removeDevice(device_id);
          DeviceDao.getInstance().deleteDevice(device_id);
        }
      }
    }).get();
  }

  /**
   * Single-device detail query by device_id. The result is not pushed into DeviceCache here.
   */
  public Observable<UserDeviceDetailInfoResult> getDeviceDetailInfo(
      final int userId, String device_id) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    UserDeviceDetailInfoRequest request = new UserDeviceDetailInfoRequest(userId, device_id);

    return new PlatformObservableWrapperV1<UserDeviceDetailInfoResponse, UserDeviceDetailInfoResult>(rxCallService.getDeviceDetailInfo(request), request,
        true) {
    }.get();
  }

  /**
   * device_id and name are final because the callback below reads them. Only the cache is updated
   * on success; DeviceDao is not written here, so a stored copy keeps the previous alias until
   * something else rewrites it.
   */
  public Observable<UserDeviceEditResult> setDeviceAlia(
      final int userId, final String device_id,
      final String name) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    UserDeviceEditRequest request = new UserDeviceEditRequest(userId, device_id, name);

    return new PlatformObservableWrapperV1<UserDeviceEditResponse, UserDeviceEditResult>(rxCallService.setDeviceAlia(request), request,
        true) {
    }.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceEditResponse>() {
      @Override
      public void doWithResponse(
          UserDeviceEditResponse userDeviceEditResponse) {
        // Same success test as in delDevice: non-null and code 0. On any other outcome the cached
        // alias stays unchanged, so the UI keeps showing the old name after a rejected rename.
        if (userDeviceEditResponse != null && userDeviceEditResponse.getCode() == 0) {
          DeviceCache.getInstance().updateDeviceAlias(device_id, name);
        }
      }
    }).get();
  }

  /**
   * page and payId are forwarded as ints without bounds checks, so a caller paging through devices
   * supplies the page number itself. The returned list is not stored in DeviceCache by this
   * method.
   */
  public Observable<UserDeviceListResult> listAllDevice(
      final int userId, int page, int payId) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    UserDeviceListRequest request = new UserDeviceListRequest(userId, page, payId);

    return new PlatformObservableWrapperV1<UserDeviceListResponse, UserDeviceListResult>(rxCallService.listAllDevice(request), request,
        true) {
    }.get();
  }

  /**
   * Takes a sharer id instead of a device id, so it targets a share relationship rather than a
   * device. The final modifier on sharer_id has no effect, since nothing captures it.
   */
  public Observable<UserDeviceShareDelResult> delSharedDevice(
      final int userId, final String sharer_id) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    UserDeviceShareDelRequest request = new UserDeviceShareDelRequest(userId, sharer_id);

    return new PlatformObservableWrapperV1<UserDeviceShareDelResponse, UserDeviceShareDelResult>(rxCallService.delSharedDevice(request), request,
        true) {
    }.get();
  }

  /**
   * Each UserDeviceShareRequest.Share element describes one share, and the whole list goes out in
   * one request. An empty list is forwarded as is.
   */
  public Observable<UserDeviceShareResult> shareDevice2User(
      final int userId, List<UserDeviceShareRequest.Share> shareArray) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    UserDeviceShareRequest request = new UserDeviceShareRequest(userId, shareArray);

    return new PlatformObservableWrapperV1<UserDeviceShareResponse, UserDeviceShareResult>(rxCallService.shareDevice2User(request), request,
        true) {
    }.get();
  }

  /**
   * Checks a list of device ids in one request, using the CheckUserDevPwdNil request and response
   * classes. The result type is CheckUserDevPwdNilResult.
   */
  public Observable<CheckUserDevPwdNilResult> checkDevInitPwd(
      final int userId, List<String> device_ids) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    CheckUserDevPwdNilRequest request = new CheckUserDevPwdNilRequest(userId, device_ids);

    return new PlatformObservableWrapperV1<CheckUserDevPwdNilResponse, CheckUserDevPwdNilResult>(rxCallService.checkDevInitPwd(request), request,
        true) {
    }.get();
  }

  /**
   * Sends the password string as given. No hashing or trimming happens in this method.
   */
  public Observable<SetUserDevPwdResult> setUserDevPwd(
      final int userId,
      final String deviceId, final String password) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetUserDevPwdRequest request = new SetUserDevPwdRequest(userId, deviceId, password);
    return new PlatformObservableWrapperV1<SetUserDevPwdResponse, SetUserDevPwdResult>(rxCallService.setUserDevPwd(request), request,
        true) {
    }.get();
  }

  /**
   * The parameter is named UserDevPwd with a capital U and is forwarded unchanged, along with
   * deviceId, to CheckUserDevPwdRequest.
   */
  public Observable<CheckUserDevPwdResult> checkDevPwd(
      final int userId,
      String deviceId, String UserDevPwd) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    CheckUserDevPwdRequest request = new CheckUserDevPwdRequest(userId, deviceId, UserDevPwd);

    return new PlatformObservableWrapperV1<CheckUserDevPwdResponse, CheckUserDevPwdResult>(rxCallService.checkDevPwd(request), request,
        true) {
    }.get();
  }

  /**
   * Passes new_Password before oldpeer_Password, the same order as this method's parameters.
   * Compare modifyUserDevPwd below, which takes the same parameters in the same order but reverses
   * them for its request.
   */
  public Observable<ResetUserDevPwdResult> resetUserDevPwd(
      final int userId,
      String deviceId, String new_Password, String oldpeer_Password) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    ResetUserDevPwdRequest request = new ResetUserDevPwdRequest(userId, deviceId, new_Password, oldpeer_Password);

    return new PlatformObservableWrapperV1<ResetUserDevPwdResponse, ResetUserDevPwdResult>(rxCallService.resetUserDevPwd(request), request,
        true) {
    }.get();
  }

  public Observable<ModifyUserDevPwdResult> modifyUserDevPwd(
      final int userId,
      String deviceId, String new_Password, String oldpeer_Password) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    // The constructor receives the old password first and the new one second. For example,
    // modifyUserDevPwd(u, d, "N", "O") builds ModifyUserDevPwdRequest(u, d, "O", "N"). Keep this
    // order in mind when editing either signature.
    ModifyUserDevPwdRequest request = new ModifyUserDevPwdRequest(userId, deviceId, oldpeer_Password
        , new_Password);

    // The interface method here is modifyUserDev, not modifyUserDevPwd.
    return new PlatformObservableWrapperV1<ModifyUserDevPwdResponse, ModifyUserDevPwdResult>(rxCallService.modifyUserDev(request), request,
        true) {
    }.get();
  }

  /**
   * One device id per call. The result lists the local users reported for that device.
   */
  public Observable<ListDevLocalUserResult> listDevLocalUser(
      final int userId,
      String deviceId) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    ListDevLocalUserRequest request = new ListDevLocalUserRequest(userId, deviceId);

    return new PlatformObservableWrapperV1<ListDevLocalUserResponse, ListDevLocalUserResult>(rxCallService.listDevLocalUser(request), request,
        true) {
    }.get();
  }

  /**
   * The six values go into the request in parameter order. shareExpiredTime is an int and the
   * permissions are SharePermission entities passed as a list; setSharedPermission instead takes
   * DevSharePermission objects and serialises them itself.
   */
  public Observable<UserDevShareWithPwdResult> userDevShareWithPwd(
      final int userId, final String deviceId, String shareUserId, String share_password,
      int shareExpiredTime, List<SharePermission> share_permission_array) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    UserDevShareWithPwdRequest request = new UserDevShareWithPwdRequest(userId, deviceId,
        shareUserId, share_password, shareExpiredTime, share_permission_array);

    return new PlatformObservableWrapperV1<UserDevShareWithPwdResponse, UserDevShareWithPwdResult>(rxCallService.userDevShareWithPwd(request), request,
        true) {
    }.get();
  }

  /**
   * Differs from getOtherSharedToMeDevPermission only in the int passed as the request's second
   * argument. Both call the same getSharedPermission endpoint and return
   * GetSharedPermissionResult.
   */
  public Observable<GetSharedPermissionResult> getSharedToOthersDevPermission(final int userId,
      List<String> deviceId) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    // The literal 1 is the only thing that sets this request apart from the one built in
    // getOtherSharedToMeDevPermission.
    GetSharedPermissionRequest request = new GetSharedPermissionRequest(userId, 1, deviceId);

    return new PlatformObservableWrapperV1<GetSharedPermissionResponse, GetSharedPermissionResult>(rxCallService.getSharedPermission(request), request,
        true) {
    }.get();
  }

  /**
   * Same endpoint, request class and result type as getSharedToOthersDevPermission; it passes 2
   * where that method passes 1.
   */
  public Observable<GetSharedPermissionResult> getOtherSharedToMeDevPermission(final int userId
      , List<String> deviceId) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    // The literal 2 selects this method's variant of GetSharedPermissionRequest.
    GetSharedPermissionRequest request = new GetSharedPermissionRequest(userId, 2, deviceId);

    return new PlatformObservableWrapperV1<GetSharedPermissionResponse, GetSharedPermissionResult>(rxCallService.getSharedPermission(request), request,
        true) {
    }.get();
  }

  /**
   * peer_id, device_id and permissions are final because the doOnNext action below reads them
   * after the request has been sent. The same permissions list is both serialised into the request
   * and applied to the cached Device.
   */
  public Observable<SetSharedPermissionResult> setSharedPermission
      (final int
          userId, final String peer_id, final String device_id, final List<DevSharePermission> permissions) {
    DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    // DevSharePermission.convertToJsonStr turns the list into the single string field the request
    // carries. The list object itself is not sent.
    SetSharedPermissionRequest request = new SetSharedPermissionRequest(userId, peer_id,
        device_id, DevSharePermission.convertToJsonStr(permissions));

    return new PlatformObservableWrapperV1<SetSharedPermissionResponse, SetSharedPermissionResult>(rxCallService.setSharedPermission(request), request,
        true) {
    }.get().doOnNext(new Action1<SetSharedPermissionResult>() {
      @Override
      public void call(SetSharedPermissionResult setSharedPermissionResult) {
        // The device is looked up in DeviceCache by device_id. If it is not cached, the update is
        // skipped, and no new Device is created.
        Device device = DeviceCache.getInstance().getDevice(device_id);
        if (device != null) {
          // Replaces the cached permission set for this peer_id with the same list that was sent,
          // so the cache reflects the request rather than anything read back from the server.
          device.updateSharedToOtherPermission(peer_id, permissions);
        }
      }
    });
  }

  /**
   * Takes ProductType enums and sends their string types. Because the method iterates over
   * productTypes, a null list throws NullPointerException here, before any request is built.
   */
  public Observable<GetDevClassPermissionResult> getDevClassPermission(final int userId, List<ProductType>
      productTypes) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    // Builds the wire list in input order with one entry per enum. For [A, B, A] the request gets
    // three strings, so duplicates are kept. An empty input produces an empty list.
    List<String> list = new ArrayList<String>();
    for (ProductType productType : productTypes) {
      String product_type = productType.getType();
      list.add(product_type);
    }
    GetDevClassPermissionRequest request = new GetDevClassPermissionRequest(userId, list);

    return new PlatformObservableWrapperV1<GetDevClassPermissionResponse, GetDevClassPermissionResult>(rxCallService.getDevClassPermission(request),
        request, true) {
    }.get();
  }

  /**
   * Batch lookup of shared users for a list of device ids. The result is not merged into the
   * Device objects held in DeviceCache.
   */
  public Observable<GetDeviceSharedUserResult> getDeviceSharedUser(final int userId,List<String> deviceId) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();

    GetDeviceSharedUserRequest request = new GetDeviceSharedUserRequest(userId,deviceId);

    return new PlatformObservableWrapperV1<GetDeviceSharedUserResponse, GetDeviceSharedUserResult>(rxCallService.getDeviceSharedUser(request), request,
        true) {
    }.get();
  }

  /**
   * Reads the sleep status for a list of ids. setSleepStatus takes SetSleepStatusRequest.Body
   * entries instead of ids.
   */
  public Observable<GetSleepStatusResult> getSleepStatus(final int userId,List<String> deviceId) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    GetSleepStatusRequest request = new GetSleepStatusRequest(userId,deviceId);
    return new PlatformObservableWrapperV1<GetSleepStatusResponse, GetSleepStatusResult>(rxCallService.getSleepStatus(request), request,
        true) {
    }.get();
  }

  /**
   * Each Body in the list goes into one request. The response class is named
   * SetSleepStatusReponse, spelled that way, while the result is SetSleepStatusResult.
   */
  public Observable<SetSleepStatusResult> setSleepStatus(final int userId, List<SetSleepStatusRequest.Body> body) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetSleepStatusRequest request = new SetSleepStatusRequest(userId,body);
    return new PlatformObservableWrapperV1<SetSleepStatusReponse,SetSleepStatusResult>(rxCallService.setSleepStatus(request),request,true){}.get();
  }

  /**
   * The wrapper is typed with BaseResponse, not a dedicated response class, and powerOffTime is
   * passed as a long. ReportDeviceWatchInfoResult is the type subscribers receive.
   */
  public Observable<ReportDeviceWatchInfoResult> reportDeviceWatchInfo(final int userId,final String deviceId,
      final long powerOffTime) {
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    ReportDeviceWatchInfoRequest request = new ReportDeviceWatchInfoRequest(userId,deviceId,powerOffTime);
    return new PlatformObservableWrapperV1<BaseResponse,ReportDeviceWatchInfoResult>(rxCallService.reportDeviceWatchInfo(request),request,true){}.get();
  }

  /**
   * Single device, no paging parameters. The result type is ListDeviceWatchInfoResult.
   */
  public Observable<ListDeviceWatchInfoResult> listDeviceWatchInfo(final int userId,final String deviceId){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    ListDeviceWatchInfoRequest request = new ListDeviceWatchInfoRequest(userId,deviceId);
    return new PlatformObservableWrapperV1<ListDeviceWatchInfoResponse,ListDeviceWatchInfoResult>(rxCallService.listDeviceWatchInfo(request),request,true){}.get();
  }

  /**
   * The stream type is always LiveDataType.RTMP; callers cannot choose another type through this
   * method.
   */
  public Observable<GetWatchUrlResult> getWatchUrl(int userId , String deviceId){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    // getValue() turns the enum into the value the request stores, so this request never carries
    // any other live data type.
    GetWatchUrlRequest request = new GetWatchUrlRequest(userId,deviceId, LiveDataType.RTMP.getValue());
    return new PlatformObservableWrapperV1<GetWatchUrlResponse,GetWatchUrlResult>(rxCallService.getWatchUrl(request),request,true){}.get();
  }

  /**
   * Time information for one device; setDeviceTimeInfo is the writer.
   */
  public Observable<GetDeviceTimeInfoResult> getDeviceTimeInfo(int userId,String deviceId){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    GetDeviceTimeInfoRequest request = new GetDeviceTimeInfoRequest(userId,deviceId);
    return new PlatformObservableWrapperV1<GetDeviceTimeInfoResponse,GetDeviceTimeInfoResult>(rxCallService.getDeviceTimeInfo(request),request,true){}.get();
  }

  /**
   * localTime is a String and timeZone an int, both forwarded in that order. Neither is parsed or
   * checked here, so the format is set by the request class and the server.
   */
  public Observable<SetDeviceTimeInfoResult> setDeviceTimeInfo(int userId,String deviceId,String localTime,
      int timeZone){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceTimeInfoRequest request = new SetDeviceTimeInfoRequest (userId,deviceId,localTime,timeZone);
    return new PlatformObservableWrapperV1<SetDeviceTimeInfoResponse,SetDeviceTimeInfoResult>(rxCallService.setDeviceTimeInfo(request),request,true){}.get();
  }

  /**
   * Takes only userId, so the list of time zones does not depend on any device.
   */
  public Observable<ListTimeZoneResult> listTimeZone(int userId){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    ListTimeZoneRequest request = new ListTimeZoneRequest(userId);
    return new PlatformObservableWrapperV1<ListTimeZoneResponse,ListTimeZoneResult>(rxCallService.listTimeZone(request),request,true){}.get();
  }

  /**
   * dps_code_array selects which codes to read. The array is handed to the request as given, so an
   * empty or null array is left to GetDeviceDpsRequest and the server.
   */
  public Observable<GetDeviceDpsResult> getDeviceDps(int userId,String deviceId,String[]dps_code_array){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    GetDeviceDpsRequest request = new GetDeviceDpsRequest(userId,deviceId,dps_code_array);
    return new PlatformObservableWrapperV1<GetDeviceDpsResponse,GetDeviceDpsResult>(rxCallService.getDeviceDps(request),request,true){}.get();
  }

  /**
   * Builds the exact same request as getDeviceDps but calls the getDeviceDpsTest endpoint. Callers
   * choose between the two endpoints only by which method they call.
   */
  public Observable<GetDeviceDpsResult> getDeviceDpsTest(int userId,String deviceId,String[]dps_code_array){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    GetDeviceDpsRequest request = new GetDeviceDpsRequest(userId,deviceId,dps_code_array);
    return new PlatformObservableWrapperV1<GetDeviceDpsResponse,GetDeviceDpsResult>(rxCallService.getDeviceDpsTest(request),request,true){}.get();
  }

  /**
   * Single-point form: one code, its int type and an Object value. The value is untyped here, so
   * its conversion happens inside SetDeviceDpsRequest.
   */
  public Observable<SetDeviceDpsResult> setDeviceDps(int userId,String deviceId,String
      dpsCode1, int type1, Object value1){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsRequest request = new SetDeviceDpsRequest(userId,deviceId,dpsCode1,type1,value1);
    return new PlatformObservableWrapperV1<SetDeviceDpsResponse,SetDeviceDpsResult>(rxCallService.setDeviceDps(request),request,true){}.get();
  }

  /**
   * Two-point form that sends both code/type/value triples in one request, through the same
   * endpoint and result type as the single form above.
   */
  public Observable<SetDeviceDpsResult> setDeviceDps(final int userId, final String deviceId,
      final String dpsCode1, final int type1, final Object value1, final String dpsCode2,
      final int type2, final Object value2){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsRequest request = new SetDeviceDpsRequest(userId,deviceId,dpsCode1,type1,value1,
        dpsCode2,type2,value2);
    return new PlatformObservableWrapperV1<SetDeviceDpsResponse,SetDeviceDpsResult>(rxCallService.setDeviceDps(request),request,true){}.get();
  }

  /**
   * dpsId is an int and value a String, both forwarded unchanged. setDeviceDpsWorkPlanForPcn sends
   * the same request to the same endpoint.
   */
  public Observable<SetDeviceDpsWorkPlanResult> setDeviceDpsWorkPlan(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsWorkPlanRequest request = new SetDeviceDpsWorkPlanRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsWorkPlanResponse,SetDeviceDpsWorkPlanResult>(rxCallService.setDeviceDpsWorkPlan(request),request,true){}.get();
  }

  /**
   * Identical request and endpoint to setDeviceDpsWorkPlan; only the result type,
   * SetDeviceDpsWorkPlanPcnResult, differs. The wrapper therefore maps the same
   * SetDeviceDpsWorkPlanResponse into a different class.
   */
  public Observable<SetDeviceDpsWorkPlanPcnResult>  setDeviceDpsWorkPlanForPcn(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsWorkPlanRequest request = new SetDeviceDpsWorkPlanRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsWorkPlanResponse,SetDeviceDpsWorkPlanPcnResult>(rxCallService.setDeviceDpsWorkPlan(request),request,true){}.get();
  }

  /**
   * The request class is SetDeviceDpsDemolitionRequest, while the result is named
   * SetDeviceDemolitionResult, without Dps.
   */
  public Observable<SetDeviceDemolitionResult> setDeviceDpsDemolition(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsDemolitionRequest request = new SetDeviceDpsDemolitionRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsDemolitionResponse,SetDeviceDemolitionResult>(rxCallService.setDeviceDpsDemolition(request),request,true){}.get();
  }

  /**
   * Same request and endpoint as setDeviceDpsDemolition; the wrapper maps the response to
   * SetDeviceDemolitionPcnResult instead.
   */
  public Observable<SetDeviceDemolitionPcnResult> setDeviceDpsDemolitionForPcn(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsDemolitionRequest request = new SetDeviceDpsDemolitionRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsDemolitionResponse,SetDeviceDemolitionPcnResult>(rxCallService.setDeviceDpsDemolition(request),request,true){}.get();
  }

  /**
   * Takes a volume int and no dpsId, unlike the other single-value setters around it.
   */
  public Observable<SetDeviceDemolitionVolResult> setDeviceDpsDemolitionVol(int userId,String deviceId,int volume){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsDemolitionVolRequest request = new SetDeviceDpsDemolitionVolRequest(userId,deviceId,volume);
    return new PlatformObservableWrapperV1<SetDeviceDpsDemolitionVolResponse,SetDeviceDemolitionVolResult>(rxCallService.setDeviceDpsDemolitionVol(request),request,true){}.get();
  }

  /**
   * Standard dpsId plus string value setter. It shares its request and endpoint with
   * setDeviceDpsInRingSwitchForPcn.
   */
  public Observable<SetDeviceDpsInRingSwitchResult> setDeviceDpsInRingSwitch(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsInRingSwitchRequest request = new SetDeviceDpsInRingSwitchRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsInRingSwitchResponse,SetDeviceDpsInRingSwitchResult>(rxCallService.setDeviceDpsInRingSwitch(request),request,true){}.get();
  }
  /**
   * Only the result type changes, to SetDeviceDpsInRingSwitchPcnResult; the request and the call
   * are identical to the method above.
   */
  public Observable<SetDeviceDpsInRingSwitchPcnResult> setDeviceDpsInRingSwitchForPcn(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsInRingSwitchRequest request = new SetDeviceDpsInRingSwitchRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsInRingSwitchResponse,SetDeviceDpsInRingSwitchPcnResult>(rxCallService.setDeviceDpsInRingSwitch(request),request,true){}.get();
  }

  /**
   * Forwards dpsId and the ringtone value string without validation.
   */
  public Observable<SetDeviceDpsInRingtoneResult> setDeviceDpsInRingtone(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsInRingtoneRequest  request = new SetDeviceDpsInRingtoneRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsInRingtoneResponse,SetDeviceDpsInRingtoneResult>(rxCallService.setDeviceDpsInRingtone(request),request,true){}.get();
  }
  /**
   * Same request and endpoint as setDeviceDpsInRingtone; the emitted type is
   * SetDeviceDpsInRingtonePcnResult.
   */
  public Observable<SetDeviceDpsInRingtonePcnResult> setDeviceDpsInRingtoneForPcn(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsInRingtoneRequest  request = new SetDeviceDpsInRingtoneRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsInRingtoneResponse,SetDeviceDpsInRingtonePcnResult>(rxCallService.setDeviceDpsInRingtone(request),request,true){}.get();
  }

  /**
   * The volume arrives as a String value, not an int as in setDeviceDpsDemolitionVol.
   */
  public Observable<SetDeviceDpsInRingVolResult> setDeviceDpsInRingVol(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsInRingVolRequest request = new SetDeviceDpsInRingVolRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsInRingVolResponse,SetDeviceDpsInRingVolResult>(rxCallService.setDeviceDpsInRingVol(request),request,true){}.get();
  }
  /**
   * The Pcn twin of setDeviceDpsInRingVol: same request and endpoint, result type
   * SetDeviceDpsInRingVolPcnResult.
   */
  public Observable<SetDeviceDpsInRingVolPcnResult> setDeviceDpsInRingVolForPcn(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsInRingVolRequest request = new SetDeviceDpsInRingVolRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsInRingVolResponse,SetDeviceDpsInRingVolPcnResult>(rxCallService.setDeviceDpsInRingVol(request),request,true){}.get();
  }

  /**
   * Night plan value passed as a String with its dpsId.
   */
  public Observable<SetDeviceDpsNightPlanResult> setDeviceDpsNightPlan(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsNightPlanRequest request = new SetDeviceDpsNightPlanRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsNightPlanResponse,SetDeviceDpsNightPlanResult>(rxCallService.setDeviceDpsNightPlan(request),request,true){}.get();
  }
  /**
   * Identical request and call to setDeviceDpsNightPlan; the wrapper maps the response to
   * SetDeviceDpsNightPlanPcnResult.
   */
  public Observable<SetDeviceDpsNightPlanPcnResult> setDeviceDpsNightPlanForPcn(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsNightPlanRequest request = new SetDeviceDpsNightPlanRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsNightPlanResponse,SetDeviceDpsNightPlanPcnResult>(rxCallService.setDeviceDpsNightPlan(request),request,true){}.get();
  }

  /**
   * Sends only userId, deviceId and dpsId, with no value argument.
   */
  public Observable<SetDeviceDpsOutRingtoneResult> setDeviceDpsOutRingtone(int userId,String deviceId,int dpsId){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsOutRingtoneRequest request = new SetDeviceDpsOutRingtoneRequest(userId,deviceId,dpsId);
    return new PlatformObservableWrapperV1<SetDeviceDpsOutRingtoneResponse,SetDeviceDpsOutRingtoneResult>(rxCallService.setDeviceDpsOutRingtone(request),request,true){}.get();
  }

  /**
   * Takes a PirPlan object plus a value string, not a dpsId.
   */
  public Observable<SetDeviceDpsPirPlanResult> setDeviceDpsPirPlan(int userId,String deviceId,PirPlan plan,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsPirPlanRequest request = new SetDeviceDpsPirPlanRequest(userId,deviceId,plan,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsPirPlanResponse,SetDeviceDpsPirPlanResult>(rxCallService.setDeviceDpsPirPlan(request),request,true){}.get();
  }

  /**
   * Unlike the other Pcn variants, this one uses its own request class,
   * SetDeviceDpsPirPlanPcnRequest, and its own interface method, setDeviceDpsPirPlanForPcn. The
   * response class is still SetDeviceDpsPirPlanResponse.
   */
  public Observable<SetDeviceDpsPirPlanPcnResult> setDeviceDpsPirPlanForPcn(int userId,String deviceId,PirPlan plan,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsPirPlanPcnRequest request = new SetDeviceDpsPirPlanPcnRequest(userId,deviceId,plan,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsPirPlanResponse,SetDeviceDpsPirPlanPcnResult>(rxCallService.setDeviceDpsPirPlanForPcn(request),request,true){}.get();
  }

  /**
   * The method is named setDeviceIndicatorn, but it calls setDeviceDpsIndicatorn on the interface,
   * with a dpsId and a string value.
   */
  public Observable<SetDeviceIndicatornResult> setDeviceIndicatorn(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsIndicatornRequest request = new SetDeviceDpsIndicatornRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsIndicatornResponse,SetDeviceIndicatornResult>(rxCallService.setDeviceDpsIndicatorn(request),request,true){}.get();
  }
  /**
   * Same request and endpoint as setDeviceIndicatorn, with the result mapped to
   * SetDeviceIndicatornPcnResult.
   */
  public Observable<SetDeviceIndicatornPcnResult> setDeviceIndicatornForPcn(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsIndicatornRequest request = new SetDeviceDpsIndicatornRequest(userId,deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsIndicatornResponse,SetDeviceIndicatornPcnResult>(rxCallService.setDeviceDpsIndicatorn(request),request,true){}.get();
  }

  /**
   * The public name is getDeviceCaasInfo, while the interface method is getDeviceCaasKitInfo.
   * Search for both when tracing this call.
   */
  public Observable<GetDevCaasInfoResult> getDeviceCaasInfo(int userId,String deviceId){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    GetDevCaasInfoRequest request = new GetDevCaasInfoRequest(userId,deviceId);
    return new PlatformObservableWrapperV1<GetDevCaasInfoResponse,GetDevCaasInfoResult>(rxCallService.getDeviceCaasKitInfo(request),request,true){}.get();
  }

  /**
   * kitName is forwarded unchanged. The request class is imported from the result package, while
   * the response comes from the response package.
   */
  public Observable<SetDevCaasNickNameResult> setDeviceCaasNickName(int userId,String deviceId,String kitName){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDevCaasNickNameRequest request = new SetDevCaasNickNameRequest(userId,deviceId,kitName);
    return new PlatformObservableWrapperV1<SetDevCaasNickNameResponse,SetDevCaasNickNameResult>(rxCallService.setDevCaasNickName(request),request,true){}.get();
  }

  /**
   * last_error_id is an int handed straight to the request. This method does not track which
   * errors were already fetched, so callers keep that id themselves.
   */
  public Observable<GetDevCaasErrorResult> getDevCaasKitError(int userId, String deviceId, int last_error_id){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    GetDevCaasErrorRequest request = new GetDevCaasErrorRequest(userId,deviceId,last_error_id);
    return new PlatformObservableWrapperV1<GetDevCaasErrorResponse,GetDevCaasErrorResult>(rxCallService.getDevCaasKitError(request),request,true){}.get();

  }

  /**
   * error_id and error_ack_status are ints forwarded in that order. The method keeps no record of
   * which errors have been acknowledged.
   */
  public Observable<ReportDevCaasKitErrorAckResult> reportDevCaasKitErrorAck(int userId,String deviceId, int error_id,int error_ack_status){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    ReportDevCaasKitErrorAckRequest request = new ReportDevCaasKitErrorAckRequest(userId,deviceId,error_id,error_ack_status);
    return new PlatformObservableWrapperV1<ReportDevCaasKitErrorAckResponse,ReportDevCaasKitErrorAckResult>(rxCallService.reportDevCaasKitErrorAck(request),request,true){}.get();
  }

  /**
   * The phone number arrives as a String and is not formatted or checked here.
   */
  public Observable<SetDevCaasDefaultContactNumberResult> setCaasKitDefaultContactNumber(int userId,String deviceId,String defAlarmedPhoneNum){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDevCaasDefaultContactNumberRequest request = new SetDevCaasDefaultContactNumberRequest(userId, deviceId, defAlarmedPhoneNum);
    return new PlatformObservableWrapperV1<SetDevCaasDefaultContactNumberResponse, SetDevCaasDefaultContactNumberResult>(rxCallService.setCaasKitDefaultContactNumber(request), request, true) {
    }.get();
  }

  /**
   * buttonEnable is an int rather than a boolean, so any value the int can hold reaches the
   * request.
   */
  public Observable<SetDevCaasKitStatusResult> setCaasKitStatus(int userId,String deviceId,int buttonEnable){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDevCaasKitStatusRequest request = new SetDevCaasKitStatusRequest(userId, deviceId, buttonEnable);
    return new PlatformObservableWrapperV1<SetDevCaasKitStatusResponse, SetDevCaasKitStatusResult>(rxCallService.setCaasKitStatus(request), request, true) {
    }.get();
  }

  /**
   * The interface method commandUpdateDevCaasContactList is fed a request built from the
   * GetDevCaasContactListToDevCmd classes. Only userId and deviceId are sent.
   */
  public Observable<GetDevCaasContactListToDevCmdResult> commandUpdateDevCaasContactList(int userId,String deviceId){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    GetDevCaasContactListToDevCmdRequest request = new GetDevCaasContactListToDevCmdRequest(userId, deviceId);
    return new PlatformObservableWrapperV1<GetDevCaasContactListToDevCmdResponse, GetDevCaasContactListToDevCmdResult>(rxCallService.commandUpdateDevCaasContactList(request), request, true) {
    }.get();
  }

  /**
   * Reads the contact list for one device. commandUpdateDevCaasContactList above calls a separate
   * endpoint with its own request class.
   */
  public Observable<GetDevCaasContactListResult> getDevCaasContactList(int userId,String deviceId){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    GetDevCaasContactListRequest request = new GetDevCaasContactListRequest(userId, deviceId);
    return new PlatformObservableWrapperV1<GetDevCaasContactListResponse, GetDevCaasContactListResult>(rxCallService.getDevCaasContactList(request), request, true) {
    }.get();
  }

  /**
   * The interface method is spelled setDeviceDpsShootingInterval, while this method says
   * ShootInterval. It follows the usual pattern of a dpsId plus a string value.
   */
  public Observable<SetDeviceDpsShootIntervalResult> setDeviceDpsShootInterval(int userId,String deviceId,int dpsId,String value){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    SetDeviceDpsShootIntervalRequest request = new SetDeviceDpsShootIntervalRequest(userId, deviceId,dpsId,value);
    return new PlatformObservableWrapperV1<SetDeviceDpsShootIntervalResponse, SetDeviceDpsShootIntervalResult>(rxCallService.setDeviceDpsShootingInterval(request), request, true) {
    }.get();
  }

  /**
   * GetDeviceNetLevelRequest and GetDeviceNetLevelResult are both imported from the request
   * package. Only userId and deviceId are sent.
   */
  public Observable<GetDeviceNetLevelResult> getDeviceNetLevel(int userId,String deviceId){
    final DeviceInfoInterface rxCallService =
        new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    GetDeviceNetLevelRequest request = new GetDeviceNetLevelRequest(userId,deviceId);
    return new PlatformObservableWrapperV1<GetDeviceNetLevelResponse, GetDeviceNetLevelResult>(rxCallService.getDeviceNetLevel(request), request, true) {
    }.get();
  }

  /**
   * delDevice for callers that pass no user id; the request goes out with user id 0.
   */
  public Observable<UserDeviceDelResult> delDevice(final String device_id) {
    // Because it delegates to the two-argument form, a successful delete still removes the device
    // from DeviceCache and DeviceDao.
    return delDevice(0, device_id);
  }

  /**
   * clearDeviceData for callers that pass no user id; shared users' data is not kept.
   */
  public Observable<ClearDeviceDataResult> clearDeviceData(String deviceId, int[] types) {
    // The int array passes through unchanged as the category argument.
    return clearDeviceData(0, deviceId, types, false);
  }

  /**
   * Returns the unwrapped RxJava 3 response stream, as its callers use it.
   */
  public io.reactivex.rxjava3.core.Observable<GetProductStaticResourceReponse> getProductStaticResource(String productKey, String[] resourceKeys, String localCode, boolean cloudiaF, boolean haveAppFirmware) {
    // Built through ApiServiceFactory.createRxService instead of PlatformApiRetrofit, which is why
    // this proxy's methods return RxJava 3 types.
    final DeviceInfoInterface deviceInfoInterface = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
    GetProductStaticResourceRequest request = new GetProductStaticResourceRequest(productKey, resourceKeys, localCode, cloudiaF, haveAppFirmware);
    // No wrapper sits between the proxy and the caller, and no user id is sent. Subscribers
    // therefore get GetProductStaticResourceReponse directly and must read its status themselves.
    return deviceInfoInterface.getProductStaticResource(request);
  }

  /**
   * The account's login terminals (RxJava 3, as its caller LoginTerminalModelImpl chains it); offset goes to the
   * request's limit as is.
   */
  public io.reactivex.rxjava3.core.Observable<com.velravik.sdk.platform.result.device.GetTerminalDeviceListResult> getTerminalDeviceList(int userId, String terminalId, int offset) {
    // Uses the same ApiServiceFactory path as getProductStaticResource, so this method also
    // returns RxJava 3 observables.
    final DeviceInfoInterface deviceInfoInterface = new ApiServiceFactory<DeviceInfoInterface>(DeviceInfoInterface.class).createRxService();
    com.velravik.sdk.platform.request.device.GetTerminalDeviceListRequest request = new com.velravik.sdk.platform.request.device.GetTerminalDeviceListRequest(userId, terminalId, offset);
    // Wraps the call in PlatformObservableWrapper, not the V1 wrapper used above. The same
    // anonymous-subclass braces and the true flag apply, and get() yields an RxJava 3 stream of
    // GetTerminalDeviceListResult.
    return new com.velravik.sdk.platform.observable.PlatformObservableWrapper<com.velravik.sdk.platform.response.device.GetTerminalDeviceListResponse, com.velravik.sdk.platform.result.device.GetTerminalDeviceListResult>(
        deviceInfoInterface.getTerminalDeviceList(request), request, true) {
    }.get();
  }
}
