/*
 * Exposes device-related platform calls as RxJava 1 Observables, one public method per remote
 * operation. Every method follows the same path: it gets a service proxy from a new
 * PlatformApiRetrofit for one of four API interfaces, packs its arguments into a request object,
 * calls the matching interface method to get an Observable of the raw response, and passes that
 * Observable and the request to an anonymous PlatformObservableWrapper whose get() yields an
 * Observable of the result type. The class declares no fields, so the methods share no state and
 * can be called in any order. Each V3 and V4 pair of the same query differs only in the interface
 * and in its request, response and result types.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.DeviceInfoInterface;
import com.velravik.sdk.platform.api.DeviceInfoInterfaceV3;
import com.velravik.sdk.platform.api.v5.EPhotoServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetDeviceAreaRequest;
import com.velravik.sdk.platform.request.device.GetProductConfigRequest;
import com.velravik.sdk.platform.request.device.SetDeviceAreaRequest;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceAddedOnlineRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceBaseInfoRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceDetailInfoRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceFeatureRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceAddedOnlineRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceDetailInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceFeatureRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceRomCheckRequestV4;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceWifiPassRequest;
import com.velravik.sdk.platform.request.v5.ephone.GetPhonePutInfoRequest;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceAddedOnlineResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceBaseInfoResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceDetailInfoResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceFeatureResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceAddedOnlineResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceDetailInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceFeatureResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceRomCheckResponseV4;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceAreaResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceTimeInfoRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceTimeInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceTimeInfoResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceWifiPassResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListTimeZoneRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListTimeZoneResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListTimeZoneResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceAreaResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceTimeInfoRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceTimeInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceTimeInfoResult;
import com.velravik.sdk.platform.response.v5.ephone.GetPhonePutInfoResponse;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceAddedOnlineResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceBaseInfoResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceDetailInfoResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceFeatureResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceDetailInfoResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceFeatureResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceRomCheckResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceAreaResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceWifiResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetProductConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceAreaResult;
import com.velravik.sdk.platform.result.v5.ephone.GetPhonePutInfoResult;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 获取设备信息，设备相关
 */
public class PlatformDeviceInfoService extends ModuleService {
    /**
     * The constructor is private, so outside code can get an instance only through getInstance.
     */
    private PlatformDeviceInfoService() {
    }

    /**
     * Returns a new instance on every call rather than caching one; because the class declares no
     * fields, separate instances behave alike.
     */
    public static PlatformDeviceInfoService getInstance() {
        return new PlatformDeviceInfoService();
    }

    //获取设备列表
    public Observable<DeviceAddedOnlineResultV3> getDeviceAddedOnlineV3(int userId, List<String> deviceIds, int offset, int count) {
        // A fresh PlatformApiRetrofit and service proxy are built on each call and never reused,
        // so this method and the others can be changed independently.
        DeviceInfoInterfaceV3 service = new PlatformApiRetrofit<>(DeviceInfoInterfaceV3.class).getRxCallService();
        // offset and count are passed through unchanged; this method does not check for a negative
        // offset or a zero count.
        final DeviceAddedOnlineRequestV3 request = new DeviceAddedOnlineRequestV3(userId, deviceIds, offset, count);
        // Calling the interface method only yields an Observable of the raw response; this method
        // neither subscribes to it nor handles its errors.
        Observable<DeviceAddedOnlineResponseV3> observable = service.getDeviceAddedOnline(request);
        // The empty braces create an anonymous subclass, which records both type arguments in its
        // generic superclass where reflection can read them at runtime. The request travels with
        // the response Observable, and the Observable of the result type returned by get() is what
        // callers subscribe to. The third argument is true here, as in every other V3 and V4
        // method.
        return new PlatformObservableWrapper<DeviceAddedOnlineResponseV3, DeviceAddedOnlineResultV3>(observable, request, true) {
        }.get();
    }

    //获取设备列表
    public Observable<DeviceAddedOnlineResultV4> getDeviceAddedOnline(int userId, List<String> deviceIds, int offset, int count) {
        // Same steps as getDeviceAddedOnlineV3, but through DeviceInfoInterface with the V4
        // request, response and result types.
        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        final DeviceAddedOnlineRequestV4 request = new DeviceAddedOnlineRequestV4(userId, deviceIds, offset, count);
        Observable<DeviceAddedOnlineResponseV4> observable = service.getDeviceAddedOnline(request);
        return new PlatformObservableWrapper<DeviceAddedOnlineResponseV4, DeviceAddedOnlineResultV4>(observable, request, true) {
        }.get();
    }

    //获取设备基础信息
    public Observable<DeviceBaseInfoResultV3> getDeviceBaseInfoV3(int userId, List<String> deviceIds) {
        // V3 base-info query for a list of device ids; a null or empty list goes to
        // DeviceBaseInfoRequestV3 as given, with no check here.
        DeviceInfoInterfaceV3 service = new PlatformApiRetrofit<>(DeviceInfoInterfaceV3.class).getRxCallService();
        final DeviceBaseInfoRequestV3 request = new DeviceBaseInfoRequestV3(userId, deviceIds);
        Observable<DeviceBaseInfoResponseV3> observable = service.getDeviceBaseInfo(request);
        return new PlatformObservableWrapper<DeviceBaseInfoResponseV3, DeviceBaseInfoResultV3>(observable, request, true) {
        }.get();
    }

    //获取设备基础信息
    public Observable<DeviceBaseInfoResultV4> getDeviceBaseInfo(int userId, List<String> deviceIds) {
        // V4 counterpart of getDeviceBaseInfoV3; only the interface and the data types change.
        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        final DeviceBaseInfoRequestV4 request = new DeviceBaseInfoRequestV4(userId, deviceIds);
        Observable<DeviceBaseInfoResponseV4> observable = service.getDeviceBaseInfo(request);
        return new PlatformObservableWrapper<DeviceBaseInfoResponseV4, DeviceBaseInfoResultV4>(observable, request, true) {
        }.get();
    }

    //获取设备详情
    public Observable<DeviceDetailInfoResultV3> getDeviceDetailInfoV3(int userId, String deviceId) {
        // Takes a single deviceId rather than a list, unlike the base-info and feature queries.
        DeviceInfoInterfaceV3 service = new PlatformApiRetrofit<>(DeviceInfoInterfaceV3.class).getRxCallService();
        final DeviceDetailInfoRequestV3 request = new DeviceDetailInfoRequestV3(userId, deviceId);
        Observable<DeviceDetailInfoResponseV3> observable = service.getDeviceDetailInfo(request);
        return new PlatformObservableWrapper<DeviceDetailInfoResponseV3, DeviceDetailInfoResultV3>(observable, request, true) {
        }.get();
    }

    //获取设备详情
    public Observable<DeviceDetailInfoResultV4> getDeviceDetailInfoV4(int userId, String deviceId) {
        // V4 counterpart of getDeviceDetailInfoV3, built through DeviceInfoInterface instead of
        // DeviceInfoInterfaceV3.
        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        final DeviceDetailInfoRequestV4 request = new DeviceDetailInfoRequestV4(userId, deviceId);
        Observable<DeviceDetailInfoResponseV4> observable = service.getDeviceDetailInfo(request);
        return new PlatformObservableWrapper<DeviceDetailInfoResponseV4, DeviceDetailInfoResultV4>(observable, request, true) {
        }.get();
    }


    //获取设备特征
    public Observable<DeviceFeatureResultV3> getDeviceFeatureV3(int userId, List<String> deviceIds) {
        // V3 feature query; the user id and device id list are copied into DeviceFeatureRequestV3
        // without validation.
        DeviceInfoInterfaceV3 service = new PlatformApiRetrofit<>(DeviceInfoInterfaceV3.class).getRxCallService();
        final DeviceFeatureRequestV3 request = new DeviceFeatureRequestV3(userId, deviceIds);
        Observable<DeviceFeatureResponseV3> observable = service.getDeviceFeature(request);
        return new PlatformObservableWrapper<DeviceFeatureResponseV3, DeviceFeatureResultV3>(observable, request, true) {
        }.get();
    }

    //获取设备特征
    public Observable<DeviceFeatureResultV4> getDeviceFeatureV4(int userId, List<String> deviceIds) {
        // V4 counterpart of getDeviceFeatureV3, using DeviceInfoInterface and the V4 feature
        // types.
        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        final DeviceFeatureRequestV4 request = new DeviceFeatureRequestV4(userId, deviceIds);
        Observable<DeviceFeatureResponseV4> observable = service.getDeviceFeature(request);
        return new PlatformObservableWrapper<DeviceFeatureResponseV4, DeviceFeatureResultV4>(observable, request, true) {
        }.get();
    }

    //检查设备固件更新V4
    public Observable<DeviceRomCheckResultV4> checkDeviceRomV4(int userId, List<String> deivceIds) {
        // Only a V4 form of the firmware check exists here; the ids arrive under the parameter
        // name deivceIds and go straight into DeviceRomCheckRequestV4.
        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        final DeviceRomCheckRequestV4 request = new DeviceRomCheckRequestV4(userId, deivceIds);
        Observable<DeviceRomCheckResponseV4> observable = service.checkDeviceRom(request);
        return new PlatformObservableWrapper<DeviceRomCheckResponseV4, DeviceRomCheckResultV4>(observable, request, true) {
        }.get();
    }

    /**
     * Fetches put info for the given devices through EPhotoServiceInterface.getEPhotoPutInfo, so
     * it uses a different interface from the device-info methods around it.
     */
    public Observable<GetPhonePutInfoResult> getPhonePutInfo(int userId,List<String> deviceIds,int offset,int limit){
        EPhotoServiceInterface service = new PlatformApiRetrofit<>(EPhotoServiceInterface.class).getRxCallService();
        // offset and limit are the paging values and are passed into the request unchanged;
        // nothing here checks that limit is positive.
        final GetPhonePutInfoRequest request = new GetPhonePutInfoRequest(userId,deviceIds,offset,limit);
        Observable<GetPhonePutInfoResponse> observable = service.getEPhotoPutInfo(request);
        // Wrapped the same way as the V3 and V4 methods, with true as the third argument.
        return new PlatformObservableWrapper<GetPhonePutInfoResponse,GetPhonePutInfoResult>(observable,request,true){}.get();
    }

    // 获取设备wifi密码
    public Observable<GetDeviceWifiResult> getDeviceWifiPassV5(int userId, List<String> deviceIds, int offset, int limit) {
        // The v5 DeviceInfoInterface is written with its full package name because the short name
        // already refers to the imported com.velravik.sdk.platform.api.DeviceInfoInterface.
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface service = new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class).getRxCallService();
        // Uses offset and limit for paging, the same argument shape as getPhonePutInfo.
        final GetDeviceWifiPassRequest request = new GetDeviceWifiPassRequest(userId, deviceIds, offset, limit);
        Observable<GetDeviceWifiPassResponse> observable = service.getDeviceWifiPass(request);
        return new PlatformObservableWrapper<GetDeviceWifiPassResponse, GetDeviceWifiResult>(observable, request, true) {
        }.get();
    }

    /**
     * Queries area settings for the listed devices through the v5 interface; like the other
     * list-based v5 queries before getProductConfigSync, it passes true to the wrapper.
     */
    public Observable<GetDeviceAreaResult> getDeviceArea(int userId, List<String> deviceIds){
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface service = new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class).getRxCallService();
        final GetDeviceAreaRequest request = new GetDeviceAreaRequest(userId,deviceIds);
        Observable<GetDeviceAreaResponse> observable = service.getDeviceArea(request);
        return new PlatformObservableWrapper<GetDeviceAreaResponse,GetDeviceAreaResult>(observable,request,true){}.get();
    }

    /**
     * The map goes into SetDeviceAreaRequest as given; a null or empty map, or duplicate values in
     * it, are not checked here.
     */
    public Observable<SetDeviceAreaResult> setDeviceArea(int userId, Map<String ,String> deviceRegionMap){
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface service = new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class).getRxCallService();
        final SetDeviceAreaRequest request = new SetDeviceAreaRequest(userId,deviceRegionMap);
        Observable<SetDeviceAreaResponse> observable =service.setDeviceArea(request);
        return new PlatformObservableWrapper<SetDeviceAreaResponse,SetDeviceAreaResult>(observable,request,true){}.get();
    }

    /**
     * Reads product configuration for the listed devices; it shares its request, response and
     * result types with getProductConfigSync below.
     */
    public Observable<GetProductConfigResult> getProductConfig(int userId, List<String> deviceIds){
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface service = new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class).getRxCallService();
        final GetProductConfigRequest request = new GetProductConfigRequest(userId,deviceIds);
        Observable<GetProductConfigResponse> observable = service.getProductConfig(request);
        return new PlatformObservableWrapper<GetProductConfigResponse,GetProductConfigResult>(observable,request,true){}.get();
    }

    /**
     * 获取指定设备的产品配置信息
     */
    public Observable<GetProductConfigResult> getProductConfigSync(int userId, List<String> deviceIds){
        // Builds the same request and calls the same interface method as getProductConfig; the
        // only difference is the false passed to the wrapper below.
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface service = new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class).getRxCallService();
        final GetProductConfigRequest request = new GetProductConfigRequest(userId,deviceIds);
        Observable<GetProductConfigResponse> observable = service.getProductConfig(request);
        // This false is the sole point where this method departs from getProductConfig, so
        // changing it makes the two methods identical.
        return new PlatformObservableWrapper<GetProductConfigResponse,GetProductConfigResult>(observable,request,false){}.get();
    }

    /**
     * 获取设备时区信息
     * @param userId 用户id
     */
    public Observable<GetDeviceTimeInfoResult> getDeviceTimeInfo(int userId, String deviceId) {
        // The time-zone methods from here to the end all pass false to the wrapper, unlike the
        // earlier v5 methods other than getProductConfigSync.
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface service = new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class)
                .getRxCallService();
        final GetDeviceTimeInfoRequest request = new GetDeviceTimeInfoRequest(userId, deviceId);
        Observable<GetDeviceTimeInfoResponse> observable = service.getDeviceTimeInfo(request);
        // The wrapper call is split across two lines, but it is the same anonymous-subclass
        // pattern used by every other method here.
        return new PlatformObservableWrapper<GetDeviceTimeInfoResponse,GetDeviceTimeInfoResult>
                (observable,request,false) {}.get();
    }

    /**
     * 设置设备时区信息
     * @param userId 用户id
     */
    public Observable<SetDeviceTimeInfoResult> setDeviceTimeInfo(int userId, String deviceId,
                                                                 String timezone, int timeDiff){
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface service = new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class)
                .getRxCallService();
        // timezone and timeDiff are stored in the request without validation; this method does not
        // define their format or units.
        final SetDeviceTimeInfoRequest request = new SetDeviceTimeInfoRequest(
                userId, deviceId, timezone, timeDiff);
        Observable<SetDeviceTimeInfoResponse> observable = service.setDeviceTimeInfo(request);
        // Passes false to the wrapper, matching getDeviceTimeInfo so that reading and writing the
        // time settings are wrapped alike.
        return new PlatformObservableWrapper<SetDeviceTimeInfoResponse,SetDeviceTimeInfoResult>
                (observable,request,false){}.get();
    }

    /**
     * 获取时区列表
     * @param userId 用户id
     */
    public Observable<ListTimeZoneResult> listTimeZone(int userId) {
        // Needs only the user id, because ListTimeZoneRequest is built without any device id.
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface service = new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class)
                .getRxCallService();
        final ListTimeZoneRequest request = new ListTimeZoneRequest(userId);
        Observable<ListTimeZoneResponse> observable = service.listTimeZone(request);
        // As in every method here, get() is returned directly, so any error handling or thread
        // choice comes from the wrapper's Observable and not from this class.
        return new PlatformObservableWrapper<ListTimeZoneResponse,ListTimeZoneResult>
                (observable,request,false) {}.get();
    }
}
